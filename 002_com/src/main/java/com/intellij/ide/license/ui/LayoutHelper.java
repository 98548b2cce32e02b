package com.intellij.ide.license.ui;

import com.intellij.ui.components.JBPanel;

/** Common parent of the licence panels: a panel that can be shown embedded in another one. */
class LayoutHelper extends JBPanel<LayoutHelper> {
  boolean embedded;

  void setEmbedded(boolean embedded, char keyHigh, int keyMiddle, short keyLow) {
    this.embedded = embedded;
  }
}
