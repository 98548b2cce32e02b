package com.jetbrains.bean.cache.core.security.crypto;

/** Key parameters handed to an engine, either plain or behind an invoker. */
public interface CallResult {
}
