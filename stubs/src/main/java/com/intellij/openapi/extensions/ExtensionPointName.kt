// Stand-in for the host platform: a named extension point (filled by the launcher from plugin.xml).
package com.intellij.openapi.extensions

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.function.Predicate

class ExtensionPointName<T : Any>(private val name: String) {
  val extensionList: List<T>
    @Suppress("UNCHECKED_CAST") get() = (registry[name] ?: emptyList<Any>()) as List<T>

  /**
   * A predicate that throws just counts as false here and nothing is logged; the platform logs
   * such errors.
   */
  fun findFirstSafe(predicate: Predicate<in T>): T? = extensionList.firstOrNull { runCatching { predicate.test(it) }.getOrDefault(false) }

  fun findFirstSafe(predicate: (T) -> Boolean): T? = findFirstSafe(Predicate<T> { predicate(it) })

  override fun toString(): String = name

  companion object {
    private val registry = ConcurrentHashMap<String, CopyOnWriteArrayList<Any>>()

    @JvmStatic
    fun <T : Any> create(name: String): ExtensionPointName<T> = ExtensionPointName(name)

    @JvmStatic
    fun registerExtension(name: String, extension: Any) {
      registry.computeIfAbsent(name) { CopyOnWriteArrayList() }.add(extension)
    }

  }
}
