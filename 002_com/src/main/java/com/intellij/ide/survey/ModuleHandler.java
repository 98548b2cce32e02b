package com.intellij.ide.survey;

// A kind of banner model.
public interface ModuleHandler extends BannerModel {
}
