package com.jetbrains.bean.cache.core.security.crypto;

/** What an engine's key is used for. */
public enum Purpose {
  ENCRYPTION, DECRYPTION, SIGNING, VERIFYING, AGREEMENT, ANY
}
