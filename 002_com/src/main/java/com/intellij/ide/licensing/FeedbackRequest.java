package com.intellij.ide.licensing;

/** A pending feedback/account request. */
public class FeedbackRequest {
}
