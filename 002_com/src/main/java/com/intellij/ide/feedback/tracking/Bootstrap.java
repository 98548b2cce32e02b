/*
 * Config holder built from a code and a key; sessionContexts returns the static SessionContext
 * array itself, shared by every instance, not a copy.
 */
package com.intellij.ide.feedback.tracking;

import com.intellij.ide.session.SessionContext;

public final class Bootstrap implements com.intellij.ide.about.ConfigHolder {
  private static SessionContext[] contexts;

  public Bootstrap(String code, long key) {
  }

  public static SessionContext[] sessionContexts() {
    return contexts;
  }
}
