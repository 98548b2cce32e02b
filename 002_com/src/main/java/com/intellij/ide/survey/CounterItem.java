package com.intellij.ide.survey;

public final class CounterItem extends TrialStatus {
  private final int daysLeft;

  public CounterItem(int daysLeft) {
    this.daysLeft = daysLeft;
  }

  public int getDaysLeft() {
    return daysLeft;
  }
}
