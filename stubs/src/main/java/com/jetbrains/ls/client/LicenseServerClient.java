// Stand-in for the host platform: the licence server client (com.jetbrains.ls.client); it always refuses.
package com.jetbrains.ls.client;

import com.jetbrains.ls.responses.ObtainLicenseResponse;
import com.jetbrains.ls.responses.ObtainTicketResponse;
import com.jetbrains.ls.responses.ObtainTrialResponse;
import com.jetbrains.ls.responses.PingResponse;
import com.jetbrains.ls.responses.ProlongTicketResponse;
import com.jetbrains.ls.responses.ReleaseTicketResponse;
import com.jetbrains.ls.responses.ResponseCode;

public final class LicenseServerClient {
  public static final String REFUSED = "No licence server is available; the request is refused.";

  private LicenseServerClient() {
  }

  public static ObtainTicketResponse obtainTicket(Object... request) {
    return new ObtainTicketResponse(ResponseCode.LICENSE_REJECTED, REFUSED);
  }

  public static ProlongTicketResponse prolongTicket(Object... request) {
    return new ProlongTicketResponse(ResponseCode.LICENSE_REJECTED, REFUSED);
  }

  public static ReleaseTicketResponse releaseTicket(Object... request) {
    return new ReleaseTicketResponse(ResponseCode.ERROR, REFUSED);
  }

  public static PingResponse ping(Object... request) {
    return new PingResponse(ResponseCode.ERROR, REFUSED);
  }

  public static ObtainLicenseResponse obtainLicense(Object... request) {
    return new ObtainLicenseResponse(ResponseCode.LICENSE_REJECTED, REFUSED);
  }

  public static ObtainTrialResponse obtainTrial(Object... request) {
    return new ObtainTrialResponse(ResponseCode.LICENSE_REJECTED, REFUSED);
  }
}
