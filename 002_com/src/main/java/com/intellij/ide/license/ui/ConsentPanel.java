package com.intellij.ide.license.ui;

import javax.swing.JPanel;

// The consent panel shown in the consent dialog (made by its factory through the member table).
public class ConsentPanel extends JPanel {
}
