package com.intellij.ide.F.M.F;

/** The result of a licence request: the entry that handled it and what it returned. */
public class k {
  k(com.intellij.ide.F.u source, Object result) {
  }
}
