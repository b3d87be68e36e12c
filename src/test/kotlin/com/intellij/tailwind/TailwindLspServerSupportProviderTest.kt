/*
 * Checks the LSP support provider against a temporary project folder: which opened files start a
 * server and with what root, what the widget shows when Node is missing, and how the descriptor
 * builds its command line and configuration. Each call to project() creates a new Project on the
 * same folder, writes package.json and sets the Node interpreter first. Tests can therefore vary
 * one of these per call.
 */
package com.intellij.tailwind.lsp

import com.intellij.javascript.nodejs.interpreter.NodeJsInterpreterManager
import com.intellij.javascript.nodejs.interpreter.local.NodeJsLocalInterpreter
import com.intellij.javascript.nodejs.settings.NodeSettingsConfigurable
import com.intellij.lang.typescript.lsp.createPackageRef
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.tailwind.TailwindCssBundle
import com.intellij.tailwind.settings.TailwindSettings
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.io.File

class TailwindLspServerSupportProviderTest {
  @TempDir
  lateinit var dir: File
  private val provider = TailwindLspServerSupportProvider()

  /**
   * By default package.json lists tailwindcss as a dev dependency and the interpreter is "node";
   * passing node = null removes the interpreter.
   */
  private fun project(packageJson: String = """{"devDependencies": {"tailwindcss": "3"}}""", node: String? = "node") =
    Project(dir.path).also {
      File(dir, "package.json").writeText(packageJson)
      NodeJsInterpreterManager.getInstance(it).interpreter = node?.let(::NodeJsLocalInterpreter)
    }

  @Test
  fun `a supported file of a Tailwind project starts a server for the project folder`() {
    fun roots(project: Project, name: String) =
      mutableListOf<String>().also { roots -> provider.fileOpened(project, VirtualFile("$dir/$name")) { roots += it.roots[0].path } }
    // src/app.css and page.jinja both start a server rooted at the project folder, not at src.
    // a.txt does not. Neither does a CSS file in a project without tailwindcss, or in one whose
    // package.json does not parse.
    assertEquals("[$dir] [$dir] [] [] []", listOf(roots(project(), "src/app.css"), roots(project(), "page.jinja"), roots(project(), "a.txt"),
                                                 roots(project("""{"dependencies": {"react": "18"}}"""), "a.css"), roots(project("{"), "a.css")).joinToString(" "))
  }

  @Test
  fun `without Node the widget tells why no server started`() {
    val file = VirtualFile("$dir/app.css")
    // With Node present and no server started, there is no widget item.
    assertEquals(emptyList<Any>(), provider.createLspWidgetItems(project(), file))
    // Without Node there is exactly one item: an error with the no-Node message that links to the
    // Node.js settings page.
    val problem = provider.createLspWidgetItems(project(node = null), file).single()
    assertEquals(listOf(true, TailwindCssBundle.message("widget.item.problem.no.node"), NodeSettingsConfigurable::class.java),
                 listOf(problem.isError, problem.text, problem.settingsPageClass))
  }

  @Test
  fun `the descriptor runs the server package with Node and answers the tailwindCSS section`() {
    val project = project()
    // "/opt/server" is not the default package's name, so the reference points straight at that
    // folder.
    TailwindSettings.getInstance(project).lspServerPackageRef = createPackageRef("/opt/server", TailwindSettings.defaultLspPackage)
    val descriptor = TailwindLspServerDescriptor(project, VirtualFile(dir.path))
    assertEquals(listOf("node", "/opt/server/bin/tailwindcss-language-server", "--stdio"), descriptor.createCommandLine().command)
    assertEquals(TailwindSettings.getParsedLspConfigurationGson(project), descriptor.getWorkspaceConfiguration("tailwindCSS"))
  }
}
