package com.intellij.ide.license.ui.model;

/** Whether a consent panel waits for an answer. */
public class WaitStatus {
}
