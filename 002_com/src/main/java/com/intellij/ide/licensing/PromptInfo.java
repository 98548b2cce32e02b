package com.intellij.ide.licensing;

/** Two values handed on together: a response and whether it came from the cache, or a title and a message. */
public class PromptInfo<A, B> {
  private final A first;
  private final B second;

  public PromptInfo(A first, B second) {
    this.first = first;
    this.second = second;
  }
}
