/*
 * BannerModel subtype adding onStateChanged, which takes its key split into three parts.
 */
package com.intellij.ide.survey;

public interface LeafNode extends BannerModel {
  void onStateChanged(char keyHigh, int keyMid, short keyLow);
}
