package com.intellij.ide.licensing;

/** What a feedback/account request is about. */
public class FeedbackContext {
}
