/*
 * Generic ticket built from a feedback response, a token of type T and a key.
 */
package com.intellij.ide.licensing;

public class PendingTicket<T> {
  public PendingTicket(FeedbackResponse response, T token, long key) {
  }
}
