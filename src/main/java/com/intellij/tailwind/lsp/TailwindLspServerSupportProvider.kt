/*
 * Decides when to start a Tailwind language server and what the language-services widget shows for
 * it. A server starts only under several conditions. A Node.js interpreter must be configured. The
 * file must not be on a WSL UNC path while the interpreter is local. It must be a supported file.
 * Its project base directory must also hold a valid package.json of a Tailwind project.
 * createLspWidgetItems repeats the same checks and explains why no server is running. It reports
 * either a missing interpreter or a WSL path paired with a local interpreter. Both paths share
 * isTailwindProjectRoot, so the widget and the starter agree on which directories count as
 * Tailwind roots.
 */
package com.intellij.tailwind.lsp

import com.intellij.execution.wsl.WslPath
import com.intellij.javascript.nodejs.interpreter.NodeJsInterpreterManager
import com.intellij.javascript.nodejs.interpreter.local.NodeJsLocalInterpreter
import com.intellij.javascript.nodejs.packageJson.PackageJsonFileManager
import com.intellij.javascript.nodejs.settings.NodeSettingsConfigurable
import com.intellij.openapi.project.BaseProjectDirectories
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.platform.lang.lsWidget.LanguageServicePopupSection
import com.intellij.platform.lang.lsWidget.LanguageServiceWidgetItem
import com.intellij.platform.lsp.api.LspServer
import com.intellij.platform.lsp.api.LspServerManager
import com.intellij.platform.lsp.api.LspServerSupportProvider
import com.intellij.platform.lsp.api.lsWidget.LspServerWidgetItem
import com.intellij.tailwind.TailwindCssBundle
import com.intellij.tailwind.settings.TailwindConfigurable
import com.intellij.tailwind.util.TailwindUtil
import icons.TailwindcssIcons

internal class TailwindLspServerSupportProvider : LspServerSupportProvider {
  override fun fileOpened(
    project: Project,
    file: VirtualFile,
    serverStarter: LspServerSupportProvider.LspServerStarter,
  ) {
    // Without a configured interpreter nothing starts; the widget later reports this case as a
    // problem.
    val nodeJsInterpreter = NodeJsInterpreterManager.getInstance(project).interpreter ?: return

    // A file on a WSL UNC path cannot be served by a local interpreter, so it is skipped here. The
    // widget reports the same pairing.
    if (WslPath.isWslUncPath(file.path) && nodeJsInterpreter is NodeJsLocalInterpreter) {
      return
    }

    if (!TailwindUtil.isSupportedFile(project, file)) {
      return
    }

    // The server is tied to the project base directory containing the file rather than to the
    // file's own folder. Files outside every base directory are ignored.
    val rootDir = BaseProjectDirectories.getInstance(project).getBaseDirectoryFor(file) ?: return

    if (isTailwindProjectRoot(project, rootDir)) {
      // The descriptor carries rootDir, so each server belongs to one base directory.
      serverStarter.ensureServerStarted(TailwindLspServerDescriptor(project, rootDir))
    }
  }

  /**
   * Checks whether [rootDir] is the base directory of a valid package.json that belongs to a Tailwind project.
   */
  private fun isTailwindProjectRoot(project: Project, rootDir: VirtualFile): Boolean {
    // Each package.json is matched by its base directory, not by the folder that holds it. The
    // first match that is a Tailwind project returns true. If no valid package.json exists, the
    // result is false.
    for (packageJson in PackageJsonFileManager.getInstance(project).validPackageJsonFiles) {
      if (rootDir == BaseProjectDirectories.getInstance(project).getBaseDirectoryFor(packageJson)) {
        if (TailwindUtil.isTailwindProject(project, packageJson)) {
          return true
        }
      }
    }
    return false
  }

  override fun createLspWidgetItems(project: Project, currentFile: VirtualFile?): List<LanguageServiceWidgetItem> {
    // Once any server from this provider is running, the default per-server items are shown and no
    // problem item is built.
    if (LspServerManager.getInstance(project).getServersForProvider(javaClass).isNotEmpty()) {
      return super.createLspWidgetItems(project, currentFile)
    }

    if (currentFile == null) return emptyList()
    if (!TailwindUtil.isSupportedFile(project, currentFile)) return emptyList()

    val rootDirectory = BaseProjectDirectories.getInstance(project).getBaseDirectoryFor(currentFile) ?: return emptyList()
    if (!isTailwindProjectRoot(project, rootDirectory)) return emptyList()

    val interpreter = NodeJsInterpreterManager.getInstance(project).interpreter
    // The no-interpreter case is checked first, then the WSL mismatch. If neither applies, nothing
    // is wrong to report, so the list stays empty.
    val problemWidgetItem = if (interpreter == null) {
      TailwindProblemWidgetItem(TailwindCssBundle.message("widget.item.problem.no.node"), LanguageServicePopupSection.ForCurrentFile, NodeSettingsConfigurable::class.java)
    }
    else if (WslPath.isWslUncPath(currentFile.path) && interpreter is NodeJsLocalInterpreter) {
      TailwindProblemWidgetItem(
        TailwindCssBundle.message("widget.item.problem.wsl.project.not.wsl.node", interpreter.presentableName),
        LanguageServicePopupSection.ForCurrentFile,
        NodeSettingsConfigurable::class.java
      )
    }
    else {
      return emptyList()
    }
    return listOf(problemWidgetItem)
  }

  /**
   * Gives each running server the Tailwind icon and links it to the TailwindConfigurable settings
   * page.
   */
  override fun createLspServerWidgetItem(lspServer: LspServer, currentFile: VirtualFile?): LspServerWidgetItem {
    return LspServerWidgetItem(lspServer, currentFile, TailwindcssIcons.Tailwind_16,
                               TailwindConfigurable::class.java)
  }
}
