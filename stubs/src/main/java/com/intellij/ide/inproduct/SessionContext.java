// Stand-in for the host platform: com.intellij.ide.inproduct.SessionContext
package com.intellij.ide.inproduct;

public class SessionContext {
}
