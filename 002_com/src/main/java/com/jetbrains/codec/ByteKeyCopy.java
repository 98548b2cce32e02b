package com.jetbrains.codec;

/** A plain copy of a ByteKey's bytes. */
final class ByteKeyCopy extends ByteKey {
  ByteKeyCopy(byte[] bytes, boolean turn, long key) {
    super(key, bytes, turn);
  }
}
