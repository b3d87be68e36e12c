/*
 * Holds the Tailwind icon loaded from the /icons/tailwind.png resource, exposed as a static field
 * for Java callers.
 */
package icons

import com.intellij.openapi.util.IconLoader
import javax.swing.Icon

object TailwindcssIcons {
  @JvmField
  val Tailwind_16: Icon = IconLoader.getIcon("/icons/tailwind.png", TailwindcssIcons::class.java)
}
