package com.intellij.ide.license.model;

import java.util.Date;

// A query of a licence by product name and start date.
public class DateRequest {
  private final String name;
  private final Date start;

  public DateRequest(String name, long key, Date start) {
    this.name = name;
    this.start = start;
  }

  public String getName() {
    return name;
  }

  public Date getStart() {
    return start;
  }
}
