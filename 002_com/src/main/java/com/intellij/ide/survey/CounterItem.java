/*
 * TrialStatus subtype built from an int count of days left.
 */
package com.intellij.ide.survey;

public final class CounterItem extends TrialStatus {
  public CounterItem(int daysLeft) {
  }
}
