// Stand-in for the host platform: a pointer that can be dereferenced later.
package com.intellij.model;

public interface Pointer<T> {
  T dereference();
}
