package com.intellij.ide.consent;

// What the consent dialog is opened for.
enum DialogMode {
  DEFAULT, LOGIN_ONLY, RELOAD;

  String getTitle(String productName, long key) {
    return productName;
  }

  String getInitialCard(ConsentHost host, long key) {
    return CardType.INPUT.name();
  }
}
