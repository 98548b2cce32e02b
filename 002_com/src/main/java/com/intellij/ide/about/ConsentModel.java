package com.intellij.ide.about;

// What the consent dialog shows and stores.
public interface ConsentModel {

  default Object getActiveLabel() {
    return null;
  }

  default ButtonModel getButtonModel() {
    return java.util.Collections::emptyList;
  }

  /** The options offered as buttons. */
  interface ButtonModel {
    Object getOptions();
  }
}
