/*
 * Settings page editing the project's TailwindSettings through a text field for the
 * language-server package and a text area for the JSON configuration. reset copies the settings
 * into both fields, isModified compares the fields with them, and apply writes the fields back.
 * The fields are internal so that tests can edit them directly.
 */
package com.intellij.tailwind.settings

import com.intellij.lang.typescript.lsp.createPackageRef
import com.intellij.lang.typescript.lsp.extractRefText
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.project.Project
import java.awt.BorderLayout
import javax.swing.JComponent
import javax.swing.JPanel
import javax.swing.JScrollPane
import javax.swing.JTextArea
import javax.swing.JTextField

class TailwindConfigurable(private val project: Project) : Configurable {
  internal val packageField = JTextField()
  internal val configurationArea = JTextArea(20, 60)

  /**
   * Looked up on every use rather than held, so the page always reads the project's current
   * settings service.
   */
  private val settings get() = TailwindSettings.getInstance(project)

  override fun getDisplayName() = "Tailwind CSS"

  override fun createComponent(): JComponent = JPanel(BorderLayout()).apply {
    add(packageField, BorderLayout.NORTH)
    add(JScrollPane(configurationArea))
  }

  override fun isModified(): Boolean {
    // The package is compared by its text form, so a reference rebuilt from the same text counts
    // as unchanged.
    return packageField.text != settings.lspServerPackageRef.extractRefText() || configurationArea.text != settings.lspConfiguration
  }

  override fun apply() {
    // The field text becomes a package reference, with defaultLspPackage passed as the fallback
    // package.
    settings.lspServerPackageRef = createPackageRef(packageField.text, TailwindSettings.defaultLspPackage)
    settings.lspConfiguration = configurationArea.text
  }

  override fun reset() {
    packageField.text = settings.lspServerPackageRef.extractRefText()
    configurationArea.text = settings.lspConfiguration
  }
}
