/*
 * Build-info licence exception; only its message is passed to the superclass.
 */
package com.intellij.ide.licensing;

public class LicenseException extends BuildInfoException {
  public LicenseException(String message, String description, String details, String link, boolean underMaintenance) {
    super(message);
  }
}
