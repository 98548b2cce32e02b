/*
 * Abstract base whose constructor takes a key and a panel; it holds no state.
 */
package com.intellij.ide.F.M.F;

public abstract class K2 {
  protected K2(long key, com.intellij.ide.F.M.KA panel) {
  }
}
