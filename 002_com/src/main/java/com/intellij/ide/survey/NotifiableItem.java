/*
 * Notice with a title, a closable flag and an array of actions. The array reference is stored and
 * returned exactly as given, so changes to it by the caller show through getActions.
 */
package com.intellij.ide.survey;

public class NotifiableItem {
  private final String title;
  private final boolean closable;
  private final ActionItem[] actions;

  public NotifiableItem(String title, boolean closable, ActionItem[] actions) {
    this.title = title;
    this.closable = closable;
    this.actions = actions;
  }

  public String getTitle() {
    return title;
  }

  public boolean isClosable() {
    return closable;
  }

  public ActionItem[] getActions() {
    return actions;
  }

  /**
   * The message is the title itself; there is no separate message text.
   */
  public String getMessage() {
    return getTitle();
  }
}
