package com.intellij.ide.survey;

// A kind of banner model.
public interface CollabSession extends BannerModel {
  java.util.concurrent.CompletionStage<Void> start();

  void setFlag(String code, boolean disabled, long seed);

  boolean hasFlag(long seed, String code);

  boolean isEnabled(long seed);
}
