/*
 * Looks up the EAP consent through ConsentDialogs, passing the key along.
 */
package com.intellij.ide.consent;

import com.intellij.ide.gdpr.Consent;

final class ConsentSource {
  static Consent getConsent(long j) {
    return ConsentDialogs.findEapConsent(j);
  }
}
