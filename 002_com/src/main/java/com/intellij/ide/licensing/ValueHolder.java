package com.intellij.ide.licensing;

import java.util.function.Supplier;

/** A value computed on request. */
public final class ValueHolder<T> {
  private final Supplier<T> supplier;

  public ValueHolder(Supplier<T> supplier) {
    this.supplier = supplier;
  }

  public T get() { return supplier.get(); }
}
