/*
 * Shows modal error and choice dialogs, opens web pages, and builds short text lists and single
 * strings for an ActionHandler caller. Every user-visible string is fetched by passing a text key
 * from decode, plus a key derived by XOR from the caller's long key, to a static method that
 * MemberLookup.getMethod resolves. Most other calls on the context, the event and the stored
 * provider also go through MemberLookup, so each step is a lookup followed by Method.invoke with
 * InvocationTargetException unwrapped. Dialog work runs through
 * EdtInvocationManager.invokeAndWaitIfNeeded, so it happens on the event dispatch thread and the
 * caller waits for it. Many branches turn on whether NotificationUtil.getStates() returns null and
 * on the sign of the key.
 */
package com.intellij.ide.about;

import com.intellij.account.event.ExceptionEvent;
import com.intellij.account.internal.control.FlowException;
import com.intellij.ide.BrowserUtil;
import com.intellij.ide.license.ActionContext;
import com.intellij.ide.license.ActionHandler;
import com.intellij.ide.license.LinkResult;
import com.intellij.ide.inproduct.SessionContext;
import com.intellij.ide.license.model.ApiRequest;
import com.intellij.ide.licensing.Asset;
import com.intellij.ide.licensing.BooleanResult;
import com.intellij.ide.licensing.BridgeException;
import com.intellij.ide.license.model.DateRequest;
import com.intellij.ide.license.model.ProductInfoCheck;
import com.intellij.internal.statistic.eventLog.events.EventId2;
import com.intellij.openapi.application.ApplicationNamesInfo;
import com.intellij.openapi.ui.Messages;
import com.intellij.openapi.util.Ref;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.util.ui.EdtInvocationManager;
import app.reflect.MemberLookup;

import java.awt.Frame;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.swing.JOptionPane;

/**
 * Implements ActionHandler by delegating nearly every step to reflective lookups keyed by long
 * constants mixed with the caller's key. Wrong keys surface as failed lookups, not as compile
 * errors. Failures leave through rethrow, so checked throwables pass through methods that declare
 * none.
 */
public class DialogHelper implements ActionHandler {
  /**
   * Not read by name in this class; instance state is reached only through MemberLookup.getField,
   * whose targets are not named here.
   */
  protected ConfigHolder delegate;
  /**
   * Filled once by the static initializer with 48 entries, in the same slot order that decode
   * indexes.
   */
  private static final String[] encodedStrings;
  /**
   * Lazily filled cache of the same size as encodedStrings; a slot stays null until decode first
   * computes it, and later calls return the cached interned string.
   */
  private static final String[] decodedStrings;

