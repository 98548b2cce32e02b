/*
 * Class with no members beyond the default constructor.
 */
package com.intellij.ide.about.eventlog;

public class EventLogProject {
}
