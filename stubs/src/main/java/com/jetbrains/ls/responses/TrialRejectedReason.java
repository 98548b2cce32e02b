// Stand-in for the host platform: reason a trial is refused
package com.jetbrains.ls.responses;

public enum TrialRejectedReason {
  REJECTED
}
