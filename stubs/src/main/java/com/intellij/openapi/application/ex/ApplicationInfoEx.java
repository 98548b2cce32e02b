// Stand-in for the host platform: product facts of the running IDE.
package com.intellij.openapi.application.ex;

public abstract class ApplicationInfoEx {
  public String getSubscriptionFormId() {
    return null;
  }

  public boolean areSubscriptionTipsAvailable() {
    return false;
  }
}
