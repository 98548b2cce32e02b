// Stand-in for the host platform: com.intellij.ide.trial.ActionContext
package com.intellij.ide.trial;

public class ActionContext {
}
