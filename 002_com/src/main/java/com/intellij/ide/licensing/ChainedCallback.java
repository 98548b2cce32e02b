/*
 * JSON visitor built from a key, an array of callbacks and one callback.
 */
package com.intellij.ide.licensing;

public class ChainedCallback extends JsonVisitor {
  public ChainedCallback(long key, Callback[] callbacks, Callback callback) {
  }
}
