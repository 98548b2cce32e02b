/*
 * Builds a dismissible notification panel that centers an info block above a column of action
 * buttons. Both blocks start as empty panels and are filled by Consumer callbacks, which are
 * handed to reflective calls on a ComponentHandler read from a field. The info callback receives a
 * title string and the button callback receives a list of Participant2 entries, each turned into a
 * button that starts that entry's execute() stage. Every reflective call goes through MemberLookup
 * with a numeric id and a key derived from the caller's key, and failures are rethrown unchecked.
 * A static initializer fills a string table that decryptString3 decodes on demand and caches.
 */
package com.intellij.ide.license.ui;

import com.intellij.ide.survey.ComponentHandler;
import com.intellij.ide.survey.Participant2;
import com.intellij.ui.AppUIUtil;
import com.intellij.ui.components.JBPanel;
import com.intellij.ui.scale.ScaleContext;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBUI;

import java.awt.Component;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletionStage;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import app.reflect.MemberLookup;
import org.jetbrains.annotations.NotNull;

class SharePanel extends NotificationPanel<ComponentHandler> {
  SharePanel(@NotNull ComponentHandler model, long key) {
    // The superclass receives the caller's key XORed with a fixed constant, not the key as passed
    // in.
    super(model, key ^ 0x178ce16e9890L);
  }

  @Override
  protected boolean isDismissible() {
    // Dismissal is allowed unconditionally for this panel.
    return true;
  }

  @Override
  @NotNull
  JPanel createActionsPanel(char keyHigh, int keyMiddle, short keyLow) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      JBPanel panel = (JBPanel) MemberLookup.getMethod(4800856120297762379L, key).invoke(null, MemberLookup.args(key ^ 0x4a601e462012L));
      // GroupLayout requires every component to sit in both a horizontal and a vertical group, or
      // layout fails with IllegalStateException. Both groups are therefore installed before any
      // component is added.
      GroupLayout layout = new GroupLayout(panel);
      panel.setLayout(layout);
      GroupLayout.SequentialGroup horizontalGroup = layout.createSequentialGroup();
      GroupLayout.SequentialGroup verticalGroup = layout.createSequentialGroup();
      layout.setHorizontalGroup(horizontalGroup);
      layout.setVerticalGroup(verticalGroup);

