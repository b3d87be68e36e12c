// IDE stand-in.
package com.intellij.javascript.nodejs.util

import com.intellij.lang.javascript.library.typings.TypeScriptPackageName
import java.io.File

class NodePackageRef(val text: String, val constantPackage: TypeScriptPackageName?) {
  fun resolveFolder(): File {
    val spec = constantPackage?.run { "$name@$version" } ?: return File(text)
    val cache = File(System.getProperty("user.home"), ".cache/ide-stand-in/$spec")
    val folder = File(cache, "node_modules/${constantPackage.name}")
    if (!folder.isDirectory) ProcessBuilder("npm", "install", "--prefix", cache.path, spec).inheritIO().start().waitFor()
    return folder
  }
}
