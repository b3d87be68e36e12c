/*
 * Checks TailwindSettings: parsing the JSON configuration with a fallback to the default, the
 * custom languages read from it, and a round trip of edits through the settings page into the
 * project's saved state.
 */
package com.intellij.tailwind.settings

import com.google.gson.JsonParser
import com.intellij.openapi.project.Project
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.io.File

class TailwindSettingsTest {
  @TempDir
  lateinit var dir: File
  private val project by lazy { Project(dir.path) }
  private val settings by lazy { TailwindSettings.getInstance(project) }

  @Test
  fun `bad JSON and non-objects fall back to the default configuration`() {
    val custom = """{"includeLanguages": {"twig": "html"}}"""
    val default = TailwindSettings.DEFAULT_CONFIGURATION
    // Each triple holds the stored text, the JSON expected after parsing and the custom languages
    // expected. Both "{" and "[1]" fall back to the default JSON, yet unparseable text still
    // reports the default's jinja while an array reports none.
    for ((configuration, parsed, languages) in listOf(Triple(custom, custom, listOf("twig")), Triple("{", default, listOf("jinja")),
                                                      Triple("[1]", default, emptyList()))) {
      settings.lspConfiguration = configuration
      assertEquals(JsonParser.parseString(parsed), TailwindSettings.getParsedLspConfigurationGson(project))
      assertEquals(languages, listOf("twig", "jinja", "html").filter { TailwindSettings.hasCustomLanguage(project, it) })
    }
  }

  @Test
  fun `the settings page applies its edits and the project keeps them`() {
    // A new project starts out using the default server package.
    assertEquals(TailwindSettings.defaultLspPackage, settings.lspServerPackageRef.constantPackage)
    val page = TailwindConfigurable(project)
    page.reset()
    // Straight after reset the fields match the settings, so this must be false.
    val unchanged = page.isModified()
    page.packageField.text = dir.path
    page.configurationArea.text = "{}"
    assertEquals(listOf(false, true), listOf(unchanged, page.isModified()))
    page.apply()
    project.save()
    // A second Project on the same folder reloads what save() wrote under .idea, so the edits
    // survive a new project instance.
    val saved = TailwindSettings.getInstance(Project(dir.path))
    assertEquals(listOf(dir.path, "{}"), listOf(saved.lspServerPackageRef.resolveFolder().path, saved.lspConfiguration))
  }
}
