package com.jetbrains.bean.cache;

// A value set from another thread and read after it.
public final class ResultHolder<T> {
  private volatile T value;

  public ResultHolder(T value, long key) {
    this.value = value;
  }

  public ResultHolder(char c, int i, short s, T value) {
    this.value = value;
  }

  public T get() {
    return value;
  }
}
