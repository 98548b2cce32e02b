package com.intellij.ide.licensing;

import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ModalityState;
import com.intellij.openapi.project.Project;
import com.intellij.ui.LicensingFacade;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Iterator;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.function.BiConsumer;
import java.util.function.Function;

import com.intellij.ide.licensing.ActionContext;
import com.intellij.ide.license.ActionHandler;
import com.intellij.ide.licensing.BuildInfoSource;
import com.intellij.ide.licensing.ChannelInfo;
import com.intellij.ide.licensing.HostService;
import com.intellij.ide.feedback.tracking.Bootstrap;
import com.intellij.ide.feedback.tracking.LicenseHolder;
import com.intellij.ide.feedback.tracking.LicenseRecordImpl;
import com.intellij.ide.licensing.support.ApplicationAction;
import com.intellij.ide.about.DialogHelper;
import app.reflect.MemberLookup;

import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.GlobalScope;

import org.jetbrains.annotations.NotNull;

// Members are reached through keyed reflective lookups in MemberLookup.
public class RemoteLicensingSession extends RuntimeFlags {

   private final HostService serviceHost;
   private final BuildInfoSource sessionStore;
   private final ActionHandler facadeProvider;
   private final BiConsumer<? super Project, Boolean> onProjectOpened;
   private final BiConsumer<? super Project, ? super LicensingFacade> onLicensingReady;
   private final Future<? extends Project> projectFuture;
   private final ActionContext connectionInfo;
   private final String clientId;
   private final File cacheDir;
   private final Collection<LicenseHolder> pendingSessions;
   private final String label;
   private volatile boolean disposed;
   private static final String[] encodedStrings;
   private static final String[] decodedCache;

