package com.jetbrains.bean.cache.core.security.crypto.params;

import com.jetbrains.bean.cache.core.security.crypto.CallResult;

/** Key parameters of an integer engine. */
public class ValueHolder implements CallResult {
}
