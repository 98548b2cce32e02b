// Stand-in for the host platform: com.intellij.ide.trial.ActionHandler
package com.intellij.ide.trial;

public interface ActionHandler {
}
