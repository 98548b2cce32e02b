package com.intellij.ide.licensing;

/** Visitor that hands the value of one named field to a callback and keeps that value. */
public class ScopedCallback extends JsonVisitor {
  public ScopedCallback(String name, Callback callback, long key) {
  }
}
