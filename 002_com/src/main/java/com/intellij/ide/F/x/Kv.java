/*
 * Class whose constructor takes config, key, kind and items; it holds no state.
 */
package com.intellij.ide.F.x;

import java.util.List;

public class Kv {
  public Kv(com.intellij.ide.F.M.Kw config, long key, Ke kind, List items) {
  }
}
