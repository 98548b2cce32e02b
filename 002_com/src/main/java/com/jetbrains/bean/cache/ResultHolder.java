package com.jetbrains.bean.cache;

// A value set from another thread and read after it.
public final class ResultHolder<T> {
  public ResultHolder(T value, long key) {
  }

  public ResultHolder(char c, int i, short s, T value) {
  }
}
