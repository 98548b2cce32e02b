/*
 * Banner action pairing a text label with a consumer; getAction adapts that consumer to a Handler
 * through a method reference.
 */
package com.intellij.ide.survey;

import java.util.function.Consumer;

public class ActionItem extends BannerAction {
  private final String text;
  private final Consumer<Object> action;

  public ActionItem(String text, Consumer<Object> action) {
    this.text = text;
    this.action = action;
  }

  public String getText() {
    return text;
  }

  public Handler getAction() {
    return action::accept;
  }
}
