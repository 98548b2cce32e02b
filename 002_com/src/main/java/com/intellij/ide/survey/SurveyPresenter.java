/*
 * Survey contract: three methods return a CompletionStage, and a void link opener takes a
 * three-part key.
 */
package com.intellij.ide.survey;

import java.util.concurrent.CompletionStage;

public interface SurveyPresenter {
  CompletionStage<Void> showTrialSurvey();

  CompletionStage<Void> showSurveyFallback();

  CompletionStage<Void> showSurveyIfEnabled();

  void openSurveyLink(char keyHigh, int keyMid, short keyLow);
}
