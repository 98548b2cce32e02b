/*
 * Builds a notification entry with at most one action item and registers it, together with an
 * action context and an action source, on a model inherited from RemoteModelProxy. Most member
 * access goes through MemberLookup, which resolves methods and fields from long keys; each method
 * derives its sub-keys by XORing the key it receives with fixed constants. Static helpers find the
 * focused dialog, turn an action id into a runnable that performs the action with an event built
 * against a data context, and find a project data context from the most recently focused window.
 * Strings come from a table filled in the static initializer and decoded per entry on demand by
 * decryptString. Failures from reflective calls are unwrapped and rethrown unchecked.
 */
package com.intellij.ide.survey;

import com.intellij.ide.DataManager;
import com.intellij.ide.licensing.ActionContext;
import com.intellij.ide.about.ActionSource;
import com.intellij.ide.about.ConsentDialog;
import com.intellij.ide.about.PanelContext;
import com.intellij.openapi.actionSystem.ActionManager;
import com.intellij.openapi.actionSystem.ActionUiKind;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.CommonDataKeys;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.actionSystem.ex.ActionUtil;
import com.intellij.openapi.actionSystem.impl.SimpleDataContext;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.project.ProjectManager;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.openapi.wm.WindowManager;
import com.intellij.util.PlatformUtils;
import app.reflect.MemberLookup;

import java.awt.Window;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The superclass constructor receives a derived key and a PanelContext; the instance methods later
 * invoked reflectively on this take a property object, a value and a key.
 */
class FocusedDialogActions extends RemoteModelProxy implements ActionHandler {
  private static final Logger LOG;
  /**
   * Entries as produced by the static initializer; decryptString decodes an entry a second time
   * into cache at the same index, so both arrays must have the same length.
   */
  private static final String[] strings;
  private static final String[] cache;

