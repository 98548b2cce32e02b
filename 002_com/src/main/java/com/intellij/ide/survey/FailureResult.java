/*
 * Final TrialStatus subtype with no members, so its type alone marks the status.
 */
package com.intellij.ide.survey;

public final class FailureResult extends TrialStatus {
}
