package com.intellij.ide.feedback.tracking;

import com.intellij.ide.session.SessionContext;

// Product code of a licensing session; also holds the shared session-state array the records branch on.
public final class Bootstrap implements com.intellij.ide.about.ConfigHolder {
  private static SessionContext[] contexts;

  private final String code;

  public Bootstrap(String code, long key) {
    this.code = code;
  }

  public static SessionContext[] sessionContexts() {
    return contexts;
  }
}
