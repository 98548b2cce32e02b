/*
 * Unchecked exception that carries only a message and no cause.
 */
package com.jetbrains.bean.cache.core.security.crypto;

public class CodecException extends RuntimeException {
  public CodecException(String message) {
    super(message);
  }
}
