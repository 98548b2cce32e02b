/*
 * Participant2 whose execute calls the supplied provider again on every call and returns the stage
 * it yields. Work therefore starts at execute time, not at construction, and a null stage is
 * handed straight back.
 */
package com.intellij.ide.survey;

import java.util.concurrent.CompletionStage;
import java.util.function.Supplier;

public class SurveyCallback extends Participant2 {
  private final Supplier<CompletionStage<Void>> provider;

  public SurveyCallback(Supplier<CompletionStage<Void>> provider, String submitableName, String audience) {
    this.provider = provider;
  }

  @Override
  public CompletionStage<Void> execute() {
    return provider.get();
  }
}
