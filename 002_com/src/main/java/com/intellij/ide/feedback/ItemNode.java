package com.intellij.ide.feedback;

// Filter of licence events: tells whether an event counts for a record.
@FunctionalInterface
public interface ItemNode {
  boolean accept(Object item);
}
