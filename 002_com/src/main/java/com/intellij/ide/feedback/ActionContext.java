package com.intellij.ide.feedback;

// Reference of a licence record to the product it is for; its members are reached through the member table.
public interface ActionContext {
}
