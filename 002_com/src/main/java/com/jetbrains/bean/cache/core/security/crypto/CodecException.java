package com.jetbrains.bean.cache.core.security.crypto;

/** An engine was given data it cannot process. */
public class CodecException extends RuntimeException {
  public CodecException(String message) {
    super(message);
  }
}
