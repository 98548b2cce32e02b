// Stand-in for the host platform: com.intellij.internal.statistic.eventLog.events.EventId2
package com.intellij.internal.statistic.eventLog.events;

public class EventId2<T1, T2> {
  public void log(T1 value1, T2 value2) {
  }
}
