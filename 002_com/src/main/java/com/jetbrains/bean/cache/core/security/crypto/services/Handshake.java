/*
 * Class built from a key, a name, a strength, a parameters object and a Purpose.
 */
package com.jetbrains.bean.cache.core.security.crypto.services;

import com.jetbrains.bean.cache.core.security.crypto.Purpose;

public class Handshake {
  public Handshake(long key, String name, int strength, Object parameters, Purpose purpose) {
  }
}
