/*
 * Builds a dialog wrapper that shows a message and icon above one button per option. Each button
 * closes the dialog with its own index, so option 0 matches DialogWrapper's OK code and option 1
 * its Cancel code for callers that test those.
 */
package com.intellij.ide.about;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import com.intellij.openapi.ui.DialogWrapper;

// A message dialog with a choice of options; the exit code is the index of the option chosen.
public class SupportDialog extends DialogWrapper {
  private final String message;
  private final String[] options;
  private final Icon icon;
  private final int defaultOption;

  /**
   * The key is not stored. A defaultOption outside 0 to options.length - 1 simply leaves the
   * dialog without a default button.
   */
  public SupportDialog(Frame owner, String message, String title, String[] options, long key, int defaultOption, Icon icon) {
    super(true);
    this.message = message;
    this.options = options;
    this.icon = icon;
    this.defaultOption = defaultOption;
    setTitle(title);
    // Called last because init builds the center and south panels, which read message, icon,
    // options and defaultOption.
    init();
  }

  @Override
  protected JComponent createCenterPanel() {
    JPanel panel = new JPanel(new BorderLayout());
    panel.add(new JLabel(message, icon, JLabel.LEADING), BorderLayout.CENTER);
    return panel;
  }

  @Override
  protected JPanel createSouthPanel(List<? extends JButton> leftButtons, List<? extends JButton> rightButtons, boolean smallIfPossible) {
    List<JButton> buttons = new ArrayList<>();
    for (int i = 0; i < options.length; i++) {
      // Copies the loop counter into an effectively final local, so each action closes with its
      // own index; for example, the third button closes with code 2.
      int exitCode = i;
      JButton button = new JButton(new AbstractAction(options[i]) {
        @Override
        public void actionPerformed(java.awt.event.ActionEvent e) {
          close(exitCode);
        }
      });
      if (i == defaultOption) {
        // Pressing Enter in the dialog triggers this button.
        getRootPane().setDefaultButton(button);
      }
      buttons.add(button);
    }
    // The wrapper's own button lists are replaced: all option buttons go on the right, in the
    // given order.
    return super.createSouthPanel(new ArrayList<JButton>(), buttons, smallIfPossible);
  }
}
