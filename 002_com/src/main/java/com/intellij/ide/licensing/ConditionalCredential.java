package com.intellij.ide.licensing;

import com.intellij.license.data.Credential;

/** A credential that is accepted only when its own check passes. */
public interface ConditionalCredential extends Credential {
}
