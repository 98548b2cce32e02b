/*
 * getText yields null, and getAction yields a Handler that ignores any value passed to it.
 */
package com.intellij.ide.survey;

public class BannerAction {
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
