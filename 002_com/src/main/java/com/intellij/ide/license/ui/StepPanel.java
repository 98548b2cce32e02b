/*
 * Builds one step of a license dialog as a Swing panel with a header row and a content row,
 * stacked by a GroupLayout. The constructor registers two callbacks with the listener: one
 * rebuilds the header from a banner model, and the other rebuilds the content as a back button or
 * hides it. Keys travel between methods as one long split into a char, an int and a short, and
 * each call first XORs them with a constant. Strings come from a table unpacked once in the static
 * initializer and decoded lazily by decode.
 */
package com.intellij.ide.license.ui;

import com.intellij.icons.AllIcons;
import com.intellij.ide.about.ConsentModel;
import com.intellij.ide.about.PanelContext;
import com.intellij.ide.survey.BannerModel;
import com.intellij.ide.survey.ListenerHandler;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.util.Disposer;
import com.intellij.ui.JBColor;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.JBUI;

import java.util.function.Consumer;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;

/**
 * Step panel whose header and content are rebuilt by listener callbacks, and whose action moves
 * the listener to the next step.
 */
class StepPanel<T extends ListenerHandler> extends BasePanel2<T> implements ListPanelDelegate {

  /**
   * Supplies the label for the content callback and the button options for the header callback,
   * and is read only during construction.
   */
  private final @NotNull ConsentModel presenter;
  /**
   * Hidden panel handed to createBannerPanel as its first component each time the header is
   * rebuilt.
   */
  private final @NotNull JComponent primaryComponent;
  private final @NotNull JComponent secondaryComponent;
  /**
   * Created in the constructor and disposed when the panel leaves the component hierarchy.
   */
  private final @NotNull Disposable disposable;
  private static final String[] ENCODED_STRINGS;
  /**
   * Per-index cache for decode, filled on the first lookup of each index.
   */
  private static final String[] DECODED_STRINGS;

  // Substitution table applied to the first character of an encoded string.
  private static final int[] KEY_TABLE = {
    17, 44, 16, 245, 249, 7, 48, 81, 181, 130, 29, 200, 219, 198, 232, 94,
    80, 204, 183, 76, 253, 134, 1, 225, 182, 54, 235, 38, 73, 202, 229, 121,
    215, 118, 90, 210, 124, 86, 31, 159, 207, 255, 61, 43, 144, 186, 49, 213,
    180, 224, 120, 18, 82, 175, 189, 92, 116, 131, 114, 197, 108, 28, 110, 10,
    241, 88, 122, 150, 192, 147, 41, 237, 239, 174, 137, 172, 226, 96, 99, 135,
    244, 8, 6, 201, 193, 26, 93, 0, 191, 132, 125, 141, 14, 179, 247, 37,
    221, 89, 165, 65, 168, 176, 126, 77, 246, 208, 234, 64, 42, 39, 115, 112,
    128, 218, 23, 171, 199, 100, 148, 139, 205, 4, 12, 103, 164, 203, 156, 195,
    55, 5, 3, 212, 154, 47, 166, 97, 53, 140, 79, 145, 70, 133, 206, 173,
    57, 146, 233, 238, 230, 84, 170, 127, 75, 95, 216, 22, 123, 242, 143, 91,
    30, 9, 250, 240, 223, 33, 101, 15, 21, 149, 184, 194, 151, 167, 138, 87,
    24, 243, 178, 72, 109, 51, 236, 68, 58, 160, 162, 252, 163, 227, 209, 254,
    117, 40, 105, 71, 196, 104, 32, 25, 62, 157, 214, 158, 251, 66, 78, 188,
    113, 231, 185, 217, 220, 59, 190, 248, 52, 34, 56, 169, 45, 129, 27, 107,
    111, 136, 50, 13, 142, 36, 74, 222, 85, 98, 187, 83, 46, 152, 119, 153,
    155, 2, 35, 228, 161, 106, 63, 11, 20, 69, 67, 177, 60, 19, 102, 211
  };

