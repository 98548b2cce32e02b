/*
 * Banner model whose performAction does nothing unless an implementation overrides it.
 */
package com.intellij.ide.survey;

public interface ActionHandlerBase extends BannerModel {

  default void performAction() {
  }
}
