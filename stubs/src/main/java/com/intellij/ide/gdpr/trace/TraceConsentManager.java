// Stand-in for the host platform: com.intellij.ide.gdpr.trace.TraceConsentManager
package com.intellij.ide.gdpr.trace;

public class TraceConsentManager {
  private static final TraceConsentManager INSTANCE = new TraceConsentManager();

  public static TraceConsentManager getInstance() {
    return INSTANCE;
  }

  public boolean canCollectTraceConsent() {
    return false;
  }
}
