package com.jetbrains.codec;

/** Makes keys of one key class. */
public interface KeyFactory {
  Class<?> keyClass();
}
