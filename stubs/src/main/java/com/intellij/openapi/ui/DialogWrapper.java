// Stand-in for the host platform: a modal dialog with OK/Cancel buttons.
package com.intellij.openapi.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

public abstract class DialogWrapper {
  public static final int OK_EXIT_CODE = 0;
  public static final int CANCEL_EXIT_CODE = 1;

  private static DialogWrapper focused;

  private final JRootPane rootPane = new JRootPane();
  private final Map<Action, JButton> buttons = new HashMap<>();
  private final Action okAction = new AbstractAction("OK") {
    @Override
    public void actionPerformed(ActionEvent e) {
      doOKAction();
    }
  };
  private final Action cancelAction = new AbstractAction("Cancel") {
    @Override
    public void actionPerformed(ActionEvent e) {
      doCancelAction();
    }
  };
  private String title;
  private int exitCode = CANCEL_EXIT_CODE;
  private JDialog dialog;

  /**
   * canBeParent is ignored, and show always opens a JDialog that has no owner.
   */
  protected DialogWrapper(boolean canBeParent) {
  }

  /**
   * This returns the dialog shown last and not yet closed, not the one that holds keyboard focus
   * as on the platform.
   */
  public static DialogWrapper findInstanceFromFocus() {
    return focused;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setOKButtonText(String text) {
    okAction.putValue(Action.NAME, text);
  }

  protected Action getCancelAction() {
    return cancelAction;
  }

  protected JButton getButton(Action action) {
    return buttons.computeIfAbsent(action, JButton::new);
  }

  protected abstract JComponent createCenterPanel();

  protected Border createContentPaneBorder() {
    return createDefaultBorder();
  }

  protected Border createDefaultBorder() {
    return new EmptyBorder(8, 12, 8, 12);
  }

  protected JPanel createSouthPanel(List<? extends JButton> leftButtons, List<? extends JButton> rightButtons, boolean smallIfPossible) {
    JPanel panel = new JPanel(new BorderLayout());
    JPanel left = new JPanel(new FlowLayout(FlowLayout.LEFT));
    leftButtons.forEach(left::add);
    JPanel right = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    rightButtons.forEach(right::add);
    panel.add(left, BorderLayout.WEST);
    panel.add(right, BorderLayout.EAST);
    return panel;
  }

  /**
   * Unlike the platform dialog, Enter and Escape are not bound to OK and Cancel here.
   */
  protected void init() {
    JPanel content = new JPanel(new BorderLayout());
    content.setBorder(createContentPaneBorder());
    JComponent center = createCenterPanel();
    if (center != null) {
      content.add(center, BorderLayout.CENTER);
    }
    List<JButton> right = new ArrayList<>();
    right.add(getButton(okAction));
    right.add(getButton(cancelAction));
    content.add(createSouthPanel(new ArrayList<JButton>(), right, false), BorderLayout.SOUTH);
    rootPane.setContentPane(content);
  }

  public JRootPane getRootPane() {
    return rootPane;
  }

  public void show() {
    focused = this;
    if (dialog == null) {
      dialog = new JDialog();
    }
    dialog.setModal(true);
    dialog.setTitle(title);
    dialog.setContentPane(rootPane.getContentPane());
    dialog.pack();
    dialog.setVisible(true);
  }

  public boolean showAndGet() {
    show();
    return exitCode == OK_EXIT_CODE;
  }

  /**
   * The enabled state of the OK action is not checked here; the platform closes only while that
   * action is enabled.
   */
  protected void doOKAction() {
    close(OK_EXIT_CODE);
  }

  public void doCancelAction() {
    close(CANCEL_EXIT_CODE);
  }

  public void close(int exitCode) {
    close(exitCode, exitCode == OK_EXIT_CODE);
  }

  public void close(int exitCode, boolean isOk) {
    this.exitCode = exitCode;
    if (focused == this) {
      focused = null;
    }
    if (dialog != null) {
      JDialog shown = dialog;
      dialog = null;
      SwingUtilities.invokeLater(shown::dispose);
    }
  }

  public int getExitCode() {
    return exitCode;
  }

  public void setSize(int width, int height) {
    rootPane.getContentPane().setPreferredSize(new java.awt.Dimension(width, height));
  }

  public JComponent getContentPanel() {
    return (JComponent) rootPane.getContentPane();
  }

  public void setResizable(boolean resizable) {
    ((JDialog) getWindow()).setResizable(resizable);
  }

  public java.awt.Window getWindow() {
    if (dialog == null) {
      dialog = new JDialog();
    }
    return dialog;
  }
}
