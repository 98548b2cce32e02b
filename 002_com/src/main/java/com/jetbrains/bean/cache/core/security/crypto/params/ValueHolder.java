/*
 * CallResult implementation with no members, extended by CurveParams.
 */
package com.jetbrains.bean.cache.core.security.crypto.params;

import com.jetbrains.bean.cache.core.security.crypto.CallResult;

public class ValueHolder implements CallResult {
}
