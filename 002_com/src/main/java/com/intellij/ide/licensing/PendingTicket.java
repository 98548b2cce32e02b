package com.intellij.ide.licensing;

/** An answered request: its response, the token it gave (if any) and its key. */
public class PendingTicket<T> {
  public PendingTicket(FeedbackResponse response, T token, long key) {
  }
}
