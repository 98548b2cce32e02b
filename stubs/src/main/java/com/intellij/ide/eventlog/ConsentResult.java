// Stand-in for the host platform: com.intellij.ide.eventlog.ConsentResult
package com.intellij.ide.eventlog;

public class ConsentResult {
}
