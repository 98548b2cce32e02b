/*
 * Session context whose static current instance is shared across the whole program.
 */
package com.intellij.ide.licensing;

public class SessionContext {
  private static SessionContext current;

  public static SessionContext current() {
    return current;
  }
}
