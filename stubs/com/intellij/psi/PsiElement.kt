// IDE stand-in.
package com.intellij.psi

open class PsiElement(val parent: PsiElement? = null) {
  companion object {
    val EMPTY_ARRAY = emptyArray<PsiElement>()
  }
}
