package com.jetbrains.bean.cache.core.security.crypto.params;

/** Key parameters of a curve engine. */
public class CurveParams extends ValueHolder {
}
