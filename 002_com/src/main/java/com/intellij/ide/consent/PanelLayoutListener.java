/*
 * Shows, in a card layout, the card whose name equals the given CardType constant's name, so each
 * card must be added to the cards panel under exactly that name.
 */
package com.intellij.ide.consent;

import java.awt.CardLayout;
import java.util.function.Consumer;
import javax.swing.JPanel;

final class PanelLayoutListener implements ConsentHost.Listener, Consumer<CardType> {
  private final CardLayout layout;
  private final JPanel cards;

  PanelLayoutListener(ConsentDialogPanel panel, CardLayout layout, JPanel cards) {
    this.layout = layout;
    this.cards = cards;
  }

  @Override
  public void accept(CardType card) {
    layout.show(cards, card.name());
  }
}
