package com.intellij.ide.licensing;

import java.util.function.Supplier;

/** A value computed on request. */
public final class ValueHolder<T> {
  public ValueHolder(Supplier<T> supplier) {
  }
}
