/*
 * Checks the Tailwind CSS descriptor provider: which at-rule names are exempt from the unknown
 * at-rule check, and which function names it describes, with which argument counts, in which
 * context.
 */
package com.intellij.tailwind

import com.intellij.psi.PsiElement
import com.intellij.psi.css.CssAtRule
import com.intellij.psi.css.CssMedia
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class TailwindElementDescriptorProviderTest {
  private val provider = TailwindElementDescriptorProvider()

  @Test
  fun `only the Tailwind at-rules skip the unknown at-rule check`() {
    val names = listOf("tailwind", "apply", "config", "variants", "responsive", "screen", "media", "unknown", "@tailwind")
    // Only the first six names are exempt; "media", "unknown" and a name that still carries its @
    // go through the normal check.
    assertEquals(names.take(6), names.filter { provider.skipUnknownAtRuleCheck(CssAtRule(it)) })
  }

  @Test
  fun `theme is known everywhere and screen only under an @media rule`() {
    fun arguments(name: String, context: PsiElement?) =
      provider.findFunctionDescriptors(name, context).map { it!!.valueDescriptor.minOccur to it.valueDescriptor.maxOccur }
    assertEquals(listOf(1 to -1), arguments("theme", null))
    assertEquals(listOf(1 to 1), arguments("screen", PsiElement(CssMedia())))
    // A parent that is a plain PsiElement rather than CssMedia gives no descriptor for screen.
    assertEquals(emptyList<Any>(), arguments("screen", PsiElement(PsiElement())))
  }
}
