/*
 * Builds a Swing consent settings panel where the user reads a description, toggles consent
 * options with check boxes and applies or leaves the changes. createActionsPanel assembles the
 * whole view: an HTML description, a caption row, an option area, and a section holding a footer
 * with two buttons and a label that starts hidden. The option area holds one check box with a
 * description and, only when the model supplies a second option, a plain check box row. Almost
 * every call to a factory, helper or model method goes through MemberLookup, which resolves a
 * Method or Field from a numeric id and a long key. Long keys travel either whole or split into
 * char, int and short parts, and string constants come from decodeString, which reads the table
 * filled once by the static initializer.
 */
package com.intellij.ide.license.ui;

import com.intellij.ide.license.ConsentUtil;
import com.intellij.ide.about.ConsentOptionLabel;
import com.intellij.ide.survey.ConnectionState;
import com.intellij.ide.survey.ConsentOption;
import com.intellij.ide.survey.ConsentSection;
import com.intellij.ide.survey.SettingsModel;
import com.intellij.ide.ui.laf.darcula.ui.DarculaCheckBoxUI;
import com.intellij.ui.AnimatedIcon;
import com.intellij.ui.BrowserHyperlinkListener;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.GridBag;
import com.intellij.util.ui.HTMLEditorKitBuilder;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.StyleSheetUtil;
import com.intellij.util.ui.SwingHelper;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Consumer;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.plaf.ButtonUI;
import javax.swing.text.html.StyleSheet;

import org.jetbrains.annotations.NotNull;

import app.reflect.MemberLookup;

/**
 * Panel with a description, consent check boxes and action buttons.
 */
class RemoteSettingsPanel extends NotificationPanel<SettingsModel> {
  /**
   * Raw entries produced by the static initializer; decodeString picks one by slot and reads it
   * without modifying the array.
   */
  private static final String[] encryptedStrings;
  /**
   * Cache matching encryptedStrings, 35 slots long; a slot stays null until decodeString first
   * decodes it, and after that the stored text is returned directly.
   */
  private static final String[] decodedStrings;

