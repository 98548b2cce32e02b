package com.intellij.ide.survey.eventlog;

// Event-log entry that names the kind of a banner model.
public interface EventEntry {
}
