package com.intellij.ide.licensing;

import com.intellij.account.event.ExceptionEvent;

// An obtained licence asset (a leased ticket) of a licence record.
public class Asset implements ExceptionEvent {
  private final String firstName;
  private final long key;
  private final String lastName;
  private final String email;
  private final int progress;
  private final String layout;
  private final String process;
  private final String detail;

  public Asset(char keyHigh, int keyMiddle, String firstName, long key, String lastName, String email,
               int progress, String layout, short keyLow, String process, String detail) {
    this.firstName = firstName;
    this.key = key;
    this.lastName = lastName;
    this.email = email;
    this.progress = progress;
    this.layout = layout;
    this.process = process;
    this.detail = detail;
  }
}
