package com.intellij.ide.licensing;

import com.intellij.ide.about.FeedbackState;

/** An account state read back from the stored preferences. */
public class StoredFeedbackState extends FeedbackState {
  public StoredFeedbackState(char keyHigh, int keyMid, short keyLow, FeedbackState parsed) {
  }
}