   public RemoteLicensingSession(
      ActionContext connectionInfo,
      long key,
      int hostMode,
      String clientId,
      Collection sessions,
      String label,
      Future projectFuture,
      BiConsumer onProjectOpened,
      @NotNull BiConsumer onLicensingReady,
      @NotNull File cacheDir
   ) {
      super(key ^ 0x54d94d962595L, new ValueHolder(() -> null));
      long hostKey = key ^ 0x1f4dd099193dL;
      long serviceKey = key ^ 0x894d6742dd4L;
      long codeKey = key ^ 0x78c8e0c16906L;
      long bootstrapKey = key ^ 0x62de69d15b8bL;
      long facadeKey = key ^ 0x615543359cc1L;
      try {
         MemberLookup.getField(-8647309575335885088L, key).setBoolean(this, true);
         this.connectionInfo = connectionInfo;
         this.label = label;
         Object[] copyArgs = MemberLookup.args(sessions);
         Method copyMethod = MemberLookup.getMethod(-8865137250334487504L, key);
         Collection copied;
         try {
            copied = (Collection) copyMethod.invoke(null, copyArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         this.pendingSessions = copied;
         this.projectFuture = projectFuture;
         this.clientId = clientId;
         this.cacheDir = cacheDir;
         this.sessionStore = new FallbackPluginHost(connectionInfo, clientId, hostKey, hostMode);
         this.serviceHost = new HostService(connectionInfo, serviceKey);
         Object[] codeArgs = MemberLookup.args(codeKey);
         Method codeMethod = MemberLookup.getMethod(-8876524630762556501L, key);
         String code;
         try {
            code = (String) codeMethod.invoke(connectionInfo, codeArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         this.facadeProvider = new DialogHelper(facadeKey, new Bootstrap(code, bootstrapKey));
         this.onProjectOpened = onProjectOpened;
         this.onLicensingReady = onLicensingReady;
      } catch (Throwable e) {
         throw sneakyThrow(e);
      }
   }

   @Override
   protected boolean isReady(long key) {
      try {
         return MemberLookup.getField(8376290841681179936L, key).getBoolean(this);
      } catch (Throwable e) {
         throw sneakyThrow(e);
      }
   }

   @Override
   public ActionHandler getFacade(long key) {
      try {
         return (ActionHandler) MemberLookup.getField(5542822312999876999L, key).get(this);
      } catch (Throwable e) {
         throw sneakyThrow(e);
      }
   }

   @Override
   @NotNull
   public HostService getHostService(char keyHigh, int keyMid, short keyLow) {
      try {
         long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
         return (HostService) MemberLookup.getField(-7886962955202569952L, key).get(this);
      } catch (Throwable e) {
         throw sneakyThrow(e);
      }
   }

   @Override
   public String getLicenseTag(char keyHigh, int keyMid, short keyLow) {
      try {
         long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
         Object[] messageArgs = MemberLookup.args(key ^ 0x575f80d30ceeL,
               decodeString(904120860 + (char) -27977, -904120860 - 29430, (int) key),
               new Object[]{});
         Method messageMethod = MemberLookup.getMethod(-5138859718453104448L, key);
         try {
            return (String) messageMethod.invoke(null, messageArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable e) {
         throw sneakyThrow(e);
      }
   }

   @Override
   @NotNull
   public BuildInfoSource getSessionStore(long key) {
      try {
         return (BuildInfoSource) MemberLookup.getField(-2215493239023884413L, key).get(this);
      } catch (Throwable e) {
         throw sneakyThrow(e);
      }
   }

   @Override
   protected final boolean shouldSkip(long key) {
      return false;
   }

   @Override
   public void attach(@NotNull ChannelInfo token, long key) {
      try {
         long registerKey = key ^ 0x63b8e7ef5dacL;
         long entriesKey = key ^ 0x4456ed72ceefL;
         int entriesKeyHigh = (int) (entriesKey >>> 48);
         int entriesKeyMid = (int) (entriesKey << 16 >>> 32);
         int entriesKeyLow = (int) (entriesKey << 48 >>> 48);
         long idleKey = key ^ 0x25ec658ef604L;
         int idleKeyHigh = (int) (idleKey >>> 48);
         int idleKeyMid = (int) (idleKey << 16 >>> 32);
         int idleKeyLow = (int) (idleKey << 48 >>> 48);
         long delayKey = key ^ 0x51eb440c8fb0L;
         long scheduleKey = key ^ 0x6b9c1df9a309L;
         long contextKey = key ^ 0x200eac652d51L;
         long dispatchKey = key ^ 0x13c3fb720da1L;
         try {
            Object[] tokenArgs = MemberLookup.emptyArgs();
            Method tokenMethod = MemberLookup.getMethod(-8387211531548256247L, key);
            try {
               tokenMethod.invoke(token, tokenArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
         } finally {
            Object[] registerArgs = MemberLookup.args(registerKey, (Iterable<Object>) () -> {
               try {
                  long iterableKey = 48122013922322L;
                  Object[] sourceArgs = MemberLookup.args(MemberLookup.getField(-5278707310867119504L,
                        iterableKey).get(this), iterableKey ^ 0x7e6a201c19edL);
                  Method sourceMethod = MemberLookup.getMethod(-5333638648298128320L, iterableKey);
                  Object source;
                  try {
                     source = sourceMethod.invoke(null, sourceArgs);
                  } catch (InvocationTargetException e) {
                     throw e.getTargetException();
                  }
                  Object[] mapArgs = MemberLookup.args(source,
                        (Function<LicenseHolder, LicenseEntry>) holder -> {
                     try {
                        long entryKey = 34478641610407L;
                        return new LicenseEntry(this, entryKey ^ 0x65cf3c952b85L, holder,
                              new LicenseRecordImpl(holder,
                              (String) MemberLookup.getField(8938431882004252723L, entryKey).get(this),
                              (File) MemberLookup.getField(8938488350948765820L, entryKey).get(this),
                              entryKey ^ 0x3e2b62d4a283L));
                     } catch (Throwable e) {
                        throw sneakyThrow(e);
                     }
                  });
                  Method mapMethod = MemberLookup.getMethod(-5353033091329075377L, iterableKey);
                  try {
                     return (Iterator) mapMethod.invoke(null, mapArgs);
                  } catch (InvocationTargetException e) {
                     throw e.getTargetException();
                  }
               } catch (Throwable e) {
                  throw sneakyThrow(e);
               }
            });
            Method registerMethod = MemberLookup.getMethod(-8373346909021379905L, key);
            try {
               registerMethod.invoke(this, registerArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
            Object[] entriesArgs = MemberLookup.args((char) entriesKeyHigh, true, entriesKeyMid, null,
                  (short) entriesKeyLow);
            Method entriesMethod = MemberLookup.getMethod(-8387543448058425067L, key);
            Collection entries;
            try {
               entries = (Collection) entriesMethod.invoke(this, entriesArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
            MemberLookup.getField(-8387175084467828622L, key).setBoolean(this, true);
            Object[] emptyArgs = MemberLookup.emptyArgs();
            Method emptyMethod = MemberLookup.getMethod(-8391873277840097677L, key);
            boolean empty;
            try {
               empty = (Boolean) emptyMethod.invoke(entries, emptyArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
            if (empty) {
               Object[] idleArgs = MemberLookup.args(MemberLookup.getField(-8388197193326798755L, key).get(null),
                     (char) idleKeyHigh, idleKeyMid, (short) idleKeyLow);
               Method idleMethod = MemberLookup.getMethod(-8373407201385978926L, key);
               try {
                  idleMethod.invoke(this, idleArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
            } else {
               Object timer = MemberLookup.getField(-8387620977944056592L, key).get(this);
               Object[] delayArgs = MemberLookup.args(delayKey);
               Method delayMethod = MemberLookup.getMethod(-8387410898020343025L, key);
               long delay;
               try {
                  delay = (Long) delayMethod.invoke(null, delayArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
               Object[] scheduleArgs = MemberLookup.args(Math.min(Math.max(5000L, delay), 900000L),
                     scheduleKey, this);
               Method scheduleMethod = MemberLookup.getMethod(-8393630789426662144L, key);
               try {
                  scheduleMethod.invoke(timer, scheduleArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
               Object[] iteratorArgs = MemberLookup.emptyArgs();
               Method iteratorMethod = MemberLookup.getMethod(-8404588860743731804L, key);
               Object iterator;
               try {
                  iterator = iteratorMethod.invoke(entries, iteratorArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
               Object[] nextArgs = MemberLookup.emptyArgs();
               Method nextMethod = MemberLookup.getMethod(-8406684022965943357L, key);
               Object first;
               try {
                  first = nextMethod.invoke(iterator, nextArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
               LicenseEntry entry = (LicenseEntry) first;
               Object[] contextArgs = MemberLookup.args(contextKey);
               Method contextMethod = MemberLookup.getMethod(-8388016712987435895L, key);
               Object contextValue;
               try {
                  contextValue = contextMethod.invoke(entry, contextArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
               ActionContext context = (ActionContext) contextValue;
               Object[] dispatchArgs = MemberLookup.args(dispatchKey,
                     MemberLookup.getField(-8599238092003848436L, key).get(this),
                     (ApplicationAction) application -> {
                  try {
                     long actionKey = 117253368717457L;
                     Object[] actionArgs = MemberLookup.args(application, context, null,
                           actionKey ^ 0x36c82858f5c6L);
                     Method actionMethod = MemberLookup.getMethod(2395927828767608872L, actionKey);
                     try {
                        actionMethod.invoke(this, actionArgs);
                     } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                     }
                  } catch (Throwable e) {
                     throw sneakyThrow(e);
                  }
               });
               Method dispatchMethod = MemberLookup.getMethod(-8365910450118079147L, key);
               try {
                  dispatchMethod.invoke(null, dispatchArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
            }
         }
      } catch (Throwable e) {
         throw sneakyThrow(e);
      }
   }

   @Override
   protected final void clearActive(long key) {
      try {
         Object[] updateArgs = MemberLookup.args(key ^ 0x4d72ccea4002L, false);
         Method updateMethod = MemberLookup.getMethod(-1184892145260614000L, key);
         try {
            updateMethod.invoke(this, updateArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable e) {
         throw sneakyThrow(e);
      }
   }

   @Override
   protected final void setActive(long key) {
      try {
         Object[] updateArgs = MemberLookup.args(key ^ 0x1270f78e6435L, true);
         Method updateMethod = MemberLookup.getMethod(-3766920389679969625L, key);
         try {
            updateMethod.invoke(this, updateArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable e) {
         throw sneakyThrow(e);
      }
   }

   private void scheduleProjectUpdate(long key, boolean forceDialog) {
      try {
         Object future = MemberLookup.getField(-5797787656709642193L, key).get(this);
         Object[] getArgs = MemberLookup.args(10L, TimeUnit.MILLISECONDS);
         Method getMethod = MemberLookup.getMethod(-5997149970229164469L, key);
         Object value;
         try {
            value = getMethod.invoke(future, getArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Project project = (Project) value;
         if (project != null && !project.isDisposed()) {
            Application application = ApplicationManager.getApplication();
            Object[] laterArgs = MemberLookup.args((Runnable) () -> {
               try {
                  long updateKey = 109280878938709L;
                  if (!project.isDisposed()) {
                     Object consumer = MemberLookup.getField(5259778898723932479L, updateKey).get(this);
                     Object[] acceptArgs = MemberLookup.args(project, Boolean.valueOf(forceDialog));
                     Method acceptMethod = MemberLookup.getMethod(5418680640816875325L, updateKey);
                     try {
                        acceptMethod.invoke(consumer, acceptArgs);
                     } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                     }
                  }
               } catch (Throwable e) {
                  throw sneakyThrow(e);
               }
            }, ModalityState.nonModal());
            Method laterMethod = MemberLookup.getMethod(-5999753547413876001L, key);
            try {
               laterMethod.invoke(application, laterArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
         }
      } catch (Throwable e) {
         // a project that is not available yet or any failure is ignored
      }
   }

   @Override
   @NotNull
   public Deferred getDeferredResult(long key) {
      try {
         long mapKey = key ^ 0x3233af28e942L;
         Deferred deferred = super.getDeferredResult(key);
         Object state = MemberLookup.getField(-7150022629149090973L, key).get(this);
         Object[] activeArgs = MemberLookup.emptyArgs();
         Method activeMethod = MemberLookup.getMethod(-6989488954441024968L, key);
         boolean active;
         try {
            active = (Boolean) activeMethod.invoke(state, activeArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         if (active) {
            Object currentState = MemberLookup.getField(-7150022629149090973L, key).get(this);
            Object[] completedArgs = MemberLookup.emptyArgs();
            Method completedMethod = MemberLookup.getMethod(-6952273260192924240L, key);
            boolean completed;
            try {
               completed = (Boolean) completedMethod.invoke(currentState, completedArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
            if (!completed) {
               Object[] mapArgs = MemberLookup.args(GlobalScope.INSTANCE, deferred,
                     (Function<Object, Object>) result -> {
                  long resultKey = 42075336587774L;
                  if (result instanceof LicensingFacade) {
                     try {
                        Object future = MemberLookup.getField(-4948309487596176143L, resultKey).get(this);
                        Object[] getArgs = MemberLookup.emptyArgs();
                        Method getMethod = MemberLookup.getMethod(-5181380464719845480L, resultKey);
                        Object value;
                        try {
                           value = getMethod.invoke(future, getArgs);
                        } catch (InvocationTargetException e) {
                           throw e.getTargetException();
                        }
                        Project project = (Project) value;
                        Application application = ApplicationManager.getApplication();
                        Object[] laterArgs = MemberLookup.args((Runnable) () -> {
                           try {
                              long readyKey = 31840098291878L;
                              Object consumer = MemberLookup.getField(-7922682905983464004L, readyKey).get(this);
                              Object[] readyArgs = MemberLookup.args(project, (LicensingFacade) result);
                              Method readyMethod = MemberLookup.getMethod(-7944214760761139762L, readyKey);
                              try {
                                 readyMethod.invoke(consumer, readyArgs);
                              } catch (InvocationTargetException e) {
                                 throw e.getTargetException();
                              }
                           } catch (Throwable e) {
                              throw sneakyThrow(e);
                           }
                        }, ModalityState.any());
                        Method laterMethod = MemberLookup.getMethod(-5160391202430876159L, resultKey);
                        try {
                           laterMethod.invoke(application, laterArgs);
                        } catch (InvocationTargetException e) {
                           throw e.getTargetException();
                        }
                     } catch (Throwable e) {
                        // the result is passed on even if the notification fails
                     }
                  }
                  return result;
               }, mapKey);
               Method mapMethod = MemberLookup.getMethod(-6952175369737818065L, key);
               try {
                  return (Deferred) mapMethod.invoke(null, mapArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
            }
         }
         return deferred;
      } catch (Throwable e) {
         throw sneakyThrow(e);
      }
   }

   @Override
   protected void reset(long key) {
      try {
         long releaseKey = key ^ 0x2a1bf6bae38cL;
         int releaseKeyHigh = (int) (releaseKey >>> 48);
         int releaseKeyMid = (int) (releaseKey << 16 >>> 32);
         int releaseKeyLow = (int) (releaseKey << 48 >>> 48);
         try {
            MemberLookup.getField(1617263218374858607L, key).setBoolean(this, false);
            Object[] releaseArgs = MemberLookup.args((char) releaseKeyHigh,
                  MemberLookup.getField(1531823330056789168L, key).get(this), releaseKeyMid, (short) releaseKeyLow);
            Method releaseMethod = MemberLookup.getMethod(1520056098325770574L, key);
            try {
               releaseMethod.invoke(null, releaseArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
         } finally {
            super.reset(key);
         }
      } catch (Throwable e) {
         throw sneakyThrow(e);
      }
   }

   // Decodes an entry of the string table once and caches it.
   private static String decodeString(int off, int len, int seedHint) {
      int code = (off ^ seedHint ^ 0xffffe518) & 0xffff;
      if (decodedCache[code] == null) {
         char[] chars = encodedStrings[code].toCharArray();

         int xorBase;
         switch (chars[0] & 0xff) {
         case 0:
            xorBase = 150;
            break;
         case 1:
            xorBase = 24;
            break;
         case 2:
            xorBase = 201;
            break;
         case 3:
            xorBase = 173;
            break;
         case 4:
            xorBase = 226;
            break;
         case 5:
            xorBase = 209;
            break;
         case 6:
            xorBase = 233;
            break;
         case 7:
            xorBase = 54;
            break;
         case 8:
            xorBase = 227;
            break;
         case 9:
            xorBase = 148;
            break;
         case 10:
            xorBase = 129;
            break;
         case 11:
            xorBase = 254;
            break;
         case 12:
            xorBase = 212;
            break;
         case 13:
            xorBase = 28;
            break;
         case 14:
            xorBase = 164;
            break;
         case 15:
            xorBase = 152;
            break;
         case 16:
            xorBase = 204;
            break;
         case 17:
            xorBase = 143;
            break;
         case 18:
            xorBase = 83;
            break;
         case 19:
            xorBase = 247;
            break;
         case 20:
            xorBase = 29;
            break;
         case 21:
            xorBase = 52;
            break;
         case 22:
            xorBase = 185;
            break;
         case 23:
            xorBase = 96;
            break;
         case 24:
            xorBase = 218;
            break;
         case 25:
            xorBase = 47;
            break;
         case 26:
            xorBase = 118;
            break;
         case 27:
            xorBase = 251;
            break;
         case 28:
            xorBase = 123;
            break;
         case 29:
            xorBase = 56;
            break;
         case 30:
            xorBase = 93;
            break;
         case 31:
            xorBase = 9;
            break;
         case 32:
            xorBase = 1;
            break;
         case 33:
            xorBase = 228;
            break;
         case 34:
            xorBase = 103;
            break;
         case 35:
            xorBase = 88;
            break;
         case 36:
            xorBase = 105;
            break;
         case 37:
            xorBase = 198;
            break;
         case 38:
            xorBase = 219;
            break;
         case 39:
            xorBase = 208;
            break;
         case 40:
            xorBase = 165;
            break;
         case 41:
            xorBase = 163;
            break;
         case 42:
            xorBase = 240;
            break;
         case 43:
            xorBase = 100;
            break;
         case 44:
            xorBase = 252;
            break;
         case 45:
            xorBase = 176;
            break;
         case 46:
            xorBase = 60;
            break;
         case 47:
            xorBase = 14;
            break;
         case 48:
            xorBase = 6;
            break;
         case 49:
            xorBase = 36;
            break;
         case 50:
            xorBase = 4;
            break;
         case 51:
            xorBase = 245;
            break;
         case 52:
            xorBase = 48;
            break;
         case 53:
            xorBase = 178;
            break;
         case 54:
            xorBase = 106;
            break;
         case 55:
            xorBase = 0;
            break;
         case 56:
            xorBase = 222;
            break;
         case 57:
            xorBase = 146;
            break;
         case 58:
            xorBase = 61;
            break;
         case 59:
            xorBase = 114;
            break;
         case 60:
            xorBase = 21;
            break;
         case 61:
            xorBase = 41;
            break;
         case 62:
            xorBase = 19;
            break;
         case 63:
            xorBase = 84;
            break;
         case 64:
            xorBase = 188;
            break;
         case 65:
            xorBase = 62;
            break;
         case 66:
            xorBase = 203;
            break;
         case 67:
            xorBase = 30;
            break;
         case 68:
            xorBase = 13;
            break;
         case 69:
            xorBase = 119;
            break;
         case 70:
            xorBase = 221;
            break;
         case 71:
            xorBase = 223;
            break;
         case 72:
            xorBase = 92;
            break;
         case 73:
            xorBase = 132;
            break;
         case 74:
            xorBase = 216;
            break;
         case 75:
            xorBase = 8;
            break;
         case 76:
            xorBase = 91;
            break;
         case 77:
            xorBase = 86;
            break;
         case 78:
            xorBase = 141;
            break;
         case 79:
            xorBase = 63;
            break;
         case 80:
            xorBase = 243;
            break;
         case 81:
            xorBase = 66;
            break;
         case 82:
            xorBase = 202;
            break;
         case 83:
            xorBase = 242;
            break;
         case 84:
            xorBase = 65;
            break;
         case 85:
            xorBase = 142;
            break;
         case 86:
            xorBase = 87;
            break;
         case 87:
            xorBase = 75;
            break;
         case 88:
            xorBase = 43;
            break;
         case 89:
            xorBase = 229;
            break;
         case 90:
            xorBase = 20;
            break;
         case 91:
            xorBase = 101;
            break;
         case 92:
            xorBase = 149;
            break;
         case 93:
            xorBase = 26;
            break;
         case 94:
            xorBase = 133;
            break;
         case 95:
            xorBase = 71;
            break;
         case 96:
            xorBase = 37;
            break;
         case 97:
            xorBase = 110;
            break;
         case 98:
            xorBase = 162;
            break;
         case 99:
            xorBase = 125;
            break;
         case 100:
            xorBase = 122;
            break;
         case 101:
            xorBase = 81;
            break;
         case 102:
            xorBase = 89;
            break;
         case 103:
            xorBase = 76;
            break;
         case 104:
            xorBase = 241;
            break;
         case 105:
            xorBase = 23;
            break;
         case 106:
            xorBase = 238;
            break;
         case 107:
            xorBase = 180;
            break;
         case 108:
            xorBase = 38;
            break;
         case 109:
            xorBase = 57;
            break;
         case 110:
            xorBase = 144;
            break;
         case 111:
            xorBase = 124;
            break;
         case 112:
            xorBase = 174;
            break;
         case 113:
            xorBase = 55;
            break;
         case 114:
            xorBase = 31;
            break;
         case 115:
            xorBase = 230;
            break;
         case 116:
            xorBase = 12;
            break;
         case 117:
            xorBase = 44;
            break;
         case 118:
            xorBase = 136;
            break;
         case 119:
            xorBase = 111;
            break;
         case 120:
            xorBase = 85;
            break;
         case 121:
            xorBase = 167;
            break;
         case 122:
            xorBase = 40;
            break;
         case 123:
            xorBase = 99;
            break;
         case 124:
            xorBase = 35;
            break;
         case 125:
            xorBase = 113;
            break;
         case 126:
            xorBase = 116;
            break;
         case 127:
            xorBase = 2;
            break;
         case 128:
            xorBase = 95;
            break;
         case 129:
            xorBase = 138;
            break;
         case 130:
            xorBase = 27;
            break;
         case 131:
            xorBase = 217;
            break;
         case 132:
            xorBase = 194;
            break;
         case 133:
            xorBase = 210;
            break;
         case 134:
            xorBase = 16;
            break;
         case 135:
            xorBase = 104;
            break;
         case 136:
            xorBase = 200;
            break;
         case 137:
            xorBase = 153;
            break;
         case 138:
            xorBase = 175;
            break;
         case 139:
            xorBase = 187;
            break;
         case 140:
            xorBase = 166;
            break;
         case 141:
            xorBase = 157;
            break;
         case 142:
            xorBase = 139;
            break;
         case 143:
            xorBase = 69;
            break;
         case 144:
            xorBase = 248;
            break;
         case 145:
            xorBase = 156;
            break;
         case 146:
            xorBase = 22;
            break;
         case 147:
            xorBase = 80;
            break;
         case 148:
            xorBase = 255;
            break;
         case 149:
            xorBase = 161;
            break;
         case 150:
            xorBase = 154;
            break;
         case 151:
            xorBase = 177;
            break;
         case 152:
            xorBase = 159;
            break;
         case 153:
            xorBase = 135;
            break;
         case 154:
            xorBase = 67;
            break;
         case 155:
            xorBase = 250;
            break;
         case 156:
            xorBase = 15;
            break;
         case 157:
            xorBase = 182;
            break;
         case 158:
            xorBase = 234;
            break;
         case 159:
            xorBase = 147;
            break;
         case 160:
            xorBase = 46;
            break;
         case 161:
            xorBase = 74;
            break;
         case 162:
            xorBase = 51;
            break;
         case 163:
            xorBase = 17;
            break;
         case 164:
            xorBase = 235;
            break;
         case 165:
            xorBase = 172;
            break;
         case 166:
            xorBase = 68;
            break;
         case 167:
            xorBase = 249;
            break;
         case 168:
            xorBase = 192;
            break;
         case 169:
            xorBase = 94;
            break;
         case 170:
            xorBase = 126;
            break;
         case 171:
            xorBase = 168;
            break;
         case 172:
            xorBase = 140;
            break;
         case 173:
            xorBase = 199;
            break;
         case 174:
            xorBase = 77;
            break;
         case 175:
            xorBase = 130;
            break;
         case 176:
            xorBase = 170;
            break;
         case 177:
            xorBase = 18;
            break;
         case 178:
            xorBase = 73;
            break;
         case 179:
            xorBase = 244;
            break;
         case 180:
            xorBase = 231;
            break;
         case 181:
            xorBase = 3;
            break;
         case 182:
            xorBase = 42;
            break;
         case 183:
            xorBase = 5;
            break;
         case 184:
            xorBase = 137;
            break;
         case 185:
            xorBase = 189;
            break;
         case 186:
            xorBase = 90;
            break;
         case 187:
            xorBase = 214;
            break;
         case 188:
            xorBase = 232;
            break;
         case 189:
            xorBase = 237;
            break;
         case 190:
            xorBase = 213;
            break;
         case 191:
            xorBase = 151;
            break;
         case 192:
            xorBase = 109;
            break;
         case 193:
            xorBase = 236;
            break;
         case 194:
            xorBase = 34;
            break;
         case 195:
            xorBase = 197;
            break;
         case 196:
            xorBase = 78;
            break;
         case 197:
            xorBase = 102;
            break;
         case 198:
            xorBase = 10;
            break;
         case 199:
            xorBase = 158;
            break;
         case 200:
            xorBase = 191;
            break;
         case 201:
            xorBase = 72;
            break;
         case 202:
            xorBase = 246;
            break;
         case 203:
            xorBase = 127;
            break;
         case 204:
            xorBase = 145;
            break;
         case 205:
            xorBase = 206;
            break;
         case 206:
            xorBase = 220;
            break;
         case 207:
            xorBase = 211;
            break;
         case 208:
            xorBase = 82;
            break;
         case 209:
            xorBase = 39;
            break;
         case 210:
            xorBase = 97;
            break;
         case 211:
            xorBase = 181;
            break;
         case 212:
            xorBase = 98;
            break;
         case 213:
            xorBase = 131;
            break;
         case 214:
            xorBase = 190;
            break;
         case 215:
            xorBase = 183;
            break;
         case 216:
            xorBase = 50;
            break;
         case 217:
            xorBase = 184;
            break;
         case 218:
            xorBase = 160;
            break;
         case 219:
            xorBase = 108;
            break;
         case 220:
            xorBase = 207;
            break;
         case 221:
            xorBase = 117;
            break;
         case 222:
            xorBase = 64;
            break;
         case 223:
            xorBase = 32;
            break;
         case 224:
            xorBase = 58;
            break;
         case 225:
            xorBase = 121;
            break;
         case 226:
            xorBase = 70;
            break;
         case 227:
            xorBase = 107;
            break;
         case 228:
            xorBase = 196;
            break;
         case 229:
            xorBase = 45;
            break;
         case 230:
            xorBase = 25;
            break;
         case 231:
            xorBase = 169;
            break;
         case 232:
            xorBase = 33;
            break;
         case 233:
            xorBase = 186;
            break;
         case 234:
            xorBase = 171;
            break;
         case 235:
            xorBase = 49;
            break;
         case 236:
            xorBase = 115;
            break;
         case 237:
            xorBase = 179;
            break;
         case 238:
            xorBase = 215;
            break;
         case 239:
            xorBase = 155;
            break;
         case 240:
            xorBase = 253;
            break;
         case 241:
            xorBase = 120;
            break;
         case 242:
            xorBase = 205;
            break;
         case 243:
            xorBase = 11;
            break;
         case 244:
            xorBase = 225;
            break;
         case 245:
            xorBase = 134;
            break;
         case 246:
            xorBase = 59;
            break;
         case 247:
            xorBase = 193;
            break;
         case 248:
            xorBase = 112;
            break;
         case 249:
            xorBase = 128;
            break;
         case 250:
            xorBase = 224;
            break;
         case 251:
            xorBase = 7;
            break;
         case 252:
            xorBase = 195;
            break;
         case 253:
            xorBase = 53;
            break;
         case 254:
            xorBase = 239;
            break;
         default:
            xorBase = 79;
            break;
         }

         int seed = len ^ seedHint;
         int firstKey = (seed & 0xff) - xorBase;
         if (firstKey < 0) {
            firstKey += 256;
         }
         int secondKey = ((seed & 0xffff) >>> 8) - xorBase;
         if (secondKey < 0) {
            secondKey += 256;
         }

         for (int i = 0; i < chars.length; i++) {
            char c = chars[i];
            if (i % 2 == 0) {
               chars[i] = (char) (c ^ firstKey);
               firstKey = ((firstKey >>> 3 | firstKey << 5) ^ chars[i]) & 0xff;
            } else {
               chars[i] = (char) (c ^ secondKey);
               secondKey = ((secondKey >>> 3 | secondKey << 5) ^ chars[i]) & 0xff;
            }
         }

         decodedCache[code] = new String(chars).intern();
      }

      return decodedCache[code];
   }

   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

   // Builds the encoded string table from two packed blobs of length-prefixed segments.
   static {
      String[] table = new String[13];
      int count = 0;
      String blob = "";
      int blobLength = "".length();
      char segmentLength = '\u0015';
      int position = -1;
      int blobKey = 42;
      boolean secondBlob = false;
      while (true) {
         position++;
         String segment = blob.substring(position, position + segmentLength);
         char[] chars = segment.toCharArray();
         int index = 0;
         do {
            int mask;
            switch (index % 7) {
            case 0:
               mask = 114;
               break;
            case 1:
               mask = 60;
               break;
            case 2:
               mask = 120;
               break;
            case 3:
               mask = 117;
               break;
            case 4:
               mask = 81;
               break;
            case 5:
               mask = 66;
               break;
            default:
               mask = 51;
               break;
            }
            chars[index] = (char) (chars[index] ^ (blobKey ^ mask));
            index++;
         } while (index < chars.length);
         table[count++] = new String(chars).intern();
         position += segmentLength;
         if (position < blobLength) {
            segmentLength = blob.charAt(position);
            continue;
         }
         if (secondBlob) {
            break;
         }
         blob = "";
         blobLength = "".length();
         segmentLength = '\u0006';
         position = -1;
         blobKey = 74;
         secondBlob = true;
      }
      encodedStrings = table;
      decodedCache = new String[13];
   }
}
