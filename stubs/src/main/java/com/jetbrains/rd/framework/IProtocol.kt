// Stand-in for the protocol library: a connection and the models bound to it
package com.jetbrains.rd.framework

import kotlin.reflect.KClass

interface IProtocol {
  val name: String

  fun <T : Any> getOrCreateExtension(clazz: KClass<T>, create: () -> T): T
}

open class Protocol(override val name: String) : IProtocol {
  private val extensions = HashMap<KClass<*>, Any>()

  @Suppress("UNCHECKED_CAST")
  override fun <T : Any> getOrCreateExtension(clazz: KClass<T>, create: () -> T): T =
    synchronized(extensions) { extensions.getOrPut(clazz, create) as T }
}
