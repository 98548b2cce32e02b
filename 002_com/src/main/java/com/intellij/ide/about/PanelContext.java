package com.intellij.ide.about;

// Kind of panel a banner model is shown in; the constants are read through the member table.
public enum PanelContext {
  WIDE, NARROW;

  public static final Companion Companion = new Companion();

  /** The kind of place a panel gets when the caller does not say (the frontend's wide dialog). */
  public static final class Companion {
    public PanelContext stub$frontend() {
      return WIDE;
    }
  }

}
