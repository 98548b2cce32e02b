package com.intellij.license.data;

/** What a licence source holds for a context (read through the member table). */
public interface Credential {
}
