/*
 * Credential subtype adding no methods to Credential.
 */
package com.intellij.ide.licensing;

import com.intellij.license.data.Credential;

public interface ConditionalCredential extends Credential {
}
