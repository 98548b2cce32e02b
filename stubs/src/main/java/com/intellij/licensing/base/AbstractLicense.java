// Stand-in for the host platform: the base of a licence (licensing library).
package com.intellij.licensing.base;

import java.util.Date;

public abstract class AbstractLicense {
  public abstract Date currentDate(char keyHigh, int keyMiddle, short keyLow);

  public abstract boolean isEnabled(char keyHigh, int keyMiddle, short keyLow);

  public abstract boolean isVisible(long key);

  public abstract boolean isValid(long key);

  public abstract boolean isActive(char keyHigh, int keyMiddle, short keyLow);

  public abstract boolean isAvailable(long key);

  public abstract String getOwner(long key);
}
