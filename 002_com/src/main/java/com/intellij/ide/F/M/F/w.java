/*
 * Generic class with one type parameter and no members.
 */
package com.intellij.ide.F.M.F;

public class w<T> {
}
