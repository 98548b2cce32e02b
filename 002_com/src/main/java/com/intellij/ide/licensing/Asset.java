/*
 * Licence event object built from a key triple, a long key, and name, email, progress, layout,
 * process and detail values.
 */
package com.intellij.ide.licensing;

import com.intellij.account.event.ExceptionEvent;

public class Asset implements ExceptionEvent {
  public Asset(char keyHigh, int keyMiddle, String firstName, long key, String lastName, String email,
               int progress, String layout, short keyLow, String process, String detail) {
  }
}