  // Unpacks the length-prefixed chunks of the two encoded string blobs.
  static {
    // Each character is XORed with mask ^ charKeys[i % 7], so the key cycles every seven
    // characters and mask differs between the two blobs.
    int[] charKeys = {66, 1, 6, 63, 15, 91, 101};
    String[] decoded = new String[11];
    int count = 0;
    String data = "";
    int dataLength = data.length();
    int chunkLength = 11;
    int offset = -1;
    int mask = 95;
    boolean lastPart = false;
    while (true) {
      offset++;
      char[] chars = data.substring(offset, offset + chunkLength).toCharArray();
      int i = 0;
      do {
        chars[i] = (char) (chars[i] ^ (mask ^ charKeys[i % 7]));
        i++;
      }
      while (i < chars.length);
      // Stores the chunk and advances count, so entries follow the order of the chunks in the two
      // blobs.
      decoded[count++] = new String(chars).intern();
      offset += chunkLength;
      if (offset < dataLength) {
        // The character right after a chunk gives the length of the next chunk. The pre-increment
        // at the top of the loop then skips over it.
        chunkLength = data.charAt(offset);
        continue;
      }
      // lastPart is set only after the first blob is consumed, so the loop stops at the end of the
      // second blob.
      if (lastPart) {
        break;
      }
      data = "";
      dataLength = data.length();
      chunkLength = 18;
      offset = -1;
      mask = 87;
      lastPart = true;
    }
    ENCODED_STRINGS = decoded;
    DECODED_STRINGS = new String[11];
  }

  StepPanel(
    @NotNull ListenerHandler listener,
    char keyHigh,
    int keyMiddle,
    @NotNull final ConsentModel presenter,
    short keyLow
  ) throws IllegalAccessException {
    // The superclass gets the same packed key, XORed with its own constant.
    super(
      PanelContext.Companion.stub$frontend(),
      listener,
      ((long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48) ^ 0x4d627966df30L
    );
    // Packs the three parts into 48 bits. For example, keyHigh 0x1, keyMiddle 0x20003 and keyLow
    // 0x4 give 0x000100020003_0004 without the separator. The shifts keep only the low 16 bits of
    // keyLow and the low 32 bits of keyMiddle.
    long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;

    // Both components are assigned before rebuildButtons registers its callback, because that
    // callback passes them to createBannerPanel.
    primaryComponent = createPanel();
    secondaryComponent = createHeader();

    disposable = Disposer.newDisposable();
    // presenter must be set before updateContent and rebuildButtons, which read it when they
    // register their callbacks.
    this.presenter = presenter;

    header.setBorder(JBUI.Borders.empty(8, 40, 0, 40));
    content.setBorder(JBUI.Borders.empty(0, 4));

    GroupLayout layout = new GroupLayout(this);
    setLayout(layout);
    GroupLayout.SequentialGroup horizontalGroup = layout.createSequentialGroup();
    GroupLayout.SequentialGroup verticalGroup = layout.createSequentialGroup();
    layout.setHorizontalGroup(horizontalGroup);
    layout.setVerticalGroup(verticalGroup);

    // The split reverses the packing: the top 16 bits become the char, bits 16–47 the int, and the
    // low 16 bits the short.
    long contentKey = key ^ 0x6290b5031530L;
    updateContent(
      (char) (contentKey >>> 48),
      (int) (contentKey << 16 >>> 32),
      (short) (contentKey << 48 >>> 48)
    );

    long buttonsKey = key ^ 0x7af2b006435eL;
    rebuildButtons(
      (char) (buttonsKey >>> 48),
      (int) (buttonsKey << 16 >>> 32),
      (short) (buttonsKey << 48 >>> 48)
    );

    // Header and content share a leading edge, with a scaled 4-pixel gap on each side.
    horizontalGroup.addGap(JBUI.scale(4))
      .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                  .addComponent(header)
                  .addComponent(content))
      .addGap(JBUI.scale(4));
    // The header is capped at its preferred height, so extra vertical space goes to the content.
    verticalGroup.addComponent(header, GroupLayout.DEFAULT_SIZE,
                               GroupLayout.DEFAULT_SIZE,
                               GroupLayout.PREFERRED_SIZE)
      .addComponent(content);
  }

