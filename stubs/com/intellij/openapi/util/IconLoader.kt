// IDE stand-in.
package com.intellij.openapi.util

import javax.swing.Icon
import javax.swing.ImageIcon

object IconLoader {
  fun getIcon(path: String, aClass: Class<*>): Icon = ImageIcon(aClass.getResource(path))
}
