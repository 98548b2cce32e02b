/*
 * Final generic wrapper holding one value fixed at construction; the value may be null.
 */
package com.intellij.ide.survey;

public final class ValueHolder<T> {
  private final T value;

  public ValueHolder(T value) {
    this.value = value;
  }

  public T getValue() {
    return value;
  }
}