  @Override
  void onHide(long key) {

  }

  @Override
  public void removeNotify() {
    // Disposes this panel's disposable before Swing removes the peer.
    Disposer.dispose(disposable);
    super.removeNotify();
  }

  @Override
  public void onAction(long key) {
    // The received key is XORed with a constant and split, then handed to stepNext.
    long stepKey = key ^ 0x35d7314cbd59L;
    listener.stepNext((char) (stepKey >>> 48), (int) (stepKey << 16 >>> 32), (short) (stepKey << 48 >>> 48));
  }

  private static @NotNull JComponent createPanel() {
    JBPanel panel = new JBPanel();
    panel.setVisible(false);
    return panel;
  }


  /**
   * Registers a callback for the active label. A non-null Runnable shows a back button that runs
   * it, and null hides the content row.
   */
  private void updateContent(char keyHigh,
                             int keyMiddle,
                             short keyLow) {
    long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
    listener.setLabelContent(
      key ^ 0x175c7f20983eL,
      presenter.getActiveLabel(),
      (Consumer<Runnable>) r -> {
        long lambdaKey = 140686207602183L;
        long labelKey = lambdaKey ^ 0x6e1545a57b22L;
        long buttonKey = lambdaKey ^ 0x38d36752936bL;
        // Clears the content first, so repeated callbacks replace the old button instead of adding
        // another.
        content.removeAll();
        GroupLayout layout1 = new GroupLayout(content);
        content.setLayout(layout1);
        GroupLayout.SequentialGroup horizontalLayoutGroup = layout1.createSequentialGroup();
        GroupLayout.SequentialGroup verticalLayoutGroup = layout1.createSequentialGroup();

        layout1.setHorizontalGroup(horizontalLayoutGroup);
        layout1.setVerticalGroup(verticalLayoutGroup);
        if (r != null) {
          content.setVisible(true);
          // The button text comes from message, with a decoded key and no arguments.
          Object text = message(
            labelKey,
            decode(-258863250 - -26423, 258863250 - 18574, (int) lambdaKey),
            new Object[0]
          );
          JButton backButton = addButton(
            (char) (buttonKey >>> 48),
            (int) (buttonKey << 16 >>> 32),
            text,
            (short) (buttonKey << 48 >>> 48)
          );

          // Sets a client property named by a decoded string to a color with separate light and
          // dark values.
          backButton.putClientProperty(decode(-258863250 - -26422, -258863250 - -3970, (int) lambdaKey),
                                       new JBColor(0x28000000, 0x33ffffff));
          backButton.setIcon(AllIcons.Actions.Back);
          // The button runs the Runnable given to this callback invocation, not a stored one.
          backButton.addActionListener(e -> r.run());

          horizontalLayoutGroup
            .addComponent(backButton);
          verticalLayoutGroup.addComponent(backButton);
        }
        else {
          content.setVisible(false);
        }

        // Revalidate and repaint are needed because the children and layout changed after the
        // panel may already have been shown.
        content.revalidate();
        content.repaint();
      }
    );
  }

  private static @NotNull JComponent createHeader() {
    JBPanel headerPanel = new JBPanel<>();
    return headerPanel;
  }


