// Stand-in for the host platform: com.intellij.ui.GroupHeaderSeparator
package com.intellij.ui;

/**
 * The caption and flags are only stored and nothing is painted, unlike the platform's separator.
 */
public class GroupHeaderSeparator extends javax.swing.JComponent {
  public GroupHeaderSeparator(java.awt.Insets insets) {
  }

  private String caption;
  private boolean hideLine;
  private boolean captionCentered;

  public void setCaption(String caption) {
    this.caption = caption;
  }

  public void setHideLine(boolean hideLine) {
    this.hideLine = hideLine;
  }

  public void setCaptionCentered(boolean captionCentered) {
    this.captionCentered = captionCentered;
  }
}
