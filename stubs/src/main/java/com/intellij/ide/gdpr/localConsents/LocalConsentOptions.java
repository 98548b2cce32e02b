// Stand-in for the host platform: com.intellij.ide.gdpr.localConsents.LocalConsentOptions
package com.intellij.ide.gdpr.localConsents;

public final class LocalConsentOptions {
  public static final LocalConsentOptions INSTANCE = new LocalConsentOptions();

  public void setTraceDataCollectionNonComPermission(boolean value) {
  }
}
