package com.intellij.ide.licensing;

/**
 * A licence refused by the server, with the server's description, details, a link and whether it is under maintenance.
 */
public class LicenseException extends BuildInfoException {
  public LicenseException(String message, String description, String details, String link, boolean underMaintenance) {
    super(message);
  }
}
