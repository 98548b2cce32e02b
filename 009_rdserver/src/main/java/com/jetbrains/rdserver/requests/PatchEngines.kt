/*
 * One patch engine per app session, made on first request and removed when the session is
 * disposed.
 */
package com.jetbrains.rdserver.requests

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.util.Disposer
import com.jetbrains.rd.ide.requests.PatchEngine
import java.util.concurrent.ConcurrentHashMap

private val engines = ConcurrentHashMap<ClientAppSession, PatchEngine>()

fun ClientAppSession.getEngine(): PatchEngine = engines.computeIfAbsent(this) {
  Disposer.register(this) { engines.remove(this) }
  PatchEngine()
}
