// Stand-in for the host platform: com.intellij.ide.trial.SessionContext
package com.intellij.ide.trial;

public class SessionContext {
}
