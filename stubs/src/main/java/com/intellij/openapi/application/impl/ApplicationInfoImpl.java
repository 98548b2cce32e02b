// Stand-in for the host platform: facts about the running product (a release build here).
package com.intellij.openapi.application.impl;

public class ApplicationInfoImpl {
  private static final ApplicationInfoImpl SHADOW = new ApplicationInfoImpl();

  public static ApplicationInfoImpl getShadowInstance() { return SHADOW; }

  public boolean isEAP() { return Boolean.getBoolean("idea.is.eap"); }

  public com.intellij.openapi.util.BuildNumber getBuild() { return new com.intellij.openapi.util.BuildNumber("IU", "999.SNAPSHOT"); }

  public java.util.Calendar getBuildTime() { return java.util.Calendar.getInstance(); }

  public String getFullApplicationName() { return "IntelliJ IDEA"; }

  public String getVersionName() { return "IntelliJ IDEA"; }
}
