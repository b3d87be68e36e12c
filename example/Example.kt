// Plays the IDE's part for the plug-in.
package example

import com.intellij.openapi.options.Configurable
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.platform.lsp.api.LspServerManager
import com.intellij.platform.lsp.api.LspServerSupportProvider
import com.intellij.psi.PsiElement
import com.intellij.psi.css.CssAtRule
import com.intellij.psi.css.CssElementDescriptorProvider
import com.intellij.psi.css.CssMedia
import java.io.File
import javax.swing.JOptionPane

/**
 * Runs the plug-in outside the IDE: it builds every extension class listed in plugin.xml, treats
 * the first path argument as the project folder and opens each further path as a file. Each CSS
 * file gets its at-rules and function calls checked, and each file goes through the LSP provider,
 * whose widget items are printed. After a pause, every server started is reported and stopped.
 * With --settings, the first widget item's settings page is shown in a dialog and, on OK, applied
 * and saved to the project.
 */
fun main(args: Array<String>) {
  // --settings is removed wherever it stands, so paths[0] is always the project folder; all paths
  // are made absolute.
  val paths = args.filter { it != "--settings" }.map { File(it).absolutePath }
  val project = Project(paths[0])
  // Each implementation="…" attribute names a class built through its public no-argument
  // constructor; a missing plugin.xml or class throws here.
  val extensions = Regex("implementation=\"(.+?)\"").findAll(Project::class.java.getResource("/META-INF/plugin.xml")!!.readText())
    .map { Class.forName(it.groupValues[1]).getConstructor().newInstance() }.toList()
  // single() throws unless exactly one extension of that kind was found.
  val css = extensions.filterIsInstance<CssElementDescriptorProvider>().single()
  val lsp = extensions.filterIsInstance<LspServerSupportProvider>().single()
  val manager = LspServerManager.getInstance(project)
  val items = paths.drop(1).map(::VirtualFile).flatMap { file ->
    println(file.path)
    if (file.extension == "css") checkCss(css, file.text)
    // The manager keeps one server per provider class and root list, so two files of one project
    // start it only once.
    manager.fileOpened(project, lsp, file)
    lsp.createLspWidgetItems(project, file).onEach { println("  widget: " + (if (it.isError) "problem: " else "") + it.text) }
  }
  // Gives the started server processes five seconds before their liveness is printed.
  Thread.sleep(5000)
  for (server in manager.getServersForProvider(lsp.javaClass)) {
    println("server in ${server.descriptor.roots[0].path}: ${server.commandLine.command.joinToString(" ")}")
    println("  running: ${server.process.isAlive}\n  tailwindCSS: ${server.descriptor.getWorkspaceConfiguration("tailwindCSS")}")
    server.process.destroy()
  }
  if ("--settings" !in args) return
  // The page class comes from the first widget item and must take the project as its only
  // constructor argument.
  val page = items[0].settingsPageClass.getConstructor(Project::class.java).newInstance(project) as Configurable
  page.reset()
  // 0 is OK_OPTION; only then are the edits applied and written under the project folder.
  if (JOptionPane.showConfirmDialog(null, page.createComponent(), page.getDisplayName(), JOptionPane.OK_CANCEL_OPTION) == 0) {
    page.apply()
    project.save()
  }
}

private fun checkCss(css: CssElementDescriptorProvider, text: String) = text.lines().forEachIndexed { index, line ->
  for (atRule in Regex("@[\\w-]+").findAll(line).map { it.value }) {
    println("  ${index + 1}: $atRule: " + if (css.skipUnknownAtRuleCheck(CssAtRule(atRule.drop(1)))) "exempt" else "checked as a CSS at-rule")
  }
  // For "@media screen(md) {" the range covers indices 0 to 17; a line without @media gets an
  // empty range.
  val mediaPrelude = Regex("@media[^{]*").find(line)?.range ?: IntRange.EMPTY
  for (call in Regex("([\\w-]+)\\(([^()]*)\\)").findAll(line)) {
    val (name, arguments) = call.destructured
    // A call starting inside that range gets a CssMedia parent, so screen( at index 7 in the
    // example above is looked up in a media context; elsewhere the parent is null.
    val value = css.findFunctionDescriptors(name, PsiElement(if (call.range.first in mediaPrelude) CssMedia() else null))
      .firstOrNull()?.valueDescriptor
    println("  ${index + 1}: $name(): " + when {
      value == null -> "not a Tailwind function here"
      // A negative maxOccur means no upper bound and never matches. For "screen(md, lg)", two
      // arguments with maxOccur 1 give 1 in 0 until 2, so it is too many. An empty list still
      // splits into one argument.
      value.maxOccur in 0 until arguments.split(',').size -> "too many arguments, at most ${value.maxOccur}"
      else -> "Tailwind function, ${value.minOccur} to ${if (value.maxOccur < 0) "any" else value.maxOccur} arguments"
    })
  }
}
