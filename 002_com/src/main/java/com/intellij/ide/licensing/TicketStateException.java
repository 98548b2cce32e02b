/*
 * Build-info exception for ticket state, created with or without a message.
 */
package com.intellij.ide.licensing;

public class TicketStateException extends BuildInfoException {
  public TicketStateException() { }
  public TicketStateException(String message) { super(message); }
}
