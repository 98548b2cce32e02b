/*
 * Package-private KeyFactory that returns the Class passed to its constructor; the other
 * constructor arguments do not affect keyClass.
 */
package com.jetbrains.codec;

final class KeyFactoryImpl implements KeyFactory {
  private final Class<?> keyClass;

  KeyFactoryImpl(char high, Class<?> keyClass, int size, int middle, short low) {
    this.keyClass = keyClass;
  }

  @Override
  public Class<?> keyClass() { return keyClass; }
}
