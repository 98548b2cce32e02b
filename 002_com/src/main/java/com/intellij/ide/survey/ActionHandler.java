package com.intellij.ide.survey;

// A kind of banner model: the actions of the focused dialog.
public interface ActionHandler extends BannerModel {
}
