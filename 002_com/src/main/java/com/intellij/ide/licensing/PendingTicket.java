package com.intellij.ide.licensing;

/** An answered request: its response, the token it gave (if any) and its key. */
public class PendingTicket<T> {
  private final T token;
  private final long key;

  public PendingTicket(FeedbackResponse response, T token, long key) {
    this.token = token;
    this.key = key;
  }
}
