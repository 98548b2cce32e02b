/*
 * Interface declaring a single no-argument method named R.
 */
package com.intellij.ide.F.M.F;

public interface b {
  void R();
}
