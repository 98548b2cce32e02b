package com.jetbrains.bean.cache.core.security.crypto.params;

import com.jetbrains.bean.cache.core.security.crypto.CallResult;

/** Key parameters wrapped together with their source of randomness. */
public class ReflectiveInvoker implements CallResult {
}
