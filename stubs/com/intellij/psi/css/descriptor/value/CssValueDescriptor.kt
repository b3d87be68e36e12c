// IDE stand-in.
package com.intellij.psi.css.descriptor.value

class CssValueDescriptor(val minOccur: Int, val maxOccur: Int)
