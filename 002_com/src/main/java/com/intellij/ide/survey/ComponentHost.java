/*
 * BannerModel subtype with no members beyond those it inherits.
 */
package com.intellij.ide.survey;

public interface ComponentHost extends BannerModel {
}
