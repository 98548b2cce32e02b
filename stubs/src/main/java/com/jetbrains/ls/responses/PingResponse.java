// Stand-in for the host platform: licence server response
package com.jetbrains.ls.responses;

public class PingResponse extends AbstractFloatingResponse {
  public PingResponse(ResponseCode responseCode, String message) {
    super(responseCode, message);
  }
}
