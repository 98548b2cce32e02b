// Stand-in for the host platform: the protocol library's connection, holding the models bound to it.
package com.jetbrains.rd.framework

import kotlin.reflect.KClass

interface IProtocol {
  val name: String

  /** Returns the extension of [clazz] bound to this protocol, creating it on first use. */
  fun <T : Any> getOrCreateExtension(clazz: KClass<T>, create: () -> T): T
}

open class Protocol(override val name: String) : IProtocol {
  private val extensions = HashMap<KClass<*>, Any>()

  @Suppress("UNCHECKED_CAST")
  override fun <T : Any> getOrCreateExtension(clazz: KClass<T>, create: () -> T): T =
    synchronized(extensions) { extensions.getOrPut(clazz, create) as T }
}
