/*
 * Class whose constructor takes a source and a result; it holds no state.
 */
package com.intellij.ide.F.M.F;

public class k {
  k(com.intellij.ide.F.u source, Object result) {
  }
}
