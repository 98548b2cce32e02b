// Stand-in for the host platform: the input event recorded with a usage statistic.
package com.intellij.internal.statistic.eventLog.events;

import java.awt.event.ActionEvent;

public final class FusInputEvent {
  private final ActionEvent event;

  private FusInputEvent(ActionEvent event) {
    this.event = event;
  }

  public static FusInputEvent from(ActionEvent event) {
    return new FusInputEvent(event);
  }
}
