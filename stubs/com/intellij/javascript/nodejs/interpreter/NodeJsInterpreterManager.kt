// IDE stand-in.
package com.intellij.javascript.nodejs.interpreter

import com.intellij.javascript.nodejs.interpreter.local.NodeJsLocalInterpreter
import com.intellij.openapi.project.Project
import java.io.File

class NodeJsInterpreterManager {
  /**
   * Starts as the first executable node on PATH, unlike the platform, which uses the project's
   * Node setting.
   */
  var interpreter = System.getenv("PATH").split(File.pathSeparator).map { File(it, "node") }.firstOrNull { it.canExecute() }
    ?.let { NodeJsLocalInterpreter(it.path) }

  companion object {
    fun getInstance(project: Project) = project.getService(NodeJsInterpreterManager::class.java)
  }
}
