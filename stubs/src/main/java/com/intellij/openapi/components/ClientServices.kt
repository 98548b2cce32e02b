// Stand-in for the host platform: services of a client session (one per session).
@file:JvmName("ClientServices")
package com.intellij.openapi.components

import com.intellij.openapi.client.ClientAppSession
import java.util.concurrent.ConcurrentHashMap

object ClientSessionServices {
  private val instances = ConcurrentHashMap<Pair<ClientAppSession, Class<*>>, Any>()

  /**
   * Builds any class that has a constructor taking the session, while the platform serves only
   * declared client services.
   */
  fun <T : Any> get(session: ClientAppSession, serviceClass: Class<T>): T =
    serviceClass.cast(instances.computeIfAbsent(session to serviceClass) {
      serviceClass.constructors.first { it.parameterCount == 1 && it.parameterTypes[0].isInstance(session) }.newInstance(session)
    })
}

inline fun <reified T : Any> ClientAppSession.service(): T = ClientSessionServices.get(this, T::class.java)