  /**
   * Stores provider into the instance field that MemberLookup.getField resolves from the constant
   * and the given key. Any failure, including a key that matches no field, is rethrown unchecked.
   */
  public DialogHelper(long key, ConfigHolder provider) {
    try {
      // Field.set on this, so the lookup must yield a non-static field that a ConfigHolder can be
      // assigned to.
      MemberLookup.getField(1881178391038496432L, key).set(this, provider);
    }
    catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Shows an error dialog whose message and title both come from the same resolved static text
   * method. The outer catch swallows every Throwable, so a failed lookup, a failed text fetch or a
   * dialog failure returns silently to the caller.
   */
  @Override
  public void showError(ActionContext context, long key) {
    try {
      // invokeAndWaitIfNeeded runs the lambda inline when already on the event dispatch thread and
      // otherwise blocks until the dispatch thread has run it.
      EdtInvocationManager.invokeAndWaitIfNeeded(() -> {
        try {
          // A fixed seed replaces the caller's key inside the lambda; both the text lookups and
          // the method resolution below are keyed by this seed, not by the key parameter.
          long dialogSeed = 7266567171716L;
          long messageKey = dialogSeed ^ 0x177aabef1ba1L;
          Frame frame = JOptionPane.getRootFrame();
          // Builds the argument array for the text method: the derived message key, a table string
          // that selects the message, and an empty parameter array.
          Object[] arguments = MemberLookup.args(messageKey, decode(-517464360 - 15508, -517464360 - 9941, (int)dialogSeed), new Object[0]);
          Method method = MemberLookup.getMethod(-5773515262922463345L, dialogSeed);
          String message;
          try {
            message = (String)method.invoke(null, arguments);
          }
          catch (InvocationTargetException invocationTargetException) {
            // Rethrows the exception the invoked method itself threw, so callers see the real
            // cause rather than the reflection wrapper.
            throw invocationTargetException.getTargetException();
          }
          // Same method and message key as above; only the table string differs, and it selects
          // the title.
          arguments = MemberLookup.args(messageKey, decode(-517464360 - 15507, -517464360 - 32130, (int)dialogSeed), new Object[0]);
          method = MemberLookup.getMethod(-5773515262922463345L, dialogSeed);
          String title;
          try {
            title = (String)method.invoke(null, arguments);
          }
          catch (InvocationTargetException invocationTargetException) {
            throw invocationTargetException.getTargetException();
          }
          // Uses the shared JOptionPane root frame as parent, so the dialog is not tied to any
          // project window.
          Messages.showMessageDialog(frame, message, title, Messages.getErrorIcon());
        }
        catch (Throwable throwable) {
          // Converts any failure inside the lambda into an unchecked throw so it can cross the
          // Runnable boundary.
          throw rethrow(throwable);
        }
      });
    }
    catch (Throwable throwable) {
    }
  }

  /**
   * Shows an error dialog much like showError, but with its own fixed seed and lookup ids. With no
   * outer catch, a failure inside the lambda propagates out of invokeAndWaitIfNeeded to the
   * caller.
   */
  @Override
  public void showExceptionDialog(ActionContext context, BridgeException exception, long key) {
    EdtInvocationManager.invokeAndWaitIfNeeded(() -> {
      try {
        long dialogSeed = 101731546694612L;
        // XOR of the seed with a constant gives the key handed to the text method; changing either
        // value changes which key that method receives.
        long messageKey = dialogSeed ^ 0x4d67727cb6f1L;
        SessionContext[] states = NotificationUtil.getStates();
        Throwable cause = exception.getCause();
        String detail = states == null || cause != null ? cause.getMessage() : exception.getMessage();
        Frame frame = JOptionPane.getRootFrame();
        // Text key for the message body; the title lookup below uses the neighbouring table
        // string.
        Object[] arguments = MemberLookup.args(messageKey, decode(951306060 + (char)-30774, -951306060 - 15385, (int)dialogSeed), new Object[0]);
        Method method = MemberLookup.getMethod(193655234573519583L, dialogSeed);
        String message;
        try {
          message = (String)method.invoke(null, arguments);
        }
        catch (InvocationTargetException invocationTargetException) {
          throw invocationTargetException.getTargetException();
        }
        arguments = MemberLookup.args(messageKey, decode(951306060 + (char)-30773, -951306060 - 30478, (int)dialogSeed), new Object[0]);
        method = MemberLookup.getMethod(193655234573519583L, dialogSeed);
        String title;
        try {
          title = (String)method.invoke(null, arguments);
        }
        catch (InvocationTargetException invocationTargetException) {
          throw invocationTargetException.getTargetException();
        }
        // Uses the error icon and a single default button; the method returns nothing and ignores
        // which way the dialog was closed.
        Messages.showMessageDialog(frame, message, title, Messages.getErrorIcon());
      }
      catch (Throwable throwable) {
        throw rethrow(throwable);
      }
    });
  }

  /**
   * Builds a list of text lines describing the event. There are two paths. When states exist and
   * the event is not a BooleanResult, one string is assembled from the event's date and flags and
   * converted to a List by a resolved static method. Otherwise a product check on the
   * BooleanResult yields lines that are collected in entries. The sign of key selects extra
   * branches throughout.
   */
  @Override
  public List listEntries(ActionContext context, long key, ExceptionEvent event) {
    try {
      // Each derived key is key XOR a fixed constant; the same key always yields the same derived
      // keys, and each is passed to exactly one kind of call below.
      long checkerKey = key ^ 0x1c551e69c12cL;
      long nameKey = key ^ 0x469c879e2017L;
      // Splits the 64-bit value into three parts: top 16 bits, the middle 32 bits and the low 16
      // bits. For 0x0001000000020003 that gives 1, 2 and 3, which MemberLookup.args receives as
      // char, int and short.
      int nameHigh = (int)(nameKey >>> 48);
      int nameMid = (int)(nameKey << 16 >>> 32);
      int nameLow = (int)(nameKey << 48 >>> 48);
      long startKey = key ^ 0x7d703f4c41ecL;
      int startHigh = (int)(startKey >>> 48);
      int startMid = (int)(startKey << 16 >>> 32);
      int startLow = (int)(startKey << 48 >>> 48);
      long requestKey = key ^ 0x3ba195361b8aL;
      long queryKey = key ^ 0x3846b616b678L;
      long messageKey = key ^ 0x44bb49f287L;
      long dateKey = key ^ 0x450052a8f892L;
      int dateHigh = (int)(dateKey >>> 48);
      int dateMid = (int)(dateKey << 16 >>> 32);
      int dateLow = (int)(dateKey << 48 >>> 48);
      long lookupKey = key ^ 0x281fe8e03122L;
      int lookupHigh = (int)(lookupKey >>> 48);
      int lookupMid = (int)(lookupKey << 16 >>> 32);
      int lookupLow = (int)(lookupKey << 48 >>> 48);
      long textKey = key ^ 0x12c4b1272650L;
      long stateKey = key ^ 0x46538aa04c26L;
      int stateHigh = (int)(stateKey >>> 48);
      int stateMid = (int)(stateKey << 16 >>> 32);
      int stateLow = (int)(stateKey << 48 >>> 48);
      long statusKey = key ^ 0x513016c5e39dL;
      long optionKey = key ^ 0x7faeaa73107eL;
      int optionHigh = (int)(optionKey >>> 48);
      int optionMid = (int)(optionKey << 16 >>> 32);
      int optionLow = (int)(optionKey << 48 >>> 48);
      // Read once here and reused by every branch below, so all decisions in this call see the
      // same snapshot.
      SessionContext[] states = NotificationUtil.getStates();
      // Collects the lines of the second path; the first path returns before touching it.
      ArrayList<String> entries = new ArrayList<String>();
      // A BooleanResult event always takes the second path, as does any call made while states is
      // null.
      if (states != null && !(event instanceof BooleanResult)) {
        StringBuilder builder = new StringBuilder();
        // The date getter is invoked on the event with the three split parts of dateKey as its
        // arguments.
        Object[] arguments = MemberLookup.args((char)dateHigh, dateMid, (short)dateLow);
        Method method = MemberLookup.getMethod(5021273240707895066L, key);
        Date date;
        try {
          date = (Date)method.invoke(event, arguments);
        }
        catch (InvocationTargetException invocationTargetException) {
          throw invocationTargetException.getTargetException();
        }
        // With a negative key or no date, the date messages are skipped and only the option check
        // below may add text.
        if (key >= 0L && date != null) {
          // Computed once and used to pick between paired message keys in both flag branches
          // below.
          boolean notAsset = !(event instanceof Asset);
          String template = decode(-243265920 - -(char)-817, -243265920 - -(char)-405, (int)key);
          Object[] parameters = new Object[1];
          // The formatting method is static and takes only the date; its result becomes the single
          // parameter of the message template.
          arguments = MemberLookup.args(date);
          method = MemberLookup.getMethod(4913361864471411037L, key);
          String formattedDate;
          try {
            formattedDate = (String)method.invoke(null, arguments);
          }
          catch (InvocationTargetException invocationTargetException) {
            throw invocationTargetException.getTargetException();
          }
          parameters[0] = formattedDate;
          // Fills the template with the formatted date through the same text method used for every
          // other message in this method.
          arguments = MemberLookup.args(messageKey, template, parameters);
          method = MemberLookup.getMethod(5099848613108059817L, key);
          String dateMessage;
          try {
            dateMessage = (String)method.invoke(null, arguments);
          }
          catch (InvocationTargetException invocationTargetException) {
            throw invocationTargetException.getTargetException();
          }
          // The first flag comes from the event; when it is set, a fixed notice is appended
          // instead of the date message.
          arguments = MemberLookup.args((char)stateHigh, stateMid, (short)stateLow);
          method = MemberLookup.getMethod(5021781810212427066L, key);
          boolean active;
          try {
            active = (Boolean)method.invoke(event, arguments);
          }
          catch (InvocationTargetException invocationTargetException) {
            throw invocationTargetException.getTargetException();
          }
          // Two notices exist for each flag, and notAsset selects the one for non-Asset events.
          if (active) {
            String noticeKey = notAsset
                ? decode(-243265920 - -(char)-824, 243134850 + (char)-20585, (int)key)
                : decode(-243265920 - -(char)-823, 243265920 - (char)-827, (int)key);
            arguments = MemberLookup.args(messageKey, noticeKey, new Object[0]);
            method = MemberLookup.getMethod(5099848613108059817L, key);
            String notice;
            try {
              notice = (String)method.invoke(null, arguments);
            }
            catch (InvocationTargetException invocationTargetException) {
              throw invocationTargetException.getTargetException();
            }
            builder.append(notice);
          }
          else {
            // The second flag takes a single derived key, unlike the split-key getters above.
            arguments = MemberLookup.args(statusKey);
            method = MemberLookup.getMethod(5021813615456085741L, key);
            boolean status;
            try {
              status = (Boolean)method.invoke(event, arguments);
            }
            catch (InvocationTargetException invocationTargetException) {
              throw invocationTargetException.getTargetException();
            }
            // For a non-positive key (here exactly zero, as the enclosing branch needs key >= 0),
            // the status flag only decides whether the date message is appended. For a positive
            // key, a set status appends a notice, and a clear status appends the date message for
            // non-Asset events only.
            if (key <= 0L) {
              if (status) {
                builder.append(dateMessage);
              }
            }
            else if (status) {
              String noticeKey = notAsset
                  ? decode(-243265920 - -(char)-822, 243134850 + (char)-9475, (int)key)
                  : decode(-243265920 - -(char)-821, -243134850 + -(char)-26793, (int)key);
              arguments = MemberLookup.args(messageKey, noticeKey, new Object[0]);
              method = MemberLookup.getMethod(5099848613108059817L, key);
              String notice;
              try {
                notice = (String)method.invoke(null, arguments);
              }
              catch (InvocationTargetException invocationTargetException) {
                throw invocationTargetException.getTargetException();
              }
              builder.append(notice);
            }
            else if (notAsset) {
              builder.append(dateMessage);
            }
          }
        }
        else if (key >= 0L) {
          arguments = MemberLookup.args((char)optionHigh, optionMid, (short)optionLow);
          method = MemberLookup.getMethod(5022388280234303758L, key);
          boolean option;
          try {
            option = (Boolean)method.invoke(event, arguments);
          }
          catch (InvocationTargetException invocationTargetException) {
            throw invocationTargetException.getTargetException();
          }
          if (option) {
            arguments = MemberLookup.args(messageKey, decode(-243265920 - -(char)-828, 243134850 + (char)-1667, (int)key), new Object[0]);
            method = MemberLookup.getMethod(5099848613108059817L, key);
            String notice;
            try {
              notice = (String)method.invoke(null, arguments);
            }
            catch (InvocationTargetException invocationTargetException) {
              throw invocationTargetException.getTargetException();
            }
            builder.append(notice);
          }
        }
        // A negative key passes the states array as the argument list; a non-negative key passes
        // the single derived text key.
        arguments = key < 0L ? states : MemberLookup.args(textKey);
        method = MemberLookup.getMethod(5012712612684564954L, key);
        String text;
        try {
          text = (String)method.invoke(event, arguments);
        }
        catch (InvocationTargetException invocationTargetException) {
          throw invocationTargetException.getTargetException();
        }
        Object result;
        // Without extra text, the builder content is the result, and it may be an empty string
        // when no branch appended anything.
        if (text == null || text.isEmpty()) {
          result = builder.toString();
        }
        else {
          // Taken before the text is appended, so it records whether any date or notice text came
          // first.
          boolean hasContent = !builder.isEmpty();
          // For a non-negative key, a separator from the table goes between earlier content and
          // the text; with no earlier content, the text alone is appended.
          if (key >= 0L) {
            if (hasContent) {
              builder.append(decode(-243265920 - -(char)-827, -243134850 + -(char)-11102, (int)key));
            }
            builder.append(text);
          }
          if (hasContent) {
            if (key <= 0L) {
              return (List)(Object)text;
            }
            if (!text.endsWith("")) {
              builder.append("");
            }
          }
          result = builder.toString();
        }
        // The assembled string is handed to a static method that returns the List given back to
        // the caller.
        arguments = MemberLookup.args(result);
        method = MemberLookup.getMethod(5037273772400959646L, key);
        try {
          return (List)method.invoke(null, arguments);
        }
        catch (InvocationTargetException invocationTargetException) {
          throw invocationTargetException.getTargetException();
        }
      }
      // When states is null, event must be a BooleanResult here, since a ClassCastException would
      // escape otherwise.
      BooleanResult booleanResult = (BooleanResult)event;
      Object[] arguments = MemberLookup.args(checkerKey);
      Method method = MemberLookup.getMethod(5104945642828921579L, key);
      ProductInfoCheck productInfoCheck;
      try {
        // Obtains the product checker from the BooleanResult; both queries below go to this same
        // object.
        productInfoCheck = (ProductInfoCheck)method.invoke(booleanResult, arguments);
      }
      catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getTargetException();
      }
      // The first query counts as a match only when it returns Boolean.TRUE; null or any other
      // value is a mismatch.
      Boolean expected = Boolean.TRUE;
      arguments = MemberLookup.args((char)nameHigh, nameMid, (short)nameLow);
      method = MemberLookup.getMethod(5104454399150626242L, key);
      String name;
      try {
        name = (String)method.invoke(context, arguments);
      }
      catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getTargetException();
      }
      arguments = MemberLookup.args((char)startHigh, startMid, (short)startLow);
      method = MemberLookup.getMethod(5106425931122662486L, key);
      Date start;
      try {
        start = (Date)method.invoke(booleanResult, arguments);
      }
      catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getTargetException();
      }
      // The first query pairs the context's name with the result's start date in a DateRequest.
      arguments = MemberLookup.args(new DateRequest(name, requestKey, start), queryKey);
      method = MemberLookup.getMethod(5104981005073931667L, key);
      Object answer;
      try {
        answer = method.invoke(productInfoCheck, arguments);
      }
      catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getTargetException();
      }
      // Boolean.TRUE.equals is false for null, so a checker that returns null never adds the
      // matching line.
      boolean matches = expected.equals(answer);
      // The matching line is added only when states exist, so with null states this first query
      // affects nothing.
      if (states != null && matches) {
        arguments = MemberLookup.args(messageKey, decode(-243265920 - -(char)-820, -243134850 + -(char)-4759, (int)key), new Object[0]);
        method = MemberLookup.getMethod(5099848613108059817L, key);
        Object entry;
        try {
          entry = method.invoke(null, arguments);
        }
        catch (InvocationTargetException invocationTargetException) {
          throw invocationTargetException.getTargetException();
        }
        // The add is invoked reflectively on entries; its boolean return is unboxed and then
        // discarded.
        arguments = MemberLookup.args(entry);
        method = MemberLookup.getMethod(5047860839988224148L, key);
        try {
          ((Boolean)method.invoke(entries, arguments)).booleanValue();
        }
        catch (InvocationTargetException invocationTargetException) {
          throw invocationTargetException.getTargetException();
        }
      }
      // Same date getter as in the first path; its result serves as a fallback below.
      arguments = MemberLookup.args((char)dateHigh, dateMid, (short)dateLow);
      method = MemberLookup.getMethod(5021273240707895066L, key);
      Date date;
      try {
        date = (Date)method.invoke(event, arguments);
      }
      catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getTargetException();
      }
      // The name is fetched again rather than reusing the earlier value, so the second query sees
      // the context's current name.
      arguments = MemberLookup.args((char)nameHigh, nameMid, (short)nameLow);
      method = MemberLookup.getMethod(5104454399150626242L, key);
      try {
        name = (String)method.invoke(context, arguments);
      }
      catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getTargetException();
      }
      // The second query sends an ApiRequest built from the split lookup key and the name, and its
      // answer is used as a Date.
      arguments = MemberLookup.args(new ApiRequest((char)lookupHigh, lookupMid, name, (short)lookupLow), queryKey);
      method = MemberLookup.getMethod(5104981005073931667L, key);
      Date expiry;
      try {
        expiry = (Date)method.invoke(productInfoCheck, arguments);
      }
      catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getTargetException();
      }
      Object value;
      // With a non-negative key, states present and no expiry, no expiry line is added and the
      // event's text alone becomes the value.
      if (key >= 0L && states != null && expiry == null) {
        arguments = MemberLookup.args(textKey);
        method = MemberLookup.getMethod(5012712612684564954L, key);
        try {
          value = method.invoke(event, arguments);
        }
        catch (InvocationTargetException invocationTargetException) {
          throw invocationTargetException.getTargetException();
        }
      }
      else {
        // Chooses the event date when the key is non-negative and states exist, and otherwise the
        // expiry. The choice only gates whether an expiry line is added; the comparison below
        // always uses expiry.
        Object candidate = key >= 0L && states != null ? date : expiry;
        // For a non-positive key the chosen date itself becomes the value, and for a negative key
        // it is returned below without any further list building.
        if (key <= 0L) {
          value = candidate;
        }
        else {
          if (candidate != null) {
            Date now = new Date();
            // Asks whether now is after the expiry date and uses the answer to pick one of two
            // notices. With the event date chosen, the enclosing branch ensures expiry is non-null
            // here.
            arguments = MemberLookup.args(expiry);
            method = MemberLookup.getMethod(5012516290571509158L, key);
            boolean passed;
            try {
              passed = (Boolean)method.invoke(now, arguments);
            }
            catch (InvocationTargetException invocationTargetException) {
              throw invocationTargetException.getTargetException();
            }
            // A passed expiry selects the first notice key and a future one the second; either
            // notice is added to entries as one line.
            String noticeKey = passed
                ? decode(-243265920 - -(char)-819, -243134850 + -(char)-13377, (int)key)
                : decode(-243265920 - -(char)-818, -243134850 + -(char)-1142, (int)key);
            arguments = MemberLookup.args(messageKey, noticeKey, new Object[]{});
            method = MemberLookup.getMethod(5099848613108059817L, key);
            String notice;
            try {
              notice = (String)method.invoke(null, arguments);
            }
            catch (InvocationTargetException invocationTargetException) {
              throw invocationTargetException.getTargetException();
            }
            arguments = MemberLookup.args(notice);
            method = MemberLookup.getMethod(5047860839988224148L, key);
            try {
              method.invoke(entries, arguments);
            }
            catch (InvocationTargetException invocationTargetException) {
              throw invocationTargetException.getTargetException();
            }
          }
          // For a positive key, the event's text is fetched whether or not an expiry line was
          // added.
          arguments = MemberLookup.args(textKey);
          method = MemberLookup.getMethod(5012712612684564954L, key);
          try {
            value = method.invoke(event, arguments);
          }
          catch (InvocationTargetException invocationTargetException) {
            throw invocationTargetException.getTargetException();
          }
        }
      }
      String text = (String)value;
      // A negative key returns the value directly instead of the collected entries.
      if (key < 0L) {
        return (List)(Object)text;
      }
      // StringUtil.isEmpty treats null and the empty string alike, so a missing text adds no line.
      if (!StringUtil.isEmpty(text)) {
        String line = states != null && text.endsWith("") ? text : text + "";
        arguments = MemberLookup.args(line);
        method = MemberLookup.getMethod(5047860839988224148L, key);
        try {
          method.invoke(entries, arguments);
        }
        catch (InvocationTargetException invocationTargetException) {
          throw invocationTargetException.getTargetException();
        }
      }
      // The collected lines are passed to a static method, and its List is what the caller
      // receives.
      arguments = MemberLookup.args(entries);
      method = MemberLookup.getMethod(4978888016213700363L, key);
      try {
        return (List)method.invoke(null, arguments);
      }
      catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getTargetException();
      }
    }
    catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Resolves a URL from the stored provider before any dialog opens, then shows a two-button
   * dialog and records both flags through an EventId2. It opens the URL only when the key is
   * positive and the dialog closes with code 1. The returned LinkResult is read from a static
   * field no matter which button was chosen.
   */
  @Override
  public LinkResult showLinkDialog(ActionContext context, boolean firstOption, long key, boolean secondOption) {
    try {
      long urlKey = key ^ 0x26fe3b338d15L;
      int urlHigh = (int)(urlKey >>> 48);
      int urlMid = (int)(urlKey << 16 >>> 32);
      int urlLow = (int)(urlKey << 48 >>> 48);
      long linkKey = key ^ 0x76f3b17bd567L;
      long defaultKey = key ^ 0x3d521c4bb0d5L;
      // A one-element array lets the lambda write the exit code; it stays -1 if the dialog never
      // runs or fails.
      int[] exitCode = new int[]{-1};
      String url;
      // With firstOption the provider builds the URL from a target read off the context; otherwise
      // it returns its default URL for defaultKey.
      if (firstOption) {
        // The provider is read from an instance field through MemberLookup rather than by name;
        // both branches read the same field.
        Object provider = MemberLookup.getField(-1644244634280886907L, key).get(this);
        Object[] arguments = MemberLookup.args((char)urlHigh, urlMid, (short)urlLow);
        Method method = MemberLookup.getMethod(-1453314291886180160L, key);
        Object linkTarget;
        try {
          linkTarget = method.invoke(context, arguments);
        }
        catch (InvocationTargetException invocationTargetException) {
          throw invocationTargetException.getTargetException();
        }
        arguments = MemberLookup.args(linkTarget, linkKey);
        method = MemberLookup.getMethod(-1644365288068023281L, key);
        try {
          url = (String)method.invoke(provider, arguments);
        }
        catch (InvocationTargetException invocationTargetException) {
          throw invocationTargetException.getTargetException();
        }
      }
      else {
        // Same field as the other branch, but the call takes only the derived default key.
        Object provider = MemberLookup.getField(-1644244634280886907L, key).get(this);
        Object[] arguments = MemberLookup.args(defaultKey);
        Method method = MemberLookup.getMethod(-1644164650292555202L, key);
        try {
          url = (String)method.invoke(provider, arguments);
        }
        catch (InvocationTargetException invocationTargetException) {
          throw invocationTargetException.getTargetException();
        }
      }
      try {
        // The URL is resolved before this call, so a lookup failure there skips the dialog
        // entirely and is rethrown.
        EdtInvocationManager.invokeAndWaitIfNeeded(() -> {
          try {
            // A fixed seed keys every lookup inside the lambda, independent of the caller's key.
            long dialogSeed = 34142201277839L;
            long nameKey = dialogSeed ^ 0x7a4d93c21354L;
            long messageKey = dialogSeed ^ 0xeec130fd8aaL;
            long dialogKey = dialogSeed ^ 0x74e492111101L;
            SessionContext[] states = NotificationUtil.getStates();
            Object[] arguments = MemberLookup.args(context, nameKey, firstOption);
            Method method = MemberLookup.getMethod(7926852467631198166L, dialogSeed);
            String productName;
            try {
              productName = (String)method.invoke(null, arguments);
            }
            catch (InvocationTargetException invocationTargetException) {
              throw invocationTargetException.getTargetException();
            }
            String titleKey;
            // The title key comes from one of two pairs. With states present and firstOption,
            // secondOption picks within the first pair. Otherwise the second pair is used, picked
            // by firstOption when states is null and by secondOption when they exist.
            if (states != null && firstOption) {
              titleKey = secondOption
                  ? decode(1506256440 - (char)-31559, -1506256440 - -(char)-25104, (int)dialogSeed)
                  : decode(1506256440 - (char)-31558, -1506256440 - -28291, (int)dialogSeed);
            }
            else {
              boolean titleChoice = states == null ? firstOption : secondOption;
              titleKey = titleChoice
                  ? decode(1506256440 - (char)-31497, -1506256440 - -29977, (int)dialogSeed)
                  : decode(1506256440 - (char)-31496, -1506256440 - -(char)-27044, (int)dialogSeed);
            }
            arguments = MemberLookup.args(messageKey, titleKey, new Object[]{});
            method = MemberLookup.getMethod(7848441420155528324L, dialogSeed);
            String title;
            try {
              title = (String)method.invoke(null, arguments);
            }
            catch (InvocationTargetException invocationTargetException) {
              throw invocationTargetException.getTargetException();
            }
            // The message is set in two steps. With secondOption it first takes one text. When
            // secondOption is false or states is null, a second text replaces it, so the first
            // text is kept only with secondOption and states both present.
            String message = null;
            if (secondOption) {
              arguments = MemberLookup.args(messageKey, decode(1506256440 - (char)-31504, 1506256440 - 17795, (int)dialogSeed), new Object[]{});
              method = MemberLookup.getMethod(7848441420155528324L, dialogSeed);
              try {
                message = (String)method.invoke(null, arguments);
              }
              catch (InvocationTargetException invocationTargetException) {
                throw invocationTargetException.getTargetException();
              }
            }
            if (!secondOption || states == null) {
              arguments = MemberLookup.args(messageKey, decode(1506256440 - (char)-31507, -1506256440 - -16192, (int)dialogSeed), new Object[]{});
              method = MemberLookup.getMethod(7848441420155528324L, dialogSeed);
              try {
                message = (String)method.invoke(null, arguments);
              }
              catch (InvocationTargetException invocationTargetException) {
                throw invocationTargetException.getTargetException();
              }
            }
            // Two button labels, each fetched with its own table key; the dialog's exit code
            // refers to these positions.
            String[] options = new String[2];
            arguments = MemberLookup.args(messageKey, decode(1506256440 - (char)-31506, -1506256440 - -30257, (int)dialogSeed), new Object[0]);
            method = MemberLookup.getMethod(7848441420155528324L, dialogSeed);
            try {
              options[0] = (String)method.invoke(null, arguments);
            }
            catch (InvocationTargetException invocationTargetException) {
              throw invocationTargetException.getTargetException();
            }
            arguments = MemberLookup.args(messageKey, decode(1506256440 - (char)-31500, -1506256440 - -(char)-24498, (int)dialogSeed), new Object[0]);
            method = MemberLookup.getMethod(7848441420155528324L, dialogSeed);
            try {
              options[1] = (String)method.invoke(null, arguments);
            }
            catch (InvocationTargetException invocationTargetException) {
              throw invocationTargetException.getTargetException();
            }
            // Exit codes are passed as 0 with the dialog key, and the error icon is used whatever
            // the branch.
            SupportDialog supportDialog = new SupportDialog(JOptionPane.getRootFrame(), message, title, options, dialogKey, 0, Messages.getErrorIcon());
            ((EventId2)MemberLookup.getField(7926440460053564463L, dialogSeed).get(null)).log(firstOption, secondOption);
            arguments = MemberLookup.emptyArgs();
            method = MemberLookup.getMethod(7926534901063846079L, dialogSeed);
            try {
              method.invoke(supportDialog, arguments);
            }
            catch (InvocationTargetException invocationTargetException) {
              throw invocationTargetException.getTargetException();
            }
            // Read after the show call returns; EdtInvocationManager waits, so the value is in
            // place before the caller reads it below.
            exitCode[0] = supportDialog.getExitCode();
          }
          catch (Throwable throwable) {
            throw rethrow(throwable);
          }
        });
      }
      catch (Throwable throwable) {
      }
      // The empty catch above means any failure leaves the initial -1 here, which never opens the
      // browser.
      int code = exitCode[0];
      if (key > 0L && code == 1) {
        BrowserUtil.browse(url);
      }
      // The same static LinkResult is returned on every path that reaches this line, whatever the
      // dialog outcome.
      return (LinkResult)MemberLookup.getField(-1643947439222578204L, key).get(null);
    }
    catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Shows one or two choice dialogs on the event dispatch thread and may open a URL from the
   * provider between them. It turns the recorded button index into a boolean, inverting 0 and
   * non-zero first when states exist.
   */
  @Override
  public boolean confirm(long key, ActionContext context, boolean firstOption, boolean secondOption) {
    try {
      // This snapshot decides the final inversion, while the lambda reads its own snapshot into
      // currentStates to choose the dialogs.
      SessionContext[] states = NotificationUtil.getStates();
      // Holds the dialog result across the lambda boundary; it stays unset when the lambda returns
      // before any dialog.
      Ref<Integer> integerRef = new Ref<Integer>();
      try {
        EdtInvocationManager.invokeAndWaitIfNeeded(() -> {
          try {
            long dialogSeed = 6519238768169L;
            long nameKey = dialogSeed ^ 0x60ad2aec48f2L;
            long messageKey = dialogSeed ^ 0x140caa21830cL;
            long urlKey = dialogSeed ^ 0x52d496f6519cL;
            int urlHigh = (int)(urlKey >>> 48);
            int urlMid = (int)(urlKey << 16 >>> 32);
            int urlLow = (int)(urlKey << 48 >>> 48);
            long linkKey = dialogSeed ^ 0x18e655f20998L;
            SessionContext[] currentStates = NotificationUtil.getStates();
            Object[] arguments = MemberLookup.args(context, nameKey, firstOption);
            Method method = MemberLookup.getMethod(3866283872299275376L, dialogSeed);
            String productName;
            try {
              productName = (String)method.invoke(null, arguments);
            }
            catch (InvocationTargetException invocationTargetException) {
              throw invocationTargetException.getTargetException();
            }
            String titleKey;
            // The title is chosen the same way as in showLinkDialog, with its own table entries.
            if (currentStates != null && firstOption) {
              titleKey = secondOption
                  ? decode(-521527530 + -(char)-23491, 521527530 + (char)-13516, (int)dialogSeed)
                  : decode(-521527530 + -(char)-23490, 521527530 + (char)-19709, (int)dialogSeed);
            }
            else {
              boolean titleChoice = currentStates == null ? firstOption : secondOption;
              titleKey = titleChoice
                  ? decode(-521527530 + -(char)-23505, 521527530 + (char)-19363, (int)dialogSeed)
                  : decode(-521527530 + -(char)-23504, 521527530 + (char)-13672, (int)dialogSeed);
            }
            arguments = MemberLookup.args(messageKey, titleKey, new Object[]{});
            method = MemberLookup.getMethod(3984939115551096610L, dialogSeed);
            String title;
            try {
              title = (String)method.invoke(null, arguments);
            }
            catch (InvocationTargetException invocationTargetException) {
              throw invocationTargetException.getTargetException();
            }
            // The message text depends only on secondOption.
            String textKey = secondOption
                ? decode(-521527530 + -(char)-23503, -521527530 + -(char)-1166, (int)dialogSeed)
                : decode(-521527530 + -(char)-23502, -521527530 + -(char)-21246, (int)dialogSeed);
            arguments = MemberLookup.args(messageKey, textKey, new Object[]{});
            method = MemberLookup.getMethod(3984939115551096610L, dialogSeed);
            String message;
            try {
              message = (String)method.invoke(null, arguments);
            }
            catch (InvocationTargetException invocationTargetException) {
              throw invocationTargetException.getTargetException();
            }
            // With no states and no firstOption, nothing is shown and the lambda returns at once.
            if (currentStates == null && !firstOption) {
              return;
            }
            // firstOption with states shows a three-button dialog first; the link is opened only
            // when button 1 is chosen.
            if (firstOption) {
              if (currentStates != null) {
                Frame frame = JOptionPane.getRootFrame();
                String[] options = new String[3];
                arguments = MemberLookup.args(messageKey, decode(-521527530 + -(char)-23501, 521527530 + (char)-22113, (int)dialogSeed), new Object[0]);
                method = MemberLookup.getMethod(3984939115551096610L, dialogSeed);
                try {
                  options[0] = (String)method.invoke(null, arguments);
                }
                catch (InvocationTargetException invocationTargetException) {
                  throw invocationTargetException.getTargetException();
                }
                arguments = MemberLookup.args(messageKey, decode(-521527530 + -(char)-23500, 521527530 + (char)-16186, (int)dialogSeed), new Object[0]);
                method = MemberLookup.getMethod(3984939115551096610L, dialogSeed);
                try {
                  options[1] = (String)method.invoke(null, arguments);
                }
                catch (InvocationTargetException invocationTargetException) {
                  throw invocationTargetException.getTargetException();
                }
                arguments = MemberLookup.args(messageKey, decode(-521527530 + -(char)-23499, 521527530 + (char)-4492, (int)dialogSeed), new Object[0]);
                method = MemberLookup.getMethod(3984939115551096610L, dialogSeed);
                try {
                  options[2] = (String)method.invoke(null, arguments);
                }
                catch (InvocationTargetException invocationTargetException) {
                  throw invocationTargetException.getTargetException();
                }
                // Default button 0; the index is stored so it is still available after an early
                // return.
                integerRef.set(Messages.showDialog(frame, message, title, options, 0, Messages.getErrorIcon()));
                // Any choice other than button 1, including closing the dialog, returns and keeps
                // that index as the result.
                if (integerRef.get() != 1) {
                  return;
                }
              }
              // The URL comes from the provider field using a target read from the context, as in
              // the link branch of showLinkDialog.
              Object provider = MemberLookup.getField(3866072127373156620L, dialogSeed).get(this);
              arguments = MemberLookup.args((char)urlHigh, urlMid, (short)urlLow);
              method = MemberLookup.getMethod(3989554247407887433L, dialogSeed);
              Object linkTarget;
              try {
                linkTarget = method.invoke(context, arguments);
              }
              catch (InvocationTargetException invocationTargetException) {
                throw invocationTargetException.getTargetException();
              }
              arguments = MemberLookup.args(linkTarget, linkKey);
              method = MemberLookup.getMethod(3865788216099718287L, dialogSeed);
              String url;
              try {
                url = (String)method.invoke(provider, arguments);
              }
              catch (InvocationTargetException invocationTargetException) {
                throw invocationTargetException.getTargetException();
              }
              BrowserUtil.browse(url);
              // With states present, the flow ends after opening the link, and the stored index
              // stays 1. With no states, it falls through to the two-button dialog.
              if (currentStates != null) {
                return;
              }
            }
            // Reached when firstOption is false with states present, or after opening the link
            // with no states.
            Frame frame = JOptionPane.getRootFrame();
            String[] options = new String[2];
            arguments = MemberLookup.args(messageKey, decode(-521527530 + -(char)-23498, 521527530 + (char)-2843, (int)dialogSeed), new Object[0]);
            method = MemberLookup.getMethod(3984939115551096610L, dialogSeed);
            try {
              options[0] = (String)method.invoke(null, arguments);
            }
            catch (InvocationTargetException invocationTargetException) {
              throw invocationTargetException.getTargetException();
            }
            arguments = MemberLookup.args(messageKey, decode(-521527530 + -(char)-23513, -521658600 - -(char)-7153, (int)dialogSeed), new Object[0]);
            method = MemberLookup.getMethod(3984939115551096610L, dialogSeed);
            try {
              options[1] = (String)method.invoke(null, arguments);
            }
            catch (InvocationTargetException invocationTargetException) {
              throw invocationTargetException.getTargetException();
            }
            // This second dialog overwrites any earlier stored index.
            integerRef.set(Messages.showDialog(frame, message, title, options, 0, Messages.getErrorIcon()));
          }
          catch (Throwable throwable) {
            throw rethrow(throwable);
          }
        });
      }
      catch (Throwable throwable) {}
      // The lambda's failures are swallowed above, so this reads whatever index the dialog flow
      // stored.
      int n = integerRef.get();
      // Inverts only when states exist: 0 becomes 1, and every other index, including -1 for a
      // closed dialog, becomes 0.
      if (states != null) {
        n = n == 0 ? 1 : 0;
      }
      // Tests the lowest bit. Without states, index 1 gives true, 0 gives false and -1 gives true,
      // since -1 has that bit set.
      return (n & 1) != 0;
    }
    catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Shows a two-button warning with a title and message chosen from the flags, states and the sign
   * of key, then opens either a context-based or the provider's default URL. With a non-negative
   * key and states present, any answer other than button 0 returns without opening anything.
   */
  @Override
  public void showWarning(long key, ActionContext context, boolean firstOption, boolean secondOption) {
    try {
      long nameKey = key ^ 0x600b8e65442aL;
      long messageKey = key ^ 0x14aa0ea88fd4L;
      long urlKey = key ^ 0x5272327f5d44L;
      int urlHigh = (int)(urlKey >>> 48);
      int urlMid = (int)(urlKey << 16 >>> 32);
      int urlLow = (int)(urlKey << 48 >>> 48);
      long linkKey = key ^ 0x27fb8370536L;
      long defaultKey = key ^ 0x49de15076084L;
      // Read once; every later branch uses this snapshot.
      SessionContext[] states = NotificationUtil.getStates();
      Object[] arguments = MemberLookup.args(context, nameKey, firstOption);
      Method method = MemberLookup.getMethod(4143254569242155176L, key);
      String productName;
      try {
        productName = (String)method.invoke(null, arguments);
      }
      catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getTargetException();
      }
      String titleKey;
      // As elsewhere, secondOption picks within the first title pair when states exist and
      // firstOption is set, but here a non-negative key is also required.
      if (key >= 0L && states != null && firstOption) {
        titleKey = secondOption
            ? decode(1147124640 + (char)-17803, -1147124640 - 28013, (int)key)
            : decode(1147124640 + (char)-17804, -1147124640 + -(char)-19563, (int)key);
      }
      else {
        // titleChoice is 0 or 1. It comes from secondOption with a non-negative key and states
        // present, and from firstOption otherwise.
        int titleChoice = key >= 0L && states != null ? (secondOption ? 1 : 0) : (firstOption ? 1 : 0);
        // For a negative key, titleChoice itself is the first argument to decode, so the slot
        // comes from 0 or 1 mixed with the key.
        if (key < 0L) {
          titleKey = decode(titleChoice, 1147124640 + (char)-30377, (int)key);
        }
        else if (titleChoice != 0) {
          titleKey = decode(1147124640 + (char)-17805, 1147124640 + (char)-30237, (int)key);
        }
        else {
          titleKey = decode(1147124640 + (char)-17806, 1147124640 + (char)-30377, (int)key);
        }
      }
      arguments = MemberLookup.args(messageKey, titleKey, new Object[]{});
      method = MemberLookup.getMethod(4293436387479417850L, key);
      String title;
      try {
        title = (String)method.invoke(null, arguments);
      }
      catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getTargetException();
      }
      String textKey;
      // The message pair test needs a strictly positive key, unlike the title test, which accepts
      // zero.
      if (key > 0L && states != null && firstOption) {
        textKey = secondOption
            ? decode(1147124640 + (char)-17807, 1147124640 + 31563, (int)key)
            : decode(1147124640 + (char)-17808, 1147124640 + 24872, (int)key);
      }
      else {
        // A key of zero takes the decode(textChoice, ...) branch below, while the title for zero
        // came from the fixed entries.
        int textChoice = key > 0L && states != null ? (secondOption ? 1 : 0) : (firstOption ? 1 : 0);
        if (key <= 0L) {
          textKey = decode(textChoice, 1147124640 + 20722, (int)key);
        }
        else if (textChoice != 0) {
          textKey = decode(1147124640 + (char)-17809, -1147124640 - 31468, (int)key);
        }
        else {
          textKey = decode(1147124640 + (char)-17810, 1147124640 + 20722, (int)key);
        }
      }
      arguments = MemberLookup.args(messageKey, textKey, new Object[]{});
      method = MemberLookup.getMethod(4293436387479417850L, key);
      String message;
      try {
        message = (String)method.invoke(null, arguments);
      }
      catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getTargetException();
      }
      // Defaults to 1, so a failure anywhere in building or showing the dialog acts as if button 1
      // were chosen.
      int result = 1;
      try {
        Frame frame = JOptionPane.getRootFrame();
        String[] options = new String[2];
        Object[] optionArguments = MemberLookup.args(messageKey, decode(1147124640 + (char)-17811, 1147124640 + 21735, (int)key), new Object[0]);
        Method optionMethod = MemberLookup.getMethod(4293436387479417850L, key);
        try {
          options[0] = (String)optionMethod.invoke(null, optionArguments);
        }
        catch (InvocationTargetException invocationTargetException) {
          throw invocationTargetException.getTargetException();
        }
        optionArguments = MemberLookup.args(messageKey, decode(1147124640 + (char)-17812, 1147124640 + (char)-30901, (int)key), new Object[0]);
        optionMethod = MemberLookup.getMethod(4293436387479417850L, key);
        try {
          options[1] = (String)optionMethod.invoke(null, optionArguments);
        }
        catch (InvocationTargetException invocationTargetException) {
          throw invocationTargetException.getTargetException();
        }
        // Called directly, not through EdtInvocationManager like the other dialogs in this class;
        // default button 0 and the error icon.
        result = Messages.showDialog(frame, message, title, options, 0, Messages.getErrorIcon());
      }
      catch (Throwable throwable) {}
      // Without states, or with a negative key, the pressed button index alone decides which URL
      // is opened.
      int linkChoice = result;
      // With a non-negative key and states present, only button 0 goes on to the browser, and then
      // firstOption decides which URL.
      if (key >= 0L && states != null) {
        if (linkChoice != 0) {
          return;
        }
        linkChoice = firstOption ? 1 : 0;
      }
      String url;
      // Any non-zero choice uses the context-based URL; zero uses the provider's default.
      if (linkChoice != 0) {
        Object provider = MemberLookup.getField(4143044181391355348L, key).get(this);
        arguments = MemberLookup.args((char)urlHigh, urlMid, (short)urlLow);
        method = MemberLookup.getMethod(4289044046278355089L, key);
        Object linkTarget;
        try {
          linkTarget = method.invoke(context, arguments);
        }
        catch (InvocationTargetException invocationTargetException) {
          throw invocationTargetException.getTargetException();
        }
        arguments = MemberLookup.args(linkTarget, linkKey);
        method = MemberLookup.getMethod(4143169784125860958L, key);
        try {
          url = (String)method.invoke(provider, arguments);
        }
        catch (InvocationTargetException invocationTargetException) {
          throw invocationTargetException.getTargetException();
        }
      }
      else {
        // Same provider field as the other branch; here the call takes only the derived default
        // key.
        Object provider = MemberLookup.getField(4143044181391355348L, key).get(this);
        arguments = MemberLookup.args(defaultKey);
        method = MemberLookup.getMethod(4143228619260559983L, key);
        try {
          url = (String)method.invoke(provider, arguments);
        }
        catch (InvocationTargetException invocationTargetException) {
          throw invocationTargetException.getTargetException();
        }
      }
      // Every path that reaches this line opens exactly one URL.
      BrowserUtil.browse(url);
    }
    catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Returns one of two texts from the resolved text method. With withProductName, a template is
   * filled with a name that a static method derives from the context; otherwise a fixed entry is
   * returned.
   */
  @Override
  public String resolveUrl(long key, ActionContext context, boolean withProductName) {
    try {
      long nameKey = key ^ 0x47fd882147b5L;
      long messageKey = key ^ 0x335c08ec8c4bL;
      try {
        // A FlowException from the inner block is routed through unwrap, which returns it
        // unchanged, so it escapes as is.
        if (withProductName) {
          String template = decode(1109638620 + (char)-18504, -1109638620 + -(char)-21788, (int)key);
          Object[] parameters = new Object[1];
          // The trailing false is passed to the name method as its boolean flag.
          Object[] arguments = MemberLookup.args(context, nameKey, false);
          Method method = MemberLookup.getMethod(4242650205615643447L, key);
          String productName;
          try {
            productName = (String)method.invoke(null, arguments);
          }
          catch (InvocationTargetException invocationTargetException) {
            throw invocationTargetException.getTargetException();
          }
          parameters[0] = productName;
          // The name is the template's only parameter.
          arguments = MemberLookup.args(messageKey, template, parameters);
          method = MemberLookup.getMethod(4038178913308274789L, key);
          try {
            return (String)method.invoke(null, arguments);
          }
          catch (InvocationTargetException invocationTargetException) {
            throw invocationTargetException.getTargetException();
          }
        }
      }
      catch (FlowException flowException) {
        throw unwrap(flowException);
      }
      // Reached only when withProductName is false, because the other branch always returns or
      // throws.
      Object[] arguments = MemberLookup.args(messageKey, decode(1109638620 + (char)-18503, -1109638620 - 18217, (int)key), new Object[0]);
      Method method = MemberLookup.getMethod(4038178913308274789L, key);
      try {
        return (String)method.invoke(null, arguments);
      }
      catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getTargetException();
      }
    }
    catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Style 1 is DateFormat.LONG, so the month is spelled out, and the English locale fixes the
   * wording whatever the default locale.
   */
  private static String formatDate(Date date) {
    return DateFormat.getDateInstance(1, Locale.ENGLISH).format(date);
  }

  /**
   * Rebuilds the 64-bit key from its three parts and returns a URL from the provider. With
   * fromContext the URL is based on a target taken from the context; otherwise it is the default
   * one.
   */
  @Override
  public String getText(char keyHigh, int keyMid, short keyLow, ActionContext context, boolean fromContext) {
    try {
      // Inverse of the high/mid/low split. The int is shifted up 32 and back 16 to drop its sign
      // extension, and the short is masked to 16 bits the same way. Parts 1, 2 and 3 give
      // 0x0001000000020003.
      long key = (long)keyHigh << 48 | (long)keyMid << 32 >>> 16 | (long)keyLow << 48 >>> 48;
      long urlKey = key ^ 0x6e44cc38af1dL;
      int urlHigh = (int)(urlKey >>> 48);
      int urlMid = (int)(urlKey << 16 >>> 32);
      int urlLow = (int)(urlKey << 48 >>> 48);
      long linkKey = key ^ 0x3e494670f76fL;
      long defaultKey = key ^ 0x75e8eb4092ddL;
      try {
        // Same lookup shape as the link branches of showLinkDialog and showWarning, with its own
        // ids.
        if (fromContext) {
          Object provider = MemberLookup.getField(-3808303050350436467L, key).get(this);
          Object[] arguments = MemberLookup.args((char)urlHigh, urlMid, (short)urlLow);
          Method method = MemberLookup.getMethod(-3901099265569908024L, key);
          Object linkTarget;
          try {
            linkTarget = method.invoke(context, arguments);
          }
          catch (InvocationTargetException invocationTargetException) {
            throw invocationTargetException.getTargetException();
          }
          arguments = MemberLookup.args(linkTarget, linkKey);
          method = MemberLookup.getMethod(-3808283036509544953L, key);
          try {
            return (String)method.invoke(provider, arguments);
          }
          catch (InvocationTargetException invocationTargetException) {
            throw invocationTargetException.getTargetException();
          }
        }
      }
      catch (FlowException flowException) {
        throw unwrap(flowException);
      }
      // Reached only when fromContext is false.
      Object provider = MemberLookup.getField(-3808303050350436467L, key).get(this);
      Object[] arguments = MemberLookup.args(defaultKey);
      Method method = MemberLookup.getMethod(-3808206571607560138L, key);
      try {
        return (String)method.invoke(provider, arguments);
      }
      catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getTargetException();
      }
    }
    catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Returns null right away when suppressed. Otherwise it passes a description, obtained by
   * invoking a method on this, to the provider and returns the provider's text.
   */
  @Override
  public String getHint(ActionContext context, boolean suppressed, long key) {
    try {
      long descriptionKey = key ^ 0x4e1a8a7e64f1L;
      long hintKey = key ^ 0x506d53a70c22L;
      if (suppressed) {
        return null;
      }
      Object provider = MemberLookup.getField(7002341501178934662L, key).get(this);
      Object[] arguments = MemberLookup.args(descriptionKey);
      Method method = MemberLookup.getMethod(7004025010306818280L, key);
      Object description;
      try {
        // The method is invoked on this, not statically, so a subclass override of the resolved
        // method takes part.
        description = method.invoke(this, arguments);
      }
      catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getTargetException();
      }
      // The description becomes the first argument, with a second derived key.
      arguments = MemberLookup.args(description, hintKey);
      method = MemberLookup.getMethod(7003956330066572115L, key);
      try {
        return (String)method.invoke(provider, arguments);
      }
      catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getTargetException();
      }
    }
    catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Returns a fixed table string. The key only selects the slot and mixes into the per-character
   * decode, so an unexpected key gives a different string or a failed index.
   */
  protected String getDescription(long key) {
    return decode(1932758220 + (char)-16930, -1932758220 + -(char)-18076, (int)key);
  }

  /**
   * Returns one fixed text from the text method; context and option play no part in it.
   */
  @Override
  public String getCopyright(long key, ActionContext context, boolean option) {
    try {
      Object[] arguments = MemberLookup.args(key ^ 0x4b91b605eecfL, decode(-53607630 + -(char)-5089, -53607630 + -(char)-15463, (int)key), new Object[0]);
      Method method = MemberLookup.getMethod(6525160186550620897L, key);
      try {
        return (String)method.invoke(null, arguments);
      }
      catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getTargetException();
      }
    }
    catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Rebuilds the key from its three parts as getText does, then fetches one fixed text.
   */
  @Override
  public String getVersion(ActionContext context, char keyHigh, int keyMid, boolean option, short keyLow) {
    try {
      long key = (long)keyHigh << 48 | (long)keyMid << 32 >>> 16 | (long)keyLow << 48 >>> 48;
      Object[] arguments = MemberLookup.args(key ^ 0x67e99f3ef4d6L, decode(-705287670 - 7429, -705287670 - 2205, (int)key), new Object[0]);
      Method method = MemberLookup.getMethod(4654235907323595000L, key);
      try {
        return (String)method.invoke(null, arguments);
      }
      catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getTargetException();
      }
    }
    catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Reads the instance field that MemberLookup resolves from the rebuilt key, cast to
   * ConfigHolder.
   */
  @Override
  public ConfigHolder getProvider(char keyHigh, int keyMid, short keyLow) {
    try {
      return (ConfigHolder)MemberLookup.getField(-2758080708884148974L, (long)keyHigh << 48 | (long)keyMid << 32 >>> 16 | (long)keyLow << 48 >>> 48).get(this);
    }
    catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Returns a name from the context when fromContext is set and the application's full product
   * name otherwise. When states exist and that name is null, it asks the context once more.
   */
  private static String getAppName(ActionContext context, long key, boolean fromContext) {
    try {
      long nameKey = key ^ 0x3ceac1f89289L;
      SessionContext[] states = NotificationUtil.getStates();
      String name;
      try {
        if (fromContext) {
          Object[] arguments = MemberLookup.args(nameKey);
          Method method = MemberLookup.getMethod(9178190642757339172L, key);
          try {
            name = (String)method.invoke(context, arguments);
          }
          catch (InvocationTargetException invocationTargetException) {
            throw invocationTargetException.getTargetException();
          }
        }
        else {
          // ApplicationNamesInfo gives the product name of the running application.
          name = ApplicationNamesInfo.getInstance().getFullProductName();
        }
      }
      catch (FlowException flowException) {
        throw unwrap(flowException);
      }
      // Returns a null name as is when states is null; the retry below happens only when states
      // exist.
      if (states == null || name != null) {
        return name;
      }
      // The retry calls the same context method with the same key, so with fromContext set it
      // repeats the first call.
      Object[] arguments = MemberLookup.args(nameKey);
      Method method = MemberLookup.getMethod(9178190642757339172L, key);
      try {
        return (String)method.invoke(context, arguments);
      }
      catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getTargetException();
      }
    }
    catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Returns one fixed text from the text method; context is not used.
   */
  @Override
  public String getTitle(ActionContext context, long key) {
    try {
      Object[] arguments = MemberLookup.args(key ^ 0x799738eda509L, decode(1915063770 - 12543, -1915063770 - -13485, (int)key), new Object[0]);
      Method method = MemberLookup.getMethod(1245303127145928999L, key);
      try {
        return (String)method.invoke(null, arguments);
      }
      catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getTargetException();
      }
    }
    catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Same single-lookup shape as getTitle, with its own derived key, table entry and method id.
   */
  @Override
  public String getSubtitle(ActionContext context, long key) {
    try {
      Object[] arguments = MemberLookup.args(key ^ 0x739f40be4efeL, decode(175502730 + (char)-15963, -175502730 + -(char)-17297, (int)key), new Object[0]);
      Method method = MemberLookup.getMethod(-378515051798809904L, key);
      try {
        return (String)method.invoke(null, arguments);
      }
      catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getTargetException();
      }
    }
    catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Same single-lookup shape; context plays no part in the result.
   */
  @Override
  public String getLabel(ActionContext context, long key) {
    try {
      Object[] arguments = MemberLookup.args(key ^ 0x6c32107c9bf0L, decode(1521722700 + (char)-17196, -1521722700 - 30892, (int)key), new Object[0]);
      Method method = MemberLookup.getMethod(3436564538880059358L, key);
      try {
        return (String)method.invoke(null, arguments);
      }
      catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getTargetException();
      }
    }
    catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Returns a fixed text; the string argument is not passed on.
   */
  @Override
  public String getLink(ActionContext context, long key, String string) {
    try {
      Object[] arguments = MemberLookup.args(key ^ 0x77d1df70b912L, decode(-1783076280 - 10627, -1783076280 - 21252, (int)key), new Object[]{});
      Method method = MemberLookup.getMethod(960175871869207868L, key);
      try {
        return (String)method.invoke(null, arguments);
      }
      catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getTargetException();
      }
    }
    catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Returns a fixed text; the string argument does not take part in the lookup.
   */
  @Override
  public String getStringForKey(String string, long key) {
    try {
      Object[] arguments = MemberLookup.args(key ^ 0x69e8f0d94dcfL, decode(-1173207570 + -(char)-28203, 1173207570 + (char)-23898, (int)key), new Object[]{});
      Method method = MemberLookup.getMethod(-464393135221132831L, key);
      try {
        return (String)method.invoke(null, arguments);
      }
      catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getTargetException();
      }
    }
    catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Identity function; callers write throw unwrap(e), so the original exception object is what
   * propagates.
   */
  private static Throwable unwrap(Throwable throwable) {
    return throwable;
  }

  // Builds the encrypted string table from the packed chunks.
  static {
    // Sized to match decodedStrings and the 0 to 47 slot range that decode relies on.
    String[] strings = new String[48];
    int count = 0;
    String data = "";
    int dataLength = "".length();
    // The first chunk length is given here; each later chunk's length is the character right after
    // that chunk in data.
    char chunkLength = '<';
    int position = -1;
    // The seed is XORed with the cycling mask for every character of the current block; the second
    // block switches to another seed.
    int seed = 51;
    boolean lastBlock = false;
    while (true) {
      position++;
      // Starting position at -1 and the pre-increment make each chunk start one past its length
      // character.
      char[] chars = data.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        // The mask cycles through seven values by index modulo 7, so characters 0 and 7 use the
        // same mask.
        switch (index % 7) {
          case 0: {
            mask = 125;
            break;
          }
          case 1: {
            mask = 42;
            break;
          }
          case 2: {
            mask = 116;
            break;
          }
          case 3: {
            mask = 38;
            break;
          }
          case 4: {
            mask = 125;
            break;
          }
          case 5: {
            mask = 52;
            break;
          }
          default: {
            mask = 7;
          }
        }
        // XOR with seed ^ mask; applying it twice gives back the input, so the step works both
        // ways.
        chars[index] = (char)(chars[index] ^ (seed ^ mask));
        index++;
      } while (index < chars.length);
      // Interned, so equal strings in the table share one instance.
      strings[count++] = new String(chars).intern();
      // Moves past the chunk; if data remains, the next character is read as the next chunk
      // length.
      if ((position += chunkLength) < dataLength) {
        chunkLength = data.charAt(position);
        continue;
      }
      // lastBlock marks that the second block has been read, so the loop ends after at most two
      // blocks.
      if (lastBlock) {
        break;
      }
      // Resets position, length and seed for the second block before looping again.
      data = "";
      dataLength = "".length();
      chunkLength = '\u001c';
      position = -1;
      seed = 113;
      lastBlock = true;
    }
    // The raw table is published only after both blocks are read, since both static finals are
    // assigned here.
    encodedStrings = strings;
    // Left empty; decode fills each slot the first time it is asked for.
    decodedStrings = new String[48];
  }

  // Decodes an entry of the string table once and caches it.
  private static String decode(int index, int seed, int key) {
    // The slot comes from index XOR key XOR a constant, masked to 16 bits. It must fall in 0 to
    // 47, or the array access below throws.
    int slot = (index ^ key ^ 0x4CEE) & 0xFFFF;
    // A non-null slot means the work has been done and the cached string is returned. No lock is
    // taken, so two threads may compute the same slot, each storing an equal interned string.
    if (decodedStrings[slot] == null) {
      char[] chars = encodedStrings[slot].toCharArray();
      int offset;
      // The low byte of the first character selects an offset from the table. Values above 254 and
      // any unlisted byte take the default.
      switch (chars[0] & 0xFF) {
        case 0: {
          offset = 234;
          break;
        }
        case 1: {
          offset = 44;
          break;
        }
        case 2: {
          offset = 165;
          break;
        }
        case 3: {
          offset = 207;
          break;
        }
        case 4: {
          offset = 67;
          break;
        }
        case 5: {
          offset = 198;
          break;
        }
        case 6: {
          offset = 113;
          break;
        }
        case 7: {
          offset = 175;
          break;
        }
        case 8: {
          offset = 120;
          break;
        }
        case 9: {
          offset = 40;
          break;
        }
        case 10: {
          offset = 164;
          break;
        }
        case 11: {
          offset = 170;
          break;
        }
        case 12: {
          offset = 230;
          break;
        }
        case 13: {
          offset = 144;
          break;
        }
        case 14: {
          offset = 45;
          break;
        }
        case 15: {
          offset = 136;
          break;
        }
        case 16: {
          offset = 107;
          break;
        }
        case 17: {
          offset = 191;
          break;
        }
        case 18: {
          offset = 76;
          break;
        }
        case 19: {
          offset = 55;
          break;
        }
        case 20: {
          offset = 149;
          break;
        }
        case 21: {
          offset = 227;
          break;
        }
        case 22: {
          offset = 246;
          break;
        }
        case 23: {
          offset = 97;
          break;
        }
        case 24: {
          offset = 205;
          break;
        }
        case 25: {
          offset = 34;
          break;
        }
        case 26: {
          offset = 126;
          break;
        }
        case 27: {
          offset = 60;
          break;
        }
        case 28: {
          offset = 109;
          break;
        }
        case 29: {
          offset = 124;
          break;
        }
        case 30: {
          offset = 69;
          break;
        }
        case 31: {
          offset = 0;
          break;
        }
        case 32: {
          offset = 141;
          break;
        }
        case 33: {
          offset = 112;
          break;
        }
        case 34: {
          offset = 70;
          break;
        }
        case 35: {
          offset = 238;
          break;
        }
        case 36: {
          offset = 232;
          break;
        }
        case 37: {
          offset = 86;
          break;
        }
        case 38: {
          offset = 105;
          break;
        }
        case 39: {
          offset = 90;
          break;
        }
        case 40: {
          offset = 61;
          break;
        }
        case 41: {
          offset = 52;
          break;
        }
        case 42: {
          offset = 183;
          break;
        }
        case 43: {
          offset = 223;
          break;
        }
        case 44: {
          offset = 249;
          break;
        }
        case 45: {
          offset = 38;
          break;
        }
        case 46: {
          offset = 48;
          break;
        }
        case 47: {
          offset = 19;
          break;
        }
        case 48: {
          offset = 16;
          break;
        }
        case 49: {
          offset = 193;
          break;
        }
        case 50: {
          offset = 153;
          break;
        }
        case 51: {
          offset = 140;
          break;
        }
        case 52: {
          offset = 64;
          break;
        }
        case 53: {
          offset = 49;
          break;
        }
        case 54: {
          offset = 24;
          break;
        }
        case 55: {
          offset = 241;
          break;
        }
        case 56: {
          offset = 28;
          break;
        }
        case 57: {
          offset = 229;
          break;
        }
        case 58: {
          offset = 177;
          break;
        }
        case 59: {
          offset = 93;
          break;
        }
        case 60: {
          offset = 162;
          break;
        }
        case 61: {
          offset = 187;
          break;
        }
        case 62: {
          offset = 179;
          break;
        }
        case 63: {
          offset = 111;
          break;
        }
        case 64: {
          offset = 218;
          break;
        }
        case 65: {
          offset = 89;
          break;
        }
        case 66: {
          offset = 123;
          break;
        }
        case 67: {
          offset = 142;
          break;
        }
        case 68: {
          offset = 233;
          break;
        }
        case 69: {
          offset = 240;
          break;
        }
        case 70: {
          offset = 62;
          break;
        }
        case 71: {
          offset = 11;
          break;
        }
        case 72: {
          offset = 117;
          break;
        }
        case 73: {
          offset = 253;
          break;
        }
        case 74: {
          offset = 78;
          break;
        }
        case 75: {
          offset = 37;
          break;
        }
        case 76: {
          offset = 4;
          break;
        }
        case 77: {
          offset = 33;
          break;
        }
        case 78: {
          offset = 110;
          break;
        }
        case 79: {
          offset = 106;
          break;
        }
        case 80: {
          offset = 135;
          break;
        }
        case 81: {
          offset = 68;
          break;
        }
        case 82: {
          offset = 208;
          break;
        }
        case 83: {
          offset = 122;
          break;
        }
        case 84: {
          offset = 54;
          break;
        }
        case 85: {
          offset = 80;
          break;
        }
        case 86: {
          offset = 65;
          break;
        }
        case 87: {
          offset = 8;
          break;
        }
        case 88: {
          offset = 200;
          break;
        }
        case 89: {
          offset = 103;
          break;
        }
        case 90: {
          offset = 199;
          break;
        }
        case 91: {
          offset = 190;
          break;
        }
        case 92: {
          offset = 186;
          break;
        }
        case 93: {
          offset = 160;
          break;
        }
        case 94: {
          offset = 180;
          break;
        }
        case 95: {
          offset = 176;
          break;
        }
        case 96: {
          offset = 81;
          break;
        }
        case 97: {
          offset = 134;
          break;
        }
        case 98: {
          offset = 159;
          break;
        }
        case 99: {
          offset = 172;
          break;
        }
        case 100: {
          offset = 104;
          break;
        }
        case 101: {
          offset = 157;
          break;
        }
        case 102: {
          offset = 43;
          break;
        }
        case 103: {
          offset = 9;
          break;
        }
        case 104: {
          offset = 128;
          break;
        }
        case 105: {
          offset = 215;
          break;
        }
        case 106: {
          offset = 88;
          break;
        }
        case 107: {
          offset = 203;
          break;
        }
        case 108: {
          offset = 46;
          break;
        }
        case 109: {
          offset = 17;
          break;
        }
        case 110: {
          offset = 84;
          break;
        }
        case 111: {
          offset = 237;
          break;
        }
        case 112: {
          offset = 125;
          break;
        }
        case 113: {
          offset = 143;
          break;
        }
        case 114: {
          offset = 42;
          break;
        }
        case 115: {
          offset = 192;
          break;
        }
        case 116: {
          offset = 118;
          break;
        }
        case 117: {
          offset = 66;
          break;
        }
        case 118: {
          offset = 169;
          break;
        }
        case 119: {
          offset = 30;
          break;
        }
        case 120: {
          offset = 216;
          break;
        }
        case 121: {
          offset = 226;
          break;
        }
        case 122: {
          offset = 3;
          break;
        }
        case 123: {
          offset = 255;
          break;
        }
        case 124: {
          offset = 116;
          break;
        }
        case 125: {
          offset = 6;
          break;
        }
        case 126: {
          offset = 196;
          break;
        }
        case 127: {
          offset = 174;
          break;
        }
        case 128: {
          offset = 250;
          break;
        }
        case 129: {
          offset = 158;
          break;
        }
        case 130: {
          offset = 219;
          break;
        }
        case 131: {
          offset = 133;
          break;
        }
        case 132: {
          offset = 94;
          break;
        }
        case 133: {
          offset = 212;
          break;
        }
        case 134: {
          offset = 14;
          break;
        }
        case 135: {
          offset = 53;
          break;
        }
        case 136: {
          offset = 72;
          break;
        }
        case 137: {
          offset = 26;
          break;
        }
        case 138: {
          offset = 184;
          break;
        }
        case 139: {
          offset = 73;
          break;
        }
        case 140: {
          offset = 29;
          break;
        }
        case 141: {
          offset = 132;
          break;
        }
        case 142: {
          offset = 173;
          break;
        }
        case 143: {
          offset = 163;
          break;
        }
        case 144: {
          offset = 71;
          break;
        }
        case 145: {
          offset = 182;
          break;
        }
        case 146: {
          offset = 25;
          break;
        }
        case 147: {
          offset = 27;
          break;
        }
        case 148: {
          offset = 131;
          break;
        }
        case 149: {
          offset = 98;
          break;
        }
        case 150: {
          offset = 35;
          break;
        }
        case 151: {
          offset = 47;
          break;
        }
        case 152: {
          offset = 102;
          break;
        }
        case 153: {
          offset = 129;
          break;
        }
        case 154: {
          offset = 228;
          break;
        }
        case 155: {
          offset = 18;
          break;
        }
        case 156: {
          offset = 114;
          break;
        }
        case 157: {
          offset = 243;
          break;
        }
        case 158: {
          offset = 245;
          break;
        }
        case 159: {
          offset = 166;
          break;
        }
        case 160: {
          offset = 20;
          break;
        }
        case 161: {
          offset = 147;
          break;
        }
        case 162: {
          offset = 58;
          break;
        }
        case 163: {
          offset = 210;
          break;
        }
        case 164: {
          offset = 254;
          break;
        }
        case 165: {
          offset = 178;
          break;
        }
        case 166: {
          offset = 188;
          break;
        }
        case 167: {
          offset = 155;
          break;
        }
        case 168: {
          offset = 50;
          break;
        }
        case 169: {
          offset = 137;
          break;
        }
        case 170: {
          offset = 15;
          break;
        }
        case 171: {
          offset = 51;
          break;
        }
        case 172: {
          offset = 85;
          break;
        }
        case 173: {
          offset = 197;
          break;
        }
        case 174: {
          offset = 23;
          break;
        }
        case 175: {
          offset = 209;
          break;
        }
        case 176: {
          offset = 152;
          break;
        }
        case 177: {
          offset = 202;
          break;
        }
        case 178: {
          offset = 7;
          break;
        }
        case 179: {
          offset = 189;
          break;
        }
        case 180: {
          offset = 167;
          break;
        }
        case 181: {
          offset = 222;
          break;
        }
        case 182: {
          offset = 79;
          break;
        }
        case 183: {
          offset = 31;
          break;
        }
        case 184: {
          offset = 10;
          break;
        }
        case 185: {
          offset = 231;
          break;
        }
        case 186: {
          offset = 83;
          break;
        }
        case 187: {
          offset = 92;
          break;
        }
        case 188: {
          offset = 156;
          break;
        }
        case 189: {
          offset = 145;
          break;
        }
        case 190: {
          offset = 138;
          break;
        }
        case 191: {
          offset = 96;
          break;
        }
        case 192: {
          offset = 21;
          break;
        }
        case 193: {
          offset = 247;
          break;
        }
        case 194: {
          offset = 22;
          break;
        }
        case 195: {
          offset = 214;
          break;
        }
        case 196: {
          offset = 57;
          break;
        }
        case 197: {
          offset = 36;
          break;
        }
        case 198: {
          offset = 235;
          break;
        }
        case 199: {
          offset = 13;
          break;
        }
        case 200: {
          offset = 213;
          break;
        }
        case 201: {
          offset = 5;
          break;
        }
        case 202: {
          offset = 204;
          break;
        }
        case 203: {
          offset = 41;
          break;
        }
        case 204: {
          offset = 251;
          break;
        }
        case 205: {
          offset = 100;
          break;
        }
        case 206: {
          offset = 217;
          break;
        }
        case 207: {
          offset = 2;
          break;
        }
        case 208: {
          offset = 221;
          break;
        }
        case 209: {
          offset = 224;
          break;
        }
        case 210: {
          offset = 12;
          break;
        }
        case 211: {
          offset = 154;
          break;
        }
        case 212: {
          offset = 252;
          break;
        }
        case 213: {
          offset = 127;
          break;
        }
        case 214: {
          offset = 194;
          break;
        }
        case 215: {
          offset = 211;
          break;
        }
        case 216: {
          offset = 108;
          break;
        }
        case 217: {
          offset = 185;
          break;
        }
        case 218: {
          offset = 77;
          break;
        }
        case 219: {
          offset = 1;
          break;
        }
        case 220: {
          offset = 151;
          break;
        }
        case 221: {
          offset = 115;
          break;
        }
        case 222: {
          offset = 91;
          break;
        }
        case 223: {
          offset = 101;
          break;
        }
        case 224: {
          offset = 201;
          break;
        }
        case 225: {
          offset = 248;
          break;
        }
        case 226: {
          offset = 244;
          break;
        }
        case 227: {
          offset = 74;
          break;
        }
        case 228: {
          offset = 239;
          break;
        }
        case 229: {
          offset = 150;
          break;
        }
        case 230: {
          offset = 119;
          break;
        }
        case 231: {
          offset = 242;
          break;
        }
        case 232: {
          offset = 59;
          break;
        }
        case 233: {
          offset = 82;
          break;
        }
        case 234: {
          offset = 195;
          break;
        }
        case 235: {
          offset = 39;
          break;
        }
        case 236: {
          offset = 161;
          break;
        }
        case 237: {
          offset = 121;
          break;
        }
        case 238: {
          offset = 171;
          break;
        }
        case 239: {
          offset = 32;
          break;
        }
        case 240: {
          offset = 148;
          break;
        }
        case 241: {
          offset = 146;
          break;
        }
        case 242: {
          offset = 236;
          break;
        }
        case 243: {
          offset = 220;
          break;
        }
        case 244: {
          offset = 181;
          break;
        }
        case 245: {
          offset = 95;
          break;
        }
        case 246: {
          offset = 130;
          break;
        }
        case 247: {
          offset = 206;
          break;
        }
        case 248: {
          offset = 63;
          break;
        }
        case 249: {
          offset = 75;
          break;
        }
        case 250: {
          offset = 87;
          break;
        }
        case 251: {
          offset = 56;
          break;
        }
        case 252: {
          offset = 225;
          break;
        }
        case 253: {
          offset = 99;
          break;
        }
        case 254: {
          offset = 139;
          break;
        }
        default: {
          offset = 168;
        }
      }
      // seed and key are combined first, so the same slot decodes differently under a different
      // key.
      int mixed = seed ^ key;
      // The low byte minus the offset, wrapped into 0 to 255. A low byte of 10 with offset 40
      // gives -30, then 226.
      int evenKey = (mixed & 0xFF) - offset;
      if (evenKey < 0) {
        evenKey += 256;
      }
      // Same for the second byte of mixed; even-indexed characters use the first running key and
      // odd-indexed ones use this one.
      int oddKey = ((mixed & 0xFFFF) >>> 8) - offset;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even and odd positions each keep their own running key, and each step depends on the
      // character just produced.
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char)(chars[i] ^ evenKey);
          // Rotates the 8-bit key right by 3 and XORs in the new character. Key 0x01 becomes 0x20
          // before that XOR.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xFF;
        }
        else {
          chars[i] = (char)(chars[i] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xFF;
        }
      }
      // Cached interned, so the string for a slot is computed at most once per thread race and the
      // same instance is then returned.
      decodedStrings[slot] = new String(chars).intern();
    }
    return decodedStrings[slot];
  }

  /**
   * The cast to the inferred type T is unchecked and erased, so any throwable, checked or not, is
   * thrown without a throws clause. The RuntimeException return type lets callers write throw
   * rethrow(t), which the compiler accepts as ending that path.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
    throw (T)throwable;
  }
}
