/*
 * Handle with a single close method; the BannerModel subscription methods return it.
 */
package com.intellij.ide.survey;

public interface Subscription {
  void close();
}
