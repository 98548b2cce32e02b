/*
 * Unchecked exception whose superclass receives only the message and the cause.
 */
package com.jetbrains.codec;

public class CodecException extends RuntimeException {
  public CodecException(String message, char high, int middle, short low, Throwable cause) {
    super(message, cause);
  }
}
