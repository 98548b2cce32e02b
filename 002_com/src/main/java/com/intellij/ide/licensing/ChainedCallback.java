package com.intellij.ide.licensing;

/** Visitor that hands each value to a chain of callbacks, the last one being the result's. */
public class ChainedCallback extends JsonVisitor {
  public ChainedCallback(long key, Callback[] callbacks, Callback callback) {
  }
}
