package com.intellij.ide.survey;

public class ActionContext {

  /** Slots of a banner model: the error and the info notice, and the property the banner actions act on. */
  public static final ActionContext ERROR = new ActionContext();
  public static final ActionContext INFO = new ActionContext();
  public static final ActionState TARGET = null;
}
