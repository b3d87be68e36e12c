// IDE stand-in.
package com.intellij.psi.css.impl.util.scheme

import com.intellij.psi.css.descriptor.value.CssValueDescriptor

object CssElementDescriptorFactory2 {
  fun getInstance() = this

  /**
   * The parent is ignored, and only the two counts are kept.
   */
  fun createAnyValueDescriptor(minOccur: Int, maxOccur: Int, parent: CssValueDescriptor?): Any = CssValueDescriptor(minOccur, maxOccur)
}
