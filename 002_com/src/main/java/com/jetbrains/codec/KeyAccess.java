/*
 * Interface with one method that turns a long into a hex string and may throw
 * IllegalAccessException.
 */
package com.jetbrains.codec;

public interface KeyAccess {
  String toHexString(long key) throws IllegalAccessException;
}
