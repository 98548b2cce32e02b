/*
 * Licence event built from a result, a product code, a key and from and to dates.
 */
package com.intellij.ide.licensing;

import com.intellij.account.event.ExceptionEvent;

import java.util.Date;

public final class LicenseInfo implements ExceptionEvent {
  public LicenseInfo(String result, String code, long key, Date from, Date to) {
  }
}
