// Stand-in for the host platform: com.intellij.ide.remote.ActionContext
package com.intellij.ide.remote;

public class ActionContext {
}
