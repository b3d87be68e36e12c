// IDE stand-in.
package com.intellij.openapi.vfs

import java.io.File

data class VirtualFile(val path: String) {
  /**
   * Gives an empty string for a name without a dot, whereas the platform gives null.
   */
  val extension get() = File(path).extension

  val text get() = File(path).readText()
}
