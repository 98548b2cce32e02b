/*
 * Survey context with two shared instances, ERROR and INFO, compared by identity, and a TARGET
 * that is null.
 */
package com.intellij.ide.survey;

public class ActionContext {

  public static final ActionContext ERROR = new ActionContext();
  public static final ActionContext INFO = new ActionContext();
  public static final ActionState TARGET = null;
}
