/*
 * K returns a private volatile static reference, so each read sees the latest write from any
 * thread.
 */
package com.intellij.ide.F;

public class S {
  private static volatile Object registered;

  public static Object K() { return registered; }
}
