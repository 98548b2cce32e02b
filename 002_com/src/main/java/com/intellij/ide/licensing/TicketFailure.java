/*
 * Ticket failure exception; the one-argument form passes a null detail to the two-argument form.
 */
package com.intellij.ide.licensing;

public class TicketFailure extends BuildInfoException {
  public TicketFailure(String message) {
    this(message, null);
  }

  public TicketFailure(String message, String detail) {
    super(message);
  }
}
