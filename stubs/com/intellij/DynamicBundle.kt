// IDE stand-in.
package com.intellij

import java.text.MessageFormat
import java.util.ResourceBundle

open class DynamicBundle(private val path: String) {
  fun getMessage(key: String, vararg params: Any): String = MessageFormat.format(ResourceBundle.getBundle(path).getString(key), *params)
}
