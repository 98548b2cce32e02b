// Stand-in for the host platform: the trial survey option.
package com.intellij.platform.experiment.ab.temporary;

public final class ShowTrialSurveyOption {
  public static boolean isTrialSurveyEnabled() {
    return false;
  }
}
