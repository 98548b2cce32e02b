/*
 * Base panel carrying an embedded flag that subclasses read when laying themselves out.
 */
package com.intellij.ide.license.ui;

import com.intellij.ui.components.JBPanel;

class LayoutHelper extends JBPanel<LayoutHelper> {
  boolean embedded;

  void setEmbedded(boolean embedded, char keyHigh, int keyMiddle, short keyLow) {
    this.embedded = embedded;
  }
}
