package com.intellij.ide.consent;

import com.intellij.internal.statistic.eventLog.events.FusInputEvent;

// Usage statistics of the consent dialog; nothing is sent from here (no statistics service in these sources).
final class FUConsentDialogCollector {
  static final String DIALOG_PLACE = "consent.dialog";
  private static final FUConsentDialogCollector INSTANCE = new FUConsentDialogCollector();

  static FUConsentDialogCollector getInstance(long key) {
    return INSTANCE;
  }

  void logEmailSubmitted(long key) {
  }

  void logResendRequested(long key) {
  }

  void record(long key, ConsentDialogLinkAction action, String place, String providerId, FusInputEvent event) {
  }
}
