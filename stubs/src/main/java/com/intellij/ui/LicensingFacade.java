// Stand-in for the host platform: the licensing facade the IDE publishes (com.intellij.ui.LicensingFacade); no licence is ever granted.
package com.intellij.ui;

public class LicensingFacade {
  public static LicensingFacade getInstance() {
    return null;
  }
}
