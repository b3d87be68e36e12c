// IDE stand-in.
package com.intellij.javascript.nodejs.interpreter.local

class NodeJsLocalInterpreter(val presentableName: String)
