/*
 * Public class with no fields or methods of its own.
 */
package com.intellij.ide.survey;

public class SessionContext {
}
