/*
 * Package-private class that exposes one private static int, initially 0, through get.
 */
package com.intellij.ide.survey;

final class FlowFlag {
  private static int flag;

  static int get() {
    return flag;
  }
}
