package com.jetbrains.rdserver.document

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.editor.Document
import com.jetbrains.rd.ide.document.PatchEngineDocumentSynchronizer
import com.jetbrains.rdserver.requests.getEngine
import java.util.concurrent.ConcurrentHashMap

private val synchronizers = ConcurrentHashMap<ClientAppSession, ConcurrentHashMap<String, PatchEngineDocumentSynchronizer>>()

/** Starts keeping [document] in step with the client of [session]; [documentId] is the id the client knows it by. */
fun ClientAppSession.synchronizeDocument(documentId: String, document: Document): PatchEngineDocumentSynchronizer =
  synchronizers.computeIfAbsent(this) { ConcurrentHashMap() }
    .computeIfAbsent(documentId) { PatchEngineDocumentSynchronizer(document, getEngine()) }

/** The synchronizer of the document with this id in [session], or null if the document is not shared with that client. */
fun String.toSynchronizerOrNull(session: ClientAppSession): PatchEngineDocumentSynchronizer? = synchronizers[session]?.get(this)
