/*
 * Action state type of the licensing about package, with no members.
 */
package com.intellij.ide.licensing.about;

public class ActionState {
}