      // Both sub-panels come from reflective instance calls on this panel, and each call gets its
      // own key derived by XOR.
      JComponent infoPanel = (JComponent) MemberLookup.getMethod(4862599010608938844L, key).invoke(this, MemberLookup.args(key ^ 0x7bec8a91e9b1L));
      JComponent buttonPanel = (JComponent) MemberLookup.getMethod(4862541849569864212L, key).invoke(this, MemberLookup.args(key ^ 0x731abf2a1f5fL));
      // The unbounded gaps on both sides act as springs that center the column horizontally.
      // CENTER alignment then centers the narrower of the two sub-panels against the wider one.
      horizontalGroup.addGap(0, 0, Short.MAX_VALUE)
             .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER).addComponent(infoPanel).addComponent(buttonPanel))
             .addGap(0, 0, Short.MAX_VALUE);
      // Springs above and below center the stack vertically. Between them come 40 scaled pixels
      // after the info block and 14 after the buttons. JBUI.scale follows the UI scale, so 40
      // becomes 80 at 200%.
      verticalGroup.addGap(0, 0, Short.MAX_VALUE).addComponent(infoPanel).addGap(JBUI.scale(40)).addComponent(buttonPanel).addGap(JBUI.scale(14)).addGap(0, 0, Short.MAX_VALUE);
      return panel;
    } catch (InvocationTargetException e) {
      // The reflection wrapper is unwrapped so callers see the exception thrown inside the invoked
      // method. The surrounding throw only satisfies the compiler, because sneakyThrow never
      // returns.
      throw sneakyThrow(e.getTargetException());
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  @Override
  int getColumnCount(long key) {
    // The key is ignored, and zero columns is reported in every case.
    return 0;
  }

  @NotNull
  private JComponent createInfoPanel(long key) {
    try {
      // The panel is returned at once, empty. Its contents appear only when the handler calls the
      // consumer below.
      JBPanel panel = (JBPanel) MemberLookup.getMethod(-6119992942161934342L, key).invoke(null, MemberLookup.args(key ^ 0x318c94d7c9a3L));
      // The reflective target is the ComponentHandler stored in an instance field. Its arguments
      // are a derived key, a static field value and the consumer.
      MemberLookup.getMethod(-6058334686710379984L, key).invoke((ComponentHandler) MemberLookup.getField(-6119361484324865546L, key).get(this), MemberLookup.args(key ^ 0x187d8f7f37f1L, MemberLookup.getField(-6119607437601768339L, key).get(null), new Consumer<String>() {
        @Override
        public void accept(String title) {
          try {
            // The callback uses its own fixed key, independent of the key passed to
            // createInfoPanel.
            long callbackKey = 53844302994113L;
            // Clearing the panel and installing a fresh layout makes each accept call replace the
            // previous contents instead of adding to them.
            panel.removeAll();
            GroupLayout layout = new GroupLayout(panel);
            panel.setLayout(layout);
            GroupLayout.ParallelGroup horizontalGroup = layout.createParallelGroup(GroupLayout.Alignment.CENTER);
            GroupLayout.SequentialGroup verticalGroup = layout.createSequentialGroup();
            layout.setHorizontalGroup(horizontalGroup);
            layout.setVerticalGroup(verticalGroup);
            // A null title leaves the panel empty, but it is still revalidated so any earlier
            // contents disappear.
            if (title != null) {
              // The scale context is taken from the panel, so the 48-pixel icon matches that
              // panel's display scaling.
              JLabel imageLabel = new JLabel(AppUIUtil.loadApplicationIcon(ScaleContext.create(panel), 48));
              JLabel titleLabel = new JLabel(title);
              // The body text is the result of a static reflective call. It is given a string from
              // decryptString3 and an empty Object array.
              JLabel textLabel = new JLabel((String) MemberLookup.getMethod(-7231254783659617334L, callbackKey).invoke(null, MemberLookup.args(callbackKey ^ 0x2119d0452fe4L,
                  decryptString3(-1701943950 + -(char) -30145, -1701943950 + -(char) -31254, (int) callbackKey), new Object[0])));
              titleLabel.setFont(JBFont.regular().biggerOn(17f).asBold());
              // All three labels share one centered parallel group, so each is centered against
              // the widest.
              horizontalGroup.addComponent(imageLabel)
                     .addComponent(titleLabel)
                     .addComponent(textLabel);
              // Vertical order is icon, title, then text, with scaled gaps of 8 above the icon, 14
              // after it and 6 after the title.
              verticalGroup.addGap(JBUI.scale(8))
                     .addComponent(imageLabel)
                     .addGap(JBUI.scale(14))
                     .addComponent(titleLabel)
                     .addGap(JBUI.scale(6))
                     .addComponent(textLabel);

            }
            // Components were replaced after the panel may already be visible. revalidate
            // recomputes the layout and repaint clears the old pixels.
            panel.revalidate();
            panel.repaint();
          } catch (InvocationTargetException e) {
            // Exceptions leave accept unchecked and propagate to whatever invokes the consumer.
            throw sneakyThrow(e.getTargetException());
          } catch (Throwable e) {
            throw sneakyThrow(e);
          }
        }
      }));
      return panel;
    } catch (InvocationTargetException e) {
      throw sneakyThrow(e.getTargetException());
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  @NotNull
  private JComponent createButtonPanel(long key) {
    try {
      // As with the info panel, this one is returned empty and is filled only when the consumer
      // runs.
      JBPanel panel = (JBPanel) MemberLookup.getMethod(6773240315021209876L, key).invoke(null, MemberLookup.args(key ^ 0x397aa16c3f4dL));
      MemberLookup.getMethod(6702042638637907166L, key).invoke((ComponentHandler) MemberLookup.getField(6772747333372219160L, key).get(this), MemberLookup.args(key ^ 0x108bbac4c11fL, MemberLookup.getField(6770048725156016282L, key).get(null), new Consumer<List>() {
        @Override
        public void accept(List list) {
          try {
            long callbackKey = 106559602364288L;
            // Both derived keys are later split into a char, int and short triple rather than
            // passed as one long.
            long textKey = callbackKey ^ 0x48820cd87559L;
            long closeKey = callbackKey ^ 0x2f7217d73d9eL;
            panel.removeAll();
            GroupLayout layout = new GroupLayout(panel);
            panel.setLayout(layout);
            GroupLayout.ParallelGroup horizontalGroup = layout.createParallelGroup(GroupLayout.Alignment.CENTER);
            GroupLayout.SequentialGroup verticalGroup = layout.createSequentialGroup();
            layout.setHorizontalGroup(horizontalGroup);
            layout.setVerticalGroup(verticalGroup);
            // Collects the participant buttons so their widths can be linked at the end. The close
            // button is never added here.
            List<JButton> buttons = new ArrayList<>();
            // A null list yields neither participant buttons nor a close button. An empty list
            // still gets the 24-pixel gap and a close button.
            if (list != null) {
              // The loop bound comes from a reflective call on the list and is re-evaluated on
              // every pass.
              for (int i = 0; i < (Integer) MemberLookup.getMethod(983479410144520807L, callbackKey).invoke(list, MemberLookup.emptyArgs()); i++) {
                // An element that is not a Participant2 fails the cast, and the ClassCastException
                // is rethrown by the catch below.
                Participant2 participant2 = (Participant2) MemberLookup.getMethod(983583198890720346L, callbackKey).invoke(list, MemberLookup.args(i));
                String buttonText = (String) MemberLookup.getMethod(918748793271515061L, callbackKey).invoke(participant2,
                    MemberLookup.args((char) (textKey >>> 48), (int) (textKey << 16 >>> 32), (short) (textKey << 48 >>> 48)));
                String tooltipText = (String) MemberLookup.getMethod(918975266365175258L, callbackKey).invoke(participant2, MemberLookup.args(callbackKey ^ 0x216c4c38a463L));
                // This static call receives the participant before its button is built.
                MemberLookup.getMethod(936942355742095799L, callbackKey).invoke(null, MemberLookup.args(participant2));
                // The Supplier defers execute() until the button's action asks for it. Because
                // participant2 is a fresh local on each pass, each button runs its own
                // participant.
                final JButton button = (JButton) MemberLookup.getMethod(918326452653720557L, callbackKey).invoke(SharePanel.this, MemberLookup.args(buttonText, callbackKey ^ 0x5fb77a427c72L, tooltipText, new Supplier<CompletionStage>() {
                  @Override
                  public CompletionStage get() {
                    return participant2.execute();
                  }
                }));
                // The first button gets extra setup.
                if (i == 0) {
                  // A one-element list also gets this setup, since its only button has index 0.
                  // Both calls receive the same button with different derived keys.
                  MemberLookup.getMethod(947988843383186795L, callbackKey).invoke(SharePanel.this, MemberLookup.args(callbackKey ^ 0x78b5f9888fd3L, button));
                  MemberLookup.getMethod(972685051871163999L, callbackKey).invoke(SharePanel.this, MemberLookup.args(button, callbackKey ^ 0x4c48585c3daaL));
                }
                MemberLookup.getMethod(982272380945655108L, callbackKey).invoke(buttons, MemberLookup.args(button));
                // The preferred and maximum width are both 286 scaled pixels, while the minimum
                // stays at the default size. At 150% scale this gives 429 pixels wide and 69
                // pixels tall.
                int width = JBUI.scale(286);
                horizontalGroup.addComponent(button, GroupLayout.DEFAULT_SIZE, width, width);
                verticalGroup.addComponent(button, GroupLayout.DEFAULT_SIZE, JBUI.scale(46),
                                           JBUI.scale(46));
                // The 6-pixel gap goes only between consecutive buttons, so three participants
                // produce two gaps.
                if (i < (Integer) MemberLookup.getMethod(983479410144520807L, callbackKey).invoke(list, MemberLookup.emptyArgs()) - 1) {
                  verticalGroup.addGap(JBUI.scale(6));
                }
              }
              // Separates the close button from the participant buttons above it.
              verticalGroup.addGap(JBUI.scale(24));
              // closeKey is split with the same char, int and short layout as textKey.
              JButton closeButton = (JButton) MemberLookup.getMethod(917810588186889991L, callbackKey).invoke(null,
                  MemberLookup.args((char) (closeKey >>> 48), (int) (closeKey << 16 >>> 32), (short) (closeKey << 48 >>> 48)));
              // Because the close button is absent from the buttons list, linkSize below does not
              // stretch it to their width.
              horizontalGroup.addComponent(closeButton);
              verticalGroup.addComponent(closeButton).addGap(JBUI.scale(8));
            }
            // Links the horizontal size of every collected button, so all of them take the largest
            // preferred width among them.
            layout.linkSize(SwingConstants.HORIZONTAL, (Component[]) MemberLookup.getMethod(918001176912160641L, callbackKey).invoke(buttons, MemberLookup.args(new JButton[0])));
            panel.revalidate();
            panel.repaint();
          } catch (InvocationTargetException e) {
            throw sneakyThrow(e.getTargetException());
          } catch (Throwable e) {
            throw sneakyThrow(e);
          }
        }
      }));
      return panel;
    } catch (InvocationTargetException e) {
      throw sneakyThrow(e.getTargetException());
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is erased at runtime, so the original throwable leaves unchanged whether
    // checked or not. The method never returns normally.
    throw (T) thrown;
  }

  // Encrypted string table and the cache of its decrypted entries.
  private static final String[] ENCRYPTED_STRINGS;
  /**
   * Has the same ten slots as the table. Any index from decryptString3 must be below 10, or the
   * array access throws.
   */
  private static final String[] STRING_CACHE;

  private static String decryptString3(int initiator, int endiannessVec, int seed) {
    // Only the low 16 bits of this value matter: key1 uses bits 0–7 and key2 uses bits 8–15.
    int key = endiannessVec ^ seed;
    // Fast path: string was already decrypted.
    int index = (initiator ^ seed ^ 16882) & 0xffff;
    // A cache hit returns the interned string without touching the encrypted table.
    if (STRING_CACHE[index] != null) {
      return STRING_CACHE[index];
    }

    // Slow path: compute string and cache it.
    final char[] chars = ENCRYPTED_STRINGS[index].toCharArray();

    // Compute key parts.
    initiator = switch (chars[0] & 0xff) {
      case  0 ->  33;
      case  1 ->  57;
      case  2 ->  65;
      case  3 ->  29;
      case  4 -> 163;
      case  5 -> 174;
      case  6 -> 122;
      case  7 -> 168;
      case  8 ->  14;
      case  9 -> 246;
      case 10 -> 131;
      case 11 -> 128;
      case 12 ->   0;
      case 13 -> 106;
      case 14 ->  79;
      case 15 -> 220;
      case 16 -> 143;
      case 17 ->   9;
      case 18 -> 152;
      case 19 ->  11;
      case 20 -> 23;
      case 21 -> 164;
      case 22 -> 103;
      case 23 -> 76;
      case 24 -> 133;
      case 25 -> 196;
      case 26 -> 43;
      case 27 -> 50;
      case 28 -> 118;
      case 29 -> 34;
      case 30 -> 161;
      case 31 -> 107;
      case 32 -> 42;
      case 33 -> 176;
      case 34 -> 157;
      case 35 -> 212;
      case 36 -> 215;
      case 37 -> 241;
      case 38 -> 77;
      case 39 -> 115;
      case 40 -> 137;
      case 41 -> 94;
      case 42 -> 192;
      case 43 -> 41;
      case 44 -> 67;
      case 45 -> 89;
      case 46 -> 55;
      case 47 -> 162;
      case 48 -> 52;
      case 49 -> 47;
      case 50 -> 8;
      case 51 -> 13;
      case 52 -> 84;
      case 53 -> 98;
      case 54 -> 85;
      case 55 -> 244;
      case 56 -> 96;
      case 57 -> 148;
      case 58 -> 16;
      case 59 -> 177;
      case 60 -> 123;
      case 61 -> 169;
      case 62 -> 160;
      case 63 -> 226;
      case 64 -> 225;
      case 65 -> 145;
      case 66 -> 18;
      case 67 -> 235;
      case 68 -> 10;
      case 69 -> 28;
      case 70 -> 150;
      case 71 -> 74;
      case 72 -> 78;
      case 73 -> 218;
      case 74 -> 205;
      case 75 -> 90;
      case 76 -> 88;
      case 77 -> 112;
      case 78 -> 108;
      case 79 -> 138;
      case 80 -> 114;
      case 81 -> 68;
      case 82 -> 240;
      case 83 -> 105;
      case 84 -> 233;
      case 85 -> 36;
      case 86 -> 58;
      case 87 -> 155;
      case 88 -> 209;
      case 89 -> 99;
      case 90 -> 25;
      case 91 -> 255;
      case 92 -> 135;
      case 93 -> 186;
      case 94 -> 251;
      case 95 -> 113;
      case 96 -> 59;
      case 97 -> 188;
      case 98 -> 63;
      case 99 -> 170;
      case 100 -> 243;
      case 101 -> 213;
      case 102 -> 27;
      case 103 -> 60;
      case 104 -> 166;
      case 105 -> 100;
      case 106 -> 156;
      case 107 -> 53;
      case 108 -> 91;
      case 109 -> 140;
      case 110 -> 198;
      case 111 -> 253;
      case 112 -> 35;
      case 113 -> 242;
      case 114 -> 227;
      case 115 -> 232;
      case 116 -> 5;
      case 117 -> 19;
      case 118 -> 7;
      case 119 -> 104;
      case 120 -> 248;
      case 121 -> 194;
      case 122 -> 207;
      case 123 -> 116;
      case 124 -> 119;
      case 125 -> 6;
      case 126 -> 142;
      case 127 -> 80;
      case 128 -> 217;
      case 129 -> 203;
      case 130 -> 191;
      case 131 -> 238;
      case 132 -> 38;
      case 133 -> 231;
      case 134 -> 204;
      case 135 -> 190;
      case 136 -> 195;
      case 137 -> 153;
      case 138 -> 62;
      case 139 -> 48;
      case 140 -> 32;
      case 141 -> 121;
      case 142 -> 136;
      case 143 -> 20;
      case 144 -> 183;
      case 145 -> 125;
      case 146 -> 130;
      case 147 -> 82;
      case 148 -> 127;
      case 149 -> 40;
      case 150 -> 154;
      case 151 -> 45;
      case 152 -> 189;
      case 153 -> 51;
      case 154 -> 39;
      case 155 -> 81;
      case 156 -> 184;
      case 157 -> 139;
      case 158 -> 158;
      case 159 -> 181;
      case 160 -> 219;
      case 161 -> 56;
      case 162 -> 151;
      case 163 -> 129;
      case 164 -> 17;
      case 165 -> 182;
      case 166 -> 187;
      case 167 -> 172;
      case 168 -> 44;
      case 169 -> 120;
      case 170 -> 230;
      case 171 -> 202;
      case 172 -> 124;
      case 173 -> 92;
      case 174 -> 31;
      case 175 -> 66;
      case 176 -> 239;
      case 177 -> 247;
      case 178 -> 178;
      case 179 -> 111;
      case 180 -> 236;
      case 181 -> 223;
      case 182 -> 144;
      case 183 -> 4;
      case 184 -> 234;
      case 185 -> 149;
      case 186 -> 185;
      case 187 -> 64;
      case 188 -> 147;
      case 189 -> 37;
      case 190 -> 250;
      case 191 -> 110;
      case 192 -> 75;
      case 193 -> 197;
      case 194 -> 109;
      case 195 -> 93;
      case 196 -> 252;
      case 197 -> 61;
      case 198 -> 245;
      case 199 -> 224;
      case 200 -> 254;
      case 201 -> 228;
      case 202 -> 15;
      case 203 -> 97;
      case 204 -> 2;
      case 205 -> 21;
      case 206 -> 229;
      case 207 -> 214;
      case 208 -> 54;
      case 209 -> 22;
      case 210 -> 24;
      case 211 -> 173;
      case 212 -> 117;
      case 213 -> 3;
      case 214 -> 87;
      case 215 -> 200;
      case 216 -> 95;
      case 217 -> 49;
      case 218 -> 216;
      case 219 -> 141;
      case 220 -> 69;
      case 221 -> 132;
      case 222 -> 70;
      case 223 -> 72;
      case 224 -> 175;
      case 225 -> 46;
      case 226 -> 146;
      case 227 -> 26;
      case 228 -> 167;
      case 229 -> 193;
      case 230 -> 102;
      case 231 -> 165;
      case 232 -> 101;
      case 233 -> 222;
      case 234 -> 86;
      case 235 -> 179;
      case 236 -> 208;
      case 237 -> 237;
      case 238 -> 180;
      case 239 -> 249;
      case 240 -> 221;
      case 241 -> 83;
      case 242 -> 12;
      case 243 -> 134;
      case 244 -> 73;
      case 245 -> 30;
      case 246 -> 126;
      case 247 -> 71;
      case 248 -> 211;
      case 249 -> 206;
      case 250 -> 199;
      case 251 -> 171;
      case 252 -> 159;
      case 253 -> 1;
      case 254 -> 210;
      default -> 201;
    };

    // Subtraction can go negative, so 256 is added to wrap the result into 0–255. For example, a
    // low byte of 10 with an initiator of 33 gives -23, which becomes 233.
    int key1 = (key & 0xff) - initiator;
    if (key1 < 0) {
      key1 += 256;
    }
    int key2 = ((key & 0xffff) >>> 8) - initiator;
    if (key2 < 0) {
      key2 += 256;
    }

    // Decrypt characters.
    for (int i = 0; i < chars.length; i++) {
      // Even and odd positions use two independent key streams. After each XOR, that stream's key
      // is rotated right by 3 within 8 bits and mixed with the decoded char. For example, key 0x81
      // rotates to 0x30, then XOR with 'A' (0x41) gives 0x71. Only the low 8 bits of each char are
      // flipped.
      if (i % 2 == 0) {
        chars[i] ^= key1;
        key1 = ((key1 >>> 3 | key1 << 5) ^ chars[i]) & 0xff;
      } else {
        chars[i] ^= key2;
        key2 = ((key2 >>> 3 | key2 << 5) ^ chars[i]) & 0xff;
      }
    }

    // Cache the result into the cache.
    STRING_CACHE[index] = new String(chars).intern();

    return STRING_CACHE[index];
  }

  // Decodes the string table: each part is prefixed by its length and XOR-masked.
  static {
    // At most ten parts fit, and the final array is used directly as the table.
    String[] decoded = new String[10];
    int count = 0;
    String data = "";
    int dataLength = data.length();
    // The first part's length is fixed. Each later length is read from the char immediately after
    // the previous part.
    char partLength = 21;
    int position = -1;

    outer:
    while (true) {
      int key = 48;
      // ++position runs before the end index is computed, which skips the length char. The first
      // part therefore spans positions 0 up to partLength.
      String part = data.substring(++position, position + partLength);
      int stage = -1;
      while (true) {
        char[] chars = part.toCharArray();
        int j = 0;
        // The do-while touches chars[0] before checking the length, so every part must be
        // non-empty.
        do {
          int mask;
          // The mask cycles through seven values by position. Each char is XORed with the stage
          // key combined with that mask.
          switch (j % 7) {
            case 0:
              mask = 92;
              break;
            case 1:
              mask = 69;
              break;
            case 2:
              mask = 25;
              break;
            case 3:
              mask = 29;
              break;
            case 4:
              mask = 83;
              break;
            case 5:
              mask = 48;
              break;
            default:
              mask = 20;
              break;
          }
          chars[j] = (char) (chars[j] ^ (key ^ mask));
          j++;
        } while (j < chars.length);
        String value = new String(chars).intern();
        switch (stage) {
          case 0:
            decoded[count++] = value;
            // Stage 0 handles the second data string. When it runs out, the tables are assigned
            // and the loops end.
            if ((position += partLength) < dataLength) {
              partLength = data.charAt(position);
              break;
            }
            // This is the only assignment of both static tables, made once on the final exit.
            ENCRYPTED_STRINGS = decoded;
            STRING_CACHE = new String[10];
            break outer;
          default:
            decoded[count++] = value;
            // The first data string continues through the outer loop, which resets the key to 48.
            // Once it is exhausted, control switches to the second string with a first part length
            // of 18.
            if ((position += partLength) < dataLength) {
              partLength = data.charAt(position);
              continue outer;
            }
            data = "";
            dataLength = data.length();
            partLength = 18;
            position = -1;
            break;
        }
        key = 49;
        part = data.substring(++position, position + partLength);
        stage = 0;
      }
    }
  }
}
