/*
 * Base for licence panels driven by a banner model: it stores the model and the PanelContext the
 * model returns for the key, and subclasses build their components in initComponents.
 */
package com.intellij.ide.license.ui;

import com.intellij.ide.about.PanelContext;
import com.intellij.ide.survey.BannerModel;
import com.intellij.ui.InlineBanner;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.JBUI;

abstract class BasePanel<T extends BannerModel> extends LayoutHelper {
  final T model;
  final PanelContext context;

  BasePanel(long key, T model) {
    this.model = model;
    this.context = model.getModel(key);
  }

  abstract void initComponents(long key);

  int getTitleIndent(long key) {
    // JBUI.scale adjusts the 40-pixel title indent to the screen scale; embedded panels get no
    // indent.
    return embedded ? 0 : JBUI.scale(40);
  }

  int getColumnCount(long key) {
    return 1;
  }

  JBPanel createBannerPanel(long key) {
    return new JBPanel();
  }

  boolean isContentBelowBanner() {
    return false;
  }

  void customizeBanner(long key, InlineBanner banner) {
  }
}
