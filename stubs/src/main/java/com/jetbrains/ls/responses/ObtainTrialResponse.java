// Stand-in for the host platform: licence server response
package com.jetbrains.ls.responses;

public class ObtainTrialResponse extends AbstractResponse {
  public ObtainTrialResponse(ResponseCode responseCode, String message) {
    super(responseCode, message);
  }

}
