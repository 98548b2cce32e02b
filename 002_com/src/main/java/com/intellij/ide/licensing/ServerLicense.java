/*
 * Build-info exception for server licences, always created with a message.
 */
package com.intellij.ide.licensing;

public class ServerLicense extends BuildInfoException {
  public ServerLicense(String message) {
    super(message);
  }
}
