/*
 * Mutable bean holding the server package name, empty by default, and the JSON configuration,
 * which starts as DEFAULT_CONFIGURATION.
 */
package com.intellij.tailwind.settings

class TailwindState {
  var lspServerPackageName = ""
  var lspConfiguration = TailwindSettings.DEFAULT_CONFIGURATION
}
