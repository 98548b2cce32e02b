// Stand-in for the protocol library: generated per-connection project model
package com.jetbrains.rd.ide.model

import kotlin.reflect.KClass

class Solution {
  private val extensions = HashMap<KClass<*>, Any>()

  @Suppress("UNCHECKED_CAST")
  fun <T : Any> getOrCreateExtension(clazz: KClass<T>, create: () -> T): T =
    synchronized(extensions) { extensions.getOrPut(clazz, create) as T }

  fun start() {}

  fun startup() {}
}
