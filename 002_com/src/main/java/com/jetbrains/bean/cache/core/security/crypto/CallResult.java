/*
 * Interface with no members, implemented by ReflectiveInvoker and the params ValueHolder.
 */
package com.jetbrains.bean.cache.core.security.crypto;

public interface CallResult {
}