  // Unpacks the encrypted string table.
  static {
    // Fills a 35-entry table from packed text in which each entry is preceded by one char giving
    // its length. Two passes with different seeds append to the same array through index, so the
    // packed data fixes the order of the entries.
    String[] strings = new String[35];
    int index = 0;
    String packed = "";
    int packedLength = "".length();
    char chunkLength = '\u001b';
    // pos starts at -1 because each chunk read first advances pos past a length char; for the very
    // first chunk the length comes from the initial chunkLength instead.
    int pos = -1;
    outer:
    while (true) {
      // Seed for the first pass; the second pass switches to its own seed, so chunks from the two
      // passes are unmasked with different values.
      int seed = 116;
      pos++;
      String chunk = packed.substring(pos, pos + chunkLength);
      int stage = -1;
      while (true) {
        int currentStage = stage;
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int charIndex = 0;
        int limit = charCount;
        char[] buffer = chars;
        int seedCopy = seed;
        int ready;
        // ready gates the loop below: at 0 the next step masks the char at charIndex, at 1 the
        // loop checks whether every char is done. A chunk of one char starts at 0, so its single
        // char is still masked before the completion check.
        if (charCount <= 1) {
          ready = 0;
        } else {
          ready = 1;
        }
        while (true) {
          if (ready != 0) {
            if (limit <= charIndex) {
              // Every char of the chunk is unmasked here; the text is interned and stored, and
              // currentStage decides how reading continues.
              String decoded = new String(buffer).intern();
              switch (currentStage) {
                // Second pass: if chunks remain, the next length char is read and the chunk is
                // read below. After its last chunk the finished array is published and the cache
                // array allocated, which ends the initializer.
                case 0:
                  strings[index++] = decoded;
                  if ((pos += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(pos);
                    break;
                  }
                  encryptedStrings = strings;
                  decodedStrings = new String[35];
                  break outer;
                // First pass: if chunks remain, the next length char is read and the outer loop
                // reads the next chunk with the first seed; otherwise the state is reset for the
                // second packed string and its own first chunk length.
                default:
                  strings[index++] = decoded;
                  if ((pos += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(pos);
                    continue outer;
                  }
                  packed = "";
                  packedLength = "".length();
                  chunkLength = '\u0013';
                  pos = -1;
                  break;
              }
              // Starts the next chunk of the second pass; setting stage to 0 routes its finished
              // text to the case 0 branch above.
              seed = 72;
              pos++;
              chunk = packed.substring(pos, pos + chunkLength);
              stage = 0;
              break;
            }
            ready = 0;
            continue;
          }
          int xorSeed = seedCopy;
          char[] target = buffer;
          int targetIndex = charIndex;
          while (true) {
            char current = target[targetIndex];
            int mask;
            // The mask cycles with period 7 over the char's index in the chunk, so chars at
            // indices 0, 7 and 14 share one mask.
            switch (charIndex % 7) {
              case 0:
                mask = 52;
                break;
              case 1:
                mask = 97;
                break;
              case 2:
                mask = 87;
                break;
              case 3:
                mask = 15;
                break;
              case 4:
                mask = 56;
                break;
              case 5:
                mask = 63;
                break;
              default:
                mask = 71;
                break;
            }
            // XOR with (seed ^ mask) is its own inverse, so applying it exactly once per char
            // restores the stored text.
            target[targetIndex] = (char) (current ^ (xorSeed ^ mask));
            charIndex++;
            // With a nonzero seed each masking step handles one char and then hands control back
            // to the completion check.
            if (seedCopy != 0) {
              ready = 1;
              break;
            }
            xorSeed = seedCopy;
            target = buffer;
            targetIndex = seedCopy;
          }
        }
      }
    }
  }

  /**
   * Passes the superclass a key derived from localNFUSTreatment by XOR, the model, and a message
   * built by ConsentUtil.message. The same parameter's low 32 bits also salt decodeString, so a
   * different value changes both the derived keys and which slot and byte keys are used.
   */
  RemoteSettingsPanel(@NotNull long localNFUSTreatment, @NotNull SettingsModel model) {
    super(localNFUSTreatment ^ 0x7b791cf1559cL, model, ConsentUtil.message(localNFUSTreatment ^ 0x5d6a23d5158fL, decodeString(-1763546850 - 12605, -1763546850 - -2653, (int) localNFUSTreatment)));
  }

  /**
   * Builds the view top to bottom on one GridBag panel: description, caption row, option content,
   * then a section with the button footer that takes any spare height. The three key parts are
   * rebuilt into one long, and each sub-call receives its own key made by XOR of that long with a
   * fixed constant. Several steps depend on order: the apply button must exist before the option
   * area receives it, and the hidden label before the footer takes it.
   */
  @Override
  @NotNull
  JPanel createActionsPanel(char keyHigh, int keyMid, short keyLow) {
    try {
      // Rebuilds a 64-bit key: keyHigh fills bits 48-63, keyMid bits 16-47 and keyLow bits 0-15,
      // and the shift pairs drop sign extension from keyMid and keyLow. Example: keyHigh 1, keyMid
      // 2, keyLow 3 give 0x0001000000020003.
      long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      long panelKey = key ^ 0x2c5bd7eb5551L;
      long messageKey = key ^ 0x6ef6278cf51fL;
      long saveButtonKey = key ^ 0x6093ff656500L;
      long observeKey = key ^ 0x639105eede40L;
      long backButtonKey = key ^ 0x233abc15d72dL;
      long buttonRowKey = key ^ 0x360114d9ff9fL;
      long footerKey = key ^ 0x601041bfabfcL;
      long optionPanelKey = key ^ 0x21660a9143f8L;
      long contentKey = key ^ 0x55d07eef1fc5L;
      long labeledRowKey = key ^ 0x4c90693b79b4L;
      // Splits a derived key back into char, int and short parts with the inverse shifts, because
      // the row factory called further down takes its key in that three-part form.
      int labeledRowHigh = (int) (labeledRowKey >>> 48);
      int labeledRowMid = (int) (labeledRowKey << 16 >>> 32);
      int labeledRowLow = (int) (labeledRowKey << 48 >>> 48);
      long sectionKey = key ^ 0x5c18316ff971L;

      // The panel is created with a GridBagLayout, which the GridBag constraints built next
      // require.
      Object[] panelArgs = MemberLookup.args(panelKey, new GridBagLayout());
      Method createPanel = MemberLookup.getMethod(4801558348219897110L, key);
      JBPanel mainPanel;
      try {
        mainPanel = (JBPanel) createPanel.invoke(null, panelArgs);
      } catch (InvocationTargetException e) {
        // Unwraps the reflective wrapper so the callee's own exception reaches the outer catch and
        // leaves unchanged; every reflective call in this class follows the same pattern.
        throw e.getTargetException();
      }
      // Defaults make each cell fill both ways, anchor at the top left and share horizontal space;
      // single cells override insets and vertical weight further down.
      GridBag gb = new GridBag().setDefaultFill(GridBagConstraints.BOTH).setDefaultAnchor(GridBagConstraints.NORTHWEST).setDefaultWeightX(1);

      // Each localized text is fetched with messageKey, a decoded string and an empty argument
      // array, so no placeholders are filled.
      Object[] saveTextArgs = MemberLookup.args(messageKey,
          decodeString(-1833145020 + -(char) -27180, -1833145020 + -(char) -30140, (int) key), new Object[0]);
      Method localizeSaveText = MemberLookup.getMethod(4710241815789701425L, key);
      Object saveText;
      try {
        saveText = localizeSaveText.invoke(null, saveTextArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // Reads an instance field reflectively; the button action below captures this value, so
      // apply() runs on the object read at build time.
      SettingsModel model = (SettingsModel) MemberLookup.getField(4801631919098433607L, key).get(this);
      Object[] modelArgs = MemberLookup.args(model);
      Method prepareModel = MemberLookup.getMethod(4808348958768051725L, key);
      try {
        prepareModel.invoke(null, modelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // The button's action calls apply() on the captured model. The same button is passed to the
      // option-panel factory below, which receives it with the model.
      Object[] saveButtonArgs = MemberLookup.args(saveText, saveButtonKey, (Runnable) () -> model.apply());
      Method createButton = MemberLookup.getMethod(4844257393864796461L, key);
      JButton btnSave;
      try {
        btnSave = (JButton) createButton.invoke(this, saveButtonArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // The editor kit carries the default style sheet extended with two loaded sheets; it is
      // installed before setText, because installing a kit later replaces the document and its
      // text.
      JEditorPane description = new SwingHelper.HtmlViewerBuilder().create();
      StyleSheet styleSheet = StyleSheetUtil.getDefaultStyleSheet();
      styleSheet.addStyleSheet(StyleSheetUtil.loadStyleSheet(decodeString(-1833145020 + -(char) -27183, -1833145020 + -(char) -13670, (int) key)));
      styleSheet.addStyleSheet(StyleSheetUtil.loadStyleSheet(decodeString(-1833145020 + -(char) -27182, -1833145020 + -(char) -31453, (int) key)));
      description.setEditorKit(new HTMLEditorKitBuilder().withStyleSheet(styleSheet).build());

      Object[] descriptionArgs = MemberLookup.args(messageKey,
          decodeString(-1833145020 + -(char) -27185, 1833145020 + (char) -18541, (int) key), new Object[0]);
      Method localizeDescription = MemberLookup.getMethod(4710241815789701425L, key);
      String descriptionText;
      try {
        descriptionText = (String) localizeDescription.invoke(null, descriptionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      description.setText(descriptionText);

      Object[] labelTextArgs = MemberLookup.args(messageKey,
          decodeString(-1833145020 + -(char) -27184, 1833145020 + (char) -6491, (int) key), new Object[0]);
      Method localizeLabelText = MemberLookup.getMethod(4710241815789701425L, key);
      String labelText;
      try {
        labelText = (String) localizeLabelText.invoke(null, labelTextArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Starts hidden and is shown only by the section observer below; the empty top border of 14
      // adds space above it.
      JLabel errorLabel = new JLabel(labelText, AnimatedIcon.Default.INSTANCE, SwingConstants.LEADING);
      errorLabel.setBorder(JBUI.Borders.emptyTop(14));
      errorLabel.setVisible(false);

      SettingsModel observedModel = (SettingsModel) MemberLookup.getField(4801631919098433607L, key).get(this);
      Object[] observeArgs = MemberLookup.args(observeKey,
          MemberLookup.getField(4779930946084532712L, key).get(null),
          (Consumer<ConsentSection>) section -> {
            try {
              long stateKey = 71403867474264L;
              long visibleKey = stateKey ^ 0x55295c64457bL;
              int visibleHigh = (int) (visibleKey >>> 48);
              int visibleMid = (int) (visibleKey << 16 >>> 32);
              int visibleLow = (int) (visibleKey << 48 >>> 48);
              boolean visible;
              if (section == null) {
                visible = false;
              } else {
                Object[] visibleArgs = MemberLookup.args((char) visibleHigh, visibleMid, (short) visibleLow);
                Method isVisible = MemberLookup.getMethod(804327213805172341L, stateKey);
                try {
                  visible = (Boolean) isVisible.invoke(section, visibleArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              }
              errorLabel.setVisible(visible);
            } catch (Throwable thrown) {
              throw sneakyThrow(thrown);
            }
          });
      Method observe = MemberLookup.getMethod(4781982089763529601L, key);
      try {
        observe.invoke(observedModel, observeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // Index 0 holds the apply button and index 1 the button from the factory call below; the row
      // factory receives them in this order.
      JComponent[] buttons = new JComponent[2];
      buttons[0] = btnSave;
      Object[] backButtonArgs = MemberLookup.args(backButtonKey);
      Method createBackButton = MemberLookup.getMethod(4810369161207347464L, key);
      JButton btnBack;
      try {
        btnBack = (JButton) createBackButton.invoke(this, backButtonArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      buttons[1] = btnBack;

      Object[] buttonRowArgs = MemberLookup.args(buttonRowKey, buttons);
      Method createButtonRow = MemberLookup.getMethod(4800181544889562998L, key);
      Object buttonRow;
      try {
        buttonRow = createButtonRow.invoke(null, buttonRowArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // The footer combines the button row with the hidden label, which is why both are created
      // before this call.
      Object[] footerArgs = MemberLookup.args(buttonRow, errorLabel, footerKey);
      Method createFooter = MemberLookup.getMethod(4917055339968354300L, key);
      JPanel footerPanel;
      try {
        footerPanel = (JPanel) createFooter.invoke(null, footerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object cardLayout = MemberLookup.getField(4801023094832830372L, key).get(this);
      ConnectionState connectionStatus = (ConnectionState) MemberLookup.getField(4801631919098433607L, key).get(this);
      // A fresh empty panel handed to the content factory together with the option area and two
      // reflectively read fields.
      JBPanel scrollPanel = new JBPanel();
      Object[] optionPanelArgs = MemberLookup.args(optionPanelKey,
          (SettingsModel) MemberLookup.getField(4801631919098433607L, key).get(this), btnSave);
      Method createOptions = MemberLookup.getMethod(4916987953771979435L, key);
      Object optionPanel;
      try {
        optionPanel = createOptions.invoke(this, optionPanelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] contentArgs = MemberLookup.args(cardLayout, connectionStatus, scrollPanel, optionPanel, null, null, contentKey, false);
      Method createContent = MemberLookup.getMethod(4883005758716857978L, key);
      ContentPanel optionsContent;
      try {
        optionsContent = (ContentPanel) createContent.invoke(null, contentArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // Rows are added in this order because each gb.nextLine() starts a new row: description,
      // caption row, option content, then the main section. The option content omits coverLine, so
      // unlike the other rows it does not span the whole line.
      mainPanel.add(description, gb.nextLine().next().coverLine());
      Object[] labeledRowArgs = MemberLookup.args((char) labeledRowHigh, labeledRowMid, (short) labeledRowLow);
      Method createRow = MemberLookup.getMethod(4917208948144273506L, key);
      JPanel labeledRow;
      try {
        labeledRow = (JPanel) createRow.invoke(this, labeledRowArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      mainPanel.add(labeledRow, gb.nextLine().next().coverLine());
      mainPanel.add(optionsContent, gb.nextLine().next());

      // The section factory gets the footer, a localized title and a localized text; the false and
      // null arguments are passed through as given.
      ConnectionState sectionState = (ConnectionState) MemberLookup.getField(4801631919098433607L, key).get(this);
      Object[] titleArgs = MemberLookup.args(messageKey,
          decodeString(-1833145020 + -(char) -27187, 1833145020 + (char) -18383, (int) key), new Object[0]);
      Method localizeTitle = MemberLookup.getMethod(4710241815789701425L, key);
      Object title;
      try {
        title = localizeTitle.invoke(null, titleArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] sectionTextArgs = MemberLookup.args(messageKey,
          decodeString(-1833145020 + -(char) -27186, -1833145020 + -(char) -9818, (int) key), new Object[0]);
      Method localizeSectionText = MemberLookup.getMethod(4710241815789701425L, key);
      Object sectionText;
      try {
        sectionText = localizeSectionText.invoke(null, sectionTextArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] sectionArgs = MemberLookup.args(sectionState, sectionKey, footerPanel, title, false, sectionText, false, null, false);
      Method createSection = MemberLookup.getMethod(4801393345244474601L, key);
      ContentPanel mainContent;
      try {
        mainContent = (ContentPanel) createSection.invoke(this, sectionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // insetTop(16) separates the section from the options above, and weighty(1) hands it the
      // extra vertical space, since no other cell here sets a vertical weight.
      mainPanel.add(mainContent, gb.nextLine().next().coverLine().insetTop(16).weighty(1));
      return mainPanel;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Stacks widget above desc, both starting at the left edge and each keeping its own width, in a
   * panel created from key. A stretchable gap below them absorbs extra height so the pair stays at
   * the top. The groups are set on the layout before being filled, which works because GroupLayout
   * keeps references to the group objects and reads them at layout time.
   */
  @NotNull
  private static JPanel buildStackedPanel(@NotNull JComponent widget, @NotNull JComponent desc, long key) {
    try {
      long panelKey = key ^ 0x2a705ff98beeL;

      Object[] panelArgs = MemberLookup.args(panelKey);
      Method createPanel = MemberLookup.getMethod(-1631304561997904457L, key);
      JBPanel panel;
      try {
        panel = (JBPanel) createPanel.invoke(null, panelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      GroupLayout layout = new GroupLayout(panel);
      panel.setLayout(layout);
      GroupLayout.ParallelGroup hGroup = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
      GroupLayout.SequentialGroup vGroup = layout.createSequentialGroup();
      layout.setHorizontalGroup(hGroup);
      layout.setVerticalGroup(vGroup);

      hGroup.addComponent(widget)
          .addComponent(desc);
      vGroup.addComponent(widget)
          .addComponent(desc)
          .addGap(0, 0, Short.MAX_VALUE); // Push component to top

      return panel;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Places a caption and the option label together on one line.
   */
  @NotNull
  private JPanel createLabeledRow(char keyHigh, int keyMid, short keyLow) {
    // Shows a localized caption followed by the label of a consent option that the model looks up.
    // Horizontally the two sit side by side with an elastic gap after them, keeping both at the
    // left edge; vertically they share a baseline, so the caption text lines up with the label
    // text.
    try {
      long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      long panelKey = key ^ 0x6f0777d59a6L;
      long messageKey = key ^ 0x22664eb78cabL;
      long optionKey = key ^ 0x206a369b5cdL;
      // Split into three parts because the model's option lookup takes its key as char, int and
      // short around the field argument.
      int optionHigh = (int) (optionKey >>> 48);
      int optionMid = (int) (optionKey << 16 >>> 32);
      int optionLow = (int) (optionKey << 48 >>> 48);
      long labelKey = key ^ 0x779b76102fb1L;

      Object[] panelArgs = MemberLookup.args(panelKey);
      Method createPanel = MemberLookup.getMethod(4257130510974769151L, key);
      JBPanel widgetRow;
      try {
        widgetRow = (JBPanel) createPanel.invoke(null, panelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      GroupLayout layout = new GroupLayout(widgetRow);

      GroupLayout.SequentialGroup horizontalGroup = layout.createSequentialGroup();
      GroupLayout.ParallelGroup verticalGroup = layout.createParallelGroup(GroupLayout.Alignment.BASELINE);

      Object[] captionArgs = MemberLookup.args(messageKey,
          decodeString(-75496320 - -(char) -21939, 75496320 - (char) -5332, (int) key), new Object[0]);
      Method localizeCaption = MemberLookup.getMethod(4101212911017226373L, key);
      String caption;
      try {
        caption = (String) localizeCaption.invoke(null, captionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The trailing space keeps the caption from touching the option label, since the horizontal
      // group adds no gap between them.
      JLabel desc = new JLabel(caption + " ");

      SettingsModel model = (SettingsModel) MemberLookup.getField(4257764608069167603L, key).get(this);
      Object[] optionArgs = MemberLookup.args((char) optionHigh, optionMid,
          MemberLookup.getField(4207674625751803411L, key).get(null), (short) optionLow);
      Method getOption = MemberLookup.getMethod(4317502171456926580L, key);
      Object option;
      try {
        option = getOption.invoke(model, optionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ConsentOptionLabel optionLabel = new ConsentOptionLabel((ConsentOption) option, labelKey);

      horizontalGroup.addComponent(desc)
          .addComponent(optionLabel)
          .addGap(0, 0, Short.MAX_VALUE); // Push label to left

      verticalGroup.addComponent(desc)
          .addComponent(optionLabel);
      layout.setHorizontalGroup(horizontalGroup);
      layout.setVerticalGroup(verticalGroup);
      // The layout is installed only after both groups are set; it was created for widgetRow and
      // GroupLayout refuses to lay out any other container.
      widgetRow.setLayout(layout);

      return widgetRow;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Builds the option area as one GroupLayout column: first a check box with description, then,
   * only if the model returns a second option, a plain check box row. Before the rows are added it
   * subscribes button.setEnabled to a boolean model property, so later changes to that property
   * enable or disable the passed button.
   */
  @NotNull
  private JComponent createOptionPanel(@NotNull long key, @NotNull SettingsModel model, @NotNull JButton button) {
    try {
      long panelKey = key ^ 0x6b0614d763eaL;
      long observeKey = key ^ 0x42f70f7f9db8L;
      long checkBoxKey = key ^ 0x1571d533da1L;
      long optionKey = key ^ 0x6ff0c0c38f81L;
      int optionHigh = (int) (optionKey >>> 48);
      int optionMid = (int) (optionKey << 16 >>> 32);
      int optionLow = (int) (optionKey << 48 >>> 48);
      long optionRowKey = key ^ 0x3d1d300b8725L;

      Object[] panelArgs = MemberLookup.args(panelKey);
      Method createPanel = MemberLookup.getMethod(96880523393822131L, key);
      JBPanel panel;
      try {
        panel = (JBPanel) createPanel.invoke(null, panelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      GroupLayout layout = new GroupLayout(panel);
      GroupLayout.ParallelGroup hGroup = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
      GroupLayout.SequentialGroup vGroup = layout.createSequentialGroup();

      layout.setHorizontalGroup(hGroup);
      layout.setVerticalGroup(vGroup);
      panel.setLayout(layout);

      Object[] observeArgs = MemberLookup.args(observeKey, MemberLookup.getField(11406632714952690L, key).get(null),
          (Consumer<Boolean>) enabled -> button.setEnabled(enabled));
      Method observe = MemberLookup.getMethod(118538597366489209L, key);
      try {
        observe.invoke(model, observeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // The helper appends its components to the same hGroup and vGroup, so calling it before the
      // optional row keeps the described check box on top.
      Object[] layoutArgs = MemberLookup.args(model, layout, hGroup, checkBoxKey, vGroup);
      Method layoutCheckBox = MemberLookup.getMethod(560004968546663033L, key);
      try {
        layoutCheckBox.invoke(this, layoutArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] optionArgs = MemberLookup.args((char) optionHigh, optionMid,
          MemberLookup.getField(11755791191203576L, key).get(null), (short) optionLow);
      Method getOption = MemberLookup.getMethod(118981107860425016L, key);
      Object option;
      try {
        option = getOption.invoke(model, optionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ConsentOption additionalOption = (ConsentOption) option;
      // A null option means the model offers no second choice; the panel then holds only the
      // described check box.
      if (additionalOption != null) {
        Object[] optionRowArgs = MemberLookup.args(optionRowKey, model, layout, hGroup, vGroup, additionalOption);
        Method layoutRow = MemberLookup.getMethod(561394317078625368L, key);
        try {
          layoutRow.invoke(null, optionRowArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return panel;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Appends one option to the shared groups: a check box next to its option label, and below them
   * an HTML description indented to the check box text. Selection is kept in sync both ways: a
   * model observer sets the check box, and its action listener writes isSelected back to the
   * model.
   */
  private void layoutCheckBoxWithDescription(@NotNull SettingsModel model, @NotNull GroupLayout layout, @NotNull GroupLayout.ParallelGroup hGroup, @NotNull long key, @NotNull GroupLayout.SequentialGroup vGroup) {
    try {
      long messageKey = key ^ 0x4ec7304e8b46L;
      long checkBoxKey = key ^ 0x27f177d4ebf6L;
      long observeKey = key ^ 0x43a0122ca019L;
      long styleKey = key ^ 0x738475e50c49L;
      long paneKey = key ^ 0x41c4a8c76999L;
      int paneHigh = (int) (paneKey >>> 48);
      int paneMid = (int) (paneKey << 16 >>> 32);
      int paneLow = (int) (paneKey << 48 >>> 48);
      long optionKey = key ^ 0x6ea7dd90b220L;
      int optionHigh = (int) (optionKey >>> 48);
      int optionMid = (int) (optionKey << 16 >>> 32);
      int optionLow = (int) (optionKey << 48 >>> 48);
      long labelKey = key ^ 0x1b3a08e9285cL;
      long offsetKey = key ^ 0x632f4655850bL;
      int offsetHigh = (int) (offsetKey >>> 48);
      int offsetMid = (int) (offsetKey << 16 >>> 32);
      int offsetLow = (int) (offsetKey << 48 >>> 48);

      Object[] captionArgs = MemberLookup.args(messageKey,
          decodeString(-2055570810 + -(char) -11931, -2055570810 + -(char) -21676, (int) key), new Object[0]);
      Method localizeCaption = MemberLookup.getMethod(4541602909633410920L, key);
      String caption;
      try {
        caption = (String) localizeCaption.invoke(null, captionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] checkBoxArgs = MemberLookup.args(checkBoxKey, caption + "");
      Method createCheckBox = MemberLookup.getMethod(4379184426309879838L, key);
      JCheckBox cbSurvey;
      try {
        cbSurvey = (JCheckBox) createCheckBox.invoke(null, checkBoxArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // setSelected from the observer fires no action event, so model updates do not loop back
      // through the listener added below.
      Object[] observeArgs = MemberLookup.args(observeKey, MemberLookup.getField(4434223822695948883L, key).get(null),
          (Consumer<Boolean>) selected -> cbSurvey.setSelected(selected));
      Method observe = MemberLookup.getMethod(4324620501585550808L, key);
      try {
        observe.invoke(model, observeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // Runs on action events, such as user clicks, storing the new state with a fixed local key;
      // failures are rethrown unchecked because ActionListener cannot throw checked exceptions.
      cbSurvey.addActionListener(event -> {
        try {
          long actionKey = 10014891775369L;
          Object[] actionArgs = MemberLookup.args(MemberLookup.getField(1613363091369281977L, actionKey).get(null),
              Boolean.valueOf(cbSurvey.isSelected()), actionKey ^ 0x2667b5cb2c6eL);
          Method store = MemberLookup.getMethod(1720937366324190343L, actionKey);
          try {
            store.invoke(model, actionArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      });

      Object[] styleArgs = MemberLookup.args(cbSurvey, styleKey);
      Method styleCheckBox = MemberLookup.getMethod(4367528649413740476L, key);
      try {
        styleCheckBox.invoke(this, styleArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] textArgs = MemberLookup.args(messageKey,
          decodeString(-2055570810 + -(char) -11932, 2055570810 + (char) -15736, (int) key), new Object[0]);
      Method localizeText = MemberLookup.getMethod(4541602909633410920L, key);
      Object text;
      try {
        text = localizeText.invoke(null, textArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // The pane factory takes the key split around the text, plus the medium font; links in the
      // resulting pane open through BrowserHyperlinkListener.
      Object[] paneArgs = MemberLookup.args((char) paneHigh, text, paneMid, (short) paneLow, JBFont.medium());
      Method createPane = MemberLookup.getMethod(4404922383777182056L, key);
      JEditorPane textPanel;
      try {
        textPanel = (JEditorPane) createPane.invoke(null, paneArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      textPanel.addHyperlinkListener(new BrowserHyperlinkListener());

      Object[] optionArgs = MemberLookup.args((char) optionHigh, optionMid,
          MemberLookup.getField(4433869289961469438L, key).get(null), (short) optionLow);
      Method getOption = MemberLookup.getMethod(4325626047901201561L, key);
      Object option;
      try {
        option = getOption.invoke(model, optionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ConsentOptionLabel optionLabel = new ConsentOptionLabel((ConsentOption) option, labelKey);

      // ParallelGroup.addGroup returns the same group, so checkBoxGroup is hGroup itself and the
      // text row added below starts at the same left edge as the check box row.
      GroupLayout.ParallelGroup checkBoxGroup = hGroup.addGroup(layout.createSequentialGroup().addComponent(cbSurvey).addComponent(optionLabel));

      GroupLayout.SequentialGroup textGroup = layout.createSequentialGroup();
      Object[] offsetArgs = MemberLookup.args((char) offsetHigh, offsetMid, cbSurvey, (short) offsetLow);
      Method getTextOffset = MemberLookup.getMethod(4207709565203840053L, key);
      int textOffset;
      try {
        textOffset = (Integer) getTextOffset.invoke(null, offsetArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // Example: an offset of 28 at scale 1 with a left inset of 3 gives a gap of 25, so the
      // pane's text itself starts 28 pixels in.
      checkBoxGroup.addGroup(textGroup
          .addGap(JBUI.scale(textOffset) - textPanel.getInsets().left)  // Indent the text to the check box label
          .addComponent(textPanel));

      // Vertical order: a scaled gap of 14, then check box and label on one baseline, a scaled gap
      // of 1, then the description, matching the two horizontal members added above.
      vGroup.addGap(JBUI.scale(14))
          .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(cbSurvey).addComponent(optionLabel))
          .addGap(JBUI.scale(1))
          .addComponent(textPanel);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Returns the x of the check box's text rectangle when a DarculaCheckBoxUI is installed, and a
   * fixed 28 for any other UI; the result is in the same units the UI reports.
   */
  private static int checkBoxTextOffset(@NotNull char keyHigh, int keyMid, @NotNull JCheckBox checkBox, short keyLow) {
    ButtonUI buttonUI = checkBox.getUI();
    return (Object) buttonUI instanceof DarculaCheckBoxUI ? ((DarculaCheckBoxUI) (Object) buttonUI).getTextRect(checkBox).x : 28;
  }

  /**
   * Appends a plain option row to the shared groups: a check box with a localized caption beside
   * the label of the option passed in, with no description. Selection syncs with the model in the
   * same two directions as the described check box, and the row sits a scaled 3 below the previous
   * one, closer than the 14 used before the described row.
   */
  private static void layoutOptionRow(@NotNull long key, @NotNull SettingsModel model, @NotNull GroupLayout layout, @NotNull GroupLayout.ParallelGroup hGroup, @NotNull GroupLayout.SequentialGroup vGroup, @NotNull ConsentOption option) {
    try {
      long messageKey = key ^ 0x728d1d1631c2L;
      long checkBoxKey = key ^ 0x1bbb5a8c5172L;
      long observeKey = key ^ 0x7fea3f741a9dL;
      long labelKey = key ^ 0x277025b192d8L;

      Object[] captionArgs = MemberLookup.args(messageKey,
          decodeString(-1474275360 - -(char) -17465, 1474144290 + (char) -1224, (int) key), new Object[0]);
      Method localizeCaption = MemberLookup.getMethod(-8826141014876172820L, key);
      String caption;
      try {
        caption = (String) localizeCaption.invoke(null, captionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] checkBoxArgs = MemberLookup.args(checkBoxKey, caption + "");
      Method createCheckBox = MemberLookup.getMethod(-8772518107692977510L, key);
      JCheckBox cbSurvey;
      try {
        cbSurvey = (JCheckBox) createCheckBox.invoke(null, checkBoxArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // Each model change overwrites the box's selection, so after the listener below stores a
      // click the model's value is what the box shows.
      Object[] observeArgs = MemberLookup.args(observeKey, MemberLookup.getField(-8715534179449371223L, key).get(null),
          (Consumer<Boolean>) selected -> cbSurvey.setSelected(selected));
      Method observe = MemberLookup.getMethod(-8754963432434276516L, key);
      try {
        observe.invoke(model, observeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      cbSurvey.addActionListener(event -> {
        try {
          long actionKey = 63266473444858L;
          Object[] actionArgs = MemberLookup.args(MemberLookup.getField(437246299051820212L, actionKey).get(null),
              Boolean.valueOf(cbSurvey.isSelected()), actionKey ^ 0x16f62c773c1dL);
          Method store = MemberLookup.getMethod(545727182510427380L, actionKey);
          try {
            store.invoke(model, actionArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      });

      // Uses the option supplied by the caller instead of looking one up, so this method itself
      // performs no null check on it.
      ConsentOptionLabel optionLabel = new ConsentOptionLabel(option, labelKey);
      hGroup.addGroup(layout.createSequentialGroup().addComponent(cbSurvey).addComponent(optionLabel));

      vGroup.addGap(JBUI.scale(3))
          .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(cbSurvey).addComponent(optionLabel));
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Returns the text for a table slot, decoding it on first use and serving the cached string
   * afterwards. indexCode and salt choose the slot; keyCode and salt give two starting byte keys,
   * each lowered by a shift chosen from the low byte of the entry's first char. The cache is keyed
   * by slot alone, so a later call reaching the same slot with a different keyCode still gets the
   * first result.
   */
  private static String decodeString(int indexCode, int keyCode, int salt) {
    // Only the low 16 bits are kept, giving a value in 0..65535; it has to land in 0..34 to index
    // the 35-entry tables.
    int slot = (indexCode ^ salt ^ 0xffff974b) & 0xffff;
    if (decodedStrings[slot] == null) {
      char[] chars = encryptedStrings[slot].toCharArray();
      int shift;
      // Cases cover low bytes 0 to 254 and 255 falls to the default, so each entry gets a shift in
      // 0..255.
      switch (chars[0] & 0xff) {
        case 0: shift = 220; break;
        case 1: shift = 155; break;
        case 2: shift = 91; break;
        case 3: shift = 106; break;
        case 4: shift = 34; break;
        case 5: shift = 213; break;
        case 6: shift = 216; break;
        case 7: shift = 147; break;
        case 8: shift = 47; break;
        case 9: shift = 121; break;
        case 10: shift = 237; break;
        case 11: shift = 234; break;
        case 12: shift = 149; break;
        case 13: shift = 174; break;
        case 14: shift = 190; break;
        case 15: shift = 132; break;
        case 16: shift = 98; break;
        case 17: shift = 23; break;
        case 18: shift = 110; break;
        case 19: shift = 208; break;
        case 20: shift = 176; break;
        case 21: shift = 129; break;
        case 22: shift = 211; break;
        case 23: shift = 102; break;
        case 24: shift = 66; break;
        case 25: shift = 241; break;
        case 26: shift = 113; break;
        case 27: shift = 180; break;
        case 28: shift = 39; break;
        case 29: shift = 192; break;
        case 30: shift = 244; break;
        case 31: shift = 50; break;
        case 32: shift = 233; break;
        case 33: shift = 142; break;
        case 34: shift = 43; break;
        case 35: shift = 90; break;
        case 36: shift = 51; break;
        case 37: shift = 84; break;
        case 38: shift = 238; break;
        case 39: shift = 138; break;
        case 40: shift = 255; break;
        case 41: shift = 199; break;
        case 42: shift = 179; break;
        case 43: shift = 57; break;
        case 44: shift = 231; break;
        case 45: shift = 108; break;
        case 46: shift = 26; break;
        case 47: shift = 159; break;
        case 48: shift = 52; break;
        case 49: shift = 118; break;
        case 50: shift = 181; break;
        case 51: shift = 202; break;
        case 52: shift = 37; break;
        case 53: shift = 191; break;
        case 54: shift = 250; break;
        case 55: shift = 135; break;
        case 56: shift = 146; break;
        case 57: shift = 153; break;
        case 58: shift = 122; break;
        case 59: shift = 4; break;
        case 60: shift = 229; break;
        case 61: shift = 74; break;
        case 62: shift = 157; break;
        case 63: shift = 17; break;
        case 64: shift = 198; break;
        case 65: shift = 140; break;
        case 66: shift = 41; break;
        case 67: shift = 215; break;
        case 68: shift = 49; break;
        case 69: shift = 163; break;
        case 70: shift = 235; break;
        case 71: shift = 218; break;
        case 72: shift = 243; break;
        case 73: shift = 168; break;
        case 74: shift = 131; break;
        case 75: shift = 205; break;
        case 76: shift = 248; break;
        case 77: shift = 148; break;
        case 78: shift = 209; break;
        case 79: shift = 162; break;
        case 80: shift = 44; break;
        case 81: shift = 55; break;
        case 82: shift = 173; break;
        case 83: shift = 189; break;
        case 84: shift = 68; break;
        case 85: shift = 251; break;
        case 86: shift = 227; break;
        case 87: shift = 29; break;
        case 88: shift = 228; break;
        case 89: shift = 107; break;
        case 90: shift = 61; break;
        case 91: shift = 53; break;
        case 92: shift = 151; break;
        case 93: shift = 221; break;
        case 94: shift = 65; break;
        case 95: shift = 219; break;
        case 96: shift = 115; break;
        case 97: shift = 240; break;
        case 98: shift = 20; break;
        case 99: shift = 186; break;
        case 100: shift = 38; break;
        case 101: shift = 35; break;
        case 102: shift = 88; break;
        case 103: shift = 22; break;
        case 104: shift = 141; break;
        case 105: shift = 70; break;
        case 106: shift = 54; break;
        case 107: shift = 137; break;
        case 108: shift = 46; break;
        case 109: shift = 62; break;
        case 110: shift = 104; break;
        case 111: shift = 0; break;
        case 112: shift = 156; break;
        case 113: shift = 242; break;
        case 114: shift = 80; break;
        case 115: shift = 120; break;
        case 116: shift = 33; break;
        case 117: shift = 247; break;
        case 118: shift = 125; break;
        case 119: shift = 134; break;
        case 120: shift = 226; break;
        case 121: shift = 12; break;
        case 122: shift = 164; break;
        case 123: shift = 31; break;
        case 124: shift = 83; break;
        case 125: shift = 203; break;
        case 126: shift = 30; break;
        case 127: shift = 212; break;
        case 128: shift = 245; break;
        case 129: shift = 187; break;
        case 130: shift = 89; break;
        case 131: shift = 201; break;
        case 132: shift = 177; break;
        case 133: shift = 130; break;
        case 134: shift = 69; break;
        case 135: shift = 19; break;
        case 136: shift = 236; break;
        case 137: shift = 197; break;
        case 138: shift = 253; break;
        case 139: shift = 67; break;
        case 140: shift = 207; break;
        case 141: shift = 5; break;
        case 142: shift = 184; break;
        case 143: shift = 36; break;
        case 144: shift = 109; break;
        case 145: shift = 48; break;
        case 146: shift = 92; break;
        case 147: shift = 195; break;
        case 148: shift = 165; break;
        case 149: shift = 11; break;
        case 150: shift = 152; break;
        case 151: shift = 183; break;
        case 152: shift = 95; break;
        case 153: shift = 188; break;
        case 154: shift = 136; break;
        case 155: shift = 78; break;
        case 156: shift = 79; break;
        case 157: shift = 73; break;
        case 158: shift = 7; break;
        case 159: shift = 217; break;
        case 160: shift = 128; break;
        case 161: shift = 24; break;
        case 162: shift = 71; break;
        case 163: shift = 76; break;
        case 164: shift = 14; break;
        case 165: shift = 15; break;
        case 166: shift = 254; break;
        case 167: shift = 72; break;
        case 168: shift = 161; break;
        case 169: shift = 232; break;
        case 170: shift = 45; break;
        case 171: shift = 75; break;
        case 172: shift = 224; break;
        case 173: shift = 8; break;
        case 174: shift = 166; break;
        case 175: shift = 175; break;
        case 176: shift = 58; break;
        case 177: shift = 101; break;
        case 178: shift = 196; break;
        case 179: shift = 210; break;
        case 180: shift = 94; break;
        case 181: shift = 3; break;
        case 182: shift = 86; break;
        case 183: shift = 127; break;
        case 184: shift = 77; break;
        case 185: shift = 160; break;
        case 186: shift = 56; break;
        case 187: shift = 99; break;
        case 188: shift = 25; break;
        case 189: shift = 167; break;
        case 190: shift = 111; break;
        case 191: shift = 9; break;
        case 192: shift = 1; break;
        case 193: shift = 82; break;
        case 194: shift = 112; break;
        case 195: shift = 172; break;
        case 196: shift = 59; break;
        case 197: shift = 144; break;
        case 198: shift = 27; break;
        case 199: shift = 97; break;
        case 200: shift = 21; break;
        case 201: shift = 230; break;
        case 202: shift = 126; break;
        case 203: shift = 171; break;
        case 204: shift = 42; break;
        case 205: shift = 182; break;
        case 206: shift = 81; break;
        case 207: shift = 204; break;
        case 208: shift = 116; break;
        case 209: shift = 154; break;
        case 210: shift = 139; break;
        case 211: shift = 2; break;
        case 212: shift = 185; break;
        case 213: shift = 178; break;
        case 214: shift = 10; break;
        case 215: shift = 200; break;
        case 216: shift = 249; break;
        case 217: shift = 13; break;
        case 218: shift = 28; break;
        case 219: shift = 100; break;
        case 220: shift = 96; break;
        case 221: shift = 103; break;
        case 222: shift = 117; break;
        case 223: shift = 6; break;
        case 224: shift = 114; break;
        case 225: shift = 16; break;
        case 226: shift = 60; break;
        case 227: shift = 85; break;
        case 228: shift = 246; break;
        case 229: shift = 133; break;
        case 230: shift = 143; break;
        case 231: shift = 194; break;
        case 232: shift = 222; break;
        case 233: shift = 64; break;
        case 234: shift = 93; break;
        case 235: shift = 206; break;
        case 236: shift = 169; break;
        case 237: shift = 223; break;
        case 238: shift = 170; break;
        case 239: shift = 40; break;
        case 240: shift = 225; break;
        case 241: shift = 105; break;
        case 242: shift = 252; break;
        case 243: shift = 123; break;
        case 244: shift = 63; break;
        case 245: shift = 193; break;
        case 246: shift = 150; break;
        case 247: shift = 87; break;
        case 248: shift = 239; break;
        case 249: shift = 158; break;
        case 250: shift = 32; break;
        case 251: shift = 124; break;
        case 252: shift = 18; break;
        case 253: shift = 214; break;
        case 254: shift = 145; break;
        default: shift = 119; break;
      }
      int mixed;
      // The low byte of keyCode ^ salt minus the shift, wrapped into 0..255: a low byte of 10 with
      // shift 220 gives -210, then 46.
      int evenKey = ((mixed = keyCode ^ salt) & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      // The same for bits 8 to 15 of the mix: 0x3c00 gives 60 before the shift is subtracted and
      // the wrap applied.
      int oddKey = ((mixed & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even and odd positions use separate running keys; after each char its key is rotated right
      // by 3 within a byte and XORed with the decoded char, so each output char depends on every
      // earlier char of the same parity. Example: key 0x01 rotates to 0x20 before that XOR.
      for (int pos = 0; pos < chars.length; pos++) {
        char current = chars[pos];
        if (pos % 2 == 0) {
          chars[pos] = (char) (current ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[pos]) & 0xff;
        } else {
          chars[pos] = (char) (current ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[pos]) & 0xff;
        }
      }
      // Interned, so every lookup of this slot returns the same String instance from the cache.
      decodedStrings[slot] = new String(chars).intern();
    }
    return decodedStrings[slot];
  }

  /**
   * Throws any Throwable without declaring it: the cast to T is unchecked and erased, so the
   * original object is thrown as is. The RuntimeException return type lets callers write throw
   * sneakyThrow(x) so the compiler treats that path as ending; the method never returns normally.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
