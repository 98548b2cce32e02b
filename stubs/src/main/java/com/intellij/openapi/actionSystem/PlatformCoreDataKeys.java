// Stand-in for the host platform: data keys of the platform core.
package com.intellij.openapi.actionSystem;

public class PlatformCoreDataKeys {
  public static final DataKey<Object> SELECTED_ITEM = DataKey.create("selectedItem");
  public static final DataKey<Object[]> SELECTED_ITEMS = DataKey.create("selectedItems");
  public static final DataKey<java.awt.Component> CONTEXT_COMPONENT = DataKey.create("contextComponent");
}
