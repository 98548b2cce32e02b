/*
 * The defaults give no active label and a button model whose options are an empty list.
 */
package com.intellij.ide.about;

public interface ConsentModel {

  default Object getActiveLabel() {
    return null;
  }

  default ButtonModel getButtonModel() {
    return java.util.Collections::emptyList;
  }

  interface ButtonModel {
    Object getOptions();
  }
}
