/*
 * Implements u, which declares no methods, and adds no members.
 */
package com.intellij.ide.F.x;

public class F7 implements com.intellij.ide.F.u {
}
