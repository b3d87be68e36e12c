// IDE stand-in.
package com.intellij.psi.css.descriptor

import com.intellij.psi.css.CssTermType
import com.intellij.psi.css.descriptor.value.CssValueDescriptor

open class CssFunctionDescriptor(val valueDescriptor: CssValueDescriptor)

/**
 * Drops name and termType, which the platform descriptor keeps.
 */
class CssFunctionDescriptorStub(name: String, value: CssValueDescriptor, termType: CssTermType) : CssFunctionDescriptor(value)
