// Stand-in for the host platform: the protocol's generated per-connection project model, holding the models bound to it.
package com.jetbrains.rd.ide.model

import kotlin.reflect.KClass

class Solution {
  private val extensions = HashMap<KClass<*>, Any>()

  @Suppress("UNCHECKED_CAST")
  fun <T : Any> getOrCreateExtension(clazz: KClass<T>, create: () -> T): T =
    synchronized(extensions) { extensions.getOrPut(clazz, create) as T }

  /** Starts the model's bindings. */
  fun start() {}

  /** Runs the model's startup handlers. */
  fun startup() {}
}
