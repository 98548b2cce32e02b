package com.jetbrains.cert.cache.crypto.rsa.key.spec;

import java.math.BigInteger;

/** An RSA public key stamp: modulus and exponent of a checked certificate's key. */
public class ValueHolder {
  public ValueHolder(long key, boolean isPrivate, BigInteger modulus, BigInteger exponent) {
  }
}
