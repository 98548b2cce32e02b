package com.intellij.ide.consent;

import com.intellij.ide.licensing.FeedbackClient;
import com.intellij.ide.licensing.FeedbackContext;

// The feedback client and context a consent dialog sends through.
final class CommandContext {
  final FeedbackClient client;
  final FeedbackContext context;

  CommandContext(FeedbackClient client, FeedbackContext context) {
    this.client = client;
    this.context = context;
  }
}
