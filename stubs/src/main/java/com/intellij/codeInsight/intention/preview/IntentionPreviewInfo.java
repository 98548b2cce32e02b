// Stand-in for the host platform: the preview of an intention or lookup item.
package com.intellij.codeInsight.intention.preview;

public interface IntentionPreviewInfo {
  IntentionPreviewInfo EMPTY = new IntentionPreviewInfo() { };

  final class Html implements IntentionPreviewInfo {
    private final String content;

    public Html(String content) { this.content = content; }

    public String content() { return content; }
  }
}
