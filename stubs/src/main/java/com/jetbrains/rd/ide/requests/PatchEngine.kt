// Stand-in for the host platform: the patch engine
package com.jetbrains.rd.ide.requests

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.ide.model.RdPatch

class PatchEngine {
  inner class PatchSession(val name: String) {
    val changeScope: PatchEngine get() = this@PatchEngine
    internal val changes = ArrayList<Any>()

    fun buildPatchAndClear(): RdPatch = RdPatch(changes.toList()).also { changes.clear() }
  }

  inner class SessionToken(val session: PatchSession) : AutoCloseable {
    override fun close() {
      closeCurrentSession(session.name)
    }
  }

  private val sessions = ArrayDeque<PatchSession>()

  val hasActivePatch: Boolean get() = sessions.isNotEmpty()

  fun softAssertThereIsNoActivePatch(message: String) {
    if (hasActivePatch) Logger.getInstance(PatchEngine::class.java).error(message)
  }

  fun openAccumulatingSession(@Suppress("UNUSED_PARAMETER") sendImmediately: Boolean, name: String): SessionToken =
    SessionToken(PatchSession(name).also { sessions.addLast(it) })

  fun closeCurrentSession(@Suppress("UNUSED_PARAMETER") reason: String) {
    sessions.removeLastOrNull()
  }

  fun addChange(change: Any) {
    sessions.lastOrNull()?.changes?.add(change)
  }
}
