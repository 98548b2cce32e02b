package com.intellij.ide.licensing;

/** What a licence source holds for a context (read through the member table). */
public interface Credential {
}
