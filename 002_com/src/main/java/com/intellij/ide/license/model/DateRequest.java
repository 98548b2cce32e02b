/*
 * Request model built from a name, a long key and a start date.
 */
package com.intellij.ide.license.model;

import java.util.Date;

public class DateRequest {
  public DateRequest(String name, long key, Date start) {
  }
}
