/*
 * Static slot for a context array: set replaces it, and get returns that same array.
 */
package com.intellij.ide.about;

final class SessionState {
  private static com.intellij.ide.licensing.SessionContext[] state;

  static com.intellij.ide.licensing.SessionContext[] get() {
    return state;
  }

  static void set(com.intellij.ide.licensing.SessionContext[] value) {
    state = value;
  }
}
