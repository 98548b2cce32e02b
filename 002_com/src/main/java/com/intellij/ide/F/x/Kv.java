package com.intellij.ide.F.x;

import java.util.List;

/** A licence request: configuration, kind and items. */
public class Kv {
  final com.intellij.ide.F.M.Kw config;
  final Ke kind;
  final List items;

  public Kv(com.intellij.ide.F.M.Kw config, long key, Ke kind, List items) {
    this.config = config;
    this.kind = kind;
    this.items = items;
  }
}
