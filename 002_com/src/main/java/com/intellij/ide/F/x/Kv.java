package com.intellij.ide.F.x;

import java.util.List;

/** A licence request: configuration, kind and items. */
public class Kv {
  public Kv(com.intellij.ide.F.M.Kw config, long key, Ke kind, List items) {
  }
}
