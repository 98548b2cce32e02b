// Stand-in for the host platform: the licensing facade; no licence is ever granted.
package com.intellij.ui;

public class LicensingFacade {
  public static LicensingFacade getInstance() {
    return null;
  }
}
