package com.intellij.ide.survey;

public class BannerAction {
  /** What an action does with the value the banner's model holds. */
  public interface Handler {
    void handle(Object value);
  }

  public String getText() {
    return null;
  }

  public Handler getAction() {
    return value -> { };
  }
}
