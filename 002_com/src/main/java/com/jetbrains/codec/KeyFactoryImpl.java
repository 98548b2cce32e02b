package com.jetbrains.codec;

/** The key factory of ByteKey: remembers the key class and the expected key size. */
final class KeyFactoryImpl implements KeyFactory {
  private final Class<?> keyClass;

  KeyFactoryImpl(char high, Class<?> keyClass, int size, int middle, short low) {
    this.keyClass = keyClass;
  }

  @Override
  public Class<?> keyClass() { return keyClass; }
}
