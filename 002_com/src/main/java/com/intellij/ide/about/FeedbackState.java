package com.intellij.ide.about;

// Stored state of the signed-in account; its members are reached through the member table.
public class FeedbackState {
}
