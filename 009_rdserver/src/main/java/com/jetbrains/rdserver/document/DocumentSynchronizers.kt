package com.jetbrains.rdserver.document

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.ide.document.PatchEngineDocumentSynchronizer
import java.util.concurrent.ConcurrentHashMap

private val synchronizers = ConcurrentHashMap<ClientAppSession, ConcurrentHashMap<String, PatchEngineDocumentSynchronizer>>()

/** The synchronizer of the document with this id in [session], or null if the document is not shared with that client. */
fun String.toSynchronizerOrNull(session: ClientAppSession): PatchEngineDocumentSynchronizer? = synchronizers[session]?.get(this)
