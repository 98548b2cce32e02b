// Stand-in for the host platform: the frame of a tool window.
package com.intellij.openapi.wm.impl;

import javax.swing.JPanel;

public abstract class InternalDecorator extends JPanel {
}
