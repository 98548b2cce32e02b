/*
 * Looks up a session's document synchronizer by string id, giving null when the session or the id
 * has no entry.
 */
package com.jetbrains.rdserver.document

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.ide.document.PatchEngineDocumentSynchronizer
import java.util.concurrent.ConcurrentHashMap

private val synchronizers = ConcurrentHashMap<ClientAppSession, ConcurrentHashMap<String, PatchEngineDocumentSynchronizer>>()

fun String.toSynchronizerOrNull(session: ClientAppSession): PatchEngineDocumentSynchronizer? = synchronizers[session]?.get(this)
