/*
 * ByteKey subtype that reorders its arguments for the superclass constructor.
 */
package com.jetbrains.codec;

final class ByteKeyCopy extends ByteKey {
  ByteKeyCopy(byte[] bytes, boolean turn, long key) {
    super(key, bytes, turn);
  }
}
