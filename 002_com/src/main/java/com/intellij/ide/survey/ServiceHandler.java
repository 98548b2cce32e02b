/*
 * BannerModel subtype that adds nothing to the inherited contract.
 */
package com.intellij.ide.survey;

public interface ServiceHandler extends BannerModel {
}
