/*
 * Pair of strings in which getId returns the title and getLabel returns the text.
 */
package com.intellij.ide.survey;

public class OptionItem {
  private final String title;
  private final String text;

  public OptionItem(String title, String text) {
    this.title = title;
    this.text = text;
  }

  public String getId() {
    return title;
  }

  public String getLabel() {
    return text;
  }
}
