// IDE stand-in.
package com.intellij.javascript.nodejs.settings

class NodeSettingsConfigurable
