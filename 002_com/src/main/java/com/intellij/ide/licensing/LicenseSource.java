package com.intellij.ide.licensing;

// Source of the licences of an account; read through the member table.
public interface LicenseSource {
}
