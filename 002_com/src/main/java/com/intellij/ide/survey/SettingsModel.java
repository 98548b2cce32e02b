/*
 * BannerModel subtype that adds apply, whose default implementation does nothing.
 */
package com.intellij.ide.survey;

public interface SettingsModel extends BannerModel {

  default void apply() {
  }
}
