package com.intellij.ide.licensing;

/** Service told when the stored account state changes. */
public class AccountSyncService {
}
