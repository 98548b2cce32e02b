// Stand-in for the host platform: data keys of the platform (delete/copy/cut/paste providers).
package com.intellij.openapi.actionSystem;

public class PlatformDataKeys extends PlatformCoreDataKeys {
  public static final DataKey<Object> DELETE_ELEMENT_PROVIDER = DataKey.create("deleteElementProvider");
  public static final DataKey<Object> COPY_PROVIDER = DataKey.create("copyProvider");
  public static final DataKey<Object> CUT_PROVIDER = DataKey.create("cutProvider");
  public static final DataKey<Object> PASTE_PROVIDER = DataKey.create("pasteProvider");
}
