/*
 * Abstract base with no members, extended by CounterItem, EmptyResult and FailureResult.
 */
package com.intellij.ide.survey;

public abstract class TrialStatus {
}
