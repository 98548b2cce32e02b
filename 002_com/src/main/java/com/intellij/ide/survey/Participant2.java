/*
 * Base class whose execute returns an already completed stage holding null.
 */
package com.intellij.ide.survey;

public class Participant2 {

  public java.util.concurrent.CompletionStage execute() {
    return java.util.concurrent.CompletableFuture.completedFuture(null);
  }
}
