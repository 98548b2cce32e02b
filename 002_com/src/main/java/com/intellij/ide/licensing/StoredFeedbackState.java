/*
 * Feedback state built from a key triple and an already parsed feedback state.
 */
package com.intellij.ide.licensing;

import com.intellij.ide.about.FeedbackState;

public class StoredFeedbackState extends FeedbackState {
  public StoredFeedbackState(char keyHigh, int keyMid, short keyLow, FeedbackState parsed) {
  }
}
