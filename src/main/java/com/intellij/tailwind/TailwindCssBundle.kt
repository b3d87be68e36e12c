/*
 * Looks up plug-in messages by key in the messages.TailwindCssBundle resource bundle, filling
 * placeholders from params.
 */
package com.intellij.tailwind

import com.intellij.DynamicBundle

object TailwindCssBundle : DynamicBundle("messages.TailwindCssBundle") {
  fun message(key: String, vararg params: Any): String = getMessage(key, *params)
}
