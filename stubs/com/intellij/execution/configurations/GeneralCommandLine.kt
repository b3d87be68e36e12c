// IDE stand-in.
package com.intellij.execution.configurations

import java.io.File

class GeneralCommandLine(val command: List<String>, val workDirectory: String) {
  /**
   * Standard error is inherited by this process, unlike the platform class, which keeps it as a
   * separate stream of the process.
   */
  fun createProcess(): Process = ProcessBuilder(command).directory(File(workDirectory)).redirectError(ProcessBuilder.Redirect.INHERIT).start()
}
