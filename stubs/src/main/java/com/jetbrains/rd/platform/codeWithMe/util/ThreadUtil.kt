// Stand-in for the host platform: thread helpers
package com.jetbrains.rd.platform.codeWithMe.util

object ThreadUtil {
  fun gracefullyJoinThread(thread: Thread) {
    if (thread == Thread.currentThread()) return
    thread.interrupt()
    thread.join(1000)
  }
}
