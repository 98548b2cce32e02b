// Stand-in for the host platform: licence server response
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
