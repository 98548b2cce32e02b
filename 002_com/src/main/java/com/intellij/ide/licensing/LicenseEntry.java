package com.intellij.ide.licensing;

import com.intellij.ide.feedback.tracking.LicenseHolder;
import com.intellij.ide.feedback.tracking.LicenseRecordImpl;

/** One licence a remote licensing session holds: its holder and the record kept for it. */
final class LicenseEntry {
  LicenseEntry(RemoteLicensingSession owner, long key, LicenseHolder holder, LicenseRecordImpl record) {
  }
}
