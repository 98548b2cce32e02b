package com.intellij.ide.F;

/** A certificate provider slot of CertChainValidator; K() gives the registered default, if any. */
public class S {
  private static volatile Object registered;

  public static Object K() { return registered; }
}
