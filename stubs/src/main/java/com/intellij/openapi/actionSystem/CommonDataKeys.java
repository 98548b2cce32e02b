// Stand-in for the host platform: common data keys.
package com.intellij.openapi.actionSystem;

import com.intellij.openapi.vfs.VirtualFile;

public class CommonDataKeys {
  public static final DataKey<VirtualFile> VIRTUAL_FILE = DataKey.create("virtualFile");
  public static final DataKey<VirtualFile[]> VIRTUAL_FILE_ARRAY = DataKey.create("virtualFile.array");
  public static final DataKey<com.intellij.openapi.project.Project> PROJECT = DataKey.create("project");
}
