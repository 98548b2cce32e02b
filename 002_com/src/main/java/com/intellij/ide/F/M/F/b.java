package com.intellij.ide.F.M.F;

/** A panel whose content can be reloaded. */
public interface b {
  void R();
}
