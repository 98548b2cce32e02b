// Stand-in for the host platform: com.intellij.platform.experiment.ab.temporary.ShowTrialSurveyOption
package com.intellij.platform.experiment.ab.temporary;

public final class ShowTrialSurveyOption {
  public static boolean isTrialSurveyEnabled() {
    return false;
  }
}
