package com.intellij.ide.consent;

// A pending settings request of the consent panel.
interface ConsentListener extends Dialog {
  void cancel(long key);
}
