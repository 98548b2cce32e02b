package com.intellij.ide.consent;

import com.intellij.ide.about.FeedbackState;
import com.intellij.ide.licensing.FeedbackClient;
import com.intellij.ide.licensing.FeedbackContext;
import com.intellij.ide.licensing.FeedbackRequest;
import com.intellij.ide.licensing.FeedbackResponse;
import com.intellij.ide.survey.NameNode;
import com.intellij.ide.IdeBundle;
import com.intellij.ide.gdpr.Consent;
import com.intellij.ide.gdpr.ConsentOptions;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.platform.ide.bootstrap.SplashManagerKt;
import com.intellij.ui.JBColor;
import com.intellij.util.concurrency.AppExecutorUtil;
import app.reflect.MemberLookup;
import com.jetbrains.bean.cache.ResultHolder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import javax.swing.SwingUtilities;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Shows the consent and feedback dialogs.
 */
public final class ConsentDialogs {
  /**
   * Derives j3 from j2 by XOR, runs the null check for str with index 0, then passes client, a
   * static field value read by key, str and j3 to a looked-up static method; apart from that XOR,
   * j2 only selects which members are resolved.
   */
  public static void invokeConsentCallback(FeedbackClient client, @NotNull @NlsSafe String str, long j2) {
    try {
      long j3 = j2 ^ 0x4badb672fd1L;
      // A null str, despite the NotNull annotation, first triggers a looked-up static call with
      // the index 0; the rest of the method runs only if that call returns normally.
      if (str == null) {
        Object[] obj = MemberLookup.args(0);
        Method method = MemberLookup.getMethod(-2851328354124730275L, j2);
        try {
          // Static methods are invoked with a null receiver; the InvocationTargetException is
          // unwrapped below so callers see the exception thrown by the target itself rather than
          // the reflection wrapper.
          method.invoke((Object) null, obj);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] obj2 = MemberLookup.args(client, MemberLookup.getField(-2851560239674915676L, j2).get((Object) null), str, j3);
      Method method2 = MemberLookup.getMethod(-2851482590357063918L, j2);
      try {
        method2.invoke((Object) null, obj2);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable th) {
      // rethrow lets checked throwables, including those unwrapped above, leave this method
      // without a throws clause, and writing throw in front of it tells the compiler the block
      // ends here.
      throw rethrow(th);
    }
  }

  /**
   * The parameters c, i and s together carry one 64-bit key split into 16, 32 and 16 bits; str is
   * the argument forwarded to the dialog.
   */
  public static void showConsentDialog(@NotNull @NlsSafe char c, int i, @NotNull @NlsSafe String str, short s) {
    try {
      // Packs the key with c in bits 48 to 63, i in bits 16 to 47 and the low 16 bits of s in bits
      // 0 to 15; for c = 1, i = 2 and s = 3 this gives 0x0001000000020003, and submitFeedback
      // performs the inverse split.
      long j = (long) c << 48 | (long) i << 32 >>> 16 | (long) s << 48 >>> 48;
      long j2 = j ^ 0x64f948dceb33L;
      long j3 = j ^ 0x7a1347029eabL;
      if (str == null) {
        Object[] obj = MemberLookup.args(1);
        Method method = MemberLookup.getMethod(3661165454725716732L, j);
        try {
          method.invoke((Object) null, obj);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] obj2 = MemberLookup.args(j2);
      Method method2 = MemberLookup.getMethod(3660616036600054918L, j);
      Consent consent;
      try {
        // This looked-up static call receives only j2, and its result is cast to Consent, so it
        // has to return a Consent or null.
        consent = (Consent) method2.invoke((Object) null, obj2);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object dialog = consent;
      // Because char is unsigned this test holds on every call, so a null consent returns without
      // showing anything and a non-null one is replaced by the result of the third lookup, which
      // receives j3, str and the consent, an argument list matching createEapConsentDialog.
      if (c >= 0) {
        if (dialog == null) {
          return;
        }
        Object[] obj3 = MemberLookup.args(j3, str, consent);
        Method method3 = MemberLookup.getMethod(3660687419020636228L, j);
        try {
          dialog = method3.invoke((Object) null, obj3);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      DialogWrapper dialogWrapper = (DialogWrapper) dialog;
      // The splash is hidden before show(), which for a modal DialogWrapper does not return until
      // the dialog is closed.
      SplashManagerKt.hideSplash();
      dialogWrapper.show();
    } catch (Throwable th) {
      throw rethrow(th);
    }
  }

  /**
   * A no-argument static lookup runs first and its result is forwarded, together with
   * feedbackClient, nameNode and the XOR-derived j2, to a second static lookup, so the two calls
   * must stay in this order.
   */
  public static void sendConsentResponse(long j, FeedbackClient feedbackClient, NameNode nameNode) {
    try {
      long j2 = j ^ 0x4fa45aa34604L;
      Object[] obj = MemberLookup.emptyArgs();
      Method method = MemberLookup.getMethod(-5641096200849598366L, j);
      Object invoke;
      try {
        invoke = method.invoke((Object) null, obj);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] obj2 = MemberLookup.args(feedbackClient, nameNode, invoke, j2);
      Method method2 = MemberLookup.getMethod(-5640700604385190201L, j);
      try {
        method2.invoke((Object) null, obj2);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable th) {
      throw rethrow(th);
    }
  }

  /**
   * Gets a DialogWrapper from a static call whose argument list (client, derived key, nameNode,
   * str) matches createConsentDialog, then hides the splash and shows it; a null result would fail
   * at show() with a NullPointerException.
   */
  public static void showDialogWrapper(FeedbackClient feedbackClient, NameNode nameNode, @NotNull @NlsSafe String str, long j) {
    try {
      long j2 = j ^ 0x611560618a66L;
      if (str == null) {
        Object[] obj = MemberLookup.args(2);
        Method method = MemberLookup.getMethod(-594739846140764276L, j);
        try {
          method.invoke((Object) null, obj);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] obj2 = MemberLookup.args(feedbackClient, j2, nameNode, str);
      Method method2 = MemberLookup.getMethod(-598371412625464424L, j);
      DialogWrapper dialogWrapper;
      try {
        dialogWrapper = (DialogWrapper) method2.invoke((Object) null, obj2);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      SplashManagerKt.hideSplash();
      dialogWrapper.show();
    } catch (Throwable th) {
      throw rethrow(th);
    }
  }

  /**
   * Same two-step shape as sendConsentResponse: a no-argument static lookup supplies the last
   * argument of a second call that also receives consentHost, the flag z, the derived key j2 and
   * str.
   */
  public static void applyConsentChoice(ConsentHost consentHost, boolean z, @Nullable long j, @Nullable String str) {
    try {
      long j2 = j ^ 0xbf910f80dabL;
      Object[] obj = MemberLookup.emptyArgs();
      Method method = MemberLookup.getMethod(5445898181125677639L, j);
      Object invoke;
      try {
        invoke = method.invoke((Object) null, obj);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] obj2 = MemberLookup.args(consentHost, z, j2, str, invoke);
      Method method2 = MemberLookup.getMethod(5448441772856425851L, j);
      try {
        method2.invoke((Object) null, obj2);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable th) {
      throw rethrow(th);
    }
  }

  /**
   * The first lookup gets j2, consentHost, a static field value and str2, an argument list
   * matching createFeedbackDialog; next a method is invoked on consentHost itself with z, j3 and
   * str, and only after that returns is the dialog shown.
   */
  public static void showConsentPrompt(ConsentHost consentHost, boolean z, @Nullable long j, @Nullable @NotNull @NlsSafe String str, @NotNull @NlsSafe String str2) {
    try {
      long j2 = j ^ 0x47eaa3906109L;
      long j3 = j ^ 0x651d890d0303L;
      if (str2 == null) {
        Object[] obj = MemberLookup.args(3);
        Method method = MemberLookup.getMethod(5059003022456516102L, j);
        try {
          method.invoke((Object) null, obj);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] obj2 = MemberLookup.args(j2, consentHost, MemberLookup.getField(5059403852220023423L, j).get((Object) null), str2);
      Method method2 = MemberLookup.getMethod(5059063182915354145L, j);
      DialogWrapper dialogWrapper;
      try {
        dialogWrapper = (DialogWrapper) method2.invoke((Object) null, obj2);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] obj3 = MemberLookup.args(z, j3, str);
      Method method3 = MemberLookup.getMethod(5059488500664167817L, j);
      try {
        // Unlike the other calls in this method, this one uses consentHost as its receiver, so a
        // null consentHost fails here before the dialog is shown.
        method3.invoke(consentHost, obj3);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // No splash hiding happens on this path, unlike in showConsentDialog and showDialogWrapper.
      dialogWrapper.show();
    } catch (Throwable th) {
      throw rethrow(th);
    }
  }

  /**
   * Packs c, i and s into j as showConsentDialog does, asks feedbackClient for a FeedbackRequest
   * through an instance lookup given a derived key, str, the context and map, then hands a
   * supplier over that request plus the application executor to a static lookup whose future is
   * returned.
   */
  public static CompletableFuture submitFeedbackAsync(@Nullable String str, char c, int i, FeedbackClient feedbackClient, FeedbackContext feedbackContext, Map map, short s) {
    try {
      long j = (long) c << 48 | (long) i << 32 >>> 16 | (long) s << 48 >>> 48;
      Object[] obj = MemberLookup.args(j ^ 0x1726aa0c2b53L, str, feedbackContext, map);
      Method method = MemberLookup.getMethod(-8107738095745953779L, j);
      try {
        // The request is created on the calling thread; only the call that turns it into a
        // FeedbackResponse is deferred to whoever runs the supplier.
        FeedbackRequest feedbackRequest = (FeedbackRequest) method.invoke(feedbackClient, obj);
        Object[] obj2 = MemberLookup.args((Supplier<FeedbackResponse>) () -> {
          try {
            // The lambda resolves its method with its own fixed key rather than j, so that lookup
            // does not depend on the caller's key.
            long j2 = 19875996897762L;
            Object[] obj3 = MemberLookup.emptyArgs();
            Method method2 = MemberLookup.getMethod(1193354627651599975L, j2);
            try {
              return (FeedbackResponse) method2.invoke(feedbackRequest, obj3);
            } catch (InvocationTargetException e1) {
              throw e1.getTargetException();
            }
          } catch (Throwable th1) {
            throw rethrow(th1);
          }
        }, AppExecutorUtil.getAppExecutorService());
        Method method2 = MemberLookup.getMethod(-8357657451073223831L, j);
        try {
          return (CompletableFuture) method2.invoke((Object) null, obj2);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } catch (InvocationTargetException e2) {
        throw e2.getTargetException();
      }
    } catch (Throwable th) {
      throw rethrow(th);
    }
  }

  /**
   * Splits j2 back into char, int and short, the inverse of the packing in showConsentDialog, so
   * 0x0001000000020003 gives c = 1, i = 2 and i2 = 3, then forwards them with true, a null string
   * and str to a static lookup whose argument list matches submitFeedbackOnEdt.
   */
  public static CompletableFuture submitFeedback(FeedbackClient feedbackClient, FeedbackContext feedbackContext, @NotNull @NlsSafe String str, Map map, long j) {
    try {
      long j2 = j ^ 0x4eb84219ebe0L;
      char c = (char) (j2 >>> 48);
      int i = (int) ((j2 << 16) >>> 32);
      // i2 holds the low 16 bits as an int in 0 to 65535, and the cast to short at the call
      // restores exactly the bit pattern that was packed.
      int i2 = (int) ((j2 << 48) >>> 48);
      if (str == null) {
        Object[] obj = MemberLookup.args(5);
        Method method = MemberLookup.getMethod(3102796758018589500L, j);
        try {
          method.invoke((Object) null, obj);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] obj2 = MemberLookup.args(feedbackClient, c, i, feedbackContext, true, null, str, map, (short) i2);
      Method method2 = MemberLookup.getMethod(3102423972135191947L, j);
      try {
        return (CompletableFuture) method2.invoke((Object) null, obj2);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable th) {
      throw rethrow(th);
    }
  }

  /**
   * Returns a fresh CompletableFuture at once and does the work later on the Swing event dispatch
   * thread, where the future is handed to a ResultHolder, so it completes only through code that
   * receives that holder and not when this method returns.
   */
  private static CompletableFuture submitFeedbackOnEdt(FeedbackClient feedbackClient, char c, int i, @Nullable FeedbackContext feedbackContext, @NotNull @NlsSafe boolean z, @Nullable String str, @NotNull @NlsSafe String str2, Map map, short s) {
    try {
      // Rebuilds the caller's key from c, i and s with the same packing as showConsentDialog; here
      // it serves only the null check of str2.
      long j = (long) c << 48 | (long) i << 32 >>> 16 | (long) s << 48 >>> 48;
      if (str2 == null) {
        Object[] obj = MemberLookup.args(6);
        Method method = MemberLookup.getMethod(-4544387600173537060L, j);
        try {
          method.invoke((Object) null, obj);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      CompletableFuture completableFuture = new CompletableFuture<>();
      // invokeLater queues the task and returns immediately, so exceptions thrown inside it
      // surface on the event dispatch thread and never reach this method's catch block.
      SwingUtilities.invokeLater(() -> {
        try {
          // The task derives three keys from a fixed base: j3 and j4 are each split into char, int
          // and short the way submitFeedback splits its key, and j5 is passed on as a plain long.
          long j2 = 74776517097543L;
          long j3 = j2 ^ 0x2cf44114199cL;
          char c2 = (char) (j3 >>> 48);
          int i2 = (int) ((j3 << 16) >>> 32);
          int i3 = (int) ((j3 << 48) >>> 48);
          long j4 = j2 ^ 0x7a510606ce4aL;
          char c3 = (char) (j4 >>> 48);
          int i4 = (int) ((j4 << 16) >>> 32);
          int i5 = (int) ((j4 << 48) >>> 48);
          long j5 = j2 ^ 0x795e05407c67L;
          // A new CommandContext per call wraps feedbackClient and the possibly null
          // feedbackContext; it is the receiver of the next call and an argument of the one after,
          // so the two calls must stay in this order.
          CommandContext commandContext = new CommandContext(feedbackClient, feedbackContext);
          // The ResultHolder receives the pieces split from j3 and the same future this method
          // returns to its caller.
          Object[] obj = MemberLookup.args(c3, new ResultHolder(c2, i2, (short) i3, completableFuture), i4, (short) i5);
          Method method = MemberLookup.getMethod(4202127255238117164L, j2);
          try {
            method.invoke(commandContext, obj);
          } catch (InvocationTargetException e1) {
            throw e1.getTargetException();
          }
          // The second call gets the context, the flag z, j5 and both strings; str may be null,
          // since submitFeedback passes null in that position.
          Object[] obj2 = MemberLookup.args(commandContext, z, j5, str, str2);
          Method method2 = MemberLookup.getMethod(4202054491676724407L, j2);
          try {
            method2.invoke((Object) null, obj2);
          } catch (InvocationTargetException e1) {
            throw e1.getTargetException();
          }
        } catch (Throwable th1) {
          throw rethrow(th1);
        }
      });
      return completableFuture;
    } catch (Throwable th) {
      throw rethrow(th);
    }
  }

  @NlsSafe
  private static String getAppVersion() {
    return ApplicationInfoImpl.getShadowInstance().getVersionName();
  }

  /**
   * Returns true whenever a value along the chain is absent, namely a null response, a null first
   * lookup result or a null string at the end; otherwise the answer is the Boolean from a method
   * on feedbackResponse given the derived key j2.
   */
  private static boolean isConsentRequired(FeedbackResponse feedbackResponse, long j) {
    try {
      long j2 = j ^ 0x43ffa9732407L;
      // When CardType.isBypassed() is true, both null checks and both response lookups are skipped
      // and invoke keeps feedbackResponse itself.
      boolean bypassed = CardType.isBypassed();
      Object invoke = feedbackResponse;
      if (!bypassed) {
        if (invoke == null) {
          return true;
        }
        Object[] obj = MemberLookup.emptyArgs();
        Method method = MemberLookup.getMethod(-8315954162460745593L, j);
        try {
          invoke = method.invoke(feedbackResponse, obj);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // For a positive j the response lookup is made a second time, its result is cast to
      // FeedbackState, and a further no-argument call on that state supplies the value that is
      // tested as a String below.
      if (j > 0L) {
        if (!bypassed) {
          if (invoke == null) {
            return true;
          }
          Object[] obj = MemberLookup.emptyArgs();
          Method method = MemberLookup.getMethod(-8315954162460745593L, j);
          try {
            invoke = method.invoke(feedbackResponse, obj);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        FeedbackState feedbackState = (FeedbackState) invoke;
        Object[] obj2 = MemberLookup.emptyArgs();
        Method method2 = MemberLookup.getMethod(-8137390312522099778L, j);
        try {
          invoke = method2.invoke(feedbackState, obj2);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      String str = (String) invoke;
      if (str == null) {
        return true;
      }
      Object[] obj3 = MemberLookup.args(j2);
      Method method3 = MemberLookup.getMethod(-8315972720351918197L, j);
      try {
        // Unboxing the result throws a NullPointerException if the looked-up method returns null
        // instead of a Boolean.
        return (Boolean) method3.invoke(feedbackResponse, obj3);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable th) {
      throw rethrow(th);
    }
  }

  @Nullable
  static Consent findEapConsent(long j) {
    try {
      boolean active = CardType.isActive();
      List list = (List) ConsentOptions.getInstance().getConsents(ConsentOptions.condEAPFeedbackConsent()).getFirst();
      Object[] obj2 = MemberLookup.emptyArgs();
      Method method = MemberLookup.getMethod(-2684213345623819462L, j);
      Iterator iterator;
      try {
        iterator = (Iterator) method.invoke(list, obj2);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object invoke = iterator;
      // For a non-negative j with an active card state, a no-argument call on the iterator yields
      // the Boolean that decides the result: false returns null, and true returns the result of
      // another call on the same iterator, cast to Consent.
      if (j >= 0L) {
        if (!active) {
          return (Consent) invoke;
        }
        Object[] obj4 = MemberLookup.emptyArgs();
        Method method2 = MemberLookup.getMethod(-2685078866588244846L, j);
        try {
          invoke = method2.invoke(invoke, obj4);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      boolean hasNext = (Boolean) invoke;
      if (!hasNext) {
        return null;
      }
      Object[] obj6 = MemberLookup.emptyArgs();
      Method method3 = MemberLookup.getMethod(-2684316527415291351L, j);
      try {
        invoke = method3.invoke(iterator, obj6);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (Consent) invoke;
    } catch (Throwable th) {
      throw rethrow(th);
    }
  }

  /**
   * Wraps feedbackClient and a FeedbackContext read from a static field by key in a new
   * CommandContext and passes it, with j2, nameNode and str, to a static lookup that returns the
   * dialog; nothing is shown here.
   */
  private static DialogWrapper createConsentDialog(FeedbackClient feedbackClient, long j, @NotNull @NlsSafe NameNode nameNode, @NotNull @NlsSafe String str) {
    try {
      long j2 = j ^ 0x19cce5d65ae5L;
      // The index passed here is 7; in throwFormattedError indices 7 and 8 select the same third
      // message argument.
      if (str == null) {
        Object[] obj = MemberLookup.args(7);
        Method method = MemberLookup.getMethod(9068400647604524522L, j);
        try {
          method.invoke((Object) null, obj);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] obj2 = MemberLookup.args(j2, new CommandContext(feedbackClient, (FeedbackContext) MemberLookup.getField(9126762696949166084L, j).get((Object) null)), nameNode, str);
      Method method2 = MemberLookup.getMethod(9068342063147976141L, j);
      try {
        return (DialogWrapper) method2.invoke((Object) null, obj2);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable th) {
      throw rethrow(th);
    }
  }

  /**
   * Defers construction: the supplier builds a DialogFactory from consentHost, nameNode, str and a
   * fixed key only when the looked-up call invokes it, and that call's argument list (str,
   * supplier, j2) matches configureDialog.
   */
  private static DialogWrapper createFeedbackDialog(long j, ConsentHost consentHost, @NotNull @NlsSafe NameNode nameNode, @NotNull @NlsSafe String str) {
    try {
      long j2 = j ^ 0x59f3f7164b14L;
      // The null check of str runs only while CardType.isActive() is true.
      if (CardType.isActive()) {
        if (str == null) {
          Object[] obj = MemberLookup.args(8);
          Method method = MemberLookup.getMethod(2827266175106649871L, j);
          try {
            method.invoke((Object) null, obj);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      Object[] obj2 = MemberLookup.args(str, (Supplier<DialogWrapper>) () -> {
        // XORs two constants into one long and splits it into char, int and short exactly as
        // submitFeedback does, so the DialogFactory key never depends on j.
        long j4 = 0x18040f239335L ^ 0xc7769b47e1cL;
        return new DialogFactory(consentHost, (char) (int) (j4 >>> 48), nameNode, str, (int) ((j4 << 16) >>> 32), (short) (int) ((j4 << 48) >>> 48));
      }, j2);
      Method method2 = MemberLookup.getMethod(2824045778850887117L, j);
      try {
        return (DialogWrapper) method2.invoke((Object) null, obj2);
      } catch (InvocationTargetException e2) {
        throw e2.getTargetException();
      }
    } catch (Throwable th) {
      throw rethrow(th);
    }
  }

  /**
   * Same shape as createFeedbackDialog, except that the supplier creates an EapFeedbackDialog for
   * str and consent and the null check runs only while CardType.isBypassed() is false.
   */
  private static DialogWrapper createEapConsentDialog(@NotNull @NlsSafe long j, @NotNull @NlsSafe String str, Consent consent) {
    try {
      long j3 = j ^ 0x46eebc7ac04cL;
      if (!CardType.isBypassed()) {
        if (str == null) {
          Object[] obj = MemberLookup.args(9);
          Method method = MemberLookup.getMethod(-6024575476245658537L, j);
          try {
            method.invoke((Object) null, obj);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      // EapFeedbackDialog is constructed only when the looked-up call invokes the supplier, and it
      // gets a fixed XOR key that does not depend on j.
      Object[] obj2 = MemberLookup.args(str, (Supplier<DialogWrapper>) () -> new EapFeedbackDialog(0x5698101f675aL ^ 0x4a95386d268cL, str, consent), j3);
      Method method2 = MemberLookup.getMethod(-6023254777847759211L, j);
      try {
        return (DialogWrapper) method2.invoke((Object) null, obj2);
      } catch (InvocationTargetException e2) {
        throw e2.getTargetException();
      }
    } catch (Throwable th) {
      throw rethrow(th);
    }
  }

  /**
   * Obtains the dialog from the supplier through a looked-up no-argument call, then sets its size,
   * colours, resizability, title and window listener before returning it; the caller decides when
   * to show it.
   */
  private static DialogWrapper configureDialog(@NotNull @NlsSafe String str, @NotNull Supplier supplier, long j) {
    try {
      boolean bypassed = CardType.isBypassed();
      // Both null checks use the same looked-up method, with index 10 for str and 11 for the
      // supplier; the str check runs only for a non-negative j, and in throwFormattedError 11 also
      // selects its own first argument while 10 shares the default one.
      if (j >= 0L && str == null) {
        Object[] obj = MemberLookup.args(10);
        Method method = MemberLookup.getMethod(7793530182121538587L, j);
        try {
          method.invoke((Object) null, obj);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object obj2 = supplier;
      if (!bypassed) {
        if (obj2 == null) {
          Object[] obj3 = MemberLookup.args(11);
          Method method2 = MemberLookup.getMethod(7793530182121538587L, j);
          try {
            method2.invoke((Object) null, obj3);
          } catch (InvocationTargetException e2) {
            throw e2.getTargetException();
          }
        }
        Object[] obj4 = MemberLookup.emptyArgs();
        Method method3 = MemberLookup.getMethod(8051613530762082244L, j);
        try {
          obj2 = method3.invoke(supplier, obj4);
        } catch (InvocationTargetException e3) {
          throw e3.getTargetException();
        }
      }
      DialogWrapper dialogWrapper = (DialogWrapper) obj2;
      // The dialog is set to 600 by 500 pixels and setResizable(false) keeps that size, while the
      // content panel and the root pane both take JBColor.background() so the two areas match.
      dialogWrapper.setSize(600, 500);
      dialogWrapper.getContentPanel().setBackground(JBColor.background());
      dialogWrapper.getRootPane().setBackground(JBColor.background());
      dialogWrapper.setResizable(false);
      // The title is an IdeBundle message whose key is a decoded table entry, with str as its
      // parameter.
      dialogWrapper.setTitle(IdeBundle.message(decodeString(-310111620 - -(char) -18439, -310111620 - -(char) -8408, (int) j), str));
      // A WindowCloser wrapping this dialog is registered to receive the dialog window's events.
      dialogWrapper.getWindow().addWindowListener(new WindowCloser(dialogWrapper));
      return dialogWrapper;
    } catch (Throwable th) {
      throw rethrow(th);
    }
  }

  /**
   * Passes a timeout of 30000 milliseconds, that is 30 seconds, to a looked-up method of the
   * request and returns that method's result as a FeedbackResponse.
   */
  private static FeedbackResponse awaitResult(FeedbackRequest feedbackRequest) {
    try {
      long j = 30856124603714L;
      Object[] obj = MemberLookup.args(30000L, TimeUnit.MILLISECONDS);
      Method method = MemberLookup.getMethod(-7192263653258157102L, j);
      try {
        Object invoke = method.invoke(feedbackRequest, obj);
        return (FeedbackResponse) invoke;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable th) {
      throw rethrow(th);
    }
  }

  /**
   * Chooses between two futures: when CardType.isActive() and a static check on (feedbackResponse,
   * j2), an argument list matching isConsentRequired, returns true, a value taken from the
   * response is forwarded with the split key and false to a call shaped like submitFeedbackOnEdt;
   * otherwise the response goes to a one-argument static lookup.
   */
  private static CompletionStage submitWithResult(FeedbackClient feedbackClient, FeedbackContext feedbackContext, String str, Map map, FeedbackResponse feedbackResponse) {
    try {
      long j = 70088291951192L;
      long j2 = j ^ 0x58bead822cdaL;
      // j3 is split into char, int and short the same way submitFeedback splits its key.
      long j3 = j ^ 0x251d0b9160a2L;
      char c = (char) (j3 >>> 48);
      int i = (int) ((j3 << 16) >>> 32);
      int i2 = (int) ((j3 << 48) >>> 48);
      if (CardType.isActive()) {
        Object[] obj2 = MemberLookup.args(feedbackResponse, j2);
        Method method2 = MemberLookup.getMethod(-6895986651605192752L, j);
        boolean booleanValue;
        try {
          booleanValue = (Boolean) method2.invoke((Object) null, obj2);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (booleanValue) {
          Object[] obj4 = MemberLookup.emptyArgs();
          Method method3 = MemberLookup.getMethod(-6896100315370921784L, j);
          Object obj5;
          try {
            obj5 = method3.invoke(feedbackResponse, obj4);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // false fills the boolean slot where submitFeedback passes true, and obj5 fills the
          // string slot that submitFeedback leaves null.
          Object[] obj6 = MemberLookup.args(feedbackClient, c, i, feedbackContext, false, obj5, str, map, (short) i2);
          Method method4 = MemberLookup.getMethod(-6896016468055503159L, j);
          try {
            return (CompletableFuture) method4.invoke((Object) null, obj6);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      // Reached when the card state is inactive or the check returns false; the result is cast to
      // CompletableFuture, which implements CompletionStage.
      Object[] obj = MemberLookup.args(feedbackResponse);
      Method method = MemberLookup.getMethod(-6896137727517158240L, j);
      try {
        return (CompletableFuture) method.invoke((Object) null, obj);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable th) {
      throw rethrow(th);
    }
  }

  // Throws the error for a null argument, selected by the index of the failed check
  private static void throwFormattedError(int i) {
    // Every decodeString call in this method uses this fixed key, so the message texts never
    // depend on a caller's key.
    long j = 111586755326982L;
    boolean active = CardType.isActive();
    String decodeString = decodeString(789958890 + 16229, -789958890 + -(char) -22682, (int) j);
    Object[] objArr = new Object[3];
    // When CardType.isActive() is false, elements 0 and 2 stay null and only element 1 is set
    // before formatting.
    if (active) {
      switch (i) {
        case 11:
          objArr[0] = decodeString(789958890 + 16227, -789958890 + -(char) -24720, (int) j);
          break;
        default:
          objArr[0] = decodeString(789958890 + 16226, -789958890 - 13809, (int) j);
          break;
      }
    }
    objArr[1] = decodeString(789958890 + 16224, 789958890 + 23998, (int) j);
    if (active) {
      // Indices 7 and 8 share one argument, as do 10 and 11, while index 0 and any unlisted index
      // fall to the default entry.
      switch (i) {
        case 1:
          objArr[2] = decodeString(789958890 + 16222, -789958890 - 19614, (int) j);
          break;
        case 2:
          objArr[2] = decodeString(789958890 + 16223, 789958890 + (char) -23061, (int) j);
          break;
        case 3:
          objArr[2] = decodeString(789958890 + 16220, -789958890 - 25419, (int) j);
          break;
        case 4:
          objArr[2] = decodeString(789958890 + 16221, -789958890 - 30134, (int) j);
          break;
        case 5:
          objArr[2] = decodeString(789958890 + 16218, -789958890 - 24559, (int) j);
          break;
        case 6:
          objArr[2] = decodeString(789958890 + 16219, 789958890 + 26894, (int) j);
          break;
        case 7:
        case 8:
          objArr[2] = decodeString(789958890 + 16216, -789958890 + -(char) -24396, (int) j);
          break;
        case 9:
          objArr[2] = decodeString(789958890 + 16217, -789958890 + -(char) -31891, (int) j);
          break;
        case 10:
        case 11:
          objArr[2] = decodeString(789958890 + 16214, -789958890 - 16231, (int) j);
          break;
        default:
          objArr[2] = decodeString(789958890 + 16225, 789958890 + (char) -25977, (int) j);
          break;
      }
    }
    // The formatted text becomes the message of an unchecked IllegalArgumentException, so this
    // method never returns normally.
    String format = String.format(decodeString, objArr);
    throw new IllegalArgumentException(format);
  }

  // Throws the given throwable without declaring it
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // At call sites T is inferred as RuntimeException, so the compiler accepts any Throwable while
    // the JVM throws it unchanged; the declared return type only lets callers write throw
    // rethrow(th).
    throw (T) thrown;
  }

  /**
   * Fifteen encoded strings produced by the static initializer; decodeString reads an entry and
   * caches its decoded form in decodedStrings at the same index.
   */
  private static final String[] encodedStrings;

  // Decrypts the string table read by decodeString
  static {
        // Entries are appended in order and ri counts them, so the two passes together must yield
        // no more than 15 segments.
        String[] result = new String[15];
        int ri = 0;
        String s = "";
        int n = "".length();
        // c is the length of the first segment; each later segment is preceded by one character
        // holding its length, which the idx++ at the top of the loop skips.
        char c = '\022';
        int idx = -1;
        int mod = 2;
        boolean second = false;
        while (true) {
            idx++;
            String chunk = s.substring(idx, idx + c);
            char[] chars = chunk.toCharArray();
            int len = chars.length;
            int i = 0;
            do {
                char key;
                // The XOR key cycles through seven values by position within a segment and is
                // combined with mod, which differs between the two passes.
                switch (i % 7) {
                    case 0:
                        key = 'g';
                        break;
                    case 1:
                        key = 28;
                        break;
                    case 2:
                        key = 'j';
                        break;
                    case 3:
                        key = '@';
                        break;
                    case 4:
                        key = 'B';
                        break;
                    case 5:
                        key = 'Y';
                        break;
                    default:
                        key = 'N';
                        break;
                }
                // XOR is its own inverse, so applying the same position key a second time would
                // restore the stored characters.
                chars[i] = (char) (chars[i] ^ (mod ^ key));
                i++;
            } while (i < len);
            result[ri++] = new String(chars).intern();
            // Layout example: with c = 3 and s made of abc, a char of value 2 and de, the first
            // chunk is abc, idx becomes 3, the length 2 is read there, idx++ moves to 4, the
            // second chunk is de, and idx = 6 then ends the pass.
            if ((idx += c) < n) {
                c = s.charAt(idx);
                continue;
            }
            // After the first pass the loop restarts once on a second source with its own first
            // length and mod, and the second flag ends the loop after that pass.
            if (second) {
                break;
            }
            s = "";
            n = "".length();
            c = '\024';
            idx = -1;
            mod = 8;
            second = true;
        }
        // decodedStrings is created here with the same size, so every valid index has a cache
        // slot.
        encodedStrings = result;
        decodedStrings = new String[15];
  }

  /**
   * Cache of decoded entries, holding null at an index until decodeString first fills it.
   */
  private static final String[] decodedStrings;

  /**
   * Turns three ints into a table index and a pair of 8-bit seeds, decodes that entry once, and
   * returns the interned result on later calls.
   */
  private static String decodeString(int key1, int key2, int key3) {
      // key1 XOR key3 XOR the constant, masked to 16 bits, must land in 0 to 14 for the 15-entry
      // tables; any other value throws ArrayIndexOutOfBoundsException.
      int index = (key1 ^ key3 ^ 0xffffa448) & 0xFF_FF;
      if (decodedStrings[index] == null) {
          char[] buffer = encodedStrings[index].toCharArray();

          // Key byte selected by the first character
          int hash = (buffer[0] & 0xFF);
          // The switch is keyed on the still-encoded first character masked to 8 bits, so cases 0
          // to 254 and the default for 255 cover every possible value.
          switch (hash) {
              case  0: hash = 0xC2; break;
              case  1: hash = 0x2C; break;
              case  2: hash = 0x62; break;
              case  3: hash = 0xEE; break;
              case  4: hash = 0x70; break;
              case  5: hash = 0x4C; break;
              case  6: hash = 0xDC; break;
              case  7: hash = 0xEF; break;
              case  8: hash = 0x7F; break;
              case  9: hash = 0x06; break;
              case 10: hash = 0x25; break;
              case 11: hash = 0x9A; break;
              case 12: hash = 0x00; break;
              case 13: hash = 0x4B; break;
              case 14: hash = 0x4D; break;
              case 15: hash = 0xE7; break;
              case 16: hash = 0xCF; break;
              case 17: hash = 0x0C; break;
              case 18: hash = 0x08; break;
              case 19: hash = 0x82; break;
              case 20: hash = 0xCD; break;
              case 21: hash = 0x53; break;
              case 22: hash = 0x86; break;
              case 23: hash = 0x58; break;
              case 24: hash = 0x14; break;
              case 25: hash = 0x40; break;
              case 26: hash = 0xCC; break;
              case 27: hash = 0x0D; break;
              case 28: hash = 0x7C; break;
              case 29: hash = 0xEB; break;
              case 30: hash = 0x78; break;
              case 31: hash = 0x5B; break;
              case 32: hash = 0x2D; break;
              case 33: hash = 0xF1; break;
              case 34: hash = 0x77; break;
              case 35: hash = 0x48; break;
              case 36: hash = 0x3D; break;
              case 37: hash = 0x20; break;
              case 38: hash = 0xD8; break;
              case 39: hash = 0x01; break;
              case 40: hash = 0xB5; break;
              case 41: hash = 0x8A; break;
              case 42: hash = 0xB6; break;
              case 43: hash = 0xAF; break;
              case 44: hash = 0xC1; break;
              case 45: hash = 0x1B; break;
              case 46: hash = 0xEA; break;
              case 47: hash = 0x0E; break;
              case 48: hash = 0x41; break;
              case 49: hash = 0x43; break;
              case 50: hash = 0x36; break;
              case 51: hash = 0xA0; break;
              case 52: hash = 0x98; break;
              case 53: hash = 0xD0; break;
              case 54: hash = 0x84; break;
              case 55: hash = 0x0F; break;
              case 56: hash = 0xFF; break;
              case 57: hash = 0xB4; break;
              case 58: hash = 0x0A; break;
              case 59: hash = 0x66; break;
              case 60: hash = 0x4F; break;
              case 61: hash = 0x6D; break;
              case 62: hash = 0x2A; break;
              case 63: hash = 0x79; break;
              case 64: hash = 0xE5; break;
              case 65: hash = 0x10; break;
              case 66: hash = 0xC4; break;
              case 67: hash = 0x91; break;
              case 68: hash = 0xEC; break;
              case 69: hash = 0xFB; break;
              case 70: hash = 0x39; break;
              case 71: hash = 0x13; break;
              case 72: hash = 0x42; break;
              case 73: hash = 0xFA; break;
              case 74: hash = 0xAE; break;
              case 75: hash = 0xD1; break;
              case 76: hash = 0xE9; break;
              case 77: hash = 0x29; break;
              case 78: hash = 0xCB; break;
              case 79: hash = 0xC9; break;
              case 80: hash = 0x26; break;
              case 81: hash = 0xD7; break;
              case 82: hash = 0x02; break;
              case 83: hash = 0xF5; break;
              case 84: hash = 0x1C; break;
              case 85: hash = 0xC8; break;
              case 86: hash = 0x7B; break;
              case 87: hash = 0x52; break;
              case 88: hash = 0xB8; break;
              case 89: hash = 0x16; break;
              case 90: hash = 0xC0; break;
              case 91: hash = 0x11; break;
              case 92: hash = 0x09; break;
              case 93: hash = 0x34; break;
              case 94: hash = 0x61; break;
              case 95: hash = 0x94; break;
              case 96: hash = 0x9C; break;
              case 97: hash = 0x90; break;
              case 98: hash = 0x69; break;
              case 99: hash = 0x92; break;
              case 100: hash = 0xA2; break;
              case 101: hash = 0x17; break;
              case 102: hash = 0xDA; break;
              case 103: hash = 0xA9; break;
              case 104: hash = 0x38; break;
              case 105: hash = 0x81; break;
              case 106: hash = 0xB2; break;
              case 107: hash = 0x76; break;
              case 108: hash = 0x5D; break;
              case 109: hash = 0x59; break;
              case 110: hash = 0x33; break;
              case 111: hash = 0xF4; break;
              case 112: hash = 0x72; break;
              case 113: hash = 0x1D; break;
              case 114: hash = 0x95; break;
              case 115: hash = 0x24; break;
              case 116: hash = 0xAA; break;
              case 117: hash = 0x3C; break;
              case 118: hash = 0xA3; break;
              case 119: hash = 0xD2; break;
              case 120: hash = 0x1F; break;
              case 121: hash = 0x15; break;
              case 122: hash = 0x47; break;
              case 123: hash = 0xC5; break;
              case 124: hash = 0xB7; break;
              case 125: hash = 0x96; break;
              case 126: hash = 0x7A; break;
              case 127: hash = 0x3E; break;
              case 128: hash = 0xB1; break;
              case 129: hash = 0x6F; break;
              case 130: hash = 0xCE; break;
              case 131: hash = 0x63; break;
              case 132: hash = 0x74; break;
              case 133: hash = 0x65; break;
              case 134: hash = 0x37; break;
              case 135: hash = 0xBE; break;
              case 136: hash = 0xD6; break;
              case 137: hash = 0x19; break;
              case 138: hash = 0x30; break;
              case 139: hash = 0xF8; break;
              case 140: hash = 0xE2; break;
              case 141: hash = 0xA4; break;
              case 142: hash = 0x83; break;
              case 143: hash = 0xBC; break;
              case 144: hash = 0x35; break;
              case 145: hash = 0x2F; break;
              case 146: hash = 0xF9; break;
              case 147: hash = 0x93; break;
              case 148: hash = 0x03; break;
              case 149: hash = 0x8F; break;
              case 150: hash = 0x05; break;
              case 151: hash = 0x5E; break;
              case 152: hash = 0x6C; break;
              case 153: hash = 0x5C; break;
              case 154: hash = 0xD9; break;
              case 155: hash = 0x7D; break;
              case 156: hash = 0x23; break;
              case 157: hash = 0x0B; break;
              case 158: hash = 0xF6; break;
              case 159: hash = 0xF2; break;
              case 160: hash = 0xA7; break;
              case 161: hash = 0xF7; break;
              case 162: hash = 0x57; break;
              case 163: hash = 0x7E; break;
              case 164: hash = 0x04; break;
              case 165: hash = 0xA8; break;
              case 166: hash = 0xDE; break;
              case 167: hash = 0xF0; break;
              case 168: hash = 0x2E; break;
              case 169: hash = 0xB9; break;
              case 170: hash = 0x9B; break;
              case 171: hash = 0x8C; break;
              case 172: hash = 0x56; break;
              case 173: hash = 0x49; break;
              case 174: hash = 0x44; break;
              case 175: hash = 0x51; break;
              case 176: hash = 0x12; break;
              case 177: hash = 0x28; break;
              case 178: hash = 0xFD; break;
              case 179: hash = 0x21; break;
              case 180: hash = 0x6E; break;
              case 181: hash = 0xB3; break;
              case 182: hash = 0xE1; break;
              case 183: hash = 0xED; break;
              case 184: hash = 0x22; break;
              case 185: hash = 0xCA; break;
              case 186: hash = 0x46; break;
              case 187: hash = 0xE8; break;
              case 188: hash = 0x31; break;
              case 189: hash = 0x71; break;
              case 190: hash = 0x80; break;
              case 191: hash = 0xAC; break;
              case 192: hash = 0x8B; break;
              case 193: hash = 0x18; break;
              case 194: hash = 0xDB; break;
              case 195: hash = 0xD4; break;
              case 196: hash = 0x45; break;
              case 197: hash = 0xE4; break;
              case 198: hash = 0xA5; break;
              case 199: hash = 0x1A; break;
              case 200: hash = 0xDF; break;
              case 201: hash = 0x67; break;
              case 202: hash = 0x2B; break;
              case 203: hash = 0x32; break;
              case 204: hash = 0x07; break;
              case 205: hash = 0x3F; break;
              case 206: hash = 0x88; break;
              case 207: hash = 0x50; break;
              case 208: hash = 0xAD; break;
              case 209: hash = 0xA6; break;
              case 210: hash = 0x3B; break;
              case 211: hash = 0xC3; break;
              case 212: hash = 0x5A; break;
              case 213: hash = 0xBB; break;
              case 214: hash = 0x1E; break;
              case 215: hash = 0x97; break;
              case 216: hash = 0x6A; break;
              case 217: hash = 0x9D; break;
              case 218: hash = 0xE0; break;
              case 219: hash = 0xDD; break;
              case 220: hash = 0xE3; break;
              case 221: hash = 0x68; break;
              case 222: hash = 0xFE; break;
              case 223: hash = 0xD3; break;
              case 224: hash = 0xAB; break;
              case 225: hash = 0x64; break;
              case 226: hash = 0xE6; break;
              case 227: hash = 0xFC; break;
              case 228: hash = 0xBF; break;
              case 229: hash = 0x5F; break;
              case 230: hash = 0x8D; break;
              case 231: hash = 0x99; break;
              case 232: hash = 0xF3; break;
              case 233: hash = 0x54; break;
              case 234: hash = 0x60; break;
              case 235: hash = 0x85; break;
              case 236: hash = 0xC7; break;
              case 237: hash = 0x4E; break;
              case 238: hash = 0x87; break;
              case 239: hash = 0x89; break;
              case 240: hash = 0x6B; break;
              case 241: hash = 0x73; break;
              case 242: hash = 0x4A; break;
              case 243: hash = 0xD5; break;
              case 244: hash = 0xA1; break;
              case 245: hash = 0x9F; break;
              case 246: hash = 0xBA; break;
              case 247: hash = 0x8E; break;
              case 248: hash = 0x27; break;
              case 249: hash = 0xC6; break;
              case 250: hash = 0xBD; break;
              case 251: hash = 0xB0; break;
              case 252: hash = 0x75; break;
              case 253: hash = 0x3A; break;
              case 254: hash = 0x55; break;
              default: hash = 0x9E; break;
          }

          // Both seeds come from key2 XOR key3 minus the table byte, wrapped into 0 to 255: a low
          // seed byte of 0x10 and a table byte of 0x20 give 0x10 - 0x20 = -16, plus 256 gives 240.
          int seed = key2 ^ key3;
          int lowSeed = (seed & 0xFF) - hash;
          if (lowSeed < 0) {
              lowSeed += 256;
          }
          // highSeed takes bits 8 to 15 of the seed and applies the same subtraction and wrap.
          int highSeed = ((seed & 0xFFFF) >>> 8) - hash;
          if (highSeed < 0) {
              highSeed += 256;
          }

          // Even positions use lowSeed and odd positions highSeed; after each XOR the seed is
          // rotated right by three within 8 bits (0x01 becomes 0x20) and mixed with the decoded
          // character's low byte, so each result depends on all earlier ones in its stream.
          for (int i = 0; i < buffer.length; i++) {
              if (i % 2 == 0) {
                buffer[i] ^= lowSeed;
                lowSeed = ((lowSeed >>> 3 | lowSeed << 5) ^ buffer[i]) & 0xFF;
              } else {
                buffer[i] ^= highSeed;
                highSeed = ((highSeed >>> 3 | highSeed << 5) ^ buffer[i]) & 0xFF;
              }
          }

          // Interning makes repeated lookups share one String instance, and storing it in the
          // cache means later calls for this index skip the decoding loop.
          decodedStrings[index] = new String(buffer).intern();
      }
      return decodedStrings[index];
  }
}
