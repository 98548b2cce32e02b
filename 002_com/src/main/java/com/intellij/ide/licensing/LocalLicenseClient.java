package com.intellij.ide.licensing;

/** Connection to a licence server on the local network. */
public class LocalLicenseClient {
}
