package com.intellij.ide.survey;

// A kind of banner model.
public interface ListenerHandler extends BannerModel {
}
