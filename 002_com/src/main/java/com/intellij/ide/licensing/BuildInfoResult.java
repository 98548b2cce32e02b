/*
 * Build-info exception built from a key and an expiry date.
 */
package com.intellij.ide.licensing;

import java.util.Date;

public class BuildInfoResult extends BuildInfoException {
  public BuildInfoResult(long key, Date expiry) {
  }
}
