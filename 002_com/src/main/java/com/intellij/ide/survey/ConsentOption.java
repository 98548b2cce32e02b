/*
 * Public class with no state or behaviour of its own.
 */
package com.intellij.ide.survey;

public class ConsentOption {
}
