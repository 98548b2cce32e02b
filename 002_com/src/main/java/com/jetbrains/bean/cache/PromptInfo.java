package com.jetbrains.bean.cache;

/**
 * Two values handed on together (a response and whether it came from the cache, or a title and a message);
 * also the type of the handler that owns a certificate check.
 */
public class PromptInfo<A, B> {
  public PromptInfo(A first, B second) {
  }
}
