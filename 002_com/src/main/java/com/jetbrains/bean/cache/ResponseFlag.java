/*
 * Enum of two constants, STICKY and IMPORTANT, in that declaration order.
 */
package com.jetbrains.bean.cache;

public enum ResponseFlag {
  STICKY, IMPORTANT
}
