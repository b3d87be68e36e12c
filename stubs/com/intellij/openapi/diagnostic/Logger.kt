// IDE stand-in.
package com.intellij.openapi.diagnostic

class Logger(private val name: String) {
  /**
   * Prints to stderr rather than to the IDE log.
   */
  fun warn(message: String) = System.err.println("WARN $name: $message")

  companion object {
    fun getInstance(loggerClass: Class<*>) = Logger(loggerClass.name)
  }
}
