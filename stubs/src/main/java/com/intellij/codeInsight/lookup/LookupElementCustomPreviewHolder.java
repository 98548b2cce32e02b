// Stand-in for the host platform: a lookup item that gives its own preview.
package com.intellij.codeInsight.lookup;

import com.intellij.codeInsight.intention.preview.IntentionPreviewInfo;

public interface LookupElementCustomPreviewHolder {
  IntentionPreviewInfo getCustomPreviewInfo();
}
