/*
 * Class whose constructor takes host, key, source and context; it holds no state.
 */
package com.intellij.ide.F.M;

public class n {
  public n(com.intellij.ide.F.F.I host, long key, P source, com.intellij.ide.F.B context) {
  }
}
