// Stand-in for the host platform: facts about the running application (from host.* system properties).
package com.intellij.openapi.application.impl;

public class ApplicationInfoImpl {
  private static final ApplicationInfoImpl SHADOW = new ApplicationInfoImpl();

  public static ApplicationInfoImpl getShadowInstance() { return SHADOW; }

  public boolean isEAP() { return Boolean.getBoolean("host.is.eap"); }

  public com.intellij.openapi.util.BuildNumber getBuild() {
    return new com.intellij.openapi.util.BuildNumber(System.getProperty("host.product.code", ""), System.getProperty("host.build", "0.0"));
  }

  /** The latest date a calendar holds: later than any licence's paid-up date, so no licence covers this build. */
  public java.util.Calendar getBuildTime() {
    java.util.Calendar time = java.util.Calendar.getInstance();
    time.setTimeInMillis(Long.MAX_VALUE);
    return time;
  }

  public String getFullApplicationName() { return System.getProperty("host.application.name", "Host application"); }

  public String getVersionName() { return System.getProperty("host.application.name", "Host application"); }
}
