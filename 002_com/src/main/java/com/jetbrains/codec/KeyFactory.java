/*
 * Interface whose single method returns a Class object for the key type.
 */
package com.jetbrains.codec;

public interface KeyFactory {
  Class<?> keyClass();
}
