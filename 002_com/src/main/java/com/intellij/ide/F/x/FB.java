/*
 * Implements u, which declares no methods, and adds no members.
 */
package com.intellij.ide.F.x;

public class FB implements com.intellij.ide.F.u {
}
