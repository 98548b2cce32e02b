package com.intellij.ide.license.ui;

/** A panel that reacts to the step action of its list. */
interface ListPanelDelegate {
  void onAction(long key);
}
