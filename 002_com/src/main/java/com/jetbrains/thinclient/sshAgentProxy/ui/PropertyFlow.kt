/*
 * Polls a property every 300 ms as a flow that never completes by itself, emitting a value only
 * when it differs from the previous one.
 */
package com.jetbrains.thinclient.sshAgentProxy.ui

import kotlin.reflect.KProperty0
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged

internal val <T> KProperty0<T>.flow: Flow<T>
  get() = kotlinx.coroutines.flow.flow {
    while (true) {
      emit(get())
      delay(300)
    }
  }.distinctUntilChanged()
