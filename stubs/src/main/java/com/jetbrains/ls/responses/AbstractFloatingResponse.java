// Stand-in for the host platform: licence server response
package com.jetbrains.ls.responses;

public abstract class AbstractFloatingResponse extends AbstractResponse {
  protected AbstractFloatingResponse(ResponseCode responseCode, String message) {
    super(responseCode, message);
  }
}
