package com.intellij.ide.licensing;

/**
 * A floating ticket that could not be obtained; the second text is the server's or the failure's own detail.
 */
public class TicketFailure extends BuildInfoException {
  public TicketFailure(String message) {
    this(message, null);
  }

  public TicketFailure(String message, String detail) {
    super(message);
  }
}
