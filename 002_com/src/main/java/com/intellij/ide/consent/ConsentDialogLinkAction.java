package com.intellij.ide.consent;

// The consent dialog actions recorded by FUConsentDialogCollector.
enum ConsentDialogLinkAction {
  CONSENT_LINK_CLICKED
}
