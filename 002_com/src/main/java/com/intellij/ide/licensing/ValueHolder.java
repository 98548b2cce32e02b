/*
 * Holder of a value of type T, built from a supplier.
 */
package com.intellij.ide.licensing;

import java.util.function.Supplier;

public final class ValueHolder<T> {
  public ValueHolder(Supplier<T> supplier) {
  }
}
