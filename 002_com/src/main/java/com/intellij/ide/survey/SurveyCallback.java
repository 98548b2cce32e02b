package com.intellij.ide.survey;

import java.util.concurrent.CompletionStage;
import java.util.function.Supplier;

// The survey action: opens the survey named by its submitable name for an audience.
public class SurveyCallback extends Participant2 {
  private final Supplier<CompletionStage<Void>> provider;
  private final String submitableName;
  private final String audience;

  public SurveyCallback(Supplier<CompletionStage<Void>> provider, String submitableName, String audience) {
    this.provider = provider;
    this.submitableName = submitableName;
    this.audience = audience;
  }

  public CompletionStage<Void> run() {
    return provider.get();
  }

  public String getSubmitableName() {
    return submitableName;
  }

  public String getAudience() {
    return audience;
  }
}
