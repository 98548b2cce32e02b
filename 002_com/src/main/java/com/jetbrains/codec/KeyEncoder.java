/*
 * Interface in the codec package with no declared methods.
 */
package com.jetbrains.codec;

public interface KeyEncoder {
}
