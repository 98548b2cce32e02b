/*
 * Final build-info check type with no members.
 */
package com.intellij.ide.licensing;

public final class BuildInfoBooleanCheck {
}
