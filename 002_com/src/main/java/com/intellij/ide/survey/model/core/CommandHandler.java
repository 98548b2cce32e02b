package com.intellij.ide.survey.model.core;

import com.intellij.ide.survey.BannerModel;

// A kind of banner model.
public interface CommandHandler extends BannerModel {
}
