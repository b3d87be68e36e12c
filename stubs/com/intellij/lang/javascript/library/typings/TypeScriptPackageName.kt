// IDE stand-in.
package com.intellij.lang.javascript.library.typings

data class TypeScriptPackageName(val name: String, val version: String) {
  companion object {
    fun from(name: String, version: String) = TypeScriptPackageName(name, version)
  }
}
