/*
 * ByteKey subtype that packs char, int and short parts into one long key.
 */
package com.jetbrains.codec;

final class EncodedByteKey extends ByteKey {
  EncodedByteKey(char high, int middle, short low, byte[] bytes, boolean turn) {
    // The char fills bits 48 to 63, the int bits 16 to 47, and the short bits 0 to 15. The masks
    // stop sign extension: with middle -1, the int part becomes 0xFFFFFFFF0000 rather than
    // overwriting the char bits.
    super(((long) high << 48) | ((middle & 0xffffffffL) << 16) | (low & 0xffffL), bytes, turn);
  }
}
