/*
 * Class constructed from a key, a private flag, a modulus and an exponent.
 */
package com.jetbrains.cert.cache.crypto.rsa.key.spec;

import java.math.BigInteger;

public class ValueHolder {
  public ValueHolder(long key, boolean isPrivate, BigInteger modulus, BigInteger exponent) {
  }
}
