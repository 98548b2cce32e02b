package com.intellij.ide.F.M.F;

/** Base of the licence panels: the key it was built with and the panel context it belongs to. */
public abstract class K2 {
  protected K2(long key, com.intellij.ide.F.M.KA panel) {
  }
}
