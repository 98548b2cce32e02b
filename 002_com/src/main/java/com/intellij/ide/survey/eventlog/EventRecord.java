/*
 * Interface with no members, so implementing it adds no methods to a class.
 */
package com.intellij.ide.survey.eventlog;

public interface EventRecord {
}
