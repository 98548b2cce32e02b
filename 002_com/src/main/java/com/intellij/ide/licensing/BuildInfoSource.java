package com.intellij.ide.licensing;

/** Source of the product's licensing facts (server address, store of assets). */
public interface BuildInfoSource {
  String getAddress(long key);
}
