/*
 * BannerModel subtype in the core model package with no members of its own.
 */
package com.intellij.ide.survey.model.core;

import com.intellij.ide.survey.BannerModel;

public interface CommandHandler extends BannerModel {
}
