/*
 * Decides which files a Tailwind language server handles and whether a package.json marks its
 * folder as a Tailwind project.
 */
package com.intellij.tailwind.util

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.tailwind.settings.TailwindSettings

object TailwindUtil {
  private val SUPPORTED_EXTENSIONS = setOf("html", "css", "scss", "sass", "less", "js", "jsx", "ts", "tsx", "vue", "svelte", "astro")

  fun isSupportedFile(project: Project, file: VirtualFile): Boolean {
    // Extensions are matched case-sensitively against the fixed set; other extensions count only
    // if the settings declare them as custom languages, as jinja is by default in the tests.
    return file.extension in SUPPORTED_EXTENSIONS || TailwindSettings.hasCustomLanguage(project, file.extension)
  }

  fun isTailwindProject(project: Project, packageJson: VirtualFile): Boolean {
    // A package.json that doesn't parse is not a Tailwind project.
    val json = runCatching { JsonParser.parseString(packageJson.text) as? JsonObject }.getOrNull()
    // True if tailwindcss is a key in either dependencies or devDependencies; a missing section,
    // or one that is not an object, counts as absent, so a package.json with only react gives
    // false.
    return listOf("dependencies", "devDependencies").any { (json?.get(it) as? JsonObject)?.has("tailwindcss") == true }
  }
}
