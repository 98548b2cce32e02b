/*
 * Base for licence panels holding a header panel, a content panel and a banner model cast to T;
 * addButton appends a labelled button to the content panel, and createBannerPanel builds the panel
 * that matches the model's type and initialises it.
 */
package com.intellij.ide.license.ui;

import com.intellij.ide.about.PanelContext;
import com.intellij.ide.survey.ActionHandlerBase;
import com.intellij.ide.survey.BannerModel;
import com.intellij.ide.survey.ComponentHandler;
import com.intellij.ide.survey.SettingsModel;
import com.intellij.ui.components.JBPanel;
import com.intellij.ide.IdeBundle;

import javax.swing.JButton;
import javax.swing.JComponent;

abstract class BasePanel2<T extends BannerModel> extends LayoutHelper {
  final T listener;
  final JBPanel header = new JBPanel();
  final JBPanel content = new JBPanel();

  @SuppressWarnings("unchecked")
  BasePanel2(PanelContext context, BannerModel listener, long key) {
    // The cast is unchecked, so a model of the wrong type for T only fails where listener is later
    // used as a T.
    this.listener = (T) listener;
  }

  abstract void onHide(long key);

  Object message(long key, String bundleKey, Object[] params) {
    return IdeBundle.message(bundleKey, params);
  }

  JButton addButton(char keyHigh, int keyMiddle, Object text, short keyLow) {
    // String.valueOf turns a null text into the label null rather than throwing.
    JButton button = new JButton(String.valueOf(text));
    content.add(button);
    return button;
  }

  JComponent createBannerPanel(long key, BannerModel model, JComponent primary, JComponent secondary) {
    BasePanel<?> panel;
    // Checked in this order, so a model implementing several of these interfaces gets the first
    // match: ComponentHandler, then ActionHandlerBase, then SettingsModel.
    if (model instanceof ComponentHandler) {
      panel = new SharePanel((ComponentHandler) model, key);
    }
    else if (model instanceof ActionHandlerBase) {
      panel = new ConsentPanel2(key, (ActionHandlerBase) model);
    }
    else if (model instanceof SettingsModel) {
      panel = new RemoteSettingsPanel(key, (SettingsModel) model);
    }
    else {
      // Any other model gets a plain LayoutHelper, which skips initComponents.
      return new LayoutHelper();
    }
    panel.initComponents(key);
    return panel;
  }
}
