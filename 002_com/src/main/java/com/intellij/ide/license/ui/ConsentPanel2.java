/*
 * Builds the actions area of a consent notification panel: an HTML text viewer whose links open in
 * the browser, a link panel, a card holding the primary button with consent checkbox rows, and an
 * options card holding a button bar above a hidden progress label. Most calls and field reads go
 * through MemberLookup by numeric key. Each method derives the keys it passes on from the long key
 * it receives, either by XOR with constants or by splitting it into char, int and short parts.
 * Handler state reaches the UI through listeners registered on the handler, and checkbox clicks go
 * back to the handler through reflective calls. Display text comes from a 31-entry string table
 * that the static initializer unpacks and that decodeString decodes on first use.
 */
package com.intellij.ide.license.ui;

import com.intellij.ide.license.ConsentUtil;
import com.intellij.ide.about.ConsentOptionLabel;
import com.intellij.ide.license.ui.model.ActionHandler;
import com.intellij.ide.survey.ActionHandlerBase;
import com.intellij.ide.survey.ConsentOption;
import com.intellij.ide.license.ui.model.WaitStatus;
import com.intellij.ui.AnimatedIcon;
import com.intellij.ui.BrowserHyperlinkListener;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.GridBag;
import com.intellij.util.ui.HTMLEditorKitBuilder;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.StyleSheetUtil;
import com.intellij.util.ui.SwingHelper;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Consumer;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.ParallelGroup;
import javax.swing.GroupLayout.SequentialGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.html.StyleSheet;

import app.reflect.MemberLookup;

import org.jetbrains.annotations.NotNull;

/**
 * Panel whose handler type is fixed to ActionHandlerBase; the superclass holds the handler, and
 * the methods below read it back through a keyed field lookup rather than by name.
 */
class ConsentPanel2 extends NotificationPanel<ActionHandlerBase> {
  /**
   * Table of 31 encoded entries, filled once by the static initializer and indexed by
   * decodeString; an entry is never changed after class initialization.
   */
  private static final String[] encodedStrings;
  /**
   * Cache parallel to encodedStrings with the same length; a null slot means that entry has not
   * been decoded yet, and decodeString fills each slot at most once per successful decode.
   */
  private static final String[] decodedStrings;

  // Unpacks the encoded string table; decoding of single entries is done lazily by decodeString
  static {
    // Size 31 must equal the number of chunks across both blocks, because counter indexes this
    // array directly and one extra chunk would throw ArrayIndexOutOfBoundsException.
    String[] strings = new String[31];
    int counter = 0;
    String serializedStringArray = "";
    int length = "".length();
    char currentChar = '\u001f';
    int currentPosition = -1;
    // Per-block XOR key: 6 for the first block and 82 for the second. It is combined with a
    // seven-step mask cycle, so the effective byte changes with the character's position.
    int blockKey = 6;
    boolean lastBlock = false;
    while (true) {
      currentPosition++;
      // currentChar serves as the length of the next chunk: the character at the current position
      // is a length prefix, and the chunk starts just after it. The first chunk's length, 31, is
      // preset instead of read.
      String currentString = serializedStringArray.substring(currentPosition, currentPosition + currentChar);
      char[] chars = currentString.toCharArray();
      int chIndex = 0;
      do {
        int mask;
        // The mask repeats every seven characters. For example, character 9 gives 9 % 7 = 2 and
        // mask 109; in the first block that is combined as 6 ^ 109 = 107, and in the second as 82
        // ^ 109 = 63.
        switch (chIndex % 7) {
          case 0:
            mask = 5;
            break;
          case 1:
            mask = 50;
            break;
          case 2:
            mask = 109;
            break;
          case 3:
            mask = 95;
            break;
          case 4:
            mask = 44;
            break;
          case 5:
            mask = 35;
            break;
          default:
            mask = 4;
            break;
        }
        // XOR is its own inverse, so this one pass turns each stored character back into its
        // packed form. It assumes the chunk is non-empty, because the do-while touches chars[0]
        // before it checks the length.
        chars[chIndex] = (char) (chars[chIndex] ^ (blockKey ^ mask));
        chIndex++;
      } while (chIndex < chars.length);
      // intern() makes equal packed entries share one String instance; the result is still the
      // per-entry encoding that decodeString undoes.
      strings[counter++] = new String(chars).intern();
      // Skips past the chunk just read, so that the position lands on the next length prefix, if
      // any.
      currentPosition += currentChar;
      if (currentPosition < length) {
        currentChar = serializedStringArray.charAt(currentPosition);
        continue;
      }
      // lastBlock turns the loop into exactly two passes: after the first block runs out, the
      // state is reset to the second block and its key, and after the second block runs out, the
      // loop ends.
      if (lastBlock) {
        break;
      }
      // Switches to the second block: the position goes back to -1 so the pre-increment starts at
      // 0, the first chunk length becomes 26, and blockKey becomes 82.
      serializedStringArray = "";
      length = "".length();
      currentChar = '\u001a';
      currentPosition = -1;
      blockKey = 82;
      lastBlock = true;
    }
    // Both arrays are assigned only after the loop, so a failure during unpacking leaves the class
    // uninitialized rather than half-filled.
    encodedStrings = strings;
    // Starts empty; decodeString fills it lazily, index by index.
    decodedStrings = new String[31];
  }

  /**
   * Passes the caller's key to the superclass after XOR with a constant, and builds the second
   * superclass argument through ConsentUtil from another derived key and one table string. The
   * decodeString arguments are folded with the low 32 bits of the same key, so a different key
   * selects a different table slot.
   */
  ConsentPanel2(@NotNull long _clinit_key, @NotNull ActionHandlerBase handler) {
    super(_clinit_key ^ 0x690e89e83067L, handler,
          ConsentUtil.create(_clinit_key ^ 0x4f1db6cc7074L,
                             decodeString(-66845700 - -(char) -13707, -66845700 - -(char) -5811, (int) _clinit_key)));
  }

