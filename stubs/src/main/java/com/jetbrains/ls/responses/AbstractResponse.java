// Stand-in for the host platform: base licence server response (com.jetbrains.ls.responses.AbstractResponse).
package com.jetbrains.ls.responses;

public abstract class AbstractResponse {
  private final ResponseCode responseCode;
  private final String message;

  protected AbstractResponse(ResponseCode responseCode, String message) {
    this.responseCode = responseCode;
    this.message = message;
  }

  public ResponseCode getResponseCode() { return responseCode; }

  public String getMessage() { return message; }
}
