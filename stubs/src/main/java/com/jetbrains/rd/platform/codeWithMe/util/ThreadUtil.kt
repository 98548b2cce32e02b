// Stand-in for the host platform: thread helpers of the remote-development platform.
package com.jetbrains.rd.platform.codeWithMe.util

object ThreadUtil {
  /** Interrupts [thread] and waits a little for it to end. */
  fun gracefullyJoinThread(thread: Thread) {
    if (thread == Thread.currentThread()) return
    thread.interrupt()
    thread.join(1000)
  }
}
