// IDE stand-in.
package com.intellij.lang.typescript.lsp

import com.intellij.javascript.nodejs.util.NodePackageRef
import com.intellij.lang.javascript.library.typings.TypeScriptPackageName

fun createPackageRef(text: String?, defaultPackage: TypeScriptPackageName) =
  if (text.isNullOrBlank() || text == defaultPackage.name) NodePackageRef(defaultPackage.name, defaultPackage)
  else NodePackageRef(text, null)

fun NodePackageRef.extractRefText() = text
