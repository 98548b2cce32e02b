/*
 * Callback interface with one onAction method taking a long key.
 */
package com.intellij.ide.license.ui;

interface ListPanelDelegate {
  void onAction(long key);
}
