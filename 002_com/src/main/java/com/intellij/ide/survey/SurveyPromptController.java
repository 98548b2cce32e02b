package com.intellij.ide.survey;

import com.intellij.account.event.ExceptionEvent;
import com.intellij.ide.BrowserUtil;
import com.intellij.ide.trial.ActionContext;
import com.intellij.ide.trial.ActionHandler;
import com.intellij.ide.trial.SessionContext;
import com.intellij.ide.about.ActionButton;
import com.intellij.ide.about.ActionSource;
import com.intellij.ide.about.ClientProxy;
import com.intellij.ide.about.PanelContext;
import com.intellij.ide.consent.CardType;
import com.intellij.ide.consent.ConsentHost;
import com.intellij.ide.eventlog.ConsentResult;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.platform.experiment.ab.temporary.ShowTrialSurveyOption;
import com.intellij.util.containers.ContainerUtil;
import app.reflect.MemberLookup;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.Executor;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;

public class SurveyPromptController extends RemoteBase implements SurveyPresenter {
  private static final Logger LOG;
  private final List<BannerModel> items;
  private final ClientProxy stateStore;
  private final Executor executor;
  private static final String[] strings;
  private static final String[] decodedStrings;

  // decrypts the string table
  static {
    String[] decoded = new String[22];
    int count = 0;
    String data = "";
    int dataLength = "".length();
    int chunkLength = '\u001b';
    int position = -1;
    int seed = 76;
    boolean firstTable = true;
    while (true) {
      position++;
      char[] chars = data.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        switch (index % 7) {
          case 0:
            mask = 45;
            break;
          case 1:
            mask = 16;
            break;
          case 2:
            mask = 66;
            break;
          case 3:
            mask = 61;
            break;
          case 4:
            mask = 49;
            break;
          case 5:
            mask = 37;
            break;
          default:
            mask = 105;
            break;
        }
        chars[index] = (char) (chars[index] ^ (seed ^ mask));
        index++;
      } while (index < chars.length);
      decoded[count++] = new String(chars).intern();
      if ((position += chunkLength) < dataLength) {
        chunkLength = data.charAt(position);
        continue;
      }
      if (!firstTable) {
        break;
      }
      firstTable = false;
      data = "";
      dataLength = "".length();
      chunkLength = '\u0006';
      position = -1;
      seed = 110;
    }
    strings = decoded;
    decodedStrings = new String[22];
    LOG = Logger.getInstance(SurveyPromptController.class);
  }

  public SurveyPromptController(@NotNull char tag,
                                @NotNull SessionContext ctx,
                                @NotNull int rangeStart,
                                @NotNull ActionContext actions,
                                @NotNull ActionSource source,
                                @NotNull ConsentHost host,
                                @NotNull ComponentHandler handler,
                                @NotNull List trialStatePersistence,
                                short offset,
                                @NotNull Executor executor) throws IllegalAccessException {
    super(ctx, actions, source, host,
          (PanelContext) MemberLookup.getField(-538106795759788481L,
                                                (long) tag << 48 | (long) rangeStart << 32 >>> 16 | (long) offset << 48 >>> 48)
            .get(null),
          ((long) tag << 48 | (long) rangeStart << 32 >>> 16 | (long) offset << 48 >>> 48) ^ 0x77ccf5510375L);
    try {
      long encodedParams = (long) tag << 48 | (long) rangeStart << 32 >>> 16 | (long) offset << 48 >>> 48;
      long checkKey = encodedParams ^ 0x4c7079c5d6c0L;
      long thisListenerKey = encodedParams ^ 0x2e63e2a0648dL;
      long listenerKey = encodedParams ^ 0x2e63e2a0648dL;
      long clientKey = encodedParams ^ 0x63aca82be13eL;
      long handlersKey = encodedParams ^ 0x1792ee1924b7L;
      int handlersTag = (int) (handlersKey >>> 48);
      int handlersRangeStart = (int) (handlersKey << 16 >>> 32);
      int handlersOffset = (int) (handlersKey << 48 >>> 48);
      this.executor = executor;
      Object[] checkArgs = MemberLookup.args(checkKey, trialStatePersistence);
      Method checkMethod = MemberLookup.getMethod(-547596678831127581L, encodedParams);
      try {
        checkMethod.invoke(null, checkArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      this.items = new ArrayList<>();
      Object[] itemListenerArgs = MemberLookup.args(thisListenerKey,
                                                        MemberLookup.getField(-537899324670757202L, encodedParams).get(null),
                                                        (Consumer<NotifiableItem>) notifiable -> {
        try {
          long lambdaKey = 66023944126672L;
          Object[] lambdaArgs = MemberLookup.args(MemberLookup.getField(-9029733178958033783L, lambdaKey).get(null),
                                                      notifiable, lambdaKey ^ 0x13701666b937L);
          Method lambdaMethod = MemberLookup.getMethod(-9027242814511085090L, lambdaKey);
          try {
            lambdaMethod.invoke(handler, lambdaArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable t) {
          throw sneakyThrow(t);
        }
      });
      Method addListenerMethod = MemberLookup.getMethod(-522430718502471280L, encodedParams);
      try {
        addListenerMethod.invoke(this, itemListenerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] handlerListenerArgs = MemberLookup.args(listenerKey,
                                                           MemberLookup.getField(-537899324670757202L, encodedParams).get(null),
                                                           (Consumer<NotifiableItem>) notifiable -> {
        try {
          long lambdaKey = 134407496947882L;
          Object[] lambdaArgs = MemberLookup.args(MemberLookup.getField(6545339606991443187L, lambdaKey).get(null),
                                                      notifiable, lambdaKey ^ 0x55425cc6614dL);
          Method lambdaMethod = MemberLookup.getMethod(6528792121457191836L, lambdaKey);
          try {
            lambdaMethod.invoke(this, lambdaArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable t) {
          throw sneakyThrow(t);
        }
      });
      Method handlerListenerMethod = MemberLookup.getMethod(-535841850688530100L, encodedParams);
      try {
        handlerListenerMethod.invoke(handler, handlerListenerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object registry = MemberLookup.getField(-547531664741807378L, encodedParams).get(this);
      Object[] handlerArgs = MemberLookup.args(handler);
      Method registerHandlerMethod = MemberLookup.getMethod(-335313731652035135L, encodedParams);
      try {
        registerHandlerMethod.invoke(registry, handlerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object listRegistry = MemberLookup.getField(-547531664741807378L, encodedParams).get(this);
      Object[] listArgs = MemberLookup.args(trialStatePersistence);
      Method registerListMethod = MemberLookup.getMethod(-355354980938540285L, encodedParams);
      try {
        registerListMethod.invoke(listRegistry, listArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      this.stateStore = new ClientProxy(host, clientKey, source, actions);
      Object[] handlersArgs = MemberLookup.args((char) handlersTag, actions, handlersRangeStart, (short) handlersOffset);
      Method handlersMethod = MemberLookup.getMethod(-547974280008555223L, encodedParams);
      try {
        handlersMethod.invoke(this, handlersArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] iteratorArgs = MemberLookup.emptyArgs();
      Method iteratorMethod = MemberLookup.getMethod(-314817069227992540L, encodedParams);
      Iterator iterator;
      try {
        iterator = (Iterator) iteratorMethod.invoke(trialStatePersistence, iteratorArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      while (true) {
        Object[] hasNextArgs = MemberLookup.emptyArgs();
        Method hasNextMethod = MemberLookup.getMethod(-314434645652650612L, encodedParams);
        boolean hasNext;
        try {
          hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (!hasNext) {
          break;
        }
        Object[] nextArgs = MemberLookup.emptyArgs();
        Method nextMethod = MemberLookup.getMethod(-314919977014086857L, encodedParams);
        Object next;
        try {
          next = nextMethod.invoke(iterator, nextArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        BannerModel banner = (BannerModel) next;
        Object[] sectionArgs = MemberLookup.args(listenerKey,
                                                     MemberLookup.getField(-533408085305373915L, encodedParams).get(null),
                                                     (Consumer<ConsentSection>) section -> {
          try {
            long lambdaKey = 94238213500600L;
            Object[] lambdaArgs = MemberLookup.args(MemberLookup.getField(7842899437582737258L, lambdaKey).get(null),
                                                        section, lambdaKey ^ 0x7ac9f8e7575fL);
            Method lambdaMethod = MemberLookup.getMethod(7820714454662913422L, lambdaKey);
            try {
              lambdaMethod.invoke(this, lambdaArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (Throwable t) {
            throw sneakyThrow(t);
          }
        });
        Method sectionMethod = MemberLookup.getMethod(-535841850688530100L, encodedParams);
        try {
          sectionMethod.invoke(banner, sectionArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] notifyArgs = MemberLookup.args(listenerKey,
                                                    MemberLookup.getField(-537899324670757202L, encodedParams).get(null),
                                                    (Consumer<NotifiableItem>) notifiable -> {
          try {
            long lambdaKey = 33991453476040L;
            Object[] lambdaArgs = MemberLookup.args(MemberLookup.getField(-8739284117677684591L, lambdaKey).get(null),
                                                        notifiable, lambdaKey ^ 0x31963358bd2fL);
            Method lambdaMethod = MemberLookup.getMethod(-8721070030205356034L, lambdaKey);
            try {
              lambdaMethod.invoke(this, lambdaArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (Throwable t) {
            throw sneakyThrow(t);
          }
        });
        Method notifyMethod = MemberLookup.getMethod(-535841850688530100L, encodedParams);
        try {
          notifyMethod.invoke(banner, notifyArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] resultArgs = MemberLookup.args(listenerKey,
                                                    MemberLookup.getField(-535186633387075855L, encodedParams).get(null),
                                                    (Consumer<ConsentResult>) result -> {
          try {
            long lambdaKey = 36770655788488L;
            Object[] lambdaArgs = MemberLookup.args(MemberLookup.getField(6894361232955388366L, lambdaKey).get(null),
                                                        result, lambdaKey ^ 0xe0d263a642fL);
            Method lambdaMethod = MemberLookup.getMethod(6915477994214469374L, lambdaKey);
            try {
              lambdaMethod.invoke(this, lambdaArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (Throwable t) {
            throw sneakyThrow(t);
          }
        });
        Method resultMethod = MemberLookup.getMethod(-535841850688530100L, encodedParams);
        try {
          resultMethod.invoke(banner, resultArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] buttonArgs = MemberLookup.args(thisListenerKey,
                                                  MemberLookup.getField(-535593126804360859L, encodedParams).get(null),
                                                  (Consumer<ActionButton>) button -> {
        try {
          long lambdaKey = 82239491515770L;
          long panelKey = lambdaKey ^ 0x73678d5327f2L;
          long handlerKey = lambdaKey ^ 0x65b7ac779c9dL;
          Object[] panelArgs = MemberLookup.args(panelKey,
                                                     MemberLookup.getField(-6341969538664410363L, lambdaKey).get(null),
                                                     (Supplier<PanelContext>) () -> {
            try {
              return (PanelContext) MemberLookup.getField(8212398988534749007L, 67085659894663L).get(null);
            } catch (Throwable t) {
              throw sneakyThrow(t);
            }
          });
          Method panelMethod = MemberLookup.getMethod(-6404977962314876591L, lambdaKey);
          try {
            panelMethod.invoke(button, panelArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] handlerButtonArgs = MemberLookup.args(MemberLookup.getField(-6405164521081000216L, lambdaKey).get(null),
                                                             button, handlerKey);
          Method handlerButtonMethod = MemberLookup.getMethod(-6407851809895895948L, lambdaKey);
          try {
            handlerButtonMethod.invoke(handler, handlerButtonArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          trialStatePersistence.forEach((Consumer<BannerModel>) model -> {
            try {
              long modelKey = 139970716853719L;
              Object[] modelArgs = MemberLookup.args(MemberLookup.getField(7471891019982630469L, modelKey).get(null),
                                                         button, modelKey ^ 0x50310b015c30L);
              Method modelMethod = MemberLookup.getMethod(7475844797496388825L, modelKey);
              try {
                modelMethod.invoke(model, modelArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            } catch (Throwable t) {
              throw sneakyThrow(t);
            }
          });
        } catch (Throwable t) {
          throw sneakyThrow(t);
        }
      });
      Method buttonMethod = MemberLookup.getMethod(-522430718502471280L, encodedParams);
      try {
        buttonMethod.invoke(this, buttonArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private static void checkState(long encodedParams, List list) {
    try {
      Object[] emptyArgs = MemberLookup.emptyArgs();
      Method emptyMethod = MemberLookup.getMethod(3290876857150373535L, encodedParams);
      boolean empty;
      try {
        empty = (Boolean) emptyMethod.invoke(list, emptyArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (empty) {
        throw new IllegalArgumentException(decodeString(204469200 + (char) -2448, -204469200 + -(char) -22825,
                                                        (int) encodedParams));
      }
      if (!ContainerUtil.exists(list, item -> item instanceof LicenseDialog)) {
        throw new IllegalStateException(decodeString(204469200 + (char) -2447, 204469200 + (char) -20314,
                                                     (int) encodedParams));
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private void registerHandlers(char tag, ActionContext actions, int rangeStart, short offset) {
    try {
      long encodedParams = (long) tag << 48 | (long) rangeStart << 32 >>> 16 | (long) offset << 48 >>> 48;
      long registerKey = encodedParams ^ 0x72f6d780699L;
      long actionKey = encodedParams ^ 0xa0b17c9e7a7L;
      Object[] factoryArgs = MemberLookup.args(MemberLookup.getField(-2538354029403726095L, encodedParams).get(null),
                                                   registerKey,
                                                   MemberLookup.getField(-2539344950254742841L, encodedParams).get(null),
                                                   (Function<BannerModel, Runnable>) model -> {
        if (model instanceof ComponentHandler) {
          return null;
        }
        return () -> {
          try {
            long lambdaKey = 24079266611129L;
            Object[] lambdaArgs = MemberLookup.args(
              MemberLookup.getField(-199460575714970818L, lambdaKey).get(null),
              (BannerModel) ContainerUtil.find((List) MemberLookup.getField(-204665456661737568L, lambdaKey).get(this),
                                               item -> item instanceof ComponentHandler),
              lambdaKey ^ 0x3a9a17fbc65eL);
            Method lambdaMethod = MemberLookup.getMethod(-177467706668315505L, lambdaKey);
            try {
              lambdaMethod.invoke(this, lambdaArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (Throwable t) {
            throw sneakyThrow(t);
          }
        };
      });
      Method factoryMethod = MemberLookup.getMethod(-2534428906647926070L, encodedParams);
      try {
        factoryMethod.invoke(this, factoryArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] contextArgs = MemberLookup.args(MemberLookup.getField(-2577678469378225329L, encodedParams).get(null),
                                                   actions, actionKey);
      Method contextMethod = MemberLookup.getMethod(-2562351793600418442L, encodedParams);
      try {
        contextMethod.invoke(this, contextArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] handlerArgs = MemberLookup.args(
        MemberLookup.getField(-2539344950254742841L, encodedParams).get(null),
        (BannerModel) ContainerUtil.find((List) MemberLookup.getField(-2535015003806732711L, encodedParams).get(this),
                                         item -> item instanceof ComponentHandler),
        actionKey);
      Method handlerMethod = MemberLookup.getMethod(-2562351793600418442L, encodedParams);
      try {
        handlerMethod.invoke(this, handlerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  static List filterItems(@NotNull char tag, int rangeStart, @NotNull SurveyPresenter owner, short offset, List list) {
    try {
      long encodedParams = (long) tag << 48 | (long) rangeStart << 32 >>> 16 | (long) offset << 48 >>> 48;
      long messageKey = encodedParams ^ 0x1c2d51325b72L;
      long actionKey = encodedParams ^ 0x33415ef96bb9L;
      ArrayList result = new ArrayList<>();
      Object[] iteratorArgs = MemberLookup.emptyArgs();
      Method iteratorMethod = MemberLookup.getMethod(-1224499012793561468L, encodedParams);
      Iterator iterator;
      try {
        iterator = (Iterator) iteratorMethod.invoke(list, iteratorArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      while (true) {
        Object[] hasNextArgs = MemberLookup.emptyArgs();
        Method hasNextMethod = MemberLookup.getMethod(-1224178162385268436L, encodedParams);
        boolean hasNext;
        try {
          hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (!hasNext) {
          return result;
        }
        Object[] nextArgs = MemberLookup.emptyArgs();
        Method nextMethod = MemberLookup.getMethod(-1224676893528774761L, encodedParams);
        Object next;
        try {
          next = nextMethod.invoke(iterator, nextArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        BannerModel item = (BannerModel) next;
        if (item instanceof SettingsModel) {
          Object[] labelArgs = MemberLookup.args(messageKey,
                                                     decodeString(-469361670 + -(char) -3112, -469361670 + -(char) -11716,
                                                                  (int) encodedParams),
                                                     new Object[0]);
          Method messageMethod = MemberLookup.getMethod(-1210534664957548708L, encodedParams);
          Object label;
          try {
            label = messageMethod.invoke(null, labelArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] ownerArgs = MemberLookup.args(owner);
          Method requireOwnerMethod = MemberLookup.getMethod(-1380391504324618144L, encodedParams);
          try {
            requireOwnerMethod.invoke(null, ownerArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] actionArgs = MemberLookup.args(actionKey, label,
                                                      (Supplier<CompletionStage>) () -> owner.showSurveyFallback());
          Method actionMethod = MemberLookup.getMethod(-1385495342924371531L, encodedParams);
          Object action;
          try {
            action = actionMethod.invoke(null, actionArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] addArgs = MemberLookup.args(action);
          Method addMethod = MemberLookup.getMethod(-1155025035281184415L, encodedParams);
          try {
            addMethod.invoke(result, addArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        if (item instanceof CollabSession) {
          Object[] labelArgs = MemberLookup.args(messageKey,
                                                     decodeString(-469361670 + -(char) -3113, 469361670 + (char) -11898,
                                                                  (int) encodedParams),
                                                     new Object[0]);
          Method labelMethod = MemberLookup.getMethod(-1210534664957548708L, encodedParams);
          Object label;
          try {
            label = labelMethod.invoke(null, labelArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] descriptionArgs = MemberLookup.args(messageKey,
                                                           decodeString(-469361670 + -(char) -3114, 469361670 + (char) -24078,
                                                                        (int) encodedParams),
                                                           new Object[0]);
          Method descriptionMethod = MemberLookup.getMethod(-1210534664957548708L, encodedParams);
          Object description;
          try {
            description = descriptionMethod.invoke(null, descriptionArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] ownerArgs = MemberLookup.args(owner);
          Method requireOwnerMethod = MemberLookup.getMethod(-1380391504324618144L, encodedParams);
          try {
            requireOwnerMethod.invoke(null, ownerArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] actionArgs = MemberLookup.args(label, description,
                                                      (Supplier<CompletionStage>) () -> owner.showSurveyIfEnabled());
          Method actionMethod = MemberLookup.getMethod(-1385457205654348021L, encodedParams);
          Object action;
          try {
            action = actionMethod.invoke(null, actionArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] addArgs = MemberLookup.args(action);
          Method addMethod = MemberLookup.getMethod(-1155025035281184415L, encodedParams);
          try {
            addMethod.invoke(result, addArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        if (item instanceof LicenseDialog) {
          Object[] labelArgs = MemberLookup.args(messageKey,
                                                     decodeString(-469361670 + -(char) -3115, -469361670 + -(char) -10813,
                                                                  (int) encodedParams),
                                                     new Object[0]);
          Method messageMethod = MemberLookup.getMethod(-1210534664957548708L, encodedParams);
          Object label;
          try {
            label = messageMethod.invoke(null, labelArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] ownerArgs = MemberLookup.args(owner);
          Method requireOwnerMethod = MemberLookup.getMethod(-1380391504324618144L, encodedParams);
          try {
            requireOwnerMethod.invoke(null, ownerArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] actionArgs = MemberLookup.args(actionKey, label,
                                                      (Supplier<CompletionStage>) () -> owner.showTrialSurvey());
          Method actionMethod = MemberLookup.getMethod(-1385495342924371531L, encodedParams);
          Object action;
          try {
            action = actionMethod.invoke(null, actionArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] addArgs = MemberLookup.args(action);
          Method addMethod = MemberLookup.getMethod(-1155025035281184415L, encodedParams);
          try {
            ((Boolean) addMethod.invoke(result, addArgs)).booleanValue();
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public CompletionStage<Void> showTrialSurvey() {
    try {
      long encodedParams = 74756642024901L;
      long showKey = encodedParams ^ 0x6c81d0cd9422L;
      long sectionKey = encodedParams ^ 0x727c04012186L;
      int sectionTag = (int) (sectionKey >>> 48);
      int sectionRangeStart = (int) (sectionKey << 16 >>> 32);
      int sectionOffset = (int) (sectionKey << 48 >>> 48);
      long stateKey = encodedParams ^ 0x5e167b47228aL;
      int stateTag = (int) (stateKey >>> 48);
      int stateRangeStart = (int) (stateKey << 16 >>> 32);
      int stateOffset = (int) (stateKey << 48 >>> 48);
      long openKey = encodedParams ^ 0x2169cc1cf4cdL;
      int openTag = (int) (openKey >>> 48);
      int openRangeStart = (int) (openKey << 16 >>> 32);
      int openOffset = (int) (openKey << 48 >>> 48);
      LicenseDialog licenseDialog =
        (LicenseDialog) ContainerUtil.find((List) MemberLookup.getField(-5812819174189949476L, encodedParams).get(this),
                                           item -> item instanceof LicenseDialog);
      Object[] showArgs = MemberLookup.args(MemberLookup.getField(-5816669733568241342L, encodedParams).get(null),
                                                licenseDialog, showKey);
      Method showMethod = MemberLookup.getMethod(-5767470563671351565L, encodedParams);
      try {
        showMethod.invoke(this, showArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] sectionArgs = MemberLookup.args((char) sectionTag, sectionRangeStart,
                                                   MemberLookup.getField(-5783957423379152298L, encodedParams).get(null),
                                                   (short) sectionOffset);
      Method sectionMethod = MemberLookup.getMethod(-5791161677332191425L, encodedParams);
      ConsentSection section;
      try {
        section = (ConsentSection) sectionMethod.invoke(licenseDialog, sectionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] stateArgs = MemberLookup.args((char) stateTag, stateRangeStart, (short) stateOffset);
      Method stateMethod = MemberLookup.getMethod(-5785617311682135896L, encodedParams);
      Object state;
      try {
        state = stateMethod.invoke(section, stateArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (state == (CardType) MemberLookup.getField(-5800512586494796128L, encodedParams).get(null)) {
        Object[] openArgs = MemberLookup.args((char) openTag, openRangeStart, (short) openOffset);
        Method openMethod = MemberLookup.getMethod(-5818219186079310943L, encodedParams);
        try {
          openMethod.invoke(licenseDialog, openArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] doneArgs = MemberLookup.args(null);
      Method doneMethod = MemberLookup.getMethod(-5776285413526037699L, encodedParams);
      try {
        return (CompletableFuture) doneMethod.invoke(null, doneArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public CompletionStage<Void> showSurveyFallback() {
    try {
      long encodedParams = 80691889165897L;
      long messageKey = encodedParams ^ 0x5882c1ab636cL;
      long errorKey = encodedParams ^ 0x302484c324b6L;
      long showKey = encodedParams ^ 0x661ff8b9efaeL;
      BannerModel settingsModel =
        (BannerModel) ContainerUtil.find((List) MemberLookup.getField(-3109527339552184752L, encodedParams).get(this),
                                         item -> item instanceof SettingsModel);
      if (settingsModel == null) {
        Object[] messageArgs = MemberLookup.args(messageKey,
                                                     decodeString(1956350820 + (char) -31532, -1956350820 + -(char) -24551,
                                                                  (int) encodedParams),
                                                     new Object[0]);
        Method messageMethod = MemberLookup.getMethod(-2941671284751098046L, encodedParams);
        String message;
        try {
          message = (String) messageMethod.invoke(null, messageArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] reportArgs = MemberLookup.args(MemberLookup.getField(-3152963050779388661L, encodedParams).get(null),
                                                    errorKey, message, new EventData[0]);
        Method reportMethod = MemberLookup.getMethod(-3152883507848091834L, encodedParams);
        try {
          reportMethod.invoke(this, reportArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] failedArgs = MemberLookup.args(new IllegalArgumentException(message));
        Method failedMethod = MemberLookup.getMethod(-3109089902522685226L, encodedParams);
        try {
          return (CompletableFuture) failedMethod.invoke(null, failedArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] showArgs = MemberLookup.args(MemberLookup.getField(-3113391229168887090L, encodedParams).get(null),
                                                settingsModel, showKey);
      Method showMethod = MemberLookup.getMethod(-3136230979863272065L, encodedParams);
      try {
        showMethod.invoke(this, showArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] doneArgs = MemberLookup.args(null);
      Method doneMethod = MemberLookup.getMethod(-3145050090583433039L, encodedParams);
      try {
        return (CompletableFuture) doneMethod.invoke(null, doneArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public CompletionStage<Void> showSurveyIfEnabled() {
    try {
      long encodedParams = 19030213448673L;
      long panelKey = encodedParams ^ 0x403070d2ebb5L;
      long showKey = encodedParams ^ 0x3e32a2c6ea06L;
      long sectionKey = encodedParams ^ 0x20cf760a5fa2L;
      int sectionTag = (int) (sectionKey >>> 48);
      int sectionRangeStart = (int) (sectionKey << 16 >>> 32);
      int sectionOffset = (int) (sectionKey << 48 >>> 48);
      long stateKey = encodedParams ^ 0xca5094c5caeL;
      int stateTag = (int) (stateKey >>> 48);
      int stateRangeStart = (int) (stateKey << 16 >>> 32);
      int stateOffset = (int) (stateKey << 48 >>> 48);
      long surveyKey = encodedParams ^ 0x205824e55e97L;
      int surveyTag = (int) (surveyKey >>> 48);
      int surveyRangeStart = (int) (surveyKey << 16 >>> 32);
      int surveyOffset = (int) (surveyKey << 48 >>> 48);
      long fallbackKey = encodedParams ^ 0x264df3ac9616L;
      if (ShowTrialSurveyOption.isTrialSurveyEnabled()) {
        Object[] panelArgs = MemberLookup.args(panelKey);
        Method panelMethod = MemberLookup.getMethod(-3358630106824322425L, encodedParams);
        PanelContext panel;
        try {
          panel = (PanelContext) panelMethod.invoke(this, panelArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (panel == (PanelContext) MemberLookup.getField(-3342127138280720599L, encodedParams).get(null)) {
          CollabSession collabSession =
            (CollabSession) ContainerUtil.find((List) MemberLookup.getField(-3354929447674354696L, encodedParams).get(this),
                                               item -> item instanceof CollabSession);
          Object[] showArgs = MemberLookup.args(MemberLookup.getField(-3358740835340558490L, encodedParams).get(null),
                                                    collabSession, showKey);
          Method showMethod = MemberLookup.getMethod(-3327730597466234665L, encodedParams);
          try {
            showMethod.invoke(this, showArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] doneArgs = MemberLookup.args(null);
          Method doneMethod = MemberLookup.getMethod(-3318359394469944039L, encodedParams);
          try {
            return (CompletableFuture) doneMethod.invoke(null, doneArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      Object[] sectionArgs = MemberLookup.args((char) sectionTag, sectionRangeStart,
                                                   MemberLookup.getField(-3341930488556422030L, encodedParams).get(null),
                                                   (short) sectionOffset);
      Method sectionMethod = MemberLookup.getMethod(-3337626472342401241L, encodedParams);
      ConsentSection section;
      try {
        section = (ConsentSection) sectionMethod.invoke(this, sectionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] stateArgs = MemberLookup.args((char) stateTag, stateRangeStart, (short) stateOffset);
      Method stateMethod = MemberLookup.getMethod(-3345883126502095220L, encodedParams);
      Object state;
      try {
        state = stateMethod.invoke(section, stateArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      boolean cardExpanded = state == (CardType) MemberLookup.getField(-3340507384576417660L, encodedParams).get(null);
      Object marker = MemberLookup.getField(-3346500496388300237L, encodedParams).get(null);
      Object[] markerValueArgs = MemberLookup.emptyArgs();
      Method markerValueMethod = MemberLookup.getMethod(-3343443701947481924L, encodedParams);
      Object markerValue;
      try {
        markerValue = markerValueMethod.invoke(null, markerValueArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] markArgs = MemberLookup.args(marker, markerValue, showKey);
      Method markMethod = MemberLookup.getMethod(-3327730597466234665L, encodedParams);
      try {
        markMethod.invoke(this, markArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      CompletableFuture future;
      if (cardExpanded) {
        Object store = MemberLookup.getField(-3354482816761637208L, encodedParams).get(this);
        Object[] surveyValueArgs = MemberLookup.emptyArgs();
        Method surveyValueMethod = MemberLookup.getMethod(-3295883485678017630L, encodedParams);
        Object surveyValue;
        try {
          surveyValue = surveyValueMethod.invoke(null, surveyValueArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] surveyArgs = MemberLookup.args((char) surveyTag, surveyRangeStart, surveyValue, (short) surveyOffset);
        Method surveyMethod = MemberLookup.getMethod(-3359112880948402402L, encodedParams);
        try {
          future = (CompletableFuture) surveyMethod.invoke(store, surveyArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } else {
        Object store = MemberLookup.getField(-3354482816761637208L, encodedParams).get(this);
        Object[] fallbackArgs = MemberLookup.args(fallbackKey);
        Method fallbackMethod = MemberLookup.getMethod(-3359018220873030298L, encodedParams);
        try {
          future = (CompletableFuture) fallbackMethod.invoke(store, fallbackArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] handleArgs = MemberLookup.args((BiFunction<ExceptionEvent, Throwable, Void>) (result, error) -> {
        try {
          long lambdaKey = 11190524139515L;
          long statsKey = lambdaKey ^ 0x23d1717b4488L;
          long reportKey = lambdaKey ^ 0x25510ced6e1cL;
          long finishKey = lambdaKey ^ 0x3671defb4e2bL;
          long errorKey = lambdaKey ^ 0x6ef9db0cec31L;
          int errorTag = (int) (errorKey >>> 48);
          int errorRangeStart = (int) (errorKey << 16 >>> 32);
          int errorOffset = (int) (errorKey << 48 >>> 48);
          if (error == null) {
            ConsentResult consentResult;
            if (cardExpanded) {
              consentResult = (ConsentResult) MemberLookup.getField(6163033045430684336L, lambdaKey).get(null);
            } else {
              consentResult = (ConsentResult) MemberLookup.getField(6160423969127776177L, lambdaKey).get(null);
            }
            Object[] statsArgs = MemberLookup.args(statsKey, consentResult);
            Method statsMethod = MemberLookup.getMethod(6161382448347766992L, lambdaKey);
            try {
              statsMethod.invoke(this, statsArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object outcome = MemberLookup.getField(6166779073129408041L, lambdaKey).get(null);
            Object[] payloadArgs = MemberLookup.args(result);
            Method payloadMethod = MemberLookup.getMethod(6163753468029540943L, lambdaKey);
            Object payload;
            try {
              payload = payloadMethod.invoke(null, payloadArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] reportArgs = MemberLookup.args(outcome, payload, reportKey);
            Method reportMethod = MemberLookup.getMethod(6182208381788890317L, lambdaKey);
            try {
              reportMethod.invoke(this, reportArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] finishArgs = MemberLookup.args(finishKey,
                                                        MemberLookup.getField(6164354223410009273L, lambdaKey).get(null),
                                                        null);
            Method finishMethod = MemberLookup.getMethod(6160969523171213842L, lambdaKey);
            try {
              finishMethod.invoke(this, finishArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            return null;
          }
          Object outcome = MemberLookup.getField(6166779073129408041L, lambdaKey).get(null);
          Object[] payloadArgs = MemberLookup.args(null);
          Method payloadMethod = MemberLookup.getMethod(6163753468029540943L, lambdaKey);
          Object payload;
          try {
            payload = payloadMethod.invoke(null, payloadArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] reportArgs = MemberLookup.args(outcome, payload, reportKey);
          Method reportMethod = MemberLookup.getMethod(6182208381788890317L, lambdaKey);
          try {
            reportMethod.invoke(this, reportArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object errorOutcome = MemberLookup.getField(6164354223410009273L, lambdaKey).get(null);
          Object[] errorPayloadArgs = MemberLookup.args(error, (char) errorTag, errorRangeStart, (short) errorOffset);
          Method errorPayloadMethod = MemberLookup.getMethod(6161452553371376233L, lambdaKey);
          Object errorPayload;
          try {
            errorPayload = errorPayloadMethod.invoke(null, errorPayloadArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] errorReportArgs = MemberLookup.args(errorOutcome, errorPayload, reportKey);
          Method errorReportMethod = MemberLookup.getMethod(6182208381788890317L, lambdaKey);
          try {
            errorReportMethod.invoke(this, errorReportArgs);
            return null;
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable t) {
          throw sneakyThrow(t);
        }
      }, MemberLookup.getField(-3354412975542118089L, encodedParams).get(this));
      Method handleMethod = MemberLookup.getMethod(-3343568613454877101L, encodedParams);
      try {
        return (CompletableFuture) handleMethod.invoke(future, handleArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @NotNull
  private static Participant2 createSurveyAction(long encodedParams, String submitableName, Supplier providerBuilder) {
    try {
      Object[] actionArgs = MemberLookup.args(submitableName, submitableName, providerBuilder);
      Method actionMethod = MemberLookup.getMethod(-8683805112351656782L, encodedParams);
      Participant2 action;
      try {
        action = (Participant2) actionMethod.invoke(null, actionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return action;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private static Participant2 newSurveyAction(String submitableName, String audience,
                                              Supplier<CompletionStage<Void>> providerBuilder) {
    return new SurveyCallback(providerBuilder, submitableName, audience);
  }

  @Override
  public void openSurveyLink(char quality, int heightPx, short scale) {
    try {
      long encodedParams = (long) quality << 48 | (long) heightPx << 32 >>> 16 | (long) scale << 48 >>> 48;
      long handlerKey = encodedParams ^ 0x128b33a1b21eL;
      long contextKey = encodedParams ^ 0x4e8fd028701aL;
      int contextTag = (int) (contextKey >>> 48);
      int contextRangeStart = (int) (contextKey << 16 >>> 32);
      int contextOffset = (int) (contextKey << 48 >>> 48);
      long urlKey = encodedParams ^ 0x4673cd1934f1L;
      int urlTag = (int) (urlKey >>> 48);
      int urlRangeStart = (int) (urlKey << 16 >>> 32);
      int urlOffset = (int) (urlKey << 48 >>> 48);
      Object store = MemberLookup.getField(-132620352898157852L, encodedParams).get(this);
      Object[] handlerArgs = MemberLookup.args(handlerKey);
      Method handlerMethod = MemberLookup.getMethod(-153945429211112702L, encodedParams);
      ActionHandler actionHandler;
      try {
        actionHandler = (ActionHandler) handlerMethod.invoke(store, handlerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] contextArgs = MemberLookup.args((char) contextTag, contextRangeStart,
                                                   MemberLookup.getField(-134152033176065706L, encodedParams).get(null),
                                                   (short) contextOffset);
      Method contextMethod = MemberLookup.getMethod(-137869787862310753L, encodedParams);
      Object context;
      try {
        context = contextMethod.invoke(this, contextArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] urlArgs = MemberLookup.args((char) urlTag, urlRangeStart, (short) urlOffset, (ActionContext) context,
                                               false);
      Method urlMethod = MemberLookup.getMethod(-153550194149700090L, encodedParams);
      String url;
      try {
        url = (String) urlMethod.invoke(actionHandler, urlArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      BrowserUtil.browse(url);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private static String decodeString(int hash, int index, int encodedParams) {
    int generatedIndex = (hash ^ encodedParams ^ 0xffffc677) & 0xffff;
    if (decodedStrings[generatedIndex] == null) {
      char[] charArray = strings[generatedIndex].toCharArray();
      int base;
      switch (charArray[0] & 0xff) {
        case 0:
          base = 116;
          break;
        case 1:
          base = 109;
          break;
        case 2:
          base = 131;
          break;
        case 3:
          base = 153;
          break;
        case 4:
          base = 25;
          break;
        case 5:
          base = 155;
          break;
        case 6:
          base = 254;
          break;
        case 7:
          base = 75;
          break;
        case 8:
          base = 11;
          break;
        case 9:
          base = 246;
          break;
        case 10:
          base = 178;
          break;
        case 11:
          base = 112;
          break;
        case 12:
          base = 245;
          break;
        case 13:
          base = 132;
          break;
        case 14:
          base = 2;
          break;
        case 15:
          base = 120;
          break;
        case 16:
          base = 49;
          break;
        case 17:
          base = 176;
          break;
        case 18:
          base = 92;
          break;
        case 19:
          base = 103;
          break;
        case 20:
          base = 197;
          break;
        case 21:
          base = 189;
          break;
        case 22:
          base = 181;
          break;
        case 23:
          base = 8;
          break;
        case 24:
          base = 203;
          break;
        case 25:
          base = 235;
          break;
        case 26:
          base = 67;
          break;
        case 27:
          base = 230;
          break;
        case 28:
          base = 239;
          break;
        case 29:
          base = 114;
          break;
        case 30:
          base = 229;
          break;
        case 31:
          base = 19;
          break;
        case 32:
          base = 62;
          break;
        case 33:
          base = 255;
          break;
        case 34:
          base = 191;
          break;
        case 35:
          base = 17;
          break;
        case 36:
          base = 51;
          break;
        case 37:
          base = 121;
          break;
        case 38:
          base = 206;
          break;
        case 39:
          base = 110;
          break;
        case 40:
          base = 59;
          break;
        case 41:
          base = 238;
          break;
        case 42:
          base = 6;
          break;
        case 43:
          base = 78;
          break;
        case 44:
          base = 74;
          break;
        case 45:
          base = 213;
          break;
        case 46:
          base = 71;
          break;
        case 47:
          base = 16;
          break;
        case 48:
          base = 253;
          break;
        case 49:
          base = 125;
          break;
        case 50:
          base = 147;
          break;
        case 51:
          base = 43;
          break;
        case 52:
          base = 222;
          break;
        case 53:
          base = 9;
          break;
        case 54:
          base = 248;
          break;
        case 55:
          base = 224;
          break;
        case 56:
          base = 244;
          break;
        case 57:
          base = 88;
          break;
        case 58:
          base = 23;
          break;
        case 59:
          base = 208;
          break;
        case 60:
          base = 158;
          break;
        case 61:
          base = 124;
          break;
        case 62:
          base = 111;
          break;
        case 63:
          base = 127;
          break;
        case 64:
          base = 174;
          break;
        case 65:
          base = 107;
          break;
        case 66:
          base = 243;
          break;
        case 67:
          base = 95;
          break;
        case 68:
          base = 46;
          break;
        case 69:
          base = 177;
          break;
        case 70:
          base = 96;
          break;
        case 71:
          base = 64;
          break;
        case 72:
          base = 5;
          break;
        case 73:
          base = 247;
          break;
        case 74:
          base = 80;
          break;
        case 75:
          base = 236;
          break;
        case 76:
          base = 157;
          break;
        case 77:
          base = 143;
          break;
        case 78:
          base = 61;
          break;
        case 79:
          base = 7;
          break;
        case 80:
          base = 106;
          break;
        case 81:
          base = 13;
          break;
        case 82:
          base = 53;
          break;
        case 83:
          base = 128;
          break;
        case 84:
          base = 223;
          break;
        case 85:
          base = 200;
          break;
        case 86:
          base = 36;
          break;
        case 87:
          base = 123;
          break;
        case 88:
          base = 182;
          break;
        case 89:
          base = 165;
          break;
        case 90:
          base = 90;
          break;
        case 91:
          base = 219;
          break;
        case 92:
          base = 0;
          break;
        case 93:
          base = 63;
          break;
        case 94:
          base = 82;
          break;
        case 95:
          base = 154;
          break;
        case 96:
          base = 26;
          break;
        case 97:
          base = 70;
          break;
        case 98:
          base = 81;
          break;
        case 99:
          base = 198;
          break;
        case 100:
          base = 249;
          break;
        case 101:
          base = 185;
          break;
        case 102:
          base = 160;
          break;
        case 103:
          base = 40;
          break;
        case 104:
          base = 34;
          break;
        case 105:
          base = 218;
          break;
        case 106:
          base = 12;
          break;
        case 107:
          base = 237;
          break;
        case 108:
          base = 91;
          break;
        case 109:
          base = 72;
          break;
        case 110:
          base = 187;
          break;
        case 111:
          base = 220;
          break;
        case 112:
          base = 76;
          break;
        case 113:
          base = 140;
          break;
        case 114:
          base = 45;
          break;
        case 115:
          base = 87;
          break;
        case 116:
          base = 251;
          break;
        case 117:
          base = 21;
          break;
        case 118:
          base = 60;
          break;
        case 119:
          base = 212;
          break;
        case 120:
          base = 66;
          break;
        case 121:
          base = 171;
          break;
        case 122:
          base = 231;
          break;
        case 123:
          base = 20;
          break;
        case 124:
          base = 105;
          break;
        case 125:
          base = 101;
          break;
        case 126:
          base = 97;
          break;
        case 127:
          base = 54;
          break;
        case 128:
          base = 135;
          break;
        case 129:
          base = 148;
          break;
        case 130:
          base = 228;
          break;
        case 131:
          base = 164;
          break;
        case 132:
          base = 211;
          break;
        case 133:
          base = 199;
          break;
        case 134:
          base = 126;
          break;
        case 135:
          base = 234;
          break;
        case 136:
          base = 57;
          break;
        case 137:
          base = 152;
          break;
        case 138:
          base = 233;
          break;
        case 139:
          base = 141;
          break;
        case 140:
          base = 33;
          break;
        case 141:
          base = 232;
          break;
        case 142:
          base = 137;
          break;
        case 143:
          base = 100;
          break;
        case 144:
          base = 58;
          break;
        case 145:
          base = 84;
          break;
        case 146:
          base = 166;
          break;
        case 147:
          base = 94;
          break;
        case 148:
          base = 173;
          break;
        case 149:
          base = 130;
          break;
        case 150:
          base = 119;
          break;
        case 151:
          base = 159;
          break;
        case 152:
          base = 149;
          break;
        case 153:
          base = 104;
          break;
        case 154:
          base = 209;
          break;
        case 155:
          base = 35;
          break;
        case 156:
          base = 225;
          break;
        case 157:
          base = 242;
          break;
        case 158:
          base = 89;
          break;
        case 159:
          base = 37;
          break;
        case 160:
          base = 201;
          break;
        case 161:
          base = 183;
          break;
        case 162:
          base = 24;
          break;
        case 163:
          base = 214;
          break;
        case 164:
          base = 44;
          break;
        case 165:
          base = 167;
          break;
        case 166:
          base = 215;
          break;
        case 167:
          base = 129;
          break;
        case 168:
          base = 39;
          break;
        case 169:
          base = 190;
          break;
        case 170:
          base = 226;
          break;
        case 171:
          base = 115;
          break;
        case 172:
          base = 99;
          break;
        case 173:
          base = 204;
          break;
        case 174:
          base = 150;
          break;
        case 175:
          base = 18;
          break;
        case 176:
          base = 168;
          break;
        case 177:
          base = 73;
          break;
        case 178:
          base = 250;
          break;
        case 179:
          base = 162;
          break;
        case 180:
          base = 108;
          break;
        case 181:
          base = 210;
          break;
        case 182:
          base = 179;
          break;
        case 183:
          base = 145;
          break;
        case 184:
          base = 144;
          break;
        case 185:
          base = 30;
          break;
        case 186:
          base = 113;
          break;
        case 187:
          base = 86;
          break;
        case 188:
          base = 117;
          break;
        case 189:
          base = 163;
          break;
        case 190:
          base = 56;
          break;
        case 191:
          base = 83;
          break;
        case 192:
          base = 252;
          break;
        case 193:
          base = 41;
          break;
        case 194:
          base = 10;
          break;
        case 195:
          base = 14;
          break;
        case 196:
          base = 180;
          break;
        case 197:
          base = 102;
          break;
        case 198:
          base = 4;
          break;
        case 199:
          base = 195;
          break;
        case 200:
          base = 32;
          break;
        case 201:
          base = 38;
          break;
        case 202:
          base = 169;
          break;
        case 203:
          base = 68;
          break;
        case 204:
          base = 142;
          break;
        case 205:
          base = 93;
          break;
        case 206:
          base = 65;
          break;
        case 207:
          base = 27;
          break;
        case 208:
          base = 118;
          break;
        case 209:
          base = 184;
          break;
        case 210:
          base = 22;
          break;
        case 211:
          base = 227;
          break;
        case 212:
          base = 156;
          break;
        case 213:
          base = 79;
          break;
        case 214:
          base = 217;
          break;
        case 215:
          base = 188;
          break;
        case 216:
          base = 69;
          break;
        case 217:
          base = 50;
          break;
        case 218:
          base = 196;
          break;
        case 219:
          base = 207;
          break;
        case 220:
          base = 52;
          break;
        case 221:
          base = 122;
          break;
        case 222:
          base = 136;
          break;
        case 223:
          base = 1;
          break;
        case 224:
          base = 55;
          break;
        case 225:
          base = 194;
          break;
        case 226:
          base = 85;
          break;
        case 227:
          base = 216;
          break;
        case 228:
          base = 151;
          break;
        case 229:
          base = 240;
          break;
        case 230:
          base = 134;
          break;
        case 231:
          base = 48;
          break;
        case 232:
          base = 202;
          break;
        case 233:
          base = 42;
          break;
        case 234:
          base = 15;
          break;
        case 235:
          base = 161;
          break;
        case 236:
          base = 205;
          break;
        case 237:
          base = 29;
          break;
        case 238:
          base = 3;
          break;
        case 239:
          base = 186;
          break;
        case 240:
          base = 172;
          break;
        case 241:
          base = 221;
          break;
        case 242:
          base = 77;
          break;
        case 243:
          base = 133;
          break;
        case 244:
          base = 170;
          break;
        case 245:
          base = 138;
          break;
        case 246:
          base = 146;
          break;
        case 247:
          base = 31;
          break;
        case 248:
          base = 175;
          break;
        case 249:
          base = 98;
          break;
        case 250:
          base = 28;
          break;
        case 251:
          base = 139;
          break;
        case 252:
          base = 241;
          break;
        case 253:
          base = 47;
          break;
        case 254:
          base = 192;
          break;
        default:
          base = 193;
          break;
      }
      int keyBits = index ^ encodedParams;
      int evenKey = (keyBits & 0xff) - base;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((keyBits & 0xffff) >>> 8) - base;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int position = 0; position < charArray.length; position++) {
        char ch = charArray[position];
        if (position % 2 == 0) {
          charArray[position] = (char) (ch ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ charArray[position]) & 0xff;
        } else {
          charArray[position] = (char) (ch ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ charArray[position]) & 0xff;
        }
      }
      decodedStrings[generatedIndex] = new String(charArray).intern();
    }
    return decodedStrings[generatedIndex];
  }

  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
