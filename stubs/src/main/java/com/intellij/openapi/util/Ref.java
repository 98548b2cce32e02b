// Stand-in for the host platform: a mutable holder of one value.
package com.intellij.openapi.util;

public class Ref<T> {
  private T value;

  public Ref() { }

  public final T get() { return value; }

  public final void set(T value) { this.value = value; }
}
