package com.jetbrains.bean.cache.core.security.crypto.engines;

import com.intellij.ide.session.SessionContext;

/** The engines' view of the host session state marker. */
final class Checks {
  private Checks() {
  }

  static int[] getState() { return SessionContext.getState(); }

  static void setState(int[] state) { SessionContext.setState(state); }
}
