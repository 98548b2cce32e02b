package com.intellij.ide.licensing;

/** Visitor that hands each value to a chain of callbacks, the last one being the result's. */
public class ChainedCallback extends JsonVisitor {
  private final long key;
  private final Callback[] callbacks;
  private final Callback callback;

  public ChainedCallback(long key, Callback[] callbacks, Callback callback) {
    this.key = key;
    this.callbacks = callbacks;
    this.callback = callback;
  }
}
