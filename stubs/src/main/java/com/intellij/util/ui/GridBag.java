// Stand-in for the host platform: GridBagConstraints with defaults and a cursor.
package com.intellij.util.ui;

import java.awt.GridBagConstraints;
import java.awt.Insets;

public class GridBag extends GridBagConstraints {
  private int line = -1;
  private int cell = -1;
  private int defaultFill = NONE;
  private int defaultAnchor = CENTER;
  private double defaultWeightX;
  private Insets defaultInsets = new Insets(0, 0, 0, 0);

  public GridBag setDefaultFill(int fill) { defaultFill = fill; return this; }

  public GridBag setDefaultAnchor(int anchor) { defaultAnchor = anchor; return this; }

  public GridBag setDefaultWeightX(double weight) { defaultWeightX = weight; return this; }

  public GridBag setDefaultInsets(Insets insets) { defaultInsets = insets; return this; }

  public GridBag nextLine() {
    line++;
    cell = -1;
    gridx = 0;
    gridy = line;
    reset();
    return this;
  }

  public GridBag next() {
    cell++;
    gridx = cell;
    gridy = Math.max(line, 0);
    reset();
    return this;
  }

  public GridBag coverLine() { gridwidth = REMAINDER; return this; }

  public GridBag insets(Insets value) { insets = value; return this; }

  public GridBag insetTop(int top) { insets = new Insets(top, insets.left, insets.bottom, insets.right); return this; }

  public GridBag insetBottom(int bottom) { insets = new Insets(insets.top, insets.left, bottom, insets.right); return this; }

  public GridBag weighty(double weight) { weighty = weight; return this; }

  private void reset() {
    gridwidth = 1;
    gridheight = 1;
    fill = defaultFill;
    anchor = defaultAnchor;
    weightx = defaultWeightX;
    weighty = 0;
    insets = (Insets) defaultInsets.clone();
  }

  /**
   * Per-column default weights are ignored here, unlike the platform, which applies them to cells
   * of that column.
   */
  public GridBag setDefaultWeightX(int cellIndex, double weight) { return this; }

  /**
   * Ignored here, unlike the platform, which uses it as the default weighty of later cells.
   */
  public GridBag setDefaultWeightY(double weight) { return this; }

  public GridBag setDefaultPaddingX(int padding) { ipadx = padding; return this; }

  public GridBag fillCellNone() { fill = NONE; return this; }

  public GridBag weightx(double weight) { weightx = weight; return this; }

  public GridBag insets(int top, int left, int bottom, int right) { insets = new Insets(top, left, bottom, right); return this; }

  public GridBag coverLine(int cells) { gridwidth = cells; return this; }
}
