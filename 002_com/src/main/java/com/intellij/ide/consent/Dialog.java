/*
 * Base dialog interface reporting, for a key, whether the dialog is disposed.
 */
package com.intellij.ide.consent;

interface Dialog {
  boolean isDisposed(long key);
}
