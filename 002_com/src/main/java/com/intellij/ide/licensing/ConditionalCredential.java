package com.intellij.ide.licensing;

/** A credential that is accepted only when its own check passes. */
public interface ConditionalCredential extends Credential {
}
