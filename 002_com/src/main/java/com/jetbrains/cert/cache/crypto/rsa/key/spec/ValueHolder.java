package com.jetbrains.cert.cache.crypto.rsa.key.spec;

import java.math.BigInteger;

/** An RSA public key stamp: modulus and exponent of a checked certificate's key. */
public class ValueHolder {
  private final boolean isPrivate;
  private final BigInteger modulus;
  private final BigInteger exponent;

  public ValueHolder(long key, boolean isPrivate, BigInteger modulus, BigInteger exponent) {
    this.isPrivate = isPrivate;
    this.modulus = modulus;
    this.exponent = exponent;
  }

  public boolean isPrivate() { return isPrivate; }

  public BigInteger getModulus() { return modulus; }

  public BigInteger getExponent() { return exponent; }
}
