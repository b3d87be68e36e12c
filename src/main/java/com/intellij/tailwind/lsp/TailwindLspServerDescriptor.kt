/*
 * Describes a Tailwind CSS language server for one root folder: which files it serves, how it is
 * launched and what it answers to workspace configuration requests. File support is decided by
 * TailwindUtil. The launch combines the project's Node interpreter with the server package folder
 * resolved from TailwindSettings.
 */
package com.intellij.tailwind.lsp

import com.intellij.execution.configurations.GeneralCommandLine
import com.intellij.javascript.nodejs.interpreter.NodeJsInterpreterManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.platform.lsp.api.LspServerDescriptor
import com.intellij.tailwind.settings.TailwindSettings
import com.intellij.tailwind.util.TailwindUtil
import java.io.File

class TailwindLspServerDescriptor(project: Project, rootDir: VirtualFile) : LspServerDescriptor(project, "Tailwind CSS", rootDir) {
  override fun isSupportedFile(file: VirtualFile): Boolean = TailwindUtil.isSupportedFile(project, file)

  override fun createCommandLine(): GeneralCommandLine {
    // Throws if the project has no Node interpreter; the presentable name is used as the
    // executable, as "node" in the tests.
    val node = NodeJsInterpreterManager.getInstance(project).interpreter!!.presentableName
    val packageFolder = TailwindSettings.getInstance(project).lspServerPackageRef.resolveFolder()
    // Runs in the first root; with package folder /opt/server this gives node
    // /opt/server/bin/tailwindcss-language-server --stdio.
    return GeneralCommandLine(listOf(node, File(packageFolder, "bin/tailwindcss-language-server").path, "--stdio"), roots[0].path)
  }

  /**
   * Only the "tailwindCSS" section is answered; any other section, and null, gives null.
   */
  override fun getWorkspaceConfiguration(section: String?) =
    if (section == "tailwindCSS") TailwindSettings.getParsedLspConfigurationGson(project) else null
}
