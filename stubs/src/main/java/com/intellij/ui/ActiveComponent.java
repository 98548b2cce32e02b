// Stand-in for the host platform: a component placed in a popup's toolbar.
package com.intellij.ui;

public interface ActiveComponent {
}
