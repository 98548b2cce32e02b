// Stand-in for the host platform: a project opened by the launcher, with the descriptor's project services.
package com.intellij.idea

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Key
import com.intellij.util.messages.MessageBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import java.util.concurrent.ConcurrentHashMap

class HostProject(private val descriptor: PluginDescriptor, private val name: String, private val basePath: String? = null) : Project {
  private val services = ConcurrentHashMap<Class<*>, Any>()
  private val clientServices = ConcurrentHashMap<Pair<ClientProjectSession, Class<*>>, Any>()
  private val userData = ConcurrentHashMap<Key<*>, Any>()
  private val bus = MessageBus()
  @Volatile private var disposed = false
  private val coroutineScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

  @Suppress("UNCHECKED_CAST")
  override fun <T : Any?> getService(serviceClass: Class<T>): T? {
    services[serviceClass]?.let { return it as T }
    val impl = descriptor.projectServices[serviceClass.name] ?: return null
    return services.computeIfAbsent(serviceClass) { create(Class.forName(impl), null) } as T
  }

  @Suppress("UNCHECKED_CAST")
  fun <T> getClientService(session: ClientProjectSession, serviceClass: Class<T>): T? {
    val impl = descriptor.projectServices[serviceClass.name] ?: return null
    return clientServices.computeIfAbsent(session to serviceClass) { create(Class.forName(impl), session) } as T
  }

  private fun create(type: Class<*>, session: ClientProjectSession?): Any {
    for (constructor in type.declaredConstructors.sortedBy { it.parameterCount }) {
      val args = constructor.parameterTypes.map {
        when {
          it.isAssignableFrom(HostProject::class.java) -> this
          it.isAssignableFrom(CoroutineScope::class.java) -> coroutineScope
          session != null && it.isInstance(session) -> session
          else -> null
        }
      }
      if (args.any { it == null }) continue
      constructor.isAccessible = true
      return constructor.newInstance(*args.toTypedArray())
    }
    error("Cannot create $type")
  }

  override fun getName(): String = name
  override fun getBasePath(): String? = basePath
  override fun getMessageBus(): MessageBus = bus
  override fun isDisposed(): Boolean = disposed

  override fun dispose() {
    // Only the flag and the coroutine scope are affected, and services created for the project are
    // not disposed, unlike the IntelliJ Platform, which disposes them with it.
    disposed = true
    coroutineScope.cancel()
  }

  @Suppress("UNCHECKED_CAST")
  override fun <T : Any?> getUserData(key: Key<T>): T? = userData[key] as T?

  override fun <T : Any?> putUserData(key: Key<T>, value: T?) {
    if (value == null) userData.remove(key) else userData[key] = value
  }
}
