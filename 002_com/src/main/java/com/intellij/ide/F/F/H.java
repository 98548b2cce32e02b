/*
 * Implements I; its constructor takes an O and an r and holds no state.
 */
package com.intellij.ide.F.F;

public class H implements I {
  public H(com.intellij.ide.F.x.O source, com.intellij.ide.F.x.r mode) {
  }
}
