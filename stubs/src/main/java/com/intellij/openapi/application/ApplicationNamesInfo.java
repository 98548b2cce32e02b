// Stand-in for the host platform: com.intellij.openapi.application.ApplicationNamesInfo
package com.intellij.openapi.application;

public class ApplicationNamesInfo {
  private static final ApplicationNamesInfo INSTANCE = new ApplicationNamesInfo();

  public static ApplicationNamesInfo getInstance() {
    return INSTANCE;
  }

  /**
   * The name is fixed here; the platform gives the running product's name.
   */
  public String getFullProductName() {
    return "IDE";
  }
}
