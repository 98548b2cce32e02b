// Stand-in for the protocol library: lifetimes
package com.jetbrains.rd.util.lifetime

import com.intellij.openapi.Disposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

enum class LifetimeStatus { Alive, Terminating, Terminated }

sealed class Lifetime {
  abstract val status: LifetimeStatus
  abstract fun onTerminationIfAlive(action: () -> Unit): Boolean
  abstract fun createNested(): LifetimeDefinition

  fun onTermination(action: () -> Unit) {
    if (!onTerminationIfAlive(action)) action()
  }

  fun <T> bracketIfAlive(opening: () -> T, terminationAction: () -> Unit): T? {
    if (!isAlive) return null
    val result = opening()
    onTermination(terminationAction)
    return result
  }

  val coroutineScope: CoroutineScope by lazy {
    val job = SupervisorJob()
    onTermination { job.cancel() }
    CoroutineScope(job + Dispatchers.Default)
  }

  fun launch(context: CoroutineContext = EmptyCoroutineContext,
             start: CoroutineStart = CoroutineStart.DEFAULT,
             action: suspend CoroutineScope.() -> Unit): Job =
    coroutineScope.launch(context, start, action)

  companion object {
    val Eternal: Lifetime = LifetimeDefinition()
    @get:JvmName("eternalLifetime")
    val eternal: Lifetime get() = Eternal

    fun intersect(vararg lifetimes: Lifetime): LifetimeDefinition {
      val result = LifetimeDefinition()
      for (lifetime in lifetimes) {
        if (!lifetime.isAlive) { result.terminate(); break }
        val callback = { result.terminate(); Unit }
        lifetime.onTerminationIfAlive(callback)
      }
      return result
    }
  }
}

open class LifetimeDefinition() : Lifetime() {
  private val actions = ArrayList<() -> Unit>()
  @Volatile private var state = LifetimeStatus.Alive

  override val status: LifetimeStatus get() = state
  val lifetime: Lifetime get() = this

  override fun onTerminationIfAlive(action: () -> Unit): Boolean = synchronized(actions) {
    if (state != LifetimeStatus.Alive) return false
    actions.add(action)
    true
  }

  override fun createNested(): LifetimeDefinition {
    val nested = LifetimeDefinition()
    if (!onTerminationIfAlive(nested.terminateAction)) nested.terminate()
    else nested.onTermination { synchronized(actions) { actions.remove(nested.terminateAction) } }
    return nested
  }

  private val terminateAction: () -> Unit = { terminate() }

  constructor(parent: Lifetime) : this() {
    if (!parent.onTerminationIfAlive(terminateAction)) terminate()
  }

  fun terminate(supportsTerminationUnderExecuting: Boolean = false): Boolean {
    val toRun = synchronized(actions) {
      if (state != LifetimeStatus.Alive) return false
      state = LifetimeStatus.Terminating
      actions.toList().also { actions.clear() }
    }
    for (action in toRun.asReversed()) {
      try { action() } catch (e: Throwable) { e.printStackTrace() }
    }
    state = LifetimeStatus.Terminated
    return true
  }
}

val Lifetime.isAlive: Boolean get() = status == LifetimeStatus.Alive
val Lifetime.isNotAlive: Boolean get() = !isAlive

fun Lifetime.intersect(other: Lifetime): LifetimeDefinition = Lifetime.intersect(this, other)

/**
 * The debug name is ignored and the disposable is not registered with the platform's disposer, so
 * ending the lifetime does not dispose it here, unlike the library, where terminating the lifetime
 * disposes the returned disposable.
 */
fun Lifetime.createNestedDisposable(debugName: String = "lifetimeToDisposable"): Disposable {
  val nested = createNested()
  val disposable = Disposable { nested.terminate() }
  return disposable
}
