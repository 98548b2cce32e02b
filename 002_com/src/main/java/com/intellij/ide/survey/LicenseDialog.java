/*
 * BannerModel subtype that declares no members of its own.
 */
package com.intellij.ide.survey;

public interface LicenseDialog extends BannerModel {
}
