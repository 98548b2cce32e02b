/*
 * Wait status type of the licence UI model, with no members.
 */
package com.intellij.ide.license.ui.model;

public class WaitStatus {
}
