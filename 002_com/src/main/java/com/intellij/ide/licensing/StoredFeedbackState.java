package com.intellij.ide.licensing;

import com.intellij.ide.about.FeedbackState;

/** An account state read back from the stored preferences. */
public class StoredFeedbackState extends FeedbackState {
  private final long key;
  private final FeedbackState parsed;

  public StoredFeedbackState(char keyHigh, int keyMid, short keyLow, FeedbackState parsed) {
    this.key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
    this.parsed = parsed;
  }
}
