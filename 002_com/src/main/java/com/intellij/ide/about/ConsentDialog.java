/*
 * A consent dialog built on the IntelliJ DialogWrapper. Its cancel action is disabled and its
 * cancel button hidden, so it closes through the OK path, the overridden cancel path or the
 * consent panel's done callback. Nearly every step resolves a Method or Field through MemberLookup
 * from a numeric id and a long key, then invokes it. Each InvocationTargetException is unwrapped
 * and its cause rethrown unchecked through sneakyThrow. Long keys travel as a char, an int and a
 * short, each method rebuilding its key before deriving further keys by XOR. Titles, button text
 * and layout constraints come from a 13-entry string table that is decoded lazily.
 */
package com.intellij.ide.about;

import com.intellij.ide.license.SessionContext;
import com.intellij.ide.survey.LicenseItem;
import com.intellij.ide.license.ui.ConsentPanel;
import com.intellij.ide.license.data.ConsentState;
import com.intellij.ide.survey.ConsentSection;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.ui.components.JBBox;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.Border;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.reflect.MemberLookup;

/**
 * Overrides the DialogWrapper hooks for init, show, the center and south panels, the content
 * border and the OK and cancel actions, so the platform's normal dialog flow runs through the
 * reflective calls below.
 */
public class ConsentDialog extends DialogWrapper {

  /**
   * Held for the dialog's lifetime. In this class only its declared type shows which object it is;
   * the reflective field reads by id do not say which fields they target.
   */
  private final LicenseItem session;
  /**
   * The ActionSource passed in by both constructors, and the one the first constructor also wraps
   * in a RemoteServiceProxy.
   */
  private final ActionSource presenter;
  /**
   * Either the RemoteServiceProxy built by the three-argument constructor or whatever model a
   * caller of the six-argument constructor supplies.
   */
  private final ConsentModel model;
  /**
   * Raw table entries filled by the static block. getDecryptedString reads from it by slot and
   * never changes it.
   */
  private static final String[] encryptedStrings;
  /**
   * Lazy cache parallel to encryptedStrings. A null slot means it has not been decoded yet.
   */
  private static final String[] decryptedStrings;

