package com.intellij.ide.licensing;

/**
 * A licence refused by the server, with the server's description, details, a link and whether it is under maintenance.
 */
public class LicenseException extends BuildInfoException {
  private final String link;

  public LicenseException(String message, String description, String details, String link, boolean underMaintenance) {
    super(message);
    this.link = link;
  }

  public String getLink() { return link; }
}
