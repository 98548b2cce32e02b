// Stand-in for the host platform: the version of a user agreement document.
package com.intellij.ide.gdpr;

public final class Version {
}
