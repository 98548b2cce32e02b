package com.intellij.ide.licensing;

/**
 * A licence refused by the server, with the server's description, details, a link and whether it is under maintenance.
 */
public class LicenseException extends BuildInfoException {
  private final String description;
  private final String details;
  private final String link;
  private final boolean underMaintenance;

  public LicenseException(String message, String description, String details, String link, boolean underMaintenance) {
    super(message);
    this.description = description;
    this.details = details;
    this.link = link;
    this.underMaintenance = underMaintenance;
  }

  public String getDescription() { return description; }

  public String getDetails() { return details; }

  public String getLink() { return link; }

  public boolean isUnderMaintenance() { return underMaintenance; }
}
