package com.intellij.ide.F.F;

/** The consent host over a licence source. */
public class H implements I {
  final com.intellij.ide.F.x.O source;
  final com.intellij.ide.F.x.r mode;

  public H(com.intellij.ide.F.x.O source, com.intellij.ide.F.x.r mode) {
    this.source = source;
    this.mode = mode;
  }
}
