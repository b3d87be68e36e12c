// IDE stand-in.
package com.intellij.platform.lang.lsWidget

enum class LanguageServicePopupSection { ForCurrentFile }

open class LanguageServiceWidgetItem(val text: String, val settingsPageClass: Class<*>, val isError: Boolean = false)
