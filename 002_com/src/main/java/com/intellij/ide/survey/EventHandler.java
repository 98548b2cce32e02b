/*
 * BannerModel subtype that adds nothing to the inherited members.
 */
package com.intellij.ide.survey;

public interface EventHandler extends BannerModel {
}
