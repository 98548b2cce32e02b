// Stand-in for the host platform: licence server response
package com.jetbrains.ls.responses;

public class ObtainLicenseResponse extends AbstractResponse {
  public ObtainLicenseResponse(ResponseCode responseCode, String message) {
    super(responseCode, message);
  }
}
