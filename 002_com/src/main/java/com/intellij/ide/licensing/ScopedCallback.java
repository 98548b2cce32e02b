/*
 * JSON visitor built from a name, one callback and a key.
 */
package com.intellij.ide.licensing;

public class ScopedCallback extends JsonVisitor {
  public ScopedCallback(String name, Callback callback, long key) {
  }
}
