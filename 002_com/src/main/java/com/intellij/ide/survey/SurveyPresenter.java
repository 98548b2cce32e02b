package com.intellij.ide.survey;

import java.util.concurrent.CompletionStage;

// Shows the trial survey prompt; the session controller asks it.
public interface SurveyPresenter {
  CompletionStage<Void> showTrialSurvey();

  CompletionStage<Void> showSurveyFallback();

  CompletionStage<Void> showSurveyIfEnabled();

  void openSurveyLink(char keyHigh, int keyMid, short keyLow);
}
