/*
 * Final generic type with two constructors, each taking a value plus key parts.
 */
package com.jetbrains.bean.cache;

public final class ResultHolder<T> {
  public ResultHolder(T value, long key) {
  }

  public ResultHolder(char c, int i, short s, T value) {
  }
}
