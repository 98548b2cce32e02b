package com.intellij.ide.feedback.tracking;

// Source of one licence record (the licence a remote session holds); read through the member table.
public interface LicenseHolder {
}
