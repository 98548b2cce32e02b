// Stand-in for the host platform: the IDE's message bundle (returns the key).
package com.intellij.ide;

public final class IdeBundle {
  private IdeBundle() { }

  public static String message(String key, Object... params) {
    return params.length == 0 ? key : key + " " + java.util.Arrays.toString(params);
  }
}
