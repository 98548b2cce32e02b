// Stand-in for the host platform: licence server response
package com.jetbrains.ls.responses;

public class ObtainTicketResponse extends AbstractFloatingResponse {
  public ObtainTicketResponse(ResponseCode responseCode, String message) {
    super(responseCode, message);
  }
}
