package com.jetbrains.bean.cache.core.security.crypto.services;

import com.jetbrains.bean.cache.core.security.crypto.Purpose;

/** The description of an engine's use that is checked before it starts: name, strength, parameters, purpose. */
public class Handshake {
  public Handshake(long key, String name, int strength, Object parameters, Purpose purpose) {
  }
}