  // Decodes the packed string table.
  static {
    // The table has twelve slots, so the two passes together must yield no more than twelve chunks
    // or the store at count++ overflows the array.
    String[] table = new String[12];
    int count = 0;
    String packed = "";
    int packedLength = "".length();
    // Each chunk's length is read from the char that follows the previous chunk, so the source
    // alternates length chars and chunk bodies; the first length is given here because no char
    // precedes the first chunk.
    char chunkLength = '\u001a';
    int position = -1;
    int key = 48;
    boolean lastPass = false;
    while (true) {
      position++;
      char[] chars = packed.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        // The XOR mask for each char combines the pass key with one of seven constants chosen by
        // the char's position modulo seven, so positions 0 and 7 use the same mask.
        int mask = switch (index % 7) {
          case 0 -> 47;
          case 1 -> 91;
          case 2 -> 111;
          case 3 -> 54;
          case 4 -> 121;
          case 5 -> 38;
          default -> 40;
        };
        chars[index] = (char) (chars[index] ^ (key ^ mask));
        index++;
      } while (index < chars.length);
      // Interning lets equal entries share one String instance.
      table[count++] = new String(chars).intern();
      if ((position += chunkLength) < packedLength) {
        chunkLength = packed.charAt(position);
        continue;
      }
      // Once the first source is used up, the loop switches once to a second source with its own
      // first length and key; lastPass ends the loop after that second pass.
      if (lastPass) {
        break;
      }
      lastPass = true;
      packed = "";
      packedLength = "".length();
      chunkLength = '\u0015';
      position = -1;
      key = 36;
    }
    strings = table;
    cache = new String[12];
    LOG = Logger.getInstance(FocusedDialogActions.class);
  }

  // Members are resolved reflectively from keys derived from the given key.
  FocusedDialogActions(@NotNull ActionContext context, @NotNull ActionSource actionSource, long key) throws IllegalAccessException {
    // get(null) reads a static field; the superclass gets the key XORed with a constant together
    // with that PanelContext.
    super(key ^ 0x6ba7783d71f0L, (PanelContext) MemberLookup.getField(2664487924145452030L, key).get(null));
    // The runnable key is split into three parts that reverse the packing in createActionRunnable
    // and closeFocusedDialog: bits 48–63 go to a char, bits 16–47 to an int and bits 0–15 to a
    // short, so 0x0001_0000_0002_0003 splits into 1, 2 and 3.
    long runnableKey = key ^ 0x1830fdc7a2dbL;
    int runnableKeyHigh = (int) (runnableKey >>> 48);
    int runnableKeyMiddle = (int) (runnableKey << 16 >>> 32);
    int runnableKeyLow = (int) (runnableKey << 48 >>> 48);
    long textKey = key ^ 0x39941d419357L;
    long propertyKey = key ^ 0x70924531f95L;
    long functionKey = key ^ 0xa2d5ee2feabL;
    // The null checks run before any reflective work; failNullArgument always throws, and the
    // index tells it which parameter was null.
    if (context == null) {
      failNullArgument(0);
    }
    if (actionSource == null) {
      failNullArgument(1);
    }
    try {
      // The arguments are a char, an int, a decoded string and a short, the same shape as
      // createActionRunnable's parameters; a null result means no action item is offered.
      Object[] runnableArgs = MemberLookup.args((char) runnableKeyHigh, runnableKeyMiddle,
                                                    decryptString(-1468639350 - -26534, -1468639350 - -30345, (int) key),
                                                    (short) runnableKeyLow);
      Method runnableMethod = MemberLookup.getMethod(2710498069756025360L, key);
      Runnable runnable;
      try {
        runnable = (Runnable) runnableMethod.invoke(null, runnableArgs);
      }
      catch (InvocationTargetException e) {
        // Unwrapping lets the outer catch rethrow the exception thrown by the invoked method
        // itself rather than the reflection wrapper.
        throw e.getTargetException();
      }
      ActionItem item;
      try {
        if (runnable != null) {
          Object[] textArgs = MemberLookup.args(textKey,
                                                    decryptString(-1468639350 - -26535, 1468639350 - 11675, (int) key),
                                                    new Object[0]);
          Method textMethod = MemberLookup.getMethod(2816566828293910393L, key);
          String text;
          try {
            text = (String) textMethod.invoke(null, textArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // The handler ignores its argument: it rebuilds a (char, int, short) triple from a fixed
          // key, makes a static reflective call with it, and runs the captured runnable only if
          // that call returns normally.
          item = new ActionItem(text, ignored -> {
            try {
              long closeKey = 97463673837305L;
              long closeArgsKey = closeKey ^ 0x42cf295cf7d7L;
              Object[] closeArgs = MemberLookup.args((char) (int) (closeArgsKey >>> 48),
                                                         (int) (closeArgsKey << 16 >>> 32),
                                                         (short) (int) (closeArgsKey << 48 >>> 48));
              Method closeMethod = MemberLookup.getMethod(6127165567917006749L, closeKey);
              try {
                closeMethod.invoke(null, closeArgs);
              }
              catch (InvocationTargetException closeFailure) {
                throw closeFailure.getTargetException();
              }
              runnable.run();
            }
            catch (Throwable thrown) {
              throw rethrow(thrown);
            }
          });
        }
        else {
          item = null;
        }
      }
      catch (IllegalArgumentException e) {
        throw passThrough(e);
      }
      // items holds either the single item or nothing, so NotifiableItem never receives a null
      // array.
      ActionItem[] items;
      if (item != null) {
        items = new ActionItem[]{item};
      }
      else {
        items = new ActionItem[0];
      }
      // The title comes from the same static method that produced the item text, called with a
      // different decoded string.
      Object[] titleArgs = MemberLookup.args(textKey,
                                                 decryptString(-1468639350 - -26536, 1468639350 - 27509, (int) key),
                                                 new Object[0]);
      Method titleMethod = MemberLookup.getMethod(2816566828293910393L, key);
      String title;
      try {
        title = (String) titleMethod.invoke(null, titleArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      NotifiableItem notifiableItem = new NotifiableItem(title, false, items);
      // The notifiable item and then the context are each passed to the same instance method on
      // this, each paired with a property read from a static field and the shared propertyKey; the
      // item goes first.
      Object[] itemArgs = MemberLookup.args(MemberLookup.getField(2594800854322378762L, key).get(null),
                                                notifiableItem, propertyKey);
      Method itemMethod = MemberLookup.getMethod(2612861413034972484L, key);
      try {
        itemMethod.invoke(this, itemArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] contextArgs = MemberLookup.args(MemberLookup.getField(2596380250486289277L, key).get(null),
                                                   context, propertyKey);
      Method contextMethod = MemberLookup.getMethod(2612861413034972484L, key);
      try {
        contextMethod.invoke(this, contextArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The second property object is the same field that was paired with the context above.
      Object targetProperty = MemberLookup.getField(2660472874660590484L, key).get(null);
      Object sourceProperty = MemberLookup.getField(2596380250486289277L, key).get(null);
      Object[] sourceArgs = MemberLookup.args(actionSource);
      Method sourceMethod = MemberLookup.getMethod(2662463578798313541L, key);
      try {
        sourceMethod.invoke(null, sourceArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The function maps an ActionContext to a string through actionSource.describe; it captures
      // actionSource and calls describe only when it is applied, not while binding.
      Object[] bindArgs = MemberLookup.args(targetProperty, functionKey, sourceProperty,
                                                (Function<ActionContext, String>) given -> actionSource.describe(given));
      Method bindMethod = MemberLookup.getMethod(2657664002969973496L, key);
      try {
        bindMethod.invoke(this, bindArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Returns null when the flag is zero and no ConsentDialog has focus; otherwise returns the
   * Boolean from a reflective instance query on the focused dialog, using a sub-key of the given
   * key.
   */
  private static @Nullable Boolean focusedDialogMatches(long key) {
    try {
      long queryKey = key ^ 0x6a309a3846b6L;
      int flag = ControlFlags.checkFlag();
      DialogWrapper dialog = DialogWrapper.findInstanceFromFocus();
      // instanceof is false for null, so with the flag at zero a missing focused dialog also
      // yields null.
      if (flag == 0 && !(dialog instanceof ConsentDialog)) {
        return null;
      }
      ConsentDialog consentDialog = (ConsentDialog) dialog;
      Object[] args = MemberLookup.args(queryKey);
      Method query = MemberLookup.getMethod(-6390433528260929379L, key);
      boolean matches;
      try {
        matches = (Boolean) query.invoke(consentDialog, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return matches;
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // The three parameters together form the key for the reflective lookups.
  private static void closeFocusedDialog(char action, int code, short put_in_queue) {
    try {
      // action fills bits 48–63, code bits 16–47 and put_in_queue bits 0–15; shifting the short
      // left 48 and then right 48 unsigned drops its sign extension. For 1, 2 and 3 the key is
      // 0x0001_0000_0002_0003.
      long key = (long) action << 48 | (long) code << 32 >>> 16 | (long) put_in_queue << 48 >>> 48;
      long checkKey = key ^ 0x6632fab70591L;
      int flag = ControlFlags.branchFlag();
      Object[] args = MemberLookup.args(checkKey);
      Method check = MemberLookup.getMethod(-6710859550954585303L, key);
      Boolean result;
      try {
        result = (Boolean) check.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Only an explicit FALSE from the check stops here; TRUE or null carry on to the close.
      if (Boolean.FALSE.equals(result)) {
        return;
      }
      DialogWrapper dialog = DialogWrapper.findInstanceFromFocus();
      // exitCode starts as the flag value; with a positive code a missing dialog ends the method,
      // and otherwise the exit code becomes 0, DialogWrapper's OK_EXIT_CODE.
      int exitCode = flag;
      if (code > 0) {
        if (dialog == null) {
          return;
        }
        exitCode = 0;
      }
      // The second argument true tells DialogWrapper the close counts as OK.
      dialog.close(exitCode, true);
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private static @Nullable Runnable createActionRunnable(@NotNull char lang,
                                                         int location,
                                                         @NotNull String content_id,
                                                         final short put_in_queue) {
    try {
      // Uses the same packing as closeFocusedDialog: lang in bits 48–63, location in bits 16–47,
      // put_in_queue in bits 0–15.
      long key = (long) lang << 48 | (long) location << 32 >>> 16 | (long) put_in_queue << 48 >>> 48;
      long runnableKey = key ^ 0x434c095c2413L;
      int flag = ControlFlags.branchFlag();
      // With a nonzero flag, a null content_id is reported through a static reflective call with
      // the value 2, and the method then carries on.
      if (flag != 0 && content_id == null) {
        Object[] args = MemberLookup.args(2);
        Method report = MemberLookup.getMethod(-8693828752424703626L, key);
        try {
          report.invoke(null, args);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // Only Exception subclasses from the creating call are caught, logged and turned into a null
      // result; an Error from the invoked method goes to the outer catch and is rethrown.
      Exception failure;
      try {
        Object[] args = MemberLookup.args(content_id, runnableKey);
        Method create = MemberLookup.getMethod(-8693693188968401658L, key);
        try {
          return (Runnable) create.invoke(null, args);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      catch (Exception e) {
        failure = e;
      }
      ((Logger) MemberLookup.getField(-8694182878874008411L, key).get(null)).error(failure);
      return null;
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private static @Nullable Runnable actionRunnableById(@NotNull String content_id, long location) {
    try {
      // location is both the lookup key for the sub-keys and a mode value whose sign chooses which
      // checks below apply.
      long clientCheckKey = location ^ 0xf50f7510405L;
      long contextKey = location ^ 0x447045dc2f73L;
      int flag = ControlFlags.branchFlag();
      // A null id is reported through a static reflective call with the value 3; the method does
      // not stop there.
      if (content_id == null) {
        Object[] args = MemberLookup.args(3);
        Method report = MemberLookup.getMethod(-6680505640517251739L, location);
        try {
          report.invoke(null, args);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // With a positive location and no Application instance, the method returns null before
      // asking ActionManager for anything.
      if (location > 0L && ApplicationManager.getApplication() == null) {
        return null;
      }
      // In a JetBrains Client process skip starts true; with a nonnegative location and nonzero
      // flag that returns at once, and otherwise a reflective check sets skip when it returns
      // FALSE.
      boolean skip = PlatformUtils.isJetBrainsClient();
      if (location >= 0L && flag != 0) {
        if (skip) {
          return null;
        }
        Object[] args = MemberLookup.args(clientCheckKey);
        Method check = MemberLookup.getMethod(-6680432911667789123L, location);
        Boolean result;
        try {
          result = (Boolean) check.invoke(null, args);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        skip = Boolean.FALSE.equals(result);
      }
      if (skip) {
        return null;
      }

      // getAction returns null for an unknown id.
      final AnAction action = ActionManager.getInstance().getAction(content_id);
      Object found = action;
      // For a nonnegative location the data context comes from a static reflective call; for a
      // negative location found keeps the action object itself.
      if (location >= 0L) {
        if (action == null) {
          return null;
        }
        Object[] args = MemberLookup.args(contextKey);
        Method contextMethod = MemberLookup.getMethod(-6680277674816648843L, location);
        try {
          found = contextMethod.invoke(null, args);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      final DataContext context = (DataContext) found;
      if (null == context) {
        return null;
      }
      // The event is built once here, with a decoded place string and ActionUiKind.NONE, and this
      // same event is later passed to performAction.
      final AnActionEvent event = AnActionEvent.createEvent(action, context, null,
                                                            decryptString(1559077650 - 26903, -1559077650 - -(char) -29055, (int) location),
                                                            ActionUiKind.NONE, null);
      // The enabled-and-visible check applies when location is not positive or the flag is
      // nonzero; only a positive location refreshes the presentation first, so otherwise the
      // presentation is read as the event created it.
      if (location <= 0L || flag != 0) {
        if (location > 0L) {
          ActionUtil.updateAction(action, event);
        }
        if (!event.getPresentation().isEnabledAndVisible()) {
          return null;
        }
      }
      // The action runs only when the runnable runs, and the captured event keeps the context
      // chosen at this point.
      return () -> ActionUtil.performAction(action, event);
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Takes the project from the data context of the most recently focused window; for a positive
   * location it falls back to the first open project, and it returns null when neither gives a
   * live project.
   */
  private static @Nullable DataContext focusedProjectContext(long location) {
    int flag = ControlFlags.checkFlag();
    Project project = null;
    Window focusedWindow = WindowManager.getInstance().getMostRecentFocusedWindow();
    // With the flag at zero a missing focused window leaves project null; otherwise the window's
    // data context supplies the project through CommonDataKeys.PROJECT.
    if (flag != 0 || focusedWindow != null) {
      Object found = focusedWindow;
      if (flag == 0) {
        found = CommonDataKeys.PROJECT.getData(DataManager.getInstance().getDataContext(focusedWindow));
      }
      project = (Project) found;
    }
    if (location > 0L && flag == 0 && project == null) {
      // The fallback takes index 0 of getOpenProjects, so with several projects open the choice
      // follows that array's order.
      Project[] projects = ProjectManager.getInstance().getOpenProjects();
      if (projects.length == 0) {
        return null;
      }
      project = projects[0];
    }
    // No project, or a disposed one, counts as not found.
    if (project == null || flag == 0 && project.isDisposed()) {
      return null;
    }

    // The returned context is built around the chosen project.
    return SimpleDataContext.getProjectContext(project);
  }

  /**
   * Always throws IllegalArgumentException whose message is a decoded format filled with three
   * decoded strings, two of them chosen by index.
   */
  private static void failNullArgument(int index) {
    long key = 75001205371293L;
    int flag = ControlFlags.checkFlag();
    String format = decryptString(1808503860 + 5287, 1808503860 + 18468, (int) key);
    Object[] args = new Object[3];
    // args[0] and args[2] are filled only when the flag is zero; otherwise they reach
    // String.format as null.
    if (flag == 0) {
      // Index 1 picks one first string, 2 and 3 share another, and any other index, the
      // constructor's 0 included, gets the default.
      switch (index) {
        case 1 -> args[0] = decryptString(1808503860 + 5285, -1808503860 - 18885, (int) key);
        case 2, 3 -> args[0] = decryptString(1808503860 + 5284, -1808503860 - 23177, (int) key);
        default -> args[0] = decryptString(1808503860 + 5286, 1808503860 + 23354, (int) key);
      }
    }
    args[1] = decryptString(1808503860 + 5283, -1808503860 - 16702, (int) key);
    if (flag == 0) {
      // For the third argument 2 and 3 each get their own string and every other index gets the
      // default.
      switch (index) {
        case 2 -> args[2] = decryptString(1808503860 + 5281, 1808503860 + 15079, (int) key);
        case 3 -> args[2] = decryptString(1808503860 + 5280, -1808503860 - 24650, (int) key);
        default -> args[2] = decryptString(1808503860 + 5282, 1808503860 + 17442, (int) key);
      }
    }
    throw new IllegalArgumentException(String.format(format, args));
  }

  /**
   * Returns cause unchanged, so a throw of its result rethrows the same exception object.
   */
  private static Exception passThrough(Exception cause) {
    return cause;
  }

  // Decodes one entry of the string table and caches it.
  private static String decryptString(int id, int seed, int key) {
    // The slot is id ^ key ^ 0xffff9942 cut to 16 bits and must land in 0–11 for the twelve-slot
    // arrays; each slot is decoded once, and later calls return the cached String.
    int index = (id ^ key ^ 0xffff9942) & 0xffff;
    if (cache[index] == null) {
      char[] chars = strings[index].toCharArray();

      // The low byte of the entry's first char picks a value from a substitution table covering
      // all 256 bytes, with the default arm taking 255.
      int x = switch (chars[0] & 0xff) {
        case 0 -> 169;
        case 1 -> 119;
        case 2 -> 136;
        case 3 -> 0;
        case 4 -> 4;
        case 5 -> 69;
        case 6 -> 219;
        case 7 -> 21;
        case 8 -> 114;
        case 9 -> 24;
        case 10 -> 164;
        case 11 -> 208;
        case 12 -> 137;
        case 13 -> 194;
        case 14 -> 155;
        case 15 -> 255;
        case 16 -> 141;
        case 17 -> 236;
        case 18 -> 94;
        case 19 -> 192;
        case 20 -> 66;
        case 21 -> 50;
        case 22 -> 12;
        case 23 -> 188;
        case 24 -> 205;
        case 25 -> 184;
        case 26 -> 130;
        case 27 -> 254;
        case 28 -> 170;
        case 29 -> 171;
        case 30 -> 48;
        case 31 -> 93;
        case 32 -> 225;
        case 33 -> 129;
        case 34 -> 144;
        case 35 -> 65;
        case 36 -> 178;
        case 37 -> 142;
        case 38 -> 104;
        case 39 -> 44;
        case 40 -> 235;
        case 41 -> 32;
        case 42 -> 251;
        case 43 -> 23;
        case 44 -> 182;
        case 45 -> 211;
        case 46 -> 168;
        case 47 -> 135;
        case 48 -> 76;
        case 49 -> 245;
        case 50 -> 234;
        case 51 -> 214;
        case 52 -> 29;
        case 53 -> 58;
        case 54 -> 26;
        case 55 -> 158;
        case 56 -> 31;
        case 57 -> 16;
        case 58 -> 107;
        case 59 -> 147;
        case 60 -> 160;
        case 61 -> 248;
        case 62 -> 121;
        case 63 -> 71;
        case 64 -> 177;
        case 65 -> 80;
        case 66 -> 75;
        case 67 -> 222;
        case 68 -> 125;
        case 69 -> 162;
        case 70 -> 163;
        case 71 -> 3;
        case 72 -> 45;
        case 73 -> 240;
        case 74 -> 78;
        case 75 -> 215;
        case 76 -> 153;
        case 77 -> 85;
        case 78 -> 165;
        case 79 -> 149;
        case 80 -> 27;
        case 81 -> 62;
        case 82 -> 201;
        case 83 -> 87;
        case 84 -> 91;
        case 85 -> 223;
        case 86 -> 108;
        case 87 -> 143;
        case 88 -> 117;
        case 89 -> 239;
        case 90 -> 157;
        case 91 -> 22;
        case 92 -> 207;
        case 93 -> 128;
        case 94 -> 39;
        case 95 -> 101;
        case 96 -> 109;
        case 97 -> 159;
        case 98 -> 90;
        case 99 -> 56;
        case 100 -> 77;
        case 101 -> 145;
        case 102 -> 190;
        case 103 -> 2;
        case 104 -> 191;
        case 105 -> 105;
        case 106 -> 73;
        case 107 -> 252;
        case 108 -> 46;
        case 109 -> 212;
        case 110 -> 242;
        case 111 -> 247;
        case 112 -> 51;
        case 113 -> 18;
        case 114 -> 13;
        case 115 -> 233;
        case 116 -> 97;
        case 117 -> 37;
        case 118 -> 47;
        case 119 -> 38;
        case 120 -> 161;
        case 121 -> 123;
        case 122 -> 206;
        case 123 -> 232;
        case 124 -> 176;
        case 125 -> 61;
        case 126 -> 131;
        case 127 -> 238;
        case 128 -> 203;
        case 129 -> 189;
        case 130 -> 228;
        case 131 -> 133;
        case 132 -> 67;
        case 133 -> 15;
        case 134 -> 25;
        case 135 -> 89;
        case 136 -> 237;
        case 137 -> 186;
        case 138 -> 151;
        case 139 -> 53;
        case 140 -> 244;
        case 141 -> 213;
        case 142 -> 174;
        case 143 -> 193;
        case 144 -> 28;
        case 145 -> 41;
        case 146 -> 126;
        case 147 -> 11;
        case 148 -> 100;
        case 149 -> 112;
        case 150 -> 231;
        case 151 -> 99;
        case 152 -> 52;
        case 153 -> 241;
        case 154 -> 216;
        case 155 -> 138;
        case 156 -> 63;
        case 157 -> 132;
        case 158 -> 218;
        case 159 -> 20;
        case 160 -> 111;
        case 161 -> 10;
        case 162 -> 30;
        case 163 -> 139;
        case 164 -> 82;
        case 165 -> 72;
        case 166 -> 172;
        case 167 -> 173;
        case 168 -> 150;
        case 169 -> 49;
        case 170 -> 17;
        case 171 -> 250;
        case 172 -> 60;
        case 173 -> 181;
        case 174 -> 92;
        case 175 -> 185;
        case 176 -> 5;
        case 177 -> 148;
        case 178 -> 226;
        case 179 -> 221;
        case 180 -> 9;
        case 181 -> 210;
        case 182 -> 179;
        case 183 -> 59;
        case 184 -> 230;
        case 185 -> 98;
        case 186 -> 96;
        case 187 -> 19;
        case 188 -> 204;
        case 189 -> 113;
        case 190 -> 200;
        case 191 -> 140;
        case 192 -> 224;
        case 193 -> 102;
        case 194 -> 68;
        case 195 -> 34;
        case 196 -> 57;
        case 197 -> 167;
        case 198 -> 209;
        case 199 -> 196;
        case 200 -> 1;
        case 201 -> 202;
        case 202 -> 152;
        case 203 -> 198;
        case 204 -> 118;
        case 205 -> 122;
        case 206 -> 146;
        case 207 -> 42;
        case 208 -> 79;
        case 209 -> 95;
        case 210 -> 166;
        case 211 -> 36;
        case 212 -> 199;
        case 213 -> 54;
        case 214 -> 246;
        case 215 -> 74;
        case 216 -> 116;
        case 217 -> 229;
        case 218 -> 7;
        case 219 -> 33;
        case 220 -> 43;
        case 221 -> 103;
        case 222 -> 187;
        case 223 -> 55;
        case 224 -> 243;
        case 225 -> 175;
        case 226 -> 106;
        case 227 -> 8;
        case 228 -> 156;
        case 229 -> 227;
        case 230 -> 124;
        case 231 -> 127;
        case 232 -> 86;
        case 233 -> 81;
        case 234 -> 217;
        case 235 -> 253;
        case 236 -> 83;
        case 237 -> 40;
        case 238 -> 183;
        case 239 -> 154;
        case 240 -> 197;
        case 241 -> 70;
        case 242 -> 180;
        case 243 -> 35;
        case 244 -> 110;
        case 245 -> 134;
        case 246 -> 84;
        case 247 -> 220;
        case 248 -> 120;
        case 249 -> 88;
        case 250 -> 249;
        case 251 -> 115;
        case 252 -> 64;
        case 253 -> 6;
        case 254 -> 195;
        default -> 14;
      };

      // Two start values come from the low and second bytes of seed ^ key, each minus x modulo
      // 256; for a low byte of 10 and x of 20, xa is 10 - 20 + 256 = 246.
      int mixed = seed ^ key;
      int xa = (mixed & 0xff) - x;
      if (xa < 0) {
        xa += 256;
      }
      int xb = ((mixed & 0xffff) >>> 8) - x;
      if (xb < 0) {
        xb += 256;
      }

      // Even positions use xa and odd positions xb; after each char the value is rotated right by
      // 3 within 8 bits and XORed with the decoded char, so 1 rotates to 32, and each char's mask
      // depends on every earlier char of the same parity.
      for (int y = 0; y < chars.length; y++) {
        if (y % 2 == 0) {
          chars[y] = ((char) (chars[y] ^ xa));
          xa = (((xa >>> 3 | xa << 5) ^ chars[y]) & 0xff);
        }
        else {
          chars[y] = ((char) (chars[y] ^ xb));
          xb = (((xb >>> 3 | xb << 5) ^ chars[y]) & 0xff);
        }
      }

      cache[index] = new String(chars).intern();
    }
    return cache[index];
  }

  /**
   * The cast to the type parameter is unchecked and erased, so the throwable is thrown as is, and
   * call sites infer T as RuntimeException and need no throws clause; the return type lets callers
   * write throw rethrow(x) so the compiler sees the path end.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
