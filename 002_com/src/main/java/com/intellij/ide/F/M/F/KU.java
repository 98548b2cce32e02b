/*
 * Abstract subclass of KD whose constructor passes every argument except consentHost on to KD,
 * keeping the key last.
 */
package com.intellij.ide.F.M.F;

public abstract class KU extends KD {
  protected KU(com.intellij.ide.F.S session, com.intellij.ide.F.B context, com.intellij.ide.F.M.P source,
               com.intellij.ide.F.F.I consentHost, com.intellij.ide.F.M.KA panel, long key) {
    super(session, context, source, panel, key);
  }
}
