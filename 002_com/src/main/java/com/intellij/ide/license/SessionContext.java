/*
 * Session context type of the licence package; it declares no members.
 */
package com.intellij.ide.license;

public class SessionContext {
}
