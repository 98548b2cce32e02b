/*
 * Each mode uses the product name as its title and starts on the input card.
 */
package com.intellij.ide.consent;

enum DialogMode {
  DEFAULT, LOGIN_ONLY, RELOAD;

  String getTitle(String productName, long key) {
    return productName;
  }

  String getInitialCard(ConsentHost host, long key) {
    return CardType.INPUT.name();
  }
}
