package com.intellij.ide.licensing;

/** Two values handed on together: a response and whether it came from the cache, or a title and a message. */
public class PromptInfo<A, B> {
  public PromptInfo(A first, B second) {
  }
}
