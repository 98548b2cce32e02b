// Stand-in for the host platform: where and how a popup is shown (owner, anchors, screen point).
package com.intellij.openapi.ui.popup;

import java.awt.Component;

public class PopupShowOptionsBuilder {
  public enum PopupAnchor { TopLeft, TopCenter, TopRight, BottomLeft, BottomCenter, BottomRight, Center }

  public static final class PopupShowOptions {
    private final Component owner;
    private final PopupAnchor ownerAnchor;
    private final PopupAnchor popupAnchor;
    private final int screenX;
    private final int screenY;

    PopupShowOptions(Component owner, PopupAnchor ownerAnchor, PopupAnchor popupAnchor, int screenX, int screenY) {
      this.owner = owner;
      this.ownerAnchor = ownerAnchor;
      this.popupAnchor = popupAnchor;
      this.screenX = screenX;
      this.screenY = screenY;
    }

    public Component getOwner() { return owner; }
    public PopupAnchor getOwnerAnchor() { return ownerAnchor; }
    public PopupAnchor getPopupAnchor() { return popupAnchor; }
    public int getScreenX() { return screenX; }
    public int getScreenY() { return screenY; }
  }

  private Component owner;
  private PopupAnchor ownerAnchor;
  private final PopupAnchor popupAnchor = PopupAnchor.TopLeft;
  private int screenX;
  private int screenY;

  /**
   * Lacking the platform builder's setters, this always builds a null owner and anchor, a TopLeft
   * popup anchor and point 0,0.
   */
  public PopupShowOptions build() { return new PopupShowOptions(owner, ownerAnchor, popupAnchor, screenX, screenY); }
}