  // decodes the string table in two passes with different keys
  static {
    // Both passes write into this one array in order, so together they must yield at most 13
    // chunks or the next store throws ArrayIndexOutOfBoundsException.
    String[] decoded = new String[13];
    int count = 0;
    String data = "";
    int dataLength = ""
            .length();
    // The first chunk's length comes from a char literal used as a number. Each later length is
    // the char stored just before its chunk.
    char chunkLength = '!';
    // Starts at -1 because the loop increments before reading, so the first chunk begins at index
    // 0. After a chunk, position lands on the next length char, and the next increment steps past
    // it.
    int position = -1;
    int key = 111;
    boolean secondPass = false;
    while (true) {
      position++;
      // Reads exactly chunkLength chars from the current pass's data, so a length running past the
      // end throws StringIndexOutOfBoundsException.
      char[] chars = data.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        // The mask repeats every seven characters and is combined with the pass key. At index 9,
        // for example, 9 % 7 is 2, so the mask is 76, and in the first pass the char is XORed with
        // 111 ^ 76 = 35.
        switch (index % 7) {
          case 0:
            mask = 86;
            break;
          case 1:
            mask = 32;
            break;
          case 2:
            mask = 76;
            break;
          case 3:
            mask = 82;
            break;
          case 4:
            mask = 2;
            break;
          case 5:
            mask = 61;
            break;
          default:
            mask = 14;
            break;
        }
        // The do-while runs its body before testing the length, so a zero-length chunk would index
        // an empty array and throw.
        chars[index] = (char) (chars[index] ^ (key ^ mask));
        index++;
      } while (index < chars.length);
      // Interning makes equal decoded entries share one String instance.
      decoded[count++] = new String(chars).intern();
      // If more data follows, the char at the new position is the next chunk's length. Otherwise
      // the pass is over.
      if ((position += chunkLength) < dataLength) {
        chunkLength = data.charAt(position);
        continue;
      }
      // The first time the data runs out, the block switches to the second pass; the second time,
      // it stops.
      if (secondPass) {
        break;
      }
      // The second pass has its own data, starting length and key, but keeps appending after the
      // chunks the first pass produced.
      secondPass = true;
      data = "";
      dataLength = ""
              .length();
      chunkLength = '\u0010';
      position = -1;
      key = 9;
    }
    // The final fields are assigned only after both passes, so the class is not usable if the
    // decoding loop throws.
    encryptedStrings = decoded;
    // The cache has the same size as the table, so one slot index works for both arrays.
    decryptedStrings = new String[13];
  }

  /**
   * Splits key ^ 0x3991d6a489e2L into its top 16 bits as a char, bits 16 to 47 as an int and the
   * low 16 bits as a short. It then delegates with a RemoteServiceProxy built from presenter and a
   * second key derived by XOR.
   */
  ConsentDialog(LicenseItem session, ActionSource presenter, long key) {
    this((char) (int) ((key ^ 0x3991d6a489e2L) >>> 48), session, (int) ((key ^ 0x3991d6a489e2L) << 16 >>> 32),
            (short) (int) ((key ^ 0x3991d6a489e2L) << 48 >>> 48), presenter,
            new RemoteServiceProxy(presenter, key ^ 0x6552050e61a6L));
  }

  /**
   * Receives the key as three parts and the model ready-made, so callers can supply a model other
   * than the proxy.
   */
  ConsentDialog(char keyHigh, LicenseItem session, int keyMiddle, short keyLow, ActionSource presenter, ConsentModel model) {
    // Uses DialogWrapper's canBeParent constructor with true, letting the dialog act as a parent
    // of other dialogs.
    super(true);
    // Rebuilds the 64-bit key. For high 3, middle 4 and low 5 the result is 0x0003000000040005.
    // The unsigned shifts strip sign extension, so a middle of -1 gives 0x0000FFFFFFFF0000 rather
    // than all ones.
    long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
    // Both derived keys depend only on the rebuilt key, so the three-part split must round-trip
    // exactly for the lookups to resolve.
    long scopeKey = key ^ 0x77e57ad847cdL;
    long messageKey = key ^ 0x11f7cec8d0f7L;
    try {
      Object[] scopeArgs = MemberLookup.args((char) (int) (scopeKey >>> 48), (int) (scopeKey << 16 >>> 32),
              (short) (int) (scopeKey << 48 >>> 48));
      // A static call with null as target yields the object whose boolean method picks the title.
      Method scopeMethod = MemberLookup.getMethod(7252782664569339038L, key);
      Object scope;
      try {
        scope = scopeMethod.invoke(null, scopeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] flagArgs = MemberLookup.emptyArgs();
      Method flagMethod = MemberLookup.getMethod(7471551463725474562L, key);
      boolean flag;
      try {
        flag = (Boolean) flagMethod.invoke(scope, flagArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String title;
      // Both branches call the same message method (same id) with messageKey, a table entry and an
      // empty Object array. Only the table entry differs.
      if (flag) {
        Object[] titleArgs = MemberLookup.args(messageKey,
                getDecryptedString(-2080343040 - 2921, 2080343040 + 5573, (int) key), new Object[0]);
        Method messageMethod = MemberLookup.getMethod(7257090071203032281L, key);
        try {
          title = (String) messageMethod.invoke(null, titleArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } else {
        Object[] titleArgs = MemberLookup.args(messageKey,
                getDecryptedString(-2080343040 - 2922, 2080343040 + 7272, (int) key), new Object[0]);
        Method messageMethod = MemberLookup.getMethod(7257090071203032281L, key);
        try {
          title = (String) messageMethod.invoke(null, titleArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // Set before the fields are assigned. The title does not depend on session, presenter or
      // model.
      this.setTitle(title);
      this.session = session;
      this.presenter = presenter;
      this.model = model;
      // Disabled before the setup call, so nothing reached during setup sees an enabled cancel
      // action.
      this.getCancelAction().setEnabled(false);
      // Runs on this only after session, presenter and model are assigned, so any overridden hook
      // it reaches can read those final fields.
      Object[] setupArgs = MemberLookup.emptyArgs();
      Method setupMethod = MemberLookup.getMethod(7471659779655493717L, key);
      try {
        setupMethod.invoke(this, setupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      // Any Throwable, checked or not, leaves the constructor as-is rather than wrapped.
      throw sneakyThrow(thrown);
    }
  }

  /**
   * super.init() must come first. It builds the panels through the createCenterPanel and
   * createSouthPanel overrides, and the cancel button looked up below exists only after that.
   */
  @Override
  protected void init() {
    try {
      long key = 14767038814970L;
      long listenerKey = key ^ 0x11e850b0c480L;
      super.init();
      // Registers updateOkButton as a Consumer of Boolean on an object held by this dialog, so the
      // OK button's text follows each value that object reports.
      Object target = MemberLookup.getField(6384898235983991519L, key).get(this);
      Object[] args = MemberLookup.args(listenerKey,
              MemberLookup.getField(6385901009034531400L, key).get(null), (Consumer<Boolean>) this::updateOkButton);
      Method method = MemberLookup.getMethod(6385384257723611457L, key);
      try {
        method.invoke(target, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Completes the cancel lockdown begun in the constructor: the action is disabled and its
      // button is also hidden.
      this.getButton(this.getCancelAction()).setVisible(false);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Before the dialog becomes visible, a static method receives a field of this and a derived key.
   * super.show() runs only if that call returns normally.
   */
  @Override
  public void show() {
    try {
      long key = 43749403515684L;
      // The key is a local constant, so this lookup does not depend on any key passed to the
      // constructor.
      Object[] args = MemberLookup.args(MemberLookup.getField(-2790161705928730855L, key).get(this),
              key ^ 0x6bf95c0bd7b9L);
      Method method = MemberLookup.getMethod(-2791727338748710881L, key);
      try {
        method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      super.show();
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Queries an object held by this dialog with a split derived key and a static field's value. A
   * null result would throw NullPointerException when unboxed to boolean.
   */
  public boolean isStateSet(long key) {
    try {
      long stateKey = key ^ 0x27e8696d6e4aL;
      Object target = MemberLookup.getField(-2276380383887381972L, key).get(this);
      Object[] args = MemberLookup.args((char) (int) (stateKey >>> 48), (int) (stateKey << 16 >>> 32),
              MemberLookup.getField(-2275342394386912581L, key).get(null), (short) (int) (stateKey << 48 >>> 48));
      Method method = MemberLookup.getMethod(-2274884372690753293L, key);
      Object result;
      try {
        result = method.invoke(target, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (Boolean) result;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Returning null leaves the content pane without the default border. createSouthPanel applies
   * createDefaultBorder to the rebuilt button area itself.
   */
  @Override
  @Nullable
  protected Border createContentPaneBorder() {
    return null;
  }

  /**
   * Overriding doCancelAction routes window closing and Escape here instead of the plain
   * DialogWrapper close. It passes 1, DialogWrapper's cancel exit code, with a derived key to a
   * method on this.
   */
  @Override
  public void doCancelAction() {
    try {
      long key = 3171371179239L;
      Object[] args = MemberLookup.args(1, key ^ 0x5f8b4a74b197L);
      Method method = MemberLookup.getMethod(-2409641354554230890L, key);
      try {
        method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Same shape as doCancelAction but passes 0, DialogWrapper's OK exit code, and uses its own key
   * and method id.
   */
  @Override
  protected void doOKAction() {
    try {
      long key = 76595874357231L;
      Object[] args = MemberLookup.args(0, key ^ 0x18c0f3e6b29fL);
      Method method = MemberLookup.getMethod(-2483879506332994402L, key);
      try {
        method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Rebuilds the button area as a horizontal box: consent component, a 20-pixel strut, then the
   * right-hand buttons. The left-hand buttons are not added to the box.
   */
  @Override
  @NotNull
  protected JPanel createSouthPanel(@NotNull List<? extends JButton> leftButtons, @NotNull List<? extends JButton> rightButtons, boolean smallIfPossible) {
    try {
      long key = 138441538264000L;
      long panelKey = key ^ 0x2d5cb0509794L;
      long statusKey = key ^ 0x660c8017147fL;
      // Read once before the loop. A null scope changes how many buttons are moved and whether the
      // panel is rebuilt.
      SessionContext[] contexts = SessionScope.getCurrentScope();

      // The default panel is created first so the buttons already exist and their DialogWrapper
      // wiring is in place before they are moved.
      JPanel panel = super.createSouthPanel(leftButtons, rightButtons, smallIfPossible);
      JBBox box = JBBox.createHorizontalBox();
      // The consent component comes from a method on this, called with a key split into char, int
      // and short.
      Object[] consentArgs = MemberLookup.args((char) (int) (panelKey >>> 48), (int) (panelKey << 16 >>> 32),
              (short) (int) (panelKey << 48 >>> 48));
      Method consentMethod = MemberLookup.getMethod(-2764519210651559299L, key);
      JComponent consentComponent;
      try {
        consentComponent = (JComponent) consentMethod.invoke(this, consentArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Adding a Swing component to a new container removes it from its old parent, so each button
      // added to box leaves the default panel.
      box.add(consentComponent);
      box.add(Box.createHorizontalStrut(20));
      Object[] iteratorArgs = MemberLookup.emptyArgs();
      Method iteratorMethod = MemberLookup.getMethod(-2695751239482688749L, key);
      Iterator<?> iterator;
      try {
        iterator = (Iterator<?>) iteratorMethod.invoke(rightButtons, iteratorArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Iterates rightButtons through reflective iterator, hasNext and next calls. With an empty
      // list, hasNext is false at once and the panel is rebuilt regardless of the scope.
      while (true) {
        Object[] hasNextArgs = MemberLookup.emptyArgs();
        Method hasNextMethod = MemberLookup.getMethod(-2696063706194549573L, key);
        boolean hasNext;
        try {
          hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (hasNext) {
          Object[] nextArgs = MemberLookup.emptyArgs();
          Method nextMethod = MemberLookup.getMethod(-2695858475655130624L, key);
          Object next;
          try {
            next = nextMethod.invoke(iterator, nextArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          JButton button = (JButton) next;
          box.add(button);
          // With no current scope, the loop stops after the first button and the default panel is
          // returned without the rebuild. That button has already been moved into box, which is
          // then dropped.
          if (contexts == null) {
            break;
          }
          continue;
        }

        // Clears the default layout once every right-hand button has been moved, so only the
        // status panel and the box remain.
        panel.removeAll();
        // The status panel receives a derived key and a LicenseItem read from this. The two layout
        // constraint strings come from the string table.
        panel.add(new ConsentStatusPanel(statusKey,
                (LicenseItem) MemberLookup.getField(-2764709229230582811L, key).get(this)),
                getDecryptedString(1857392970 + 15677, -1857392970 - 11564, (int) key));
        panel.add(box, getDecryptedString(1857392970 + 15676, 1857392970 + 13280, (int) key));
        // Puts back the border that createContentPaneBorder withheld, now around the rebuilt
        // button area only.
        panel.setBorder(this.createDefaultBorder());
        break;
      }
      return panel;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Delegates the whole center panel to a static method that receives three fields of this and a
   * split key. Its result is cast to JPanel and returned.
   */
  @Override
  @Nullable
  protected JComponent createCenterPanel() {
    try {
      long key = 61142175875429L;
      long panelKey = key ^ 0x57504e04485L;
      Object[] args = MemberLookup.args(MemberLookup.getField(-9005917327003301568L, key).get(this),
              (char) (int) (panelKey >>> 48), (int) (panelKey << 16 >>> 32),
              MemberLookup.getField(-9005428044953612968L, key).get(this),
              MemberLookup.getField(-9006485164733170893L, key).get(this),
              (short) (int) (panelKey << 48 >>> 48));
      Method method = MemberLookup.getMethod(-9006409738379465638L, key);
      try {
        return (JPanel) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Builds the consent component from a section obtained through a field of this, wires the
   * section's done action and the panel's callback, and returns the panel.
   */
  private JComponent createConsentPanel(char keyHigh, int keyMiddle, short keyLow) {
    try {
      // Rebuilt the same way as in the constructor. The four XOR constants then give one key per
      // step.
      long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      long sectionKey = key ^ 0x613479f3c017L;
      long actionKey = key ^ 0x69198c1bcedcL;
      long panelKey = key ^ 0x25604c704a71L;
      long callbackKey = key ^ 0x44084008ff42L;
      // The section comes from a method on this field's value, called with a split key and a
      // static field's value.
      Object source = MemberLookup.getField(5635668645186569329L, key).get(this);
      Object[] sectionArgs = MemberLookup.args((char) (int) (sectionKey >>> 48), (int) (sectionKey << 16 >>> 32),
              MemberLookup.getField(5634657016174659526L, key).get(null), (short) (int) (sectionKey << 48 >>> 48));
      Method sectionMethod = MemberLookup.getMethod(5634208103977223854L, key);
      Object result;
      try {
        result = sectionMethod.invoke(source, sectionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ConsentSection section = (ConsentSection) result;
      // The section gets a Supplier rather than a Runnable, so getDoneAction runs only when the
      // section asks for it.
      Object[] actionArgs = MemberLookup.args(actionKey,
              MemberLookup.getField(5634612300187038316L, key).get(null),
              (Supplier<Runnable>) this::getDoneAction);
      Method actionMethod = MemberLookup.getMethod(5634821189605838975L, key);
      try {
        actionMethod.invoke(section, actionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The panel is built by a static method from the section alone, plus its key.
      Object[] panelArgs = MemberLookup.args(section, panelKey);
      Method panelMethod = MemberLookup.getMethod(5634757775356998866L, key);
      ConsentPanel consentPanel;
      try {
        consentPanel = (ConsentPanel) panelMethod.invoke(null, panelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // initSession is registered on the panel here, so it runs when the panel invokes that
      // callback, not when the dialog opens.
      Object[] callbackArgs = MemberLookup.args(callbackKey, (Runnable) this::initSession);
      Method callbackMethod = MemberLookup.getMethod(5634931852351515487L, key);
      try {
        callbackMethod.invoke(consentPanel, callbackArgs);
        return consentPanel;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Finishes the dialog with exitCode, using sessionId as the key for every lookup. Returning
   * early when the user declines the confirmation leaves the dialog open.
   */
  private void confirmAndClose(int exitCode, long sessionId) {
    try {
      long queryKey = sessionId ^ 0x6ce88911e133L;
      long confirmKey = sessionId ^ 0x58f6b09cd9fcL;
      long checkKey = sessionId ^ 0x777d25ee6557L;
      long acceptKey = sessionId ^ 0x793c54ada834L;
      long cancelKey = sessionId ^ 0x61a50331adb9L;
      long finishKey = sessionId ^ 0xc1c3e48b04cL;
      // A null scope means no query and no confirmation, so the flow goes straight to acceptance.
      SessionContext[] contexts = SessionScope.getCurrentScope();

      // without a scope, or when the state is already set, the consents are accepted without asking
      boolean skipPrompt = contexts == null;
      if (!skipPrompt) {
        // The query reads an object held by this dialog with the split queryKey and a static
        // field's value. Its Boolean result decides whether the confirmation is skipped.
        Object target = MemberLookup.getField(8003432115507373397L, sessionId).get(this);
        Object[] queryArgs = MemberLookup.args((char) (int) (queryKey >>> 48), (int) (queryKey << 16 >>> 32),
                MemberLookup.getField(8004329361078674882L, sessionId).get(null),
                (short) (int) (queryKey << 48 >>> 48));
        Method queryMethod = MemberLookup.getMethod(8004224437116381066L, sessionId);
        Object result;
        try {
          result = queryMethod.invoke(target, queryArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        skipPrompt = (Boolean) result;
      }

      boolean accepted;
      if (skipPrompt) {
        accepted = true;
      } else {
        // The confirmation is a static call given a split key, the ActionSource read from this and
        // the root pane, which serves as the component it is attached to.
        Object[] confirmArgs = MemberLookup.args((char) (int) (confirmKey >>> 48), (int) (confirmKey << 16 >>> 32),
                (short) (int) (confirmKey << 48 >>> 48),
                MemberLookup.getField(8003776237360701773L, sessionId).get(this), this.getRootPane());
        Method confirmMethod = MemberLookup.getMethod(8004431605778759153L, sessionId);
        boolean confirmed;
        try {
          confirmed = (Boolean) confirmMethod.invoke(null, confirmArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // A false answer returns before close, so the dialog stays open and can be submitted
        // again.
        if (!confirmed) {
          return;
        }
        ActionSource source = (ActionSource) MemberLookup.getField(8003776237360701773L, sessionId).get(this);
        // A negative sessionId closes immediately after confirmation, skipping the check, the
        // acceptance and the finish call.
        if (sessionId < 0L) {
          this.close(exitCode);
          return;
        }
        // Asks the ActionSource whether acceptance applies. A false answer triggers the cancel
        // call below, and the acceptance block is skipped.
        Object[] checkArgs = MemberLookup.args(checkKey);
        Method checkMethod = MemberLookup.getMethod(8003814247737324068L, sessionId);
        try {
          accepted = (Boolean) checkMethod.invoke(source, checkArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // On rejection the ActionSource is re-read and passed with a static field's value to a
        // static cancel method. The finish call and close still follow.
        if (!accepted) {
          source = (ActionSource) MemberLookup.getField(8003776237360701773L, sessionId).get(this);
          Object[] cancelArgs = MemberLookup.args(source, cancelKey,
                  MemberLookup.getField(8008135715224907893L, sessionId).get(null));
          Method cancelMethod = MemberLookup.getMethod(8004300256755495647L, sessionId);
          try {
            cancelMethod.invoke(null, cancelArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }

      // Reached with true when the prompt was skipped or the check passed.
      if (accepted) {
        Object source = MemberLookup.getField(8003776237360701773L, sessionId).get(this);
        Object constant = MemberLookup.getField(8008135715224907893L, sessionId).get(null);
        Object target = MemberLookup.getField(8003432115507373397L, sessionId).get(this);
        // Runs the same method as the earlier query with the same key but a different static
        // field, and passes the result to the acceptance call as a ConsentState.
        Object[] stateArgs = MemberLookup.args((char) (int) (queryKey >>> 48), (int) (queryKey << 16 >>> 32),
                MemberLookup.getField(8004529428709278070L, sessionId).get(null),
                (short) (int) (queryKey << 48 >>> 48));
        Method stateMethod = MemberLookup.getMethod(8004224437116381066L, sessionId);
        Object state;
        try {
          state = stateMethod.invoke(target, stateArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] acceptArgs = MemberLookup.args(source, constant, (ConsentState) state, acceptKey);
        Method acceptMethod = MemberLookup.getMethod(8004065970597393017L, sessionId);
        try {
          acceptMethod.invoke(null, acceptArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      // Runs on every path that reaches here, accepted or not, and must precede close so the
      // ActionSource is finished before the dialog goes away.
      Object[] finishArgs = MemberLookup.args((char) (int) (finishKey >>> 48), (int) (finishKey << 16 >>> 32),
              (short) (int) (finishKey << 48 >>> 48),
              MemberLookup.getField(8003776237360701773L, sessionId).get(this));
      Method finishMethod = MemberLookup.getMethod(8004132548921084861L, sessionId);
      try {
        finishMethod.invoke(null, finishArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      this.close(exitCode);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Runs when the consent panel fires the callback registered in createConsentPanel. It obtains a
   * session object and initializes it with a static field's value and a source built from a field
   * of this.
   */
  private void initSession() {
    try {
      long key = 80514345715427L;
      long sessionKey = key ^ 0x65d502dd49dL;
      long sourceKey = key ^ 0x1e35b89285eaL;
      long initKey = key ^ 0x710373785aa2L;
      // Each of the three calls uses its own key derived from the local constant, the first one
      // split into char, int and short.
      Object[] sessionArgs = MemberLookup.args((char) (int) (sessionKey >>> 48), (int) (sessionKey << 16 >>> 32),
              (short) (int) (sessionKey << 48 >>> 48));
      Method sessionMethod = MemberLookup.getMethod(-4087666527891577730L, key);
      Object session;
      try {
        session = sessionMethod.invoke(null, sessionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object constant = MemberLookup.getField(-4273483585817158682L, key).get(null);
      // The source passed to the initialization is built by a static method from a field of this
      // dialog.
      Object[] sourceArgs = MemberLookup.args(sourceKey,
              MemberLookup.getField(-4286596396179812666L, key).get(this));
      Method sourceMethod = MemberLookup.getMethod(-4287162431442799780L, key);
      Object source;
      try {
        source = sourceMethod.invoke(null, sourceArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] initArgs = MemberLookup.args(initKey, constant, source);
      Method initMethod = MemberLookup.getMethod(-4287282273573215375L, key);
      try {
        initMethod.invoke(session, initArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Returns a new method reference on each call, so the section always receives a Runnable bound
   * to this dialog.
   */
  private Runnable getDoneAction() {
    return this::onSessionEnd;
  }

  /**
   * Invoked through the Runnable the section gets from getDoneAction. It calls a method on this
   * with 0, the OK exit code, and a derived key, so the dialog can finish without the OK button.
   */
  private void onSessionEnd() {
    try {
      long key = 36078373528041L;
      Object[] args = MemberLookup.args(0, key ^ 0x7db908a40c99L);
      Method method = MemberLookup.getMethod(7170040420806986392L, key);
      try {
        method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Called by the listener registered in init. A null agreed value throws NullPointerException on
   * unboxing.
   */
  private void updateOkButton(Boolean agreed) {
    try {
      long key = 104682229365682L;
      long checkKey = key ^ 0x752130f17395L;
      long messageKey = key ^ 0x4ed471d0ce97L;
      long textKey = key ^ 0x2916fb75bae6L;
      SessionContext[] contexts = SessionScope.getCurrentScope();
      // True takes the table-message branch. With a current scope, false is referred to the
      // ActionSource; without one, false takes the ActionSource text branch.
      boolean useDefaultText = agreed;
      if (contexts != null && !useDefaultText) {
        ActionSource source = (ActionSource) MemberLookup.getField(8777834845994219407L, key).get(this);
        Object[] checkArgs = MemberLookup.args(checkKey);
        Method checkMethod = MemberLookup.getMethod(8777868595125871846L, key);
        try {
          useDefaultText = (Boolean) checkMethod.invoke(source, checkArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      String text;
      // Traced cases: agreed true gives the table message; agreed false with a scope gives
      // whichever branch the ActionSource check picks; agreed false without a scope always gives
      // the ActionSource text.
      if (useDefaultText) {
        Object[] messageArgs = MemberLookup.args(messageKey,
                getDecryptedString(991413480 + (char) -22005, 991413480 + 26439, (int) key), new Object[0]);
        Method messageMethod = MemberLookup.getMethod(8851266360702546617L, key);
        try {
          text = (String) messageMethod.invoke(null, messageArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } else {
        // The ActionSource is read again here, so this branch does not depend on the check having
        // run.
        ActionSource source = (ActionSource) MemberLookup.getField(8777834845994219407L, key).get(this);
        Object[] textArgs = MemberLookup.args(textKey, source);
        Method textMethod = MemberLookup.getMethod(8777682893212187360L, key);
        try {
          text = (String) textMethod.invoke(null, textArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      // Only the text changes. Enabling or disabling the OK button is not done here.
      this.setOKButtonText(text);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // decodes an entry of the string table once and caches it
  private static String getDecryptedString(int id, int salt, int key) {
    // The salt takes no part in choosing the slot, and the low 16 bits of id ^ key ^ 0x1545 must
    // fall in 0 to 12 or the array access throws. Once a slot is cached, later calls return the
    // cached value whatever salt and key they pass.
    int slot = (id ^ key ^ 0x1545) & 0xffff;
    if (decryptedStrings[slot] == null) {
      char[] chars = encryptedStrings[slot].toCharArray();
      int shift;
      // The table is indexed by the low byte of the first encoded char. That char is itself
      // decoded in the loop below, with the key this lookup sets up.
      switch (chars[0] & 0xff) {
        case 0:
          shift = 147;
          break;
        case 1:
          shift = 51;
          break;
        case 2:
          shift = 57;
          break;
        case 3:
          shift = 204;
          break;
        case 4:
          shift = 44;
          break;
        case 5:
          shift = 113;
          break;
        case 6:
          shift = 64;
          break;
        case 7:
          shift = 168;
          break;
        case 8:
          shift = 228;
          break;
        case 9:
          shift = 96;
          break;
        case 10:
          shift = 152;
          break;
        case 11:
          shift = 170;
          break;
        case 12:
          shift = 30;
          break;
        case 13:
          shift = 188;
          break;
        case 14:
          shift = 248;
          break;
        case 15:
          shift = 214;
          break;
        case 16:
          shift = 117;
          break;
        case 17:
          shift = 208;
          break;
        case 18:
          shift = 23;
          break;
        case 19:
          shift = 21;
          break;
        case 20:
          shift = 40;
          break;
        case 21:
          shift = 105;
          break;
        case 22:
          shift = 31;
          break;
        case 23:
          shift = 89;
          break;
        case 24:
          shift = 129;
          break;
        case 25:
          shift = 252;
          break;
        case 26:
          shift = 107;
          break;
        case 27:
          shift = 246;
          break;
        case 28:
          shift = 122;
          break;
        case 29:
          shift = 72;
          break;
        case 30:
          shift = 194;
          break;
        case 31:
          shift = 20;
          break;
        case 32:
          shift = 26;
          break;
        case 33:
          shift = 41;
          break;
        case 34:
          shift = 163;
          break;
        case 35:
          shift = 115;
          break;
        case 36:
          shift = 249;
          break;
        case 37:
          shift = 42;
          break;
        case 38:
          shift = 251;
          break;
        case 39:
          shift = 137;
          break;
        case 40:
          shift = 2;
          break;
        case 41:
          shift = 53;
          break;
        case 42:
          shift = 138;
          break;
        case 43:
          shift = 85;
          break;
        case 44:
          shift = 3;
          break;
        case 45:
          shift = 56;
          break;
        case 46:
          shift = 68;
          break;
        case 47:
          shift = 103;
          break;
        case 48:
          shift = 104;
          break;
        case 49:
          shift = 130;
          break;
        case 50:
          shift = 173;
          break;
        case 51:
          shift = 65;
          break;
        case 52:
          shift = 46;
          break;
        case 53:
          shift = 24;
          break;
        case 54:
          shift = 212;
          break;
        case 55:
          shift = 157;
          break;
        case 56:
          shift = 120;
          break;
        case 57:
          shift = 139;
          break;
        case 58:
          shift = 13;
          break;
        case 59:
          shift = 225;
          break;
        case 60:
          shift = 202;
          break;
        case 61:
          shift = 62;
          break;
        case 62:
          shift = 84;
          break;
        case 63:
          shift = 47;
          break;
        case 64:
          shift = 114;
          break;
        case 65:
          shift = 244;
          break;
        case 66:
          shift = 242;
          break;
        case 67:
          shift = 37;
          break;
        case 68:
          shift = 171;
          break;
        case 69:
          shift = 70;
          break;
        case 70:
          shift = 239;
          break;
        case 71:
          shift = 7;
          break;
        case 72:
          shift = 116;
          break;
        case 73:
          shift = 128;
          break;
        case 74:
          shift = 97;
          break;
        case 75:
          shift = 39;
          break;
        case 76:
          shift = 181;
          break;
        case 77:
          shift = 254;
          break;
        case 78:
          shift = 169;
          break;
        case 79:
          shift = 119;
          break;
        case 80:
          shift = 67;
          break;
        case 81:
          shift = 158;
          break;
        case 82:
          shift = 162;
          break;
        case 83:
          shift = 224;
          break;
        case 84:
          shift = 0;
          break;
        case 85:
          shift = 178;
          break;
        case 86:
          shift = 230;
          break;
        case 87:
          shift = 29;
          break;
        case 88:
          shift = 74;
          break;
        case 89:
          shift = 159;
          break;
        case 90:
          shift = 229;
          break;
        case 91:
          shift = 185;
          break;
        case 92:
          shift = 38;
          break;
        case 93:
          shift = 35;
          break;
        case 94:
          shift = 123;
          break;
        case 95:
          shift = 160;
          break;
        case 96:
          shift = 60;
          break;
        case 97:
          shift = 145;
          break;
        case 98:
          shift = 61;
          break;
        case 99:
          shift = 134;
          break;
        case 100:
          shift = 50;
          break;
        case 101:
          shift = 135;
          break;
        case 102:
          shift = 205;
          break;
        case 103:
          shift = 165;
          break;
        case 104:
          shift = 5;
          break;
        case 105:
          shift = 172;
          break;
        case 106:
          shift = 253;
          break;
        case 107:
          shift = 87;
          break;
        case 108:
          shift = 154;
          break;
        case 109:
          shift = 125;
          break;
        case 110:
          shift = 27;
          break;
        case 111:
          shift = 217;
          break;
        case 112:
          shift = 99;
          break;
        case 113:
          shift = 156;
          break;
        case 114:
          shift = 174;
          break;
        case 115:
          shift = 220;
          break;
        case 116:
          shift = 143;
          break;
        case 117:
          shift = 155;
          break;
        case 118:
          shift = 82;
          break;
        case 119:
          shift = 66;
          break;
        case 120:
          shift = 187;
          break;
        case 121:
          shift = 126;
          break;
        case 122:
          shift = 19;
          break;
        case 123:
          shift = 78;
          break;
        case 124:
          shift = 245;
          break;
        case 125:
          shift = 25;
          break;
        case 126:
          shift = 218;
          break;
        case 127:
          shift = 234;
          break;
        case 128:
          shift = 121;
          break;
        case 129:
          shift = 176;
          break;
        case 130:
          shift = 49;
          break;
        case 131:
          shift = 75;
          break;
        case 132:
          shift = 183;
          break;
        case 133:
          shift = 196;
          break;
        case 134:
          shift = 11;
          break;
        case 135:
          shift = 108;
          break;
        case 136:
          shift = 90;
          break;
        case 137:
          shift = 201;
          break;
        case 138:
          shift = 226;
          break;
        case 139:
          shift = 192;
          break;
        case 140:
          shift = 81;
          break;
        case 141:
          shift = 77;
          break;
        case 142:
          shift = 199;
          break;
        case 143:
          shift = 200;
          break;
        case 144:
          shift = 166;
          break;
        case 145:
          shift = 1;
          break;
        case 146:
          shift = 94;
          break;
        case 147:
          shift = 175;
          break;
        case 148:
          shift = 127;
          break;
        case 149:
          shift = 55;
          break;
        case 150:
          shift = 206;
          break;
        case 151:
          shift = 69;
          break;
        case 152:
          shift = 98;
          break;
        case 153:
          shift = 48;
          break;
        case 154:
          shift = 76;
          break;
        case 155:
          shift = 227;
          break;
        case 156:
          shift = 110;
          break;
        case 157:
          shift = 235;
          break;
        case 158:
          shift = 91;
          break;
        case 159:
          shift = 4;
          break;
        case 160:
          shift = 177;
          break;
        case 161:
          shift = 232;
          break;
        case 162:
          shift = 10;
          break;
        case 163:
          shift = 18;
          break;
        case 164:
          shift = 86;
          break;
        case 165:
          shift = 148;
          break;
        case 166:
          shift = 161;
          break;
        case 167:
          shift = 6;
          break;
        case 168:
          shift = 109;
          break;
        case 169:
          shift = 211;
          break;
        case 170:
          shift = 28;
          break;
        case 171:
          shift = 9;
          break;
        case 172:
          shift = 32;
          break;
        case 173:
          shift = 88;
          break;
        case 174:
          shift = 191;
          break;
        case 175:
          shift = 142;
          break;
        case 176:
          shift = 141;
          break;
        case 177:
          shift = 132;
          break;
        case 178:
          shift = 17;
          break;
        case 179:
          shift = 16;
          break;
        case 180:
          shift = 112;
          break;
        case 181:
          shift = 58;
          break;
        case 182:
          shift = 223;
          break;
        case 183:
          shift = 33;
          break;
        case 184:
          shift = 133;
          break;
        case 185:
          shift = 238;
          break;
        case 186:
          shift = 124;
          break;
        case 187:
          shift = 198;
          break;
        case 188:
          shift = 118;
          break;
        case 189:
          shift = 180;
          break;
        case 190:
          shift = 34;
          break;
        case 191:
          shift = 209;
          break;
        case 192:
          shift = 83;
          break;
        case 193:
          shift = 203;
          break;
        case 194:
          shift = 247;
          break;
        case 195:
          shift = 182;
          break;
        case 196:
          shift = 140;
          break;
        case 197:
          shift = 43;
          break;
        case 198:
          shift = 8;
          break;
        case 199:
          shift = 167;
          break;
        case 200:
          shift = 79;
          break;
        case 201:
          shift = 164;
          break;
        case 202:
          shift = 237;
          break;
        case 203:
          shift = 231;
          break;
        case 204:
          shift = 197;
          break;
        case 205:
          shift = 45;
          break;
        case 206:
          shift = 22;
          break;
        case 207:
          shift = 71;
          break;
        case 208:
          shift = 151;
          break;
        case 209:
          shift = 219;
          break;
        case 210:
          shift = 189;
          break;
        case 211:
          shift = 210;
          break;
        case 212:
          shift = 221;
          break;
        case 213:
          shift = 92;
          break;
        case 214:
          shift = 93;
          break;
        case 215:
          shift = 59;
          break;
        case 216:
          shift = 136;
          break;
        case 217:
          shift = 63;
          break;
        case 218:
          shift = 233;
          break;
        case 219:
          shift = 14;
          break;
        case 220:
          shift = 100;
          break;
        case 221:
          shift = 195;
          break;
        case 222:
          shift = 102;
          break;
        case 223:
          shift = 240;
          break;
        case 224:
          shift = 207;
          break;
        case 225:
          shift = 73;
          break;
        case 226:
          shift = 54;
          break;
        case 227:
          shift = 255;
          break;
        case 228:
          shift = 106;
          break;
        case 229:
          shift = 236;
          break;
        case 230:
          shift = 36;
          break;
        case 231:
          shift = 213;
          break;
        case 232:
          shift = 80;
          break;
        case 233:
          shift = 153;
          break;
        case 234:
          shift = 250;
          break;
        case 235:
          shift = 216;
          break;
        case 236:
          shift = 190;
          break;
        case 237:
          shift = 179;
          break;
        case 238:
          shift = 222;
          break;
        case 239:
          shift = 215;
          break;
        case 240:
          shift = 186;
          break;
        case 241:
          shift = 150;
          break;
        case 242:
          shift = 193;
          break;
        case 243:
          shift = 144;
          break;
        case 244:
          shift = 184;
          break;
        case 245:
          shift = 15;
          break;
        case 246:
          shift = 241;
          break;
        case 247:
          shift = 95;
          break;
        case 248:
          shift = 243;
          break;
        case 249:
          shift = 131;
          break;
        case 250:
          shift = 146;
          break;
        case 251:
          shift = 12;
          break;
        case 252:
          shift = 52;
          break;
        case 253:
          shift = 111;
          break;
        case 254:
          shift = 149;
          break;
        // The switch covers 0 to 254 explicitly, so the default applies only to 255.
        default:
          shift = 101;
          break;
      }

      // The low byte of salt ^ key seeds the key for even positions and the second byte seeds the
      // key for odd positions, each minus shift.
      int mix = salt ^ key;
      // Subtraction can go negative, so 256 is added once to keep the value in 0 to 255. For a low
      // byte of 10 and a shift of 30, the result is -20 + 256 = 236.
      int evenKey = (mix & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }

      int oddKey = ((mix & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }

      // Even and odd positions keep separate running keys, so each half of the string depends only
      // on its own earlier characters.
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ evenKey);
          // The running key is rotated right by 3 within 8 bits and mixed with the just-decoded
          // char. A key of 1 becomes 32 before the XOR, so each output char depends on every
          // earlier char at the same parity.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        } else {
          chars[i] = (char) (chars[i] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }

      // Interned like the static block's entries, then cached in its slot.
      decryptedStrings[slot] = new String(chars).intern();
    }
    // A cached slot returns here without recomputing anything.
    return decryptedStrings[slot];
  }

  // rethrows a checked exception without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The return type is RuntimeException so callers can write throw sneakyThrow(t) and satisfy
    // the compiler. T is inferred as RuntimeException, and erasure removes the cast, so the
    // original Throwable propagates unchanged.
    throw (T) thrown;
  }

}
