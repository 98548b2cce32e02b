package com.jetbrains.codec;

/** A key could not be encoded or decoded. */
public class CodecException extends RuntimeException {
  public CodecException(String message, char high, int middle, short low, Throwable cause) {
    super(message, cause);
  }
}
