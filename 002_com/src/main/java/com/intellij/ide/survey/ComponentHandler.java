/*
 * BannerModel subtype that adds no members of its own.
 */
package com.intellij.ide.survey;

public interface ComponentHandler extends BannerModel {
}
