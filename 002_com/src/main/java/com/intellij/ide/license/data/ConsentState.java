/*
 * Consent state type of the licence data package; it declares no members.
 */
package com.intellij.ide.license.data;

public class ConsentState {
}
