package com.jetbrains.bean.cache.core.security.crypto.services;

import com.jetbrains.bean.cache.core.security.crypto.Purpose;

/** The description of an engine's use that is checked before it starts: name, strength, parameters, purpose. */
public class Handshake {
  private final String name;
  private final int strength;
  private final Object parameters;
  private final Purpose purpose;

  public Handshake(long key, String name, int strength, Object parameters, Purpose purpose) {
    this.name = name;
    this.strength = strength;
    this.parameters = parameters;
    this.purpose = purpose;
  }

  public String getName() { return name; }

  public int getStrength() { return strength; }

  public Object getParameters() { return parameters; }

  public Purpose getPurpose() { return purpose; }
}
