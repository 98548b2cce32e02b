// Stand-in for the host platform: a per-thread state marker of the host's session code.
package com.intellij.ide.session;

public final class SessionContext {
  private static int[] state;

  private SessionContext() {
  }

  public static void mark(int[] value) {
    state = value;
  }

  public static int[] getState() {
    return state;
  }

  public static void setState(int[] value) {
    state = value;
  }
}
