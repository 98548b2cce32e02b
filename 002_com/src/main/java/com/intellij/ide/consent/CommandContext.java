/*
 * Class whose constructor takes a client and a context; it holds no state.
 */
package com.intellij.ide.consent;

import com.intellij.ide.licensing.FeedbackClient;
import com.intellij.ide.licensing.FeedbackContext;

final class CommandContext {
  CommandContext(FeedbackClient client, FeedbackContext context) {
  }
}
