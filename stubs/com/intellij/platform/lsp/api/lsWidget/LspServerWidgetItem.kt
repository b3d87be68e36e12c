// IDE stand-in.
package com.intellij.platform.lsp.api.lsWidget

import com.intellij.platform.lang.lsWidget.LanguageServiceWidgetItem
import com.intellij.platform.lsp.api.LspServer
import com.intellij.openapi.vfs.VirtualFile
import javax.swing.Icon

/**
 * The icon and currentFile are ignored here; the platform item uses them.
 */
class LspServerWidgetItem(server: LspServer, currentFile: VirtualFile?, icon: Icon, settingsPageClass: Class<*>) :
  LanguageServiceWidgetItem(server.descriptor.presentableName, settingsPageClass)
