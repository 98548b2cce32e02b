package com.intellij.ide.about;

// Kind of panel a banner model is shown in; the constants are read through the member table.
public enum PanelContext {
}
