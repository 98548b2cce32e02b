/*
 * Enum of six usage kinds, from ENCRYPTION through AGREEMENT, plus ANY.
 */
package com.jetbrains.bean.cache.core.security.crypto;

public enum Purpose {
  ENCRYPTION, DECRYPTION, SIGNING, VERIFYING, AGREEMENT, ANY
}
