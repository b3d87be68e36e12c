/*
 * A language-service widget item that is always marked as an error, showing the message and
 * linking to settingsPageClass.
 */
package com.intellij.tailwind.lsp

import com.intellij.platform.lang.lsWidget.LanguageServicePopupSection
import com.intellij.platform.lang.lsWidget.LanguageServiceWidgetItem

internal class TailwindProblemWidgetItem(message: String, section: LanguageServicePopupSection, settingsPageClass: Class<*>) :
  LanguageServiceWidgetItem(message, settingsPageClass, isError = true)
