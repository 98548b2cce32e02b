package com.intellij.ide.about;

import java.util.List;

import com.intellij.ide.licensing.NotificationCategory;
import com.intellij.ide.licensing.NotificationData;

// A notification read from its XML: category, texts and actions.
public class ParsedNotification extends NotificationData {
  private final NotificationCategory category;
  private final String body;
  private final String title;
  private final String header;
  private final List actions;

  public ParsedNotification(NotificationCategory category, String body, String title, String header, List actions) {
    this.category = category;
    this.body = body;
    this.title = title;
    this.header = header;
    this.actions = actions;
  }

  public NotificationCategory getCategory() {
    return category;
  }

  public String getBody() {
    return body;
  }

  public String getTitle() {
    return title;
  }

  public String getHeader() {
    return header;
  }

  public List getActions() {
    return actions;
  }
}
