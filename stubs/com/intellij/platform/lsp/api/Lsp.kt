// IDE stand-in.
package com.intellij.platform.lsp.api

import com.intellij.execution.configurations.GeneralCommandLine
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.platform.lang.lsWidget.LanguageServiceWidgetItem
import com.intellij.platform.lsp.api.lsWidget.LspServerWidgetItem

abstract class LspServerDescriptor(val project: Project, val presentableName: String, vararg val roots: VirtualFile) {
  abstract fun isSupportedFile(file: VirtualFile): Boolean

  abstract fun createCommandLine(): GeneralCommandLine

  open fun getWorkspaceConfiguration(section: String?): Any? = null
}

class LspServer(val descriptor: LspServerDescriptor) {
  val commandLine = descriptor.createCommandLine()
  /**
   * The process starts as soon as the server is built, and no LSP traffic follows, unlike the
   * platform's server.
   */
  val process = commandLine.createProcess()
}

interface LspServerSupportProvider {
  fun interface LspServerStarter {
    fun ensureServerStarted(descriptor: LspServerDescriptor)
  }

  fun fileOpened(project: Project, file: VirtualFile, serverStarter: LspServerStarter)

  fun createLspWidgetItems(project: Project, currentFile: VirtualFile?): List<LanguageServiceWidgetItem> =
    LspServerManager.getInstance(project).getServersForProvider(javaClass).map { createLspServerWidgetItem(it, currentFile) }

  fun createLspServerWidgetItem(lspServer: LspServer, currentFile: VirtualFile?): LspServerWidgetItem
}

class LspServerManager {
  private val servers = LinkedHashMap<Pair<Class<*>, List<VirtualFile>>, LspServer>()

  fun fileOpened(project: Project, provider: LspServerSupportProvider, file: VirtualFile) =
    provider.fileOpened(project, file) { servers.getOrPut(provider.javaClass to it.roots.toList()) { LspServer(it) } }

  fun getServersForProvider(providerClass: Class<*>) = servers.filterKeys { it.first == providerClass }.values

  companion object {
    fun getInstance(project: Project) = project.getService(LspServerManager::class.java)
  }
}
