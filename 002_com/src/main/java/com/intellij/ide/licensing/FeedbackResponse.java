package com.intellij.ide.licensing;

/** Answer to a feedback/account request; the fallback stands for no answer (a timeout). */
public class FeedbackResponse {
  private static final FeedbackResponse FALLBACK = new FeedbackResponse();

  public static FeedbackResponse fallback() { return FALLBACK; }
}
