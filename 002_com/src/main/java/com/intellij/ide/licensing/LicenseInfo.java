package com.intellij.ide.licensing;

import com.intellij.account.event.ExceptionEvent;

import java.util.Date;

// Licence entry of a record: the result text, product code and dates.
public final class LicenseInfo implements ExceptionEvent {
  public LicenseInfo(String result, String code, long key, Date from, Date to) {
  }
}
