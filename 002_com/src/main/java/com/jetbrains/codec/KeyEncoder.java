package com.jetbrains.codec;

/** A key that has an encoded form. */
public interface KeyEncoder {
}