  /**
   * Builds and returns the whole actions panel. The three parameters rebuild one 48-bit key, and
   * every derived key below is that key XORed with a constant. Rows are added top to bottom: HTML
   * viewer, link panel, the button-row card, and finally the options card, which takes all extra
   * height. Any failure, including an exception thrown inside a reflectively called method,
   * reaches the caller as the original throwable, unwrapped.
   */
  @Override
  @NotNull
  JPanel createActionsPanel(char keyHigh, int keyMiddle, short keyLow) {
    try {
      // Packs char, int and short back into one long: keyHigh fills bits 48 to 63, keyMiddle fills
      // bits 16 to 47 (the shift pair drops the sign extension), and keyLow fills bits 0 to 15.
      // For example, 0x0001, 0x00020003 and 0x0004 give 0x0001000200030004.
      long _clinit_key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      long panelKey = _clinit_key ^ 0x2c5bd7eb5551L;
      long messageKey = _clinit_key ^ 0x6ef6278cf51fL;
      long buttonKey = _clinit_key ^ 0x6093ff656500L;
      long linkPanelKey = _clinit_key ^ 0x69c3ca689582L;
      long listenerKey = _clinit_key ^ 0x639105eede40L;
      long secondButtonKey = _clinit_key ^ 0x233abc15d72dL;
      long buttonBarKey = _clinit_key ^ 0x360114d9ff9fL;
      long pairKey = _clinit_key ^ 0x63418b44fb99L;
      long rowKey = _clinit_key ^ 0x718aca02f245L;
      // Splits rowKey the inverse way for buildButtonRow-style parameters: the top 16 bits, the
      // middle 32 bits and the low 16 bits. Passing the parts through (char), int and (short) and
      // repacking with the formula above yields rowKey unchanged.
      int rowKeyHigh = (int) (rowKey >>> 48);
      int rowKeyMiddle = (int) (rowKey << 16 >>> 32);
      int rowKeyLow = (int) (rowKey << 48 >>> 48);
      long cardKey = _clinit_key ^ 0x55d07eef1fc5L;
      long optionsCardKey = _clinit_key ^ 0x5c18316ff971L;
      // Calls and field accesses below are resolved at runtime by key
      Object[] panelArgs = MemberLookup.args(panelKey, new GridBagLayout());
      // Every reflective call below follows the same pattern: look up by key, invoke, and unwrap
      // InvocationTargetException. Unwrapping lets the callee's own exception reach the outer
      // catch instead of the reflection wrapper.
      Method createPanel = MemberLookup.getMethod(4801558348219897110L, _clinit_key);
      JBPanel contentPanel;
      try {
        contentPanel = (JBPanel) createPanel.invoke(null, panelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Defaults apply to every cell taken from this GridBag: it fills both directions, anchors to
      // the top-left, and takes full horizontal weight, so each row stretches to the panel's
      // width.
      GridBag gridBag = new GridBag().setDefaultFill(GridBagConstraints.BOTH).setDefaultAnchor(GridBagConstraints.NORTHWEST).setDefaultWeightX(1);
      // The same lookup, with key 4710241815789701425L, is reused below for the HTML, wait, and
      // both card texts. Only the table string passed as the first content argument differs, so
      // these calls act as one text-lookup function.
      Object[] buttonTextArgs = MemberLookup.args(messageKey,
          decodeString(1833145020 + (char) -18337, 1833145020 + (char) -6315, (int) _clinit_key), new Object[0]);
      Method getMessage = MemberLookup.getMethod(4710241815789701425L, _clinit_key);
      Object buttonText;
      try {
        buttonText = getMessage.invoke(null, buttonTextArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Reads the handler held by the superclass. Later reads use the same field key, so they all
      // return this same handler object.
      ActionHandlerBase handler = (ActionHandlerBase) MemberLookup.getField(4801631919098433607L, _clinit_key).get(this);
      Object[] handlerArgs = MemberLookup.args(handler);
      // Receives only the handler, and its result is ignored, so it matters only for its side
      // effects or for what it throws before the button is built.
      Method checkHandler = MemberLookup.getMethod(4808348958768051725L, _clinit_key);
      try {
        checkHandler.invoke(null, handlerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The button's action runs handler.performAction() on each click; the lambda captures the
      // handler read above, not a fresh field read.
      Object[] buttonArgs = MemberLookup.args(buttonText, buttonKey, (Runnable) () -> handler.performAction());
      Method createButton = MemberLookup.getMethod(4844257393864796461L, _clinit_key);
      JButton button;
      try {
        button = (JButton) createButton.invoke(this, buttonArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The default style sheet is extended with two more sheets loaded from table paths before
      // the editor kit is built; sheets added later can override earlier rules with the same
      // selector.
      JEditorPane viewer = new SwingHelper.HtmlViewerBuilder().create();
      StyleSheet styleSheet = StyleSheetUtil.getDefaultStyleSheet();
      styleSheet.addStyleSheet(StyleSheetUtil.loadStyleSheet(decodeString(1833145020 + (char) -18340,
          1833145020 + (char) -11650, (int) _clinit_key)));
      styleSheet.addStyleSheet(StyleSheetUtil.loadStyleSheet(decodeString(1833145020 + (char) -18339,
          1833145020 + (char) -11629, (int) _clinit_key)));
      // The editor kit is set before setText, so the HTML is parsed with the combined style sheet.
      viewer.setEditorKit(new HTMLEditorKitBuilder().withStyleSheet(styleSheet).build());
      Object[] htmlTextArgs = MemberLookup.args(messageKey,
          decodeString(1833145020 + (char) -18334, -1833145020 + -(char) -22750, (int) _clinit_key), new Object[0]);
      Method getHtmlText = MemberLookup.getMethod(4710241815789701425L, _clinit_key);
      String htmlText;
      try {
        htmlText = (String) getHtmlText.invoke(null, htmlTextArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      viewer.setText(htmlText);
      // Clicking a hyperlink in the viewer opens its target in the system browser through
      // BrowserHyperlinkListener.
      viewer.addHyperlinkListener(new BrowserHyperlinkListener());
      Object[] linkPanelArgs = MemberLookup.args(linkPanelKey);
      Method createLinkPanel = MemberLookup.getMethod(4917759206444599995L, _clinit_key);
      JPanel linkPanel;
      try {
        linkPanel = (JPanel) createLinkPanel.invoke(this, linkPanelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] waitTextArgs = MemberLookup.args(messageKey,
          decodeString(1833145020 + (char) -18333, -1833145020 + -(char) -17306, (int) _clinit_key), new Object[0]);
      Method getWaitText = MemberLookup.getMethod(4710241815789701425L, _clinit_key);
      String waitText;
      try {
        waitText = (String) getWaitText.invoke(null, waitTextArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The label shows the wait text beside the animated spinner icon, with 14 pixels of top
      // padding. It starts hidden, and only the wait-status listener below changes its visibility.
      JLabel waitLabel = new JLabel(waitText, AnimatedIcon.Default.INSTANCE, SwingConstants.LEADING);
      waitLabel.setBorder(JBUI.Borders.emptyTop(14));
      waitLabel.setVisible(false);
      ActionHandlerBase statusHandler = (ActionHandlerBase) MemberLookup.getField(4801631919098433607L, _clinit_key).get(this);
      // Registers a WaitStatus consumer on the handler under a key read from a static field. A
      // null status hides the label. Any other status sets visibility from a boolean method called
      // on the status, with a fixed key split into char, int and short parts.
      Object[] listenerArgs = MemberLookup.args(listenerKey,
          MemberLookup.getField(4779930946084532712L, _clinit_key).get(null),
          (Consumer<WaitStatus>) waitStatus -> {
            try {
              // Lambdas cannot use the enclosing method's key, so they carry a fixed key of their
              // own; stateKey is split with the same 16/32/16 bit layout as rowKey above.
              long lambdaKey = 80597467195042L;
              long stateKey = lambdaKey ^ 0x5c95d12aaa81L;
              int stateKeyHigh = (int) (stateKey >>> 48);
              int stateKeyMiddle = (int) (stateKey << 16 >>> 32);
              int stateKeyLow = (int) (stateKey << 48 >>> 48);
              boolean visible;
              if (waitStatus == null) {
                visible = false;
              } else {
                Object[] stateArgs = MemberLookup.args((char) stateKeyHigh, stateKeyMiddle, (short) stateKeyLow);
                Method isWaiting = MemberLookup.getMethod(-1958077469642221169L, lambdaKey);
                try {
                  visible = (Boolean) isWaiting.invoke(waitStatus, stateArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              }
              // Visibility is set on every notification, so a later non-waiting status hides a
              // label that an earlier status showed.
              waitLabel.setVisible(visible);
            } catch (Throwable t) {
              throw rethrow(t);
            }
          });
      Method addListener = MemberLookup.getMethod(4781982089763529601L, _clinit_key);
      try {
        addListener.invoke(statusHandler, listenerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The button bar receives the primary button first and the second button after it; that
      // order is the order in which they are laid out.
      JComponent[] components = new JComponent[2];
      components[0] = button;
      Object[] secondButtonArgs = MemberLookup.args(secondButtonKey);
      Method createSecondButton = MemberLookup.getMethod(4810369161207347464L, _clinit_key);
      JButton secondButton;
      try {
        secondButton = (JButton) createSecondButton.invoke(this, secondButtonArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      components[1] = secondButton;
      Object[] buttonBarArgs = MemberLookup.args(buttonBarKey, components);
      Method createButtonBar = MemberLookup.getMethod(4800181544889562998L, _clinit_key);
      Object buttonBar;
      try {
        buttonBar = createButtonBar.invoke(null, buttonBarArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Combines the button bar and the hidden wait label into one panel. The arguments
      // (component, key, component) have the same shape as buildPairPanel, which stacks its first
      // component above its second.
      Object[] pairArgs = MemberLookup.args(buttonBar, pairKey, waitLabel);
      Method createPair = MemberLookup.getMethod(4917698153528615797L, _clinit_key);
      JPanel buttonPanelWithMessage;
      try {
        buttonPanelWithMessage = (JPanel) createPair.invoke(null, pairArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The card is built from a model read from this object, the handler, an empty placeholder
      // panel and the button row, and then nulls, a key and false. The nulls and false are fixed
      // options of the card factory.
      Object cardModel = MemberLookup.getField(4801023094832830372L, _clinit_key).get(this);
      ActionHandler cardHandler = (ActionHandler) MemberLookup.getField(4801631919098433607L, _clinit_key).get(this);
      JBPanel emptyPanel = new JBPanel();
      // The argument list (handler, button, char, int, short) has the same shape as
      // buildButtonRow's parameters, and the three key parts are rowKey split as above.
      Object[] buttonRowArgs = MemberLookup.args((ActionHandlerBase) MemberLookup.getField(4801631919098433607L, _clinit_key).get(this),
          button, (char) rowKeyHigh, rowKeyMiddle, (short) rowKeyLow);
      Method createButtonRow = MemberLookup.getMethod(4917926417022950203L, _clinit_key);
      Object buttonRow;
      try {
        buttonRow = createButtonRow.invoke(this, buttonRowArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] cardArgs = MemberLookup.args(cardModel, cardHandler, emptyPanel, buttonRow, null, null, cardKey, false);
      Method createCard = MemberLookup.getMethod(4883005758716857978L, _clinit_key);
      CardPanel cardPanel;
      try {
        cardPanel = (CardPanel) createCard.invoke(null, cardArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The viewer and the link panel each cover a full line; the card row does not call
      // coverLine, so it fills only the next cell.
      contentPanel.add(viewer, gridBag.nextLine().next().coverLine());
      contentPanel.add(linkPanel, gridBag.nextLine().next().coverLine());
      contentPanel.add(cardPanel, gridBag.nextLine().next());
      // Two more texts are fetched for the options card and passed to it with true flags; the
      // content is the button bar with the wait label built earlier.
      ActionHandler optionsHandler = (ActionHandler) MemberLookup.getField(4801631919098433607L, _clinit_key).get(this);
      Object[] firstStateArgs = MemberLookup.args(messageKey,
          decodeString(1833145020 + (char) -18336, -1833145020 + -(char) -23330, (int) _clinit_key), new Object[0]);
      Method getFirstStateText = MemberLookup.getMethod(4710241815789701425L, _clinit_key);
      Object mainStateText;
      try {
        mainStateText = getFirstStateText.invoke(null, firstStateArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] secondStateArgs = MemberLookup.args(messageKey,
          decodeString(1833145020 + (char) -18335, -1833145020 + -(char) -18100, (int) _clinit_key), new Object[0]);
      Method getSecondStateText = MemberLookup.getMethod(4710241815789701425L, _clinit_key);
      Object slideStateText;
      try {
        slideStateText = getSecondStateText.invoke(null, secondStateArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] optionsCardArgs = MemberLookup.args(optionsHandler, optionsCardKey, buttonPanelWithMessage, mainStateText, true,
          slideStateText, true, null, false);
      Method createOptionsCard = MemberLookup.getMethod(4801393345244474601L, _clinit_key);
      CardPanel cardPanel1;
      try {
        cardPanel1 = (CardPanel) createOptionsCard.invoke(this, optionsCardArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Only this last row gets weighty 1.0, so it absorbs all spare vertical space and keeps the
      // rows above at their preferred heights, with 16 pixels of extra top inset.
      contentPanel.add(cardPanel1, gridBag.nextLine().next().coverLine().insetTop(16).weighty(1.0));
      return contentPanel;
    } catch (Throwable t) {
      // rethrow lets checked throwables pass out of a method that declares none; the throw keyword
      // is needed only for the compiler, because rethrow never returns.
      throw rethrow(t);
    }
  }

  /**
   * Creates a panel through a keyed factory and gives it a GroupLayout for one row of components
   * aligned on their text baseline: horizontally sequential, vertically parallel. Both groups
   * start empty, so nothing is shown until components are added to them.
   */
  @NotNull
  private JPanel createLayoutPanel(long _clinit_key) {
    try {
      Object[] panelArgs = MemberLookup.args(_clinit_key ^ 0x23a3d42eb590L);
      Method createPanel = MemberLookup.getMethod(-2944658202510017591L, _clinit_key);
      JBPanel contentPanel;
      try {
        contentPanel = (JBPanel) createPanel.invoke(null, panelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      GroupLayout groupLayout = new GroupLayout(contentPanel);
      SequentialGroup horizontal = groupLayout.createSequentialGroup();
      ParallelGroup vertical = groupLayout.createParallelGroup(GroupLayout.Alignment.BASELINE);
      groupLayout.setHorizontalGroup(horizontal);
      groupLayout.setVerticalGroup(vertical);
      contentPanel.setLayout(groupLayout);
      return contentPanel;
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Stacks first above second, both left-aligned, in a new panel. The key is taken between the two
   * components, so callers must keep the order (component, key, component).
   */
  @NotNull
  private static JPanel buildPairPanel(@NotNull JComponent first, @NotNull long _clinit_key, @NotNull JComponent second) {
    try {
      long panelKey = _clinit_key ^ 0x29219502db8bL;
      Object[] panelArgs = MemberLookup.args(panelKey);
      Method createPanel = MemberLookup.getMethod(-5099919255657294382L, _clinit_key);
      JBPanel panel;
      try {
        panel = (JBPanel) createPanel.invoke(null, panelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      GroupLayout groupLayout = new GroupLayout(panel);
      panel.setLayout(groupLayout);
      // The horizontal group is parallel and the vertical group is sequential, which gives a
      // vertical stack; the two layouts in the rest of this class that lay out a single row use
      // the reverse pairing.
      ParallelGroup horizontal = groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING);
      SequentialGroup vertical = groupLayout.createSequentialGroup();
      groupLayout.setHorizontalGroup(horizontal);
      groupLayout.setVerticalGroup(vertical);
      horizontal.addComponent(first).addComponent(second);
      // The trailing gap has minimum and preferred size 0 and a maximum of 32767
      // (Short.MAX_VALUE). It absorbs any extra height, so both components stay pinned to the top
      // instead of stretching.
      vertical.addComponent(first).addComponent(second).addGap(0, 0, 32767);
      return panel;
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Builds a vertical list of consent checkbox rows whose state also drives the primary button. A
   * handler listener enables or disables the button. One checkbox row is always added, and a
   * second is added only when the handler returns a non-null option. The key arrives split into
   * char, int and short, and is rebuilt as in createActionsPanel.
   */
  @NotNull
  private JComponent buildButtonRow(@NotNull ActionHandlerBase handler, @NotNull JButton button, char keyHigh, int keyMiddle, short keyLow) {
    try {
      long _clinit_key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      long panelKey = _clinit_key ^ 0x3bead444d257L;
      long listenerKey = _clinit_key ^ 0x121bcfec2c05L;
      long checkboxKey = _clinit_key ^ 0x693c69a8fae9L;
      long optionKey = _clinit_key ^ 0x3f1c00503e3cL;
      int optionKeyHigh = (int) (optionKey >>> 48);
      int optionKeyMiddle = (int) (optionKey << 16 >>> 32);
      int optionKeyLow = (int) (optionKey << 48 >>> 48);
      long optionRowKey = _clinit_key ^ 0x278675441e0bL;
      Object[] panelArgs = MemberLookup.args(panelKey);
      Method createPanel = MemberLookup.getMethod(-5700043382628721650L, _clinit_key);
      JBPanel contentPanel;
      try {
        contentPanel = (JBPanel) createPanel.invoke(null, panelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // options is the horizontal group and checkboxes the vertical one. The row helpers add each
      // row to both, so both groups must come from this same GroupLayout.
      GroupLayout groupLayout = new GroupLayout(contentPanel);
      ParallelGroup options = groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING);
      SequentialGroup checkboxes = groupLayout.createSequentialGroup();
      groupLayout.setHorizontalGroup(options);
      groupLayout.setVerticalGroup(checkboxes);
      contentPanel.setLayout(groupLayout);
      // Each Boolean from the handler goes straight to button.setEnabled. The button therefore
      // follows the handler's state for as long as the listener stays registered, not just at
      // creation time.
      Object[] listenerArgs = MemberLookup.args(listenerKey,
          MemberLookup.getField(-5649523185569557767L, _clinit_key).get(null),
          (Consumer<Boolean>) enabled -> button.setEnabled(enabled));
      Method addListener = MemberLookup.getMethod(-5757725863690874428L, _clinit_key);
      try {
        addListener.invoke(handler, listenerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The argument list (handler, layout, key, options, checkboxes) has the same shape as
      // addCheckboxRow's parameters; it is invoked on this, matching that method being an instance
      // method.
      Object[] checkboxArgs = MemberLookup.args(handler, groupLayout, checkboxKey, options, checkboxes);
      Method addCheckbox = MemberLookup.getMethod(-5298141571700775736L, _clinit_key);
      try {
        addCheckbox.invoke(this, checkboxArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The key parts come first and last, around a static field value, so the argument order
      // differs from the split order.
      Object[] optionArgs = MemberLookup.args((char) optionKeyHigh, optionKeyMiddle,
          MemberLookup.getField(-5649787964441640697L, _clinit_key).get(null), (short) optionKeyLow);
      Method getOption = MemberLookup.getMethod(-5756756721484466043L, _clinit_key);
      Object optionValue;
      try {
        optionValue = getOption.invoke(handler, optionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ConsentOption option = (ConsentOption) optionValue;
      // A null option means there is no second row; the panel then holds only the checkbox row
      // added above. The argument list has the same shape as addOptionRow's parameters.
      if (option != null) {
        Object[] optionRowArgs = MemberLookup.args(handler, groupLayout, options, checkboxes, option, optionRowKey);
        Method addOption = MemberLookup.getMethod(-5298102471851874111L, _clinit_key);
        try {
          addOption.invoke(null, optionRowArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return contentPanel;
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Adds one checkbox row to the layout groups and keeps the checkbox and the handler in sync both
   * ways. The handler's Boolean updates the checkbox, and a user click sends the new state to the
   * handler. The label comes from an option the handler returns. The row sits 14 scaled pixels
   * below the previous one.
   */
  private void addCheckboxRow(@NotNull ActionHandlerBase handler, @NotNull GroupLayout groupLayout, @NotNull long _clinit_key, @NotNull ParallelGroup options, @NotNull SequentialGroup checkboxes) {
    try {
      long textKey = _clinit_key ^ 0x76408426fdb3L;
      long checkboxKey = _clinit_key ^ 0x1f76c3bc9d03L;
      long listenerKey = _clinit_key ^ 0x7b27a644d6ecL;
      long setupKey = _clinit_key ^ 0x4b03c18d7abcL;
      long optionKey = _clinit_key ^ 0x562069f8c4d5L;
      int optionKeyHigh = (int) (optionKey >>> 48);
      int optionKeyMiddle = (int) (optionKey << 16 >>> 32);
      int optionKeyLow = (int) (optionKey << 48 >>> 48);
      long labelKey = _clinit_key ^ 0x23bdbc815ea9L;
      // The decodeString arguments are folded with the low 32 bits of _clinit_key, so the table
      // slot depends on the caller passing the key derived by buildButtonRow.
      Object[] textArgs = MemberLookup.args(textKey, decodeString(-823250670 - -4780, 823250670 - 12883, (int) _clinit_key),
          new Object[0]);
      Method getText = MemberLookup.getMethod(5328386520157782429L, _clinit_key);
      String text;
      try {
        text = (String) getText.invoke(null, textArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Appending an empty string converts the looked-up text to a String before it goes to the
      // checkbox factory.
      Object[] checkboxArgs = MemberLookup.args(checkboxKey, text + "");
      Method createCheckbox = MemberLookup.getMethod(5345989976137400043L, _clinit_key);
      JCheckBox checkbox;
      try {
        checkbox = (JCheckBox) createCheckbox.invoke(null, checkboxArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Handler to checkbox: each Boolean calls setSelected. setSelected does not fire
      // ActionListeners, so this update does not start the click handler below and cannot loop.
      Object[] listenerArgs = MemberLookup.args(listenerKey,
          MemberLookup.getField(5436325942071126032L, _clinit_key).get(null),
          (Consumer<Boolean>) selected -> checkbox.setSelected(selected));
      Method addListener = MemberLookup.getMethod(5400128116893461293L, _clinit_key);
      try {
        addListener.invoke(handler, listenerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Checkbox to handler: on each user action, the current isSelected value is passed to a
      // handler method together with a static field value and a derived key. The lambda uses its
      // own fixed key because it runs later, outside this method's key.
      checkbox.addActionListener(event -> {
        try {
          long clod = 15415928157213L;
          Object[] updateArgs = MemberLookup.args(MemberLookup.getField(-577907706545417061L, clod).get(null),
              Boolean.valueOf(checkbox.isSelected()), clod ^ 0x21793f31cdfaL);
          Method update = MemberLookup.getMethod(-687370190022116077L, clod);
          try {
            update.invoke(handler, updateArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable t) {
          throw rethrow(t);
        }
      });
      // Called on this with the checkbox before the label and layout steps; its result is ignored.
      Object[] setupArgs = MemberLookup.args(checkbox, setupKey);
      Method setupCheckbox = MemberLookup.getMethod(5362006691108729161L, _clinit_key);
      try {
        setupCheckbox.invoke(this, setupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] optionArgs = MemberLookup.args((char) optionKeyHigh, optionKeyMiddle,
          MemberLookup.getField(5439833884582722280L, _clinit_key).get(null), (short) optionKeyLow);
      Method getOption = MemberLookup.getMethod(5400534480915759724L, _clinit_key);
      Object option;
      try {
        option = getOption.invoke(handler, optionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The label is built from whatever option the handler returned. The same option field key
      // pattern is used in buildButtonRow, but there the result is checked for null first and here
      // it is not.
      ConsentOptionLabel checkboxLabel = new ConsentOptionLabel((ConsentOption) option, labelKey);
      // Horizontally, the checkbox and its label sit side by side in one sequential group, which
      // is added to the shared left-aligned parallel group so that all rows start at the same x
      // position.
      options.addGroup(groupLayout.createSequentialGroup().addComponent(checkbox).addComponent(checkboxLabel));
      // Vertically, a gap of 14 pixels scaled by JBUI for screen density comes first. The checkbox
      // and the label are then aligned on their text baseline, so the label text lines up with the
      // checkbox caption.
      checkboxes.addGap(JBUI.scale(14)).addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(checkbox).addComponent(checkboxLabel));
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Static counterpart of addCheckboxRow for a given option label. It creates a checkbox, mirrors
   * the handler's Boolean into it, and sends user clicks back to the handler. The row is added
   * with only 3 scaled pixels of spacing instead of 14. The checkbox is not passed to the setup
   * method that addCheckboxRow calls on this.
   */
  private static void addOptionRow(@NotNull ActionHandlerBase handler, @NotNull GroupLayout groupLayout, @NotNull ParallelGroup options, @NotNull SequentialGroup checkboxes, @NotNull ConsentOption label, long _clinit_key) {
    try {
      long textKey = _clinit_key ^ 0x38fa98ca1951L;
      long checkboxKey = _clinit_key ^ 0x51ccdf5079e1L;
      long listenerKey = _clinit_key ^ 0x359dbaa8320eL;
      long labelKey = _clinit_key ^ 0x6d07a06dba4bL;
      Object[] textArgs = MemberLookup.args(textKey,
          decodeString(-771609090 - -31071, -771609090 - -22158, (int) _clinit_key), new Object[0]);
      Method getText = MemberLookup.getMethod(-5976147010341771905L, _clinit_key);
      String text;
      try {
        text = (String) getText.invoke(null, textArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] checkboxArgs = MemberLookup.args(checkboxKey, text + "");
      Method createCheckbox = MemberLookup.getMethod(-5849459906241160695L, _clinit_key);
      JCheckBox checkbox;
      try {
        checkbox = (JCheckBox) createCheckbox.invoke(null, checkboxArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] listenerArgs = MemberLookup.args(listenerKey,
          MemberLookup.getField(-5792571926442048592L, _clinit_key).get(null),
          (Consumer<Boolean>) selected -> checkbox.setSelected(selected));
      Method addListener = MemberLookup.getMethod(-5903280870073806897L, _clinit_key);
      try {
        addListener.invoke(handler, listenerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      checkbox.addActionListener(event -> {
        try {
          long clod = 53910389782697L;
          Object[] updateArgs = MemberLookup.args(MemberLookup.getField(-341782528687417491L, clod).get(null),
              Boolean.valueOf(checkbox.isSelected()), clod ^ 0x1e7b8e7bc14eL);
          Method update = MemberLookup.getMethod(-377801581757468249L, clod);
          try {
            update.invoke(handler, updateArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable t) {
          throw rethrow(t);
        }
      });
      // Unlike addCheckboxRow, the label comes from the caller's option, so no handler lookup
      // happens here.
      ConsentOptionLabel checkboxLabel = new ConsentOptionLabel(label, labelKey);
      options.addGroup(groupLayout.createSequentialGroup().addComponent(checkbox).addComponent(checkboxLabel));
      checkboxes.addGap(JBUI.scale(3)).addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(checkbox).addComponent(checkboxLabel));
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Returns the table entry chosen by first, caching it after the first call. The key bytes come
   * from second together with the first character's low byte. For a given index, the result is
   * fixed by the first call's arguments, because later calls return the cache and ignore second
   * and third.
   */
  private static String decodeString(int first, int second, int third) {
    // XOR with third and 0xb20, then masking to 16 bits, gives the slot. An index of 31 or more
    // throws ArrayIndexOutOfBoundsException, so callers must pass matching values.
    int index = (first ^ third ^ 0xb20) & 0xffff;
    if ( decodedStrings[ index ] == null ) {                              // search string in initialized cache
      // Works on a copy of the entry, so encodedStrings itself is never changed by decoding.
      char[] chars = encodedStrings[ index ].toCharArray();

      // 8 bit magic
      int primaryKey;
      // The table is a fixed byte substitution keyed by the low 8 bits of the first character. Its
      // cases cover 0 to 254, and the default covers 255.
      switch (chars[ 0 ] & 255) {
        case 0:
          primaryKey = 3;     // 0b11
          break;
        case 1:
          primaryKey = 252;   // 0b11111100
          break;
        case 2:
          primaryKey = 218;   // 0b11011010
          break;
        case 3:
          primaryKey = 165;   // 0b10100101
          break;
        case 4:
          primaryKey = 32;
          break;
        case 5:
          primaryKey = 175;
          break;
        case 6:
          primaryKey = 28;
          break;
        case 7:
          primaryKey = 115;
          break;
        case 8:
          primaryKey = 163;
          break;
        case 9:
          primaryKey = 130;
          break;
        case 10:
          primaryKey = 111;
          break;
        case 11:
          primaryKey = 235;
          break;
        case 12:
          primaryKey = 81;
          break;
        case 13:
          primaryKey = 191;
          break;
        case 14:
          primaryKey = 187;
          break;
        case 15:
          primaryKey = 129;
          break;
        case 16:
          primaryKey = 224;
          break;
        case 17:
          primaryKey = 26;
          break;
        case 18:
          primaryKey = 45;
          break;
        case 19:
          primaryKey = 232;
          break;
        case 20:
          primaryKey = 102;
          break;
        case 21:
          primaryKey = 138;
          break;
        case 22:
          primaryKey = 174;
          break;
        case 23:
          primaryKey = 31;
          break;
        case 24:
          primaryKey = 68;
          break;
        case 25:
          primaryKey = 21;
          break;
        case 26:
          primaryKey = 88;
          break;
        case 27:
          primaryKey = 157;
          break;
        case 28:
          primaryKey = 107;
          break;
        case 29:
          primaryKey = 40;
          break;
        case 30:
          primaryKey = 194;
          break;
        case 31:
          primaryKey = 227;
          break;
        case 32:
          primaryKey = 112;
          break;
        case 33:
          primaryKey = 116;
          break;
        case 34:
          primaryKey = 58;
          break;
        case 35:
          primaryKey = 35;
          break;
        case 36:
          primaryKey = 96;
          break;
        case 37:
          primaryKey = 148;
          break;
        case 38:
          primaryKey = 179;
          break;
        case 39:
          primaryKey = 230;
          break;
        case 40:
          primaryKey = 127;
          break;
        case 41:
          primaryKey = 48;
          break;
        case 42:
          primaryKey = 222;
          break;
        case 43:
          primaryKey = 80;
          break;
        case 44:
          primaryKey = 76;
          break;
        case 45:
          primaryKey = 53;
          break;
        case 46:
          primaryKey = 153;
          break;
        case 47:
          primaryKey = 98;
          break;
        case 48:
          primaryKey = 123;
          break;
        case 49:
          primaryKey = 141;
          break;
        case 50:
          primaryKey = 7;
          break;
        case 51:
          primaryKey = 198;
          break;
        case 52:
          primaryKey = 5;
          break;
        case 53:
          primaryKey = 152;
          break;
        case 54:
          primaryKey = 71;
          break;
        case 55:
          primaryKey = 190;
          break;
        case 56:
          primaryKey = 106;
          break;
        case 57:
          primaryKey = 173;
          break;
        case 58:
          primaryKey = 56;
          break;
        case 59:
          primaryKey = 211;
          break;
        case 60:
          primaryKey = 1;
          break;
        case 61:
          primaryKey = 142;
          break;
        case 62:
          primaryKey = 95;
          break;
        case 63:
          primaryKey = 183;
          break;
        case 64:
          primaryKey = 132;
          break;
        case 65:
          primaryKey = 147;
          break;
        case 66:
          primaryKey = 57;
          break;
        case 67:
          primaryKey = 208;
          break;
        case 68:
          primaryKey = 199;
          break;
        case 69:
          primaryKey = 210;
          break;
        case 70:
          primaryKey = 160;
          break;
        case 71:
          primaryKey = 149;
          break;
        case 72:
          primaryKey = 105;
          break;
        case 73:
          primaryKey = 231;
          break;
        case 74:
          primaryKey = 124;
          break;
        case 75:
          primaryKey = 55;
          break;
        case 76:
          primaryKey = 90;
          break;
        case 77:
          primaryKey = 108;
          break;
        case 78:
          primaryKey = 145;
          break;
        case 79:
          primaryKey = 78;
          break;
        case 80:
          primaryKey = 158;
          break;
        case 81:
          primaryKey = 30;
          break;
        case 82:
          primaryKey = 73;
          break;
        case 83:
          primaryKey = 216;
          break;
        case 84:
          primaryKey = 203;
          break;
        case 85:
          primaryKey = 72;
          break;
        case 86:
          primaryKey = 166;
          break;
        case 87:
          primaryKey = 221;
          break;
        case 88:
          primaryKey = 196;
          break;
        case 89:
          primaryKey = 220;
          break;
        case 90:
          primaryKey = 206;
          break;
        case 91:
          primaryKey = 180;
          break;
        case 92:
          primaryKey = 185;
          break;
        case 93:
          primaryKey = 125;
          break;
        case 94:
          primaryKey = 126;
          break;
        case 95:
          primaryKey = 34;
          break;
        case 96:
          primaryKey = 12;
          break;
        case 97:
          primaryKey = 133;
          break;
        case 98:
          primaryKey = 225;
          break;
        case 99:
          primaryKey = 254;
          break;
        case 100:
          primaryKey = 214;
          break;
        case 101:
          primaryKey = 228;
          break;
        case 102:
          primaryKey = 134;
          break;
        case 103:
          primaryKey = 197;
          break;
        case 104:
          primaryKey = 97;
          break;
        case 105:
          primaryKey = 135;
          break;
        case 106:
          primaryKey = 50;
          break;
        case 107:
          primaryKey = 38;
          break;
        case 108:
          primaryKey = 82;
          break;
        case 109:
          primaryKey = 101;
          break;
        case 110:
          primaryKey = 161;
          break;
        case 111:
          primaryKey = 92;
          break;
        case 112:
          primaryKey = 25;
          break;
        case 113:
          primaryKey = 100;
          break;
        case 114:
          primaryKey = 119;
          break;
        case 115:
          primaryKey = 89;
          break;
        case 116:
          primaryKey = 205;
          break;
        case 117:
          primaryKey = 114;
          break;
        case 118:
          primaryKey = 44;
          break;
        case 119:
          primaryKey = 243;
          break;
        case 120:
          primaryKey = 75;
          break;
        case 121:
          primaryKey = 226;
          break;
        case 122:
          primaryKey = 245;
          break;
        case 123:
          primaryKey = 193;
          break;
        case 124:
          primaryKey = 86;
          break;
        case 125:
          primaryKey = 66;
          break;
        case 126:
          primaryKey = 120;
          break;
        case 127:
          primaryKey = 164;
          break;
        case 128:
          primaryKey = 177;
          break;
        case 129:
          primaryKey = 234;
          break;
        case 130:
          primaryKey = 249;
          break;
        case 131:
          primaryKey = 67;
          break;
        case 132:
          primaryKey = 240;
          break;
        case 133:
          primaryKey = 63;
          break;
        case 134:
          primaryKey = 10;
          break;
        case 135:
          primaryKey = 168;
          break;
        case 136:
          primaryKey = 87;
          break;
        case 137:
          primaryKey = 113;
          break;
        case 138:
          primaryKey = 201;
          break;
        case 139:
          primaryKey = 15;
          break;
        case 140:
          primaryKey = 103;
          break;
        case 141:
          primaryKey = 140;
          break;
        case 142:
          primaryKey = 159;
          break;
        case 143:
          primaryKey = 236;
          break;
        case 144:
          primaryKey = 255;
          break;
        case 145:
          primaryKey = 195;
          break;
        case 146:
          primaryKey = 200;
          break;
        case 147:
          primaryKey = 167;
          break;
        case 148:
          primaryKey = 39;
          break;
        case 149:
          primaryKey = 6;
          break;
        case 150:
          primaryKey = 237;
          break;
        case 151:
          primaryKey = 186;
          break;
        case 152:
          primaryKey = 253;
          break;
        case 153:
          primaryKey = 156;
          break;
        case 154:
          primaryKey = 23;
          break;
        case 155:
          primaryKey = 83;
          break;
        case 156:
          primaryKey = 117;
          break;
        case 157:
          primaryKey = 91;
          break;
        case 158:
          primaryKey = 239;
          break;
        case 159:
          primaryKey = 65;
          break;
        case 160:
          primaryKey = 8;
          break;
        case 161:
          primaryKey = 49;
          break;
        case 162:
          primaryKey = 171;
          break;
        case 163:
          primaryKey = 207;
          break;
        case 164:
          primaryKey = 37;
          break;
        case 165:
          primaryKey = 74;
          break;
        case 166:
          primaryKey = 9;
          break;
        case 167:
          primaryKey = 93;
          break;
        case 168:
          primaryKey = 247;
          break;
        case 169:
          primaryKey = 154;
          break;
        case 170:
          primaryKey = 229;
          break;
        case 171:
          primaryKey = 99;
          break;
        case 172:
          primaryKey = 242;
          break;
        case 173:
          primaryKey = 27;
          break;
        case 174:
          primaryKey = 155;
          break;
        case 175:
          primaryKey = 137;
          break;
        case 176:
          primaryKey = 0;
          break;
        case 177:
          primaryKey = 109;
          break;
        case 178:
          primaryKey = 176;
          break;
        case 179:
          primaryKey = 59;
          break;
        case 180:
          primaryKey = 248;
          break;
        case 181:
          primaryKey = 42;
          break;
        case 182:
          primaryKey = 11;
          break;
        case 183:
          primaryKey = 181;
          break;
        case 184:
          primaryKey = 238;
          break;
        case 185:
          primaryKey = 246;
          break;
        case 186:
          primaryKey = 52;
          break;
        case 187:
          primaryKey = 62;
          break;
        case 188:
          primaryKey = 219;
          break;
        case 189:
          primaryKey = 19;
          break;
        case 190:
          primaryKey = 144;
          break;
        case 191:
          primaryKey = 131;
          break;
        case 192:
          primaryKey = 184;
          break;
        case 193:
          primaryKey = 36;
          break;
        case 194:
          primaryKey = 22;
          break;
        case 195:
          primaryKey = 85;
          break;
        case 196:
          primaryKey = 64;
          break;
        case 197:
          primaryKey = 251;
          break;
        case 198:
          primaryKey = 170;
          break;
        case 199:
          primaryKey = 162;
          break;
        case 200:
          primaryKey = 24;
          break;
        case 201:
          primaryKey = 41;
          break;
        case 202:
          primaryKey = 146;
          break;
        case 203:
          primaryKey = 4;
          break;
        case 204:
          primaryKey = 54;
          break;
        case 205:
          primaryKey = 70;
          break;
        case 206:
          primaryKey = 122;
          break;
        case 207:
          primaryKey = 213;
          break;
        case 208:
          primaryKey = 2;
          break;
        case 209:
          primaryKey = 151;
          break;
        case 210:
          primaryKey = 233;
          break;
        case 211:
          primaryKey = 169;
          break;
        case 212:
          primaryKey = 136;
          break;
        case 213:
          primaryKey = 128;
          break;
        case 214:
          primaryKey = 209;
          break;
        case 215:
          primaryKey = 94;
          break;
        case 216:
          primaryKey = 212;
          break;
        case 217:
          primaryKey = 84;
          break;
        case 218:
          primaryKey = 61;
          break;
        case 219:
          primaryKey = 69;
          break;
        case 220:
          primaryKey = 20;
          break;
        case 221:
          primaryKey = 46;
          break;
        case 222:
          primaryKey = 43;
          break;
        case 223:
          primaryKey = 14;
          break;
        case 224:
          primaryKey = 215;
          break;
        case 225:
          primaryKey = 204;
          break;
        case 226:
          primaryKey = 172;
          break;
        case 227:
          primaryKey = 104;
          break;
        case 228:
          primaryKey = 150;
          break;
        case 229:
          primaryKey = 33;
          break;
        case 230:
          primaryKey = 244;
          break;
        case 231:
          primaryKey = 110;
          break;
        case 232:
          primaryKey = 118;
          break;
        case 233:
          primaryKey = 16;
          break;
        case 234:
          primaryKey = 18;
          break;
        case 235:
          primaryKey = 188;
          break;
        case 236:
          primaryKey = 139;
          break;
        case 237:
          primaryKey = 182;
          break;
        case 238:
          primaryKey = 143;
          break;
        case 239:
          primaryKey = 189;
          break;
        case 240:
          primaryKey = 47;
          break;
        case 241:
          primaryKey = 192;
          break;
        case 242:
          primaryKey = 250;
          break;
        case 243:
          primaryKey = 17;
          break;
        case 244:
          primaryKey = 217;
          break;
        case 245:
          primaryKey = 60;
          break;
        case 246:
          primaryKey = 13;
          break;
        case 247:
          primaryKey = 51;
          break;
        case 248:
          primaryKey = 223;
          break;
        case 249:
          primaryKey = 79;
          break;
        case 250:
          primaryKey = 77;
          break;
        case 251:
          primaryKey = 241;
          break;
        case 252:
          primaryKey = 29;
          break;
        case 253:
          primaryKey = 202;
          break;
        case 254:
          primaryKey = 121;
          break;
        default: {
          primaryKey = 178;
          break;
        }
      }

      // keyA starts as the low byte of second ^ third minus primaryKey, wrapped into 0 to 255. For
      // example, a low byte of 10 with primaryKey 20 gives -10, and adding 256 gives 246.
      int secondaryEven = (second ^ third) & 0xff;
      int keyA = secondaryEven - primaryKey;
      if ( keyA < 0 ) {
        keyA += 256;
      }
      // keyB uses the next byte up, bits 8 to 15 of second ^ third, and wraps the same way; the
      // two keys decode even and odd positions separately.
      int secondaryOdd = ((second ^ third) & 0xffff) >>> 8;
      int keyB = secondaryOdd - primaryKey;
      if ( keyB < 0 ) {
        keyB += 256;
      }

      // Characters are decoded in order, because each key update uses the character just decoded;
      // changing the loop order or direction would corrupt every later character of the same
      // parity.
      for ( int i = 0; i < chars.length; i++ ) {
        if ( i % 2 == 0 ) {
          chars[ i ] = (char) (keyA ^ chars[ i ]);
          // (k >>> 3 | k << 5) & 255 rotates the 8-bit key right by 3 before the XOR. For example,
          // 246 (11110110) rotates to 222 (11011110), and the new key is then 222 ^ the decoded
          // character, masked to 8 bits.
          keyA = ((keyA >>> 3 | keyA << 5) ^ chars[ i ]) & 255;
        } else {
          chars[ i ] = (char) (keyB ^ chars[ i ]);
          keyB = ((keyB >>> 3 | keyB << 5) ^ chars[ i ]) & 255;
        }
      }

      // Stored interned, so repeated lookups and equal texts elsewhere in the JVM share one String
      // instance.
      decodedStrings[ index ] = new String(chars).intern();
    }
    return decodedStrings[ index ];               // previously decoded string from the cache, or the one just stored
  }

  // Throws any throwable without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The unchecked cast is erased, so any throwable, checked or not, is thrown as it is. At call
    // sites T is inferred as RuntimeException, so no throws clause is needed. The RuntimeException
    // return type exists only to allow the "throw rethrow(t)" form, and no value is ever returned.
    throw (T) thrown;
  }
}
