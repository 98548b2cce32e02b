/*
 * Class that cannot be instantiated; its static methods read and write an int array state through
 * the session package's SessionContext.
 */
package com.jetbrains.bean.cache.core.security.crypto.engines;

import com.intellij.ide.session.SessionContext;

final class Checks {
  private Checks() {
  }

  static int[] getState() { return SessionContext.getState(); }

  static void setState(int[] state) { SessionContext.setState(state); }
}
