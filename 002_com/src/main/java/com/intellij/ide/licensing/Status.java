/*
 * Licence status: none, active or released.
 */
package com.intellij.ide.licensing;

public enum Status {
  NONE, ACTIVE, RELEASED
}
