// Stand-in for the host platform: thrown when a running process is cancelled.
package com.intellij.openapi.progress;

import com.intellij.openapi.diagnostic.ControlFlowException;

public class ProcessCanceledException extends RuntimeException implements ControlFlowException {
  public ProcessCanceledException() { }
}
