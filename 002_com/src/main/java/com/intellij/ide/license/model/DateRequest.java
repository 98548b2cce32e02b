package com.intellij.ide.license.model;

import java.util.Date;

// A query of a licence by product name and start date.
public class DateRequest {
  public DateRequest(String name, long key, Date start) {
  }
}
