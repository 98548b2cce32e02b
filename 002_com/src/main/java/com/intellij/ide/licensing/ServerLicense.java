package com.intellij.ide.licensing;

/** A licence server that answered with a refusal of its own. */
public class ServerLicense extends BuildInfoException {
  public ServerLicense(String message) {
    super(message);
  }
}
