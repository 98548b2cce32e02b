package com.intellij.ide.survey;

// A kind of banner model.
public interface ActionHandlerBase extends BannerModel {

  default void performAction() {
  }
}
