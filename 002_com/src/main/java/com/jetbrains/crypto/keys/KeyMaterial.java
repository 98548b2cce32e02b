package com.jetbrains.crypto.keys;

/** A generated key pair value returned by KeyExchangeHelper. */
public class KeyMaterial {
  private static String marker;

  /** The flow marker read by KeyExchangeHelper; null unless set. */
  public static String marker() { return marker; }
}
