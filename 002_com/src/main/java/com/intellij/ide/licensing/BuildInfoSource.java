/*
 * Supplies a server address for a key; an implementation may return null.
 */
package com.intellij.ide.licensing;

public interface BuildInfoSource {
  String getAddress(long key);
}
