package com.intellij.ide.F.M;

/** The client helper of a consent panel. */
public class n {
  final com.intellij.ide.F.F.I host;
  final P source;
  final com.intellij.ide.F.B context;

  public n(com.intellij.ide.F.F.I host, long key, P source, com.intellij.ide.F.B context) {
    this.host = host;
    this.source = source;
    this.context = context;
  }
}
