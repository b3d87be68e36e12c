// IDE stand-in.
package com.intellij.psi.css

import com.intellij.psi.PsiElement
import com.intellij.psi.css.descriptor.CssFunctionDescriptor

open class CssAtRule(val name: String) : PsiElement()

class CssMedia : CssAtRule("media")

class CssSimpleSelector : PsiElement()

enum class CssTermType { AS_NEEDED }

abstract class CssElementDescriptorProvider {
  abstract fun isMyContext(context: PsiElement?): Boolean

  abstract fun getDeclarationsForSimpleSelector(selector: CssSimpleSelector): Array<PsiElement>

  open fun findFunctionDescriptors(functionName: String, context: PsiElement?): Collection<CssFunctionDescriptor?> = emptyList()

  open fun skipUnknownAtRuleCheck(atRule: CssAtRule) = false
}
