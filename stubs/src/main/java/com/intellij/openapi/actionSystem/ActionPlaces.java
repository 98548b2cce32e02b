// Stand-in for the host platform: names of the places actions are shown in.
package com.intellij.openapi.actionSystem;

public final class ActionPlaces {
  public static final String EDITOR_MAIN_MENU_TOOLBAR = "MainToolbar";
}
