// Stand-in for the host platform: a file of the virtual file system.
package com.intellij.openapi.vfs;

public abstract class VirtualFile {
}
