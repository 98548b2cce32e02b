// Stand-in for the host platform: the user-agreement environment; none is set here.
package com.intellij.ide.agreement;

public final class Environment {
  private static final Environment INSTANCE = new Environment();

  public static Environment getInstance() { return INSTANCE; }

  public Object getValue() { return null; }
}
