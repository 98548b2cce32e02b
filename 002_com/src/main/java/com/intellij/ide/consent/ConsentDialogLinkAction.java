/*
 * Enum with a single constant for a clicked consent link.
 */
package com.intellij.ide.consent;

enum ConsentDialogLinkAction {
  CONSENT_LINK_CLICKED
}
