package com.intellij.ide.survey.eventlog;

// Event-log record of a banner's placement.
public interface EventRecord {
}
