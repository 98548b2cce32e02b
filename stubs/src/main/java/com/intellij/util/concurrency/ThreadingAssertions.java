// Stand-in for the host platform: thread assertions.
package com.intellij.util.concurrency;

import java.awt.EventQueue;

public final class ThreadingAssertions {
  private ThreadingAssertions() { }

  public static void assertEventDispatchThread() {
    if (!EventQueue.isDispatchThread()) {
      throw new IllegalStateException("Access is allowed from the event dispatch thread only; current thread: " + Thread.currentThread());
    }
  }
}
