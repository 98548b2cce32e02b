package com.jetbrains.bean.cache;

/** Options of a licence notification. */
public enum ResponseFlag {
  STICKY, IMPORTANT
}
