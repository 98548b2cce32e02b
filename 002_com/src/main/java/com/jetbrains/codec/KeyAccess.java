package com.jetbrains.codec;

/** Read access to a key's bytes as text. */
public interface KeyAccess {
  String toHexString(long key) throws IllegalAccessException;
}
