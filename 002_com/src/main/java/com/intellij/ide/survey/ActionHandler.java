/*
 * Banner model subtype adding no methods.
 */
package com.intellij.ide.survey;

public interface ActionHandler extends BannerModel {
}
