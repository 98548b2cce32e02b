// Stand-in for the host platform: something that can be disposed.
package com.intellij.openapi;

public interface Disposable {
  void dispose();
}
