package com.intellij.ide.consent;

// The cards of the consent dialog; the two statics are the obfuscator's flow flags, fixed so every check applies.
public enum CardType {
  INPUT, SUCCESS;

  static boolean isActive() {
    return true;
  }

  static boolean isBypassed() {
    return false;
  }
}
