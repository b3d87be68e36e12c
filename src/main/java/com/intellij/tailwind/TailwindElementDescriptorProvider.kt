/*
 * Registers Tailwind's CSS functions and at-rules with the IDE's CSS support so they are not
 * reported as unknown. isMyContext accepts every context, so the lookups below run in any CSS
 * context. findFunctionDescriptors answers `theme` anywhere and `screen` only where the parent is
 * a media query, passing everything else to the base provider. skipUnknownAtRuleCheck exempts
 * exactly the six directive constants from the unknown-at-rule check.
 */
package com.intellij.tailwind

import com.intellij.psi.PsiElement
import com.intellij.psi.css.CssAtRule
import com.intellij.psi.css.CssElementDescriptorProvider
import com.intellij.psi.css.CssMedia
import com.intellij.psi.css.CssSimpleSelector
import com.intellij.psi.css.CssTermType
import com.intellij.psi.css.descriptor.CssFunctionDescriptor
import com.intellij.psi.css.descriptor.CssFunctionDescriptorStub
import com.intellij.psi.css.descriptor.value.CssValueDescriptor
import com.intellij.psi.css.impl.util.scheme.CssElementDescriptorFactory2

class TailwindElementDescriptorProvider : CssElementDescriptorProvider() {

  /**
   * Returning true for every context, including null, makes this provider apply to all CSS without
   * any filtering by file or language.
   */
  override fun isMyContext(context: PsiElement?): Boolean {
    return true
  }

  override fun getDeclarationsForSimpleSelector(selector: CssSimpleSelector): Array<PsiElement> {
    return PsiElement.EMPTY_ARRAY
  }

  override fun findFunctionDescriptors(functionName: String, context: PsiElement?): Collection<CssFunctionDescriptor?> {
    when (functionName) {
      THEME_FUNCTION_NAME -> return listOf(themeFunctionDescriptor)
      // The check is on the parent of the context, not on the context itself. When that parent is
      // not a CssMedia, the branch returns nothing and control falls through to the base
      // provider's lookup.
      SCREEN_FUNCTION_NAME -> if (context?.parent is CssMedia) {
        // `screen(...)` is only recognized inside media queries
        return listOf(screenFunctionDescriptor)
      }
    }
    // Reached for any other name and for `screen` outside a media query.
    return super.findFunctionDescriptors(functionName, context)
  }

  /**
   * Names come without the leading "@" that the constants include, so it is added before the exact match.
   */
  override fun skipUnknownAtRuleCheck(atRule: CssAtRule): Boolean {
    // Only these six names return true; any other at-rule keeps the normal unknown-rule check.
    return "@${atRule.name}" in arrayOf(
      TAILWIND_DIRECTIVE,
      APPLY_DIRECTIVE,
      CONFIG_DIRECTIVE,
      VARIANTS_DIRECTIVE,
      RESPONSIVE_DIRECTIVE,
      SCREEN_DIRECTIVE
    )
  }

  companion object {
    const val TAILWIND_DIRECTIVE = "@tailwind"
    const val APPLY_DIRECTIVE = "@apply"
    const val CONFIG_DIRECTIVE = "@config"
    const val VARIANTS_DIRECTIVE = "@variants"
    const val RESPONSIVE_DIRECTIVE = "@responsive"
    const val SCREEN_DIRECTIVE = "@screen"

    const val THEME_FUNCTION_NAME = "theme"
    const val SCREEN_FUNCTION_NAME = "screen"
  }

  /**
   * Built lazily on the first `theme` lookup and then reused for every later call on this provider
   * instance.
   */
  private val themeFunctionDescriptor: CssFunctionDescriptor by lazy {
    CssFunctionDescriptorStub(
      THEME_FUNCTION_NAME,
      CssElementDescriptorFactory2.getInstance().createAnyValueDescriptor(1, -1, null) as CssValueDescriptor,
      CssTermType.AS_NEEDED
    )
  }

  /**
   * Differs from the theme descriptor only in its name and in the arguments passed to
   * createAnyValueDescriptor.
   */
  private val screenFunctionDescriptor: CssFunctionDescriptor by lazy {
    CssFunctionDescriptorStub(
      SCREEN_FUNCTION_NAME,
      CssElementDescriptorFactory2.getInstance().createAnyValueDescriptor(1, 1, null) as CssValueDescriptor,
      CssTermType.AS_NEEDED
    )
  }
}
