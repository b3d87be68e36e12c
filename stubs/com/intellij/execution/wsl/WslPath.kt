// IDE stand-in.
package com.intellij.execution.wsl

object WslPath {
  fun isWslUncPath(path: String) = Regex("""^[/\\]{2}wsl(\$|\.localhost)[/\\]""").containsMatchIn(path)
}
