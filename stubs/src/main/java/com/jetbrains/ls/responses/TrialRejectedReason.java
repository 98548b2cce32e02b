// Stand-in for the host platform: reason a trial is refused (com.jetbrains.ls.responses.TrialRejectedReason).
package com.jetbrains.ls.responses;

public enum TrialRejectedReason {
  REJECTED
}
