/*
 * Holds per-project Tailwind settings persisted in tailwindcss.xml. These are the language-server
 * package name and a JSON configuration string. The properties read and write the current
 * TailwindState in place, and loadState swaps in a whole new state. The companion offers two
 * parsers of the stored JSON, one with Gson and one with Jackson. Both fall back to
 * DEFAULT_CONFIGURATION when the text has a syntax error. hasCustomLanguage uses the Jackson
 * parser to look up a language in the includeLanguages section.
 */
package com.intellij.tailwind.settings

import com.fasterxml.jackson.databind.ObjectMapper
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import com.intellij.javascript.nodejs.util.NodePackageRef
import com.intellij.lang.javascript.library.typings.TypeScriptPackageName
import com.intellij.lang.typescript.lsp.createPackageRef
import com.intellij.lang.typescript.lsp.extractRefText
import com.intellij.openapi.components.PersistentStateComponent
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.State
import com.intellij.openapi.components.Storage
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project

private const val BUNDLED_TAILWIND_LSP_VERSION = "0.0.25"

@Service(Service.Level.PROJECT)
@State(name = "TailwindSettings", storages = [Storage("tailwindcss.xml")])
class TailwindSettings : PersistentStateComponent<TailwindState> {

  /**
   * Setters mutate this object directly, and getState returns this same instance, so the platform
   * persists property changes without a separate save call.
   */
  private var currentState = TailwindState()

  override fun getState(): TailwindState = currentState

  override fun loadState(state: TailwindState) {
    currentState = state
  }

  /**
   * Reading builds a package ref from the stored name together with defaultLspPackage. Writing
   * stores only the ref's text form, so the value round-trips through text.
   */
  var lspServerPackageRef: NodePackageRef
    get() = createPackageRef(currentState.lspServerPackageName, defaultLspPackage)
    set(value) {
      currentState.lspServerPackageName = value.extractRefText()
    }

  var lspConfiguration: String
    get() = currentState.lspConfiguration
    set(value) {
      currentState.lspConfiguration = value
    }

  companion object {
    private val objectMapper: ObjectMapper by lazy {
      ObjectMapper()
    }

    /**
     * This is the fallback for both parsers below. For example, its includeLanguages block maps
     * "ftl" to "html", so hasCustomLanguage(project, "ftl") is true whenever the defaults are in
     * effect.
     */
    @JvmField
    val DEFAULT_CONFIGURATION = """
    {
      "includeLanguages": {
        "ftl": "html",
        "jinja": "html",
        "jinja2": "html",
        "smarty": "html",
        "tmpl": "gohtml",
        "cshtml": "html",
        "vbhtml": "html",
        "razor": "html"
      },
      "files": {
        "exclude": [
          "**/.git/**",
          "**/node_modules/**",
          "**/.hg/**",
          "**/.svn/**"
        ]
      },
      "emmetCompletions": false,
      "classAttributes": ["class", "className", "ngClass"],
      "colorDecorators": true,
      "showPixelEquivalents": true,
      "rootFontSize": 16,
      "hovers": true,
      "suggestions": true,
      "codeActions": true,
      "validate": true,
      "lint": {
        "invalidScreen": "error",
        "invalidVariant": "error",
        "invalidTailwindDirective": "error",
        "invalidApply": "error",
        "invalidConfigPath": "error",
        "cssConflict": "warning",
        "recommendedVariantOrder": "warning"
      },
      "experimental": {
        "configFile": null,
        "classRegex": []
      }
    }""".trimIndent()

    /**
     * Pairs the language-server package name with the bundled version constant declared at the top
     * of the file.
     */
    val defaultLspPackage: TypeScriptPackageName = TypeScriptPackageName.from("@tailwindcss/language-server",
                                                                              BUNDLED_TAILWIND_LSP_VERSION)

    @JvmStatic
    fun getInstance(project: Project): TailwindSettings = project.service()

    /**
     * @return a Json config with default configuration if the parsed state has invalid syntax.
     */
    @JvmStatic
    fun getParsedLspConfigurationGson(project: Project): JsonObject {
      // If the text parses but is not an object, for example "[1]", the safe cast yields null. The
      // let block is then skipped, and the default is returned without logging a warning.
      try {
        (JsonParser.parseString(getInstance(project).lspConfiguration) as? JsonObject)?.let { return it }
      }
      catch (error: JsonParseException) {
        Logger.getInstance(TailwindSettings::class.java).warn("Manually specified Tailwind CSS configuration has invalid JSON syntax. " +
                                                              "Falling back to the default configuration.\n" + error)
      }
      // The default is parsed again on every call, so each caller gets its own JsonObject.
      return JsonParser.parseString(DEFAULT_CONFIGURATION).asJsonObject
    }

    /**
     * @return a Json node with default configuration if the parsed state has invalid syntax.
     */
    private fun getParsedLspConfiguration(project: Project) = try {
      // Unlike the Gson variant, a root that is valid JSON but not an object is returned as is.
      // Only Jackson's parse exception triggers the fallback.
      objectMapper.readTree(getInstance(project).lspConfiguration)
    }
    catch (error: com.fasterxml.jackson.core.JsonParseException) {
      Logger.getInstance(TailwindSettings::class.java).warn("Manually specified Tailwind CSS configuration has invalid JSON syntax. " +
                                                            "Falling back to the default configuration.\n" + error)
      objectMapper.readTree(DEFAULT_CONFIGURATION)
    }

    @JvmStatic
    fun hasCustomLanguage(project: Project, languageId: String): Boolean {
      // A Jackson JSON pointer yields a MissingNode rather than null when the path is absent, so
      // that case is tested explicitly. Then the value must be an object that holds the language
      // id. With the defaults, "jinja" finds "html" and gives true, while "vue" finds nothing and
      // gives false.
      val node = getParsedLspConfiguration(project).at("/includeLanguages")
      return !node.isMissingNode && node.isObject && node.findValue(languageId) != null
    }
  }
}
