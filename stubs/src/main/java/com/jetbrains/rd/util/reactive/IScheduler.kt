// Stand-in for the host platform: the protocol library's scheduler (runs queued actions on its thread).
package com.jetbrains.rd.util.reactive

interface IScheduler {
  fun queue(action: () -> Unit)
}
