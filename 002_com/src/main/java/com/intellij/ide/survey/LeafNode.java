package com.intellij.ide.survey;

// A kind of banner model.
public interface LeafNode extends BannerModel {
  void onStateChanged(char keyHigh, int keyMid, short keyLow);
}
