/*
 * Class whose constructor takes a name and a value; it holds no state.
 */
package com.intellij.ide.about;

public class NamedValue {
  public NamedValue(String name, String value) {
  }
}
