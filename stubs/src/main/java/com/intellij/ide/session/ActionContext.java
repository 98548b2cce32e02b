// Stand-in for the host platform: com.intellij.ide.session.ActionContext
package com.intellij.ide.session;

public class ActionContext {
}
