package com.intellij.ide.consent;

// Something the consent panel talks to until it is disposed.
interface Dialog {
  boolean isDisposed(long key);
}
