/*
 * Exposes an ObservableProperty as a cold Flow. Each collect subscribes under its own
 * LifetimeDefinition and terminates it when collection ends, and values the channel buffer cannot
 * hold are dropped by trySend.
 */
package com.intellij.platform.split.connection.property

import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.callbackFlow

internal class PropertyFlow<T : Any>(private val property: ObservableProperty<T>) : Flow<T> {
  override suspend fun collect(collector: FlowCollector<T>) {
    callbackFlow {
      val lifetime = LifetimeDefinition()
      property.advise(lifetime) { trySend(it) }
      awaitClose { lifetime.terminate() }
    }.collect(collector)
  }
}
