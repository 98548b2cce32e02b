package com.intellij.ide.consent;

import com.intellij.ide.licensing.FeedbackClient;
import com.intellij.ide.licensing.FeedbackContext;

// The feedback client and context a consent dialog sends through.
final class CommandContext {
  CommandContext(FeedbackClient client, FeedbackContext context) {
  }
}
