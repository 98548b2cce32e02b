// Stand-in for the host platform: facts about the running product (a release build here).
package com.intellij.openapi.application.impl;

public class ApplicationInfoImpl {
  private static final ApplicationInfoImpl SHADOW = new ApplicationInfoImpl();

  public static ApplicationInfoImpl getShadowInstance() { return SHADOW; }

  public boolean isEAP() { return Boolean.getBoolean("idea.is.eap"); }

  public String getFullApplicationName() { return "IntelliJ IDEA"; }

  public String getVersionName() { return "IntelliJ IDEA"; }
}
