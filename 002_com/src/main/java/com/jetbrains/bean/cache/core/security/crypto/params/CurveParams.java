/*
 * Subtype of the params ValueHolder that adds no members.
 */
package com.jetbrains.bean.cache.core.security.crypto.params;

public class CurveParams extends ValueHolder {
}
