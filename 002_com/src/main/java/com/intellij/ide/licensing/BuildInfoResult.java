package com.intellij.ide.licensing;

import java.util.Date;

// Result of a build check, thrown with the expiry date it found.
public class BuildInfoResult extends BuildInfoException {
  public BuildInfoResult(long key, Date expiry) {
  }
}
