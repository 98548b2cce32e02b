/*
 * Class with no members beyond the default constructor.
 */
package com.intellij.ide.F;

public class B {
}