  /**
   * Registers a callback for the button options. Each call rebuilds the header from the given
   * banner model, or leaves it empty when the model is null.
   */
  private void rebuildButtons(char keyHigh,
                              int keyMiddle,
                              short keyLow) {
    long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
    listener.assembleButtons(
      key ^ 0xf3e7a25ce50L,
      presenter.getButtonModel()
        .getOptions(),
      (Consumer<BannerModel>) bannerModel -> {

        long lambdaKey = 26122212966667L;
        long bannerKey = lambdaKey ^ 0x248e7642c47fL;
        long embedKey = lambdaKey ^ 0x71dc892d0132L;

        header.removeAll();
        GroupLayout layout = new GroupLayout(header);
        header.setLayout(layout);
        GroupLayout.SequentialGroup horizontalLayoutGroup = layout.createSequentialGroup();
        GroupLayout.SequentialGroup verticalLayoutGroup = layout.createSequentialGroup();
        layout.setHorizontalGroup(horizontalLayoutGroup);
        layout.setVerticalGroup(verticalLayoutGroup);
        if (bannerModel != null) {
          // The cast requires createBannerPanel to return a LayoutHelper, or the callback throws
          // ClassCastException.
          LayoutHelper panel = (LayoutHelper) createBannerPanel(
            bannerKey,
            bannerModel,
            primaryComponent,
            secondaryComponent
          );
          // Only notification panels are switched to embedded mode, with a key derived from the
          // lambda constant.
          if (panel instanceof NotificationPanel) {
            NotificationPanel panel1 = (NotificationPanel) panel;
            panel1.setEmbedded(
              true,
              (char) (embedKey >>> 48),
              (int) (embedKey << 16 >>> 32),
              (short) (embedKey << 48 >>> 48)
            );
          }

          // A maximum of Short.MAX_VALUE lets the banner stretch to fill the header in both
          // directions.
          horizontalLayoutGroup.addComponent(panel, GroupLayout.DEFAULT_SIZE,
                                             GroupLayout.DEFAULT_SIZE,
                                             Short.MAX_VALUE);
          verticalLayoutGroup.addComponent(panel, GroupLayout.DEFAULT_SIZE,
                                           GroupLayout.DEFAULT_SIZE,
                                           Short.MAX_VALUE);
        }

        header.revalidate();
        header.repaint();
      }
    );

  }

  // Decodes an entry of the encoded string table once and caches the result.
  private static String decode(int id, int salt, int key) {
    // Only the low 16 bits pick the entry. For example, if id ^ key ends in 0xb8a5, the index is
    // 0xb8a5 ^ 0xb8a2 = 7.
    int index = (id ^ key ^ 0xffffb8a2) & 0xffff;
    if (DECODED_STRINGS[index] == null) {
      char[] chars = ENCODED_STRINGS[index].toCharArray();
      // The low byte of the first encoded character selects a shift from KEY_TABLE, so each entry
      // carries its own offset.
      int shift = KEY_TABLE[chars[0] & 0xff];
      int mixed = salt ^ key;
      // The offset is subtracted with wraparound to stay within 0–255. For example, a low byte of
      // 16 with a shift of 17 gives -1, which becomes 255.
      int evenMask = (mixed & 0xff) - shift;
      if (evenMask < 0) {
        evenMask += 256;
      }
      // The odd positions use the second byte of salt ^ key, offset the same way.
      int oddMask = ((mixed & 0xffff) >>> 8) - shift;
      if (oddMask < 0) {
        oddMask += 256;
      }
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ evenMask);
          // Rotates the 8-bit mask right by 3 and mixes in the character just decoded, so each
          // position depends on all earlier even positions.
          evenMask = ((evenMask >>> 3 | evenMask << 5) ^ chars[i]) & 0xff;
        }
        else {
          chars[i] = (char) (chars[i] ^ oddMask);
          oddMask = ((oddMask >>> 3 | oddMask << 5) ^ chars[i]) & 0xff;
        }
      }
      // Interned and cached, so later calls with the same index return the identical String
      // without decoding again.
      DECODED_STRINGS[index] = new String(chars).intern();
    }
    return DECODED_STRINGS[index];
  }
}
