/*
 * Entry of a remote licensing session, built from the session, a key, a licence holder and a
 * record.
 */
package com.intellij.ide.licensing;

import com.intellij.ide.feedback.tracking.LicenseHolder;
import com.intellij.ide.feedback.tracking.LicenseRecordImpl;

final class LicenseEntry {
  LicenseEntry(RemoteLicensingSession owner, long key, LicenseHolder holder, LicenseRecordImpl record) {
  }
}
