/*
 * Class with no members beyond the default constructor.
 */
package com.intellij.ide.about;

public class ActionButton {
}
