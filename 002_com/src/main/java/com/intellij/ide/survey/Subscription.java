package com.intellij.ide.survey;

// Handle of a listener added to a banner model property.
public interface Subscription {
  void close();
}
