package com.intellij.ide.licensing;

/** A licence server answer that could not be read. */
public class StringTable extends RuntimeException {
  public StringTable(String message) {
    super(message);
  }
}
