/*
 * Feedback request type of the licensing package, declaring no members.
 */
package com.intellij.ide.licensing;

public class FeedbackRequest {
}
