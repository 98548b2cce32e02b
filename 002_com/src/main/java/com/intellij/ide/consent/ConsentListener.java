/*
 * Adds a cancel callback that takes a key to Dialog.
 */
package com.intellij.ide.consent;

interface ConsentListener extends Dialog {
  void cancel(long key);
}
