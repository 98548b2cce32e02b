package com.intellij.ide.licensing;

import com.intellij.ide.licensing.ActionContext;
import com.intellij.ide.licensing.ChannelHandle;
import com.intellij.ide.licensing.ChannelInfo;
import com.intellij.ide.licensing.Node2;
import com.intellij.ide.about.ActionSource;
import com.intellij.ide.about.DialogResult;
import com.intellij.license.data.Credential;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.platform.ide.bootstrap.StartupUtil;
import com.intellij.util.concurrency.AppExecutorUtil;
import app.reflect.MemberLookup;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.function.Predicate;

import kotlinx.coroutines.CompletableDeferred;

import org.jetbrains.annotations.NotNull;

public class RemoteSessionImpl extends AbstractSession implements ActionSource {
  @NlsSafe
  private final String name;
  private final ActionContext root;
  @NotNull
  private final DialogResult state;
  @NotNull
  private final AbstractSession context;
  private final ChannelInfo channel;
  private final ActionContext ownerRoot;
  private final Map<ActionContext, Cell2> cache = new HashMap<>();
  final RuntimeFlags owner;
  private static final String[] stringTable;
  private static final String[] stringCache;

  // Unpacks the string table that decodeString reads from.
  static {
    String[] decoded = new String[10];
    int count = 0;
    String packed = "";
    int packedLength = ""
        .length();
    char chunkLength = '>';
    int position = -1;
    outer:
    while (true) {
      int seed = 116;
      position++;
      String chunk = packed.substring(position, position + chunkLength);
      int stage = -1;
      while (true) {
        char[] chars = chunk.toCharArray();
        int index = 0;
        do {
          int mask;
          switch (index % 7) {
            case 0:
              mask = 120;
              break;
            case 1:
              mask = 88;
              break;
            case 2:
              mask = 66;
              break;
            case 3:
              mask = 107;
              break;
            case 4:
              mask = 10;
              break;
            case 5:
              mask = 91;
              break;
            default:
              mask = 4;
              break;
          }
          chars[index] = (char) (chars[index] ^ (seed ^ mask));
          index++;
        } while (index < chars.length);
        String value = new String(chars).intern();
        switch (stage) {
          case 0:
            decoded[count++] = value;
            if ((position += chunkLength) < packedLength) {
              chunkLength = packed.charAt(position);
              break;
            }
            stringTable = decoded;
            stringCache = new String[10];
            break outer;
          default:
            decoded[count++] = value;
            if ((position += chunkLength) < packedLength) {
              chunkLength = packed.charAt(position);
              continue outer;
            }
            packed = "";
            packedLength = ""
                .length();
            chunkLength = '\u001a';
            position = -1;
            break;
        }
        seed = 93;
        position++;
        chunk = packed.substring(position, position + chunkLength);
        stage = 0;
      }
    }
  }

  RemoteSessionImpl(RuntimeFlags owner, String name, @NotNull ActionContext root, @NotNull long key, @NotNull DialogResult state,
                    @NlsContexts.DetailedDescription AbstractSession context, @NlsContexts.DetailedDescription ChannelInfo channel,
                    String channelKey) {
    super(owner, channelKey);
    try {
      long modelKey = key ^ 0x77e7b6c6929fL;
      long rootKey = key ^ 0x287da87b686aL;
      long cellKey = key ^ 0x7a4dc469a5edL;
      int flag = FlowState.primary();
      if (state == null) {
        raiseError(0);
      }
      if (context == null) {
        raiseError(1);
      }
      this.owner = owner;
      this.name = name;
      this.root = root;
      this.state = state;
      this.context = context;
      this.channel = channel;
      Object ownerModel = call(owner,
          MemberLookup.args((char) (modelKey >>> 48), (int) (modelKey << 16 >>> 32), (short) (modelKey << 48 >>> 48)),
          MemberLookup.getMethod(224399875833696293L, key));
      this.ownerRoot = (ActionContext) call(ownerModel,
          MemberLookup.args((char) (rootKey >>> 48), (int) (rootKey << 16 >>> 32), (short) (rootKey << 48 >>> 48)),
          MemberLookup.getMethod(271900684204433123L, key));
      Object cells = MemberLookup.getField(226879803629357780L, key).get(owner);
      Iterator iterator = (Iterator) call(cells, MemberLookup.emptyArgs(), MemberLookup.getMethod(281907431434117740L, key));
      do {
        boolean hasNext = (Boolean) call(iterator, MemberLookup.emptyArgs(), MemberLookup.getMethod(282290266823441860L, key));
        if (!hasNext) {
          return;
        }
        Cell2 cell = (Cell2) call(iterator, MemberLookup.emptyArgs(), MemberLookup.getMethod(281808303085144959L, key));
        Object cacheMap = MemberLookup.getField(222820327967563464L, key).get(this);
        Object cellId = call(cell, MemberLookup.args(cellKey), MemberLookup.getMethod(228449374166094901L, key));
        call(cacheMap, MemberLookup.args(cellId, cell), MemberLookup.getMethod(282011640227631943L, key));
      } while (flag == 0);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public ActionContext findHandle(char handle, int flags, short date) {
    try {
      long k = (long) handle << 48 | (long) flags << 32 >>> 16 | (long) date << 48 >>> 48;
      long lookupKey = k ^ 0x4e9ed266d114L;
      int flag = FlowState.secondary();
      ActionContext cached = (ActionContext) MemberLookup.getField(1061564095391045087L, k).get(this);
      if (flag == 0) {
        return cached;
      }
      if (cached != null) {
        return cached;
      }
      return (ActionContext) call(this,
          MemberLookup.args((char) (lookupKey >>> 48), (int) (lookupKey << 16 >>> 32), (short) (lookupKey << 48 >>> 48)),
          MemberLookup.getMethod(1062645947602725560L, k));
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  @NotNull
  public DialogResult getState(char state, int flags, short date) {
    try {
      long k = (long) state << 48 | (long) flags << 32 >>> 16 | (long) date << 48 >>> 48;
      DialogResult val = (DialogResult) MemberLookup.getField(-3695811863192577764L, k).get(this);
      if (val == null) {
        call(null, MemberLookup.args(2), MemberLookup.getMethod(-3697358182541291061L, k));
      }
      return val;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  @NotNull
  public AbstractSession getContext(long time) {
    try {
      AbstractSession val = (AbstractSession) MemberLookup.getField(-2863445592045116001L, time).get(this);
      if (time > 0L && val == null) {
        call(null, MemberLookup.args(3), MemberLookup.getMethod(-2862301177249659588L, time));
      }
      return val;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public ActionContext getOwnerHandle(char owner, int flags, short date) {
    try {
      return (ActionContext) MemberLookup.getField(-2328828905946758208L,
          (long) owner << 48 | (long) flags << 32 >>> 16 | (long) date << 48 >>> 48).get(this);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public Collection listChildren(long rootHandle) {
    try {
      Object cacheMap = MemberLookup.getField(-843436307925571180L, rootHandle).get(this);
      Object values = call(cacheMap, MemberLookup.emptyArgs(), MemberLookup.getMethod(-842322263066302327L, rootHandle));
      return (Collection) call(null, MemberLookup.args(values), MemberLookup.getMethod(-842248777801876345L, rootHandle));
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public Node2 openSubscription(long key, ActionContext target) {
    try {
      long selfKey = key ^ 0x16c4df524cc0L;
      long ownerNodeKey = key ^ 0x12d181d902e1L;
      long handleKey = key ^ 0x7638fd401f9dL;
      long infoKey = key ^ 0x8b59e8cf0aaL;
      long forwardKey = key ^ 0x30982ad19caaL;
      long nodeKey = key ^ 0x58cdba120e00L;
      int flag = FlowState.secondary();
      Object found;
      if (flag == 0) {
        found = target;
      } else {
        ActionContext self = (ActionContext) call(this,
            MemberLookup.args((char) (selfKey >>> 48), (int) (selfKey << 16 >>> 32), (short) (selfKey << 48 >>> 48)),
            MemberLookup.getMethod(-7824126384033564820L, key));
        if (target.equals(self)) {
          Object ownerModel = MemberLookup.getField(-7824890824010517972L, key).get(this);
          return (Node2) call(ownerModel,
              MemberLookup.args((char) (ownerNodeKey >>> 48), (int) (ownerNodeKey << 16 >>> 32), (short) (ownerNodeKey << 48 >>> 48)),
              MemberLookup.getMethod(-7826306957321830309L, key));
        }
        Object cacheMap = MemberLookup.getField(-7824449243768058186L, key).get(this);
        found = call(cacheMap, MemberLookup.args(target), MemberLookup.getMethod(-7808614180408799346L, key));
      }
      Cell2 cell = (Cell2) found;
      if (cell != null) {
        ChannelHandle subHandle = (ChannelHandle) call(cell,
            MemberLookup.args((char) (handleKey >>> 48), (int) (handleKey << 16 >>> 32), (short) (handleKey << 48 >>> 48)),
            MemberLookup.getMethod(-7826138849309531107L, key));
        Object info = call(cell, MemberLookup.args(infoKey), MemberLookup.getMethod(-7823899319437268197L, key));
        boolean forwarded = (Boolean) call(info, MemberLookup.args(forwardKey), MemberLookup.getMethod(-7824044238331212071L, key));
        return new Node2(target, nodeKey, subHandle, true, forwarded);
      }
      return null;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public boolean isActive(long key, ActionContext target) {
    try {
      long activeKey = key ^ 0x58ea19f5001dL;
      int flag = FlowState.primary();
      Object cacheMap = MemberLookup.getField(8130637776553536778L, key).get(this);
      Cell2 cell = (Cell2) call(cacheMap, MemberLookup.args(target), MemberLookup.getMethod(8078914447506025522L, key));
      Object active = cell;
      if (key >= 0L) {
        if (flag == 0 && cell == null) {
          return false;
        }
        active = call(cell, MemberLookup.args(activeKey), MemberLookup.getMethod(8131132686139342171L, key));
      }
      return (Boolean) active;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  @NotNull
  public Collection getEntries(ActionContext target, long key) {
    try {
      long selfKey = key ^ 0x107af8220e3dL;
      long entriesKey = key ^ 0x2caf97aba0f5L;
      int flag = FlowState.primary();
      Cell cell;
      Object found = target;
      lookup: {
        if (flag == 0) {
          ActionContext self = (ActionContext) call(this,
              MemberLookup.args((char) (selfKey >>> 48), (int) (selfKey << 16 >>> 32), (short) (selfKey << 48 >>> 48)),
              MemberLookup.getMethod(-3344459010679327343L, key));
          if (found.equals(self)) {
            Object ownerModel = MemberLookup.getField(-3344659401283473199L, key).get(this);
            cell = (Cell) MemberLookup.getField(-3335553381657699980L, key).get(ownerModel);
            break lookup;
          }
          Object cacheMap = MemberLookup.getField(-3344768933057934261L, key).get(this);
          found = call(cacheMap, MemberLookup.args(target), MemberLookup.getMethod(-3359900308957852301L, key));
        }
        cell = (Cell) found;
      }
      Object source = cell;
      Collection entries;
      if (key <= 0L) {
        entries = (Collection) source;
      } else if (flag == 0 && source == null) {
        entries = (List) call(null, MemberLookup.emptyArgs(), MemberLookup.getMethod(-3341695566937595777L, key));
      } else {
        entries = (Collection) call(source, MemberLookup.args(entriesKey), MemberLookup.getMethod(-3336436635590174370L, key));
      }
      if (key > 0L && entries == null) {
        call(null, MemberLookup.args(4), MemberLookup.getMethod(-3344068597240820500L, key));
      }
      return entries;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public Node2 openChannel(long key, ActionContext target, ChannelHandle device) {
    try {
      long selfKey = key ^ 0x1f9f19927b81L;
      long enabledKey = key ^ 0x632d75eecf48L;
      long targetIdKey = key ^ 0xb6a9889c235L;
      long buildKey = key ^ 0x679cdec6e16aL;
      long refreshKey = key ^ 0x6ce79f593becL;
      long requestKey = key ^ 0x590d50421b5dL;
      long cellIdKey = key ^ 0x35129dec6ff2L;
      long openKey = key ^ 0x2ba2c58715c1L;
      long grantedKey = key ^ 0x46fa847eb5b6L;
      long recordKey = key ^ 0x568845b329b6L;
      long attachKey = key ^ 0x7b1c01f744f6L;
      long notifyKey = key ^ 0x727874a1e16cL;
      long resultKey = key ^ 0x95bc6c03741L;
      int flag = FlowState.primary();
      ActionContext self = (ActionContext) call(this,
          MemberLookup.args((char) (selfKey >>> 48), (int) (selfKey << 16 >>> 32), (short) (selfKey << 48 >>> 48)),
          MemberLookup.getMethod(-6617450476337446867L, key));
      int isSelf = target.equals(self) ? 1 : 0;
      Cell cell;
      if (isSelf != 0) {
        Object ownerModel = MemberLookup.getField(-6617637114489895571L, key).get(this);
        cell = (Cell) MemberLookup.getField(-6626567211920069432L, key).get(ownerModel);
      } else {
        Object cacheMap = MemberLookup.getField(-6617774096457287177L, key).get(this);
        cell = (Cell) call(cacheMap, MemberLookup.args(target), MemberLookup.getMethod(-6565347079916881713L, key));
      }
      Object receiver;
      result: {
        resolve: {
          done: {
            boolean forwarded;
            decide: {
              if (key >= 0L && cell == null) {
                break done;
              }
              forwarded = device instanceof AbstractRemoteClient;
              if (key <= 0L || flag != 0 || key <= 0L) {
                break decide;
              }
              check: {
                if (!forwarded) {
                  break check;
                }
                receiver = this;
                if (flag != 0) {
                  break resolve;
                }
                int allowed;
                compute: {
                  Object ownerModel = MemberLookup.getField(-6617637114489895571L, key).get(receiver);
                  boolean enabled = (Boolean) call(ownerModel,
                      MemberLookup.args((char) (enabledKey >>> 48), (int) (enabledKey << 16 >>> 32), (short) (enabledKey << 48 >>> 48)),
                      MemberLookup.getMethod(-6626488404405536112L, key));
                  if (!enabled) {
                    break done;
                  }
                  allowed = isSelf;
                  if (key <= 0L || flag != 0) {
                    break compute;
                  }
                  if (allowed == 0) {
                    receiver = this;
                    if (flag != 0) {
                      break resolve;
                    }
                    Object model = MemberLookup.getField(-6617637114489895571L, key).get(receiver);
                    Object targetId = call(target,
                        MemberLookup.args((char) (targetIdKey >>> 48), (int) (targetIdKey << 16 >>> 32), (short) (targetIdKey << 48 >>> 48)),
                        MemberLookup.getMethod(-6560363887930476576L, key));
                    boolean known = (Boolean) call(model, MemberLookup.args(targetId), MemberLookup.getMethod(-6626134464552847959L, key));
                    if (!known) {
                      break done;
                    }
                  }
                  receiver = this;
                  if (key <= 0L) {
                    break result;
                  }
                  if (flag != 0) {
                    break resolve;
                  }
                  Object model = MemberLookup.getField(-6617637114489895571L, key).get(receiver);
                  allowed = ((Boolean) call(model,
                      MemberLookup.args(cell, new Date(ApplicationInfoImpl.getShadowInstance()
                          .getBuildTime().toInstant()
                          .toEpochMilli()), buildKey),
                      MemberLookup.getMethod(-6623683864174092359L, key))).booleanValue() ? 1 : 0;
                }
                if (allowed == 0) {
                  break done;
                }
                Object model = MemberLookup.getField(-6617637114489895571L, key).get(this);
                call(model, MemberLookup.args(refreshKey), MemberLookup.getMethod(-6617893353340216214L, key));
                if (flag == 0) {
                  break done;
                }
              }
              forwarded = cell instanceof Cell2;
            }
            RequestStatus status;
            if (forwarded) {
              Object model = MemberLookup.getField(-6617637114489895571L, key).get(this);
              status = (RequestStatus) call(model, MemberLookup.args((Cell2) cell, requestKey, device, null),
                  MemberLookup.getMethod(-6617129539131807282L, key));
            } else {
              Object model = MemberLookup.getField(-6617637114489895571L, key).get(this);
              Object cellId = call(cell,
                  MemberLookup.args((char) (cellIdKey >>> 48), (int) (cellIdKey << 16 >>> 32), (short) (cellIdKey << 48 >>> 48)),
                  MemberLookup.getMethod(-6618736428649209298L, key));
              status = (RequestStatus) call(model,
                  MemberLookup.args(cellId, (char) (openKey >>> 48), (int) (openKey << 16 >>> 32), (short) (openKey << 48 >>> 48), device),
                  MemberLookup.getMethod(-6625048462721868184L, key));
            }
            boolean granted = (Boolean) call(status, MemberLookup.args(grantedKey), MemberLookup.getMethod(-6626207202794879058L, key));
            if (granted) {
              Credential credential = (Credential) call(device, MemberLookup.emptyArgs(), MemberLookup.getMethod(-6625870573486915121L, key));
              refreshed: {
                attached: {
                  recorded: {
                    int mode = flag;
                    if (key >= 0L) {
                      if (mode != 0) {
                        break refreshed;
                      }
                      mode = isSelf;
                    }
                    if (mode == 0) {
                      break recorded;
                    }
                    if (key < 0L) {
                      break attached;
                    }
                    if (status != (RequestStatus) MemberLookup.getField(-6621375116902784147L, key).get(null)) {
                      break recorded;
                    }
                    if (key <= 0L) {
                      break attached;
                    }
                    if (credential == null) {
                      break recorded;
                    }
                    Object model = MemberLookup.getField(-6617637114489895571L, key).get(this);
                    Object registry = MemberLookup.getField(-6621952786876300429L, key).get(model);
                    Object targetId = call(target,
                        MemberLookup.args((char) (targetIdKey >>> 48), (int) (targetIdKey << 16 >>> 32), (short) (targetIdKey << 48 >>> 48)),
                        MemberLookup.getMethod(-6560363887930476576L, key));
                    call(registry,
                        MemberLookup.args((char) (recordKey >>> 48), (int) (recordKey << 16 >>> 32), targetId, credential, new Date(),
                            (short) (recordKey << 48 >>> 48)),
                        MemberLookup.getMethod(-6557404613184627746L, key));
                  }
                  call(cell, MemberLookup.args(device, true, attachKey), MemberLookup.getMethod(-6624822067269162851L, key));
                }
                Object model = MemberLookup.getField(-6617637114489895571L, key).get(this);
                call(model,
                    MemberLookup.args((char) (notifyKey >>> 48), true, (int) (notifyKey << 16 >>> 32), null, (short) (notifyKey << 48 >>> 48)),
                    MemberLookup.getMethod(-6621906073089360234L, key));
              }
              Object model = MemberLookup.getField(-6617637114489895571L, key).get(this);
              call(model, MemberLookup.args(refreshKey), MemberLookup.getMethod(-6617893353340216214L, key));
            }
          }
          receiver = this;
        }
        receiver = call(receiver, MemberLookup.args(resultKey, target), MemberLookup.getMethod(-6616970070945987804L, key));
      }
      return (Node2) receiver;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public String describe(ActionContext target) {
    try {
      long k = 38243425293069L;
      long selfKey = k ^ 0x6104cac34d0cL;
      long infoKey = k ^ 0x7f758b1df166L;
      long labelKey = k ^ 0x1b820fe41feaL;
      long fallbackKey = k ^ 0x7b62363a7f5fL;
      int flag = FlowState.secondary();
      String version = null;
      lookup: {
        Object found;
        if (flag == 0) {
          found = target;
        } else {
          ActionContext self = (ActionContext) call(this,
              MemberLookup.args((char) (selfKey >>> 48), (int) (selfKey << 16 >>> 32), (short) (selfKey << 48 >>> 48)),
              MemberLookup.getMethod(-7879213291200055648L, k));
          if (target.equals(self)) {
            version = (String) MemberLookup.getField(-7880962850492742520L, k).get(this);
            break lookup;
          }
          Object cacheMap = MemberLookup.getField(-7879734612867379334L, k).get(this);
          found = call(cacheMap, MemberLookup.args(target), MemberLookup.getMethod(-7895288407474647486L, k));
        }
        Cell2 cell = (Cell2) found;
        if (flag != 0 && cell == null) {
          break lookup;
        }
        Object info = call(cell, MemberLookup.args(infoKey), MemberLookup.getMethod(-7879158849895896361L, k));
        version = (String) call(info, MemberLookup.args(labelKey), MemberLookup.getMethod(-7879333446988013912L, k));
      }
      if (flag == 0) {
        return version;
      }
      if (version != null) {
        return version;
      }
      return (String) call(target, MemberLookup.args(fallbackKey), MemberLookup.getMethod(-7887706983407589902L, k));
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public void releaseHandle(ActionContext target, long key) {
    try {
      long entriesKey = key ^ 0x47a271ed2dcfL;
      long prepareKey = key ^ 0x433b8b0a206cL;
      long closeKey = key ^ 0x4c7cc1359eb9L;
      long checkKey = key ^ 0x20cba293cd5bL;
      long releaseKey = key ^ 0x4847905d5873L;
      long cleanupKey = key ^ 0x24a00f04639fL;
      int flag = FlowState.primary();
      release: {
        try {
          Collection handles = (Collection) call(this, MemberLookup.args(target, entriesKey),
              MemberLookup.getMethod(-262811298380219144L, key));
          Object iterator = (Iterator) call(handles, MemberLookup.emptyArgs(), MemberLookup.getMethod(-239648880589520300L, key));
          while (true) {
            boolean hasNext = (Boolean) call(iterator, MemberLookup.emptyArgs(), MemberLookup.getMethod(-241292590303067512L, key));
            Object element = null;
            int exhausted;
            if (hasNext) {
              element = call(iterator, MemberLookup.emptyArgs(), MemberLookup.getMethod(-241774897588095949L, key));
              exhausted = 0;
            } else {
              exhausted = 1;
            }
            while (true) {
              int more = 0;
              int checking;
              start: {
                if (exhausted == 0) {
                  ChannelHandle handle = (ChannelHandle) element;
                  prepared: {
                    // a failure here only skips the handle
                    try {
                      call(handle, MemberLookup.args(prepareKey), MemberLookup.getMethod(-262708527665261966L, key));
                    } catch (Throwable ignored) {
                      break prepared;
                    }
                    more = flag;
                    if (key <= 0L) {
                      checking = 1;
                      break start;
                    }
                    if (more != 0) {
                      checking = 0;
                      break start;
                    }
                  }
                  if (flag != 0) {
                    exhausted = 1;
                    continue;
                  }
                  break;
                }
                element = (Iterator) call(handles, MemberLookup.emptyArgs(), MemberLookup.getMethod(-239648880589520300L, key));
                if (key <= 0L) {
                  exhausted = 0;
                  continue;
                }
                iterator = element;
                checking = 0;
              }
              while (true) {
                if (checking != 0) {
                  if (more != 0) {
                    ChannelHandle handle = (ChannelHandle) call(iterator, MemberLookup.emptyArgs(),
                        MemberLookup.getMethod(-241774897588095949L, key));
                    call(handle, MemberLookup.args(closeKey), MemberLookup.getMethod(-253263062726269611L, key));
                    Credential credential = (Credential) call(handle, MemberLookup.emptyArgs(),
                        MemberLookup.getMethod(-252371358992557636L, key));
                    if (flag != 0) {
                      return;
                    }
                    Object valid = credential;
                    skip: {
                      if (key >= 0L) {
                        if (flag == 0 && valid == null) {
                          break skip;
                        }
                        valid = call(valid, MemberLookup.args(checkKey), MemberLookup.getMethod(-249949730992522071L, key));
                      }
                      if (!(Boolean) valid) {
                        call(this, MemberLookup.args(releaseKey, target, handle), MemberLookup.getMethod(-262616756081122727L, key));
                        if (flag == 0) {
                          break;
                        }
                      }
                    }
                    if (flag != 0) {
                      break;
                    }
                    checking = 0;
                    continue;
                  }
                  break;
                }
                more = ((Boolean) call(iterator, MemberLookup.emptyArgs(),
                    MemberLookup.getMethod(-241292590303067512L, key))).booleanValue() ? 1 : 0;
                checking = 1;
              }
              break release;
            }
          }
        } catch (Throwable e) {
          Object ownerModel = MemberLookup.getField(-262855448544223970L, key).get(this);
          call(ownerModel, MemberLookup.args(cleanupKey), MemberLookup.getMethod(-262390437826690023L, key));
          throw e;
        }
      }
      Object ownerModel = MemberLookup.getField(-262855448544223970L, key).get(this);
      call(ownerModel, MemberLookup.args(cleanupKey), MemberLookup.getMethod(-262390437826690023L, key));
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public void completeStartup(char handle, int flags, boolean required, short date) {
    try {
      long k = (long) handle << 48 | (long) flags << 32 >>> 16 | (long) date << 48 >>> 48;
      int flag = FlowState.secondary();
      CompletableDeferred isInitialStart = StartupUtil.isInitialStart;
      complete: {
        if (flag == 0) {
          return;
        }
        if (!required) {
          break complete;
        }
        CompletableDeferred deferred = isInitialStart;
        if (flags > 0 && flag != 0 && deferred == null) {
          break complete;
        }
        boolean completed = deferred.isCompleted();
        if (flag == 0 || completed) {
          break complete;
        }
        isInitialStart.complete(false);
      }
      ExecutorService exec = AppExecutorUtil.getAppExecutorService();
      call(exec, MemberLookup.args((Runnable) () -> dispatchStartup(required)), MemberLookup.getMethod(-4728453670693946840L, k));
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private void dispatchStartup(boolean needsUpdate) {
    try {
      long k = 139606125842615L;
      long modelKey = k ^ 0x35322e7818c9L;
      long resetKey = k ^ 0x6fe917dc738L;
      long refreshKey = k ^ 0x19ab2b92fd95L;
      long nodeKey = k ^ 0x39213c058097L;
      long credentialKey = k ^ 0x181591be9c3aL;
      long validKey = k ^ 0x4a2749d2201fL;
      long productKey = k ^ 0x66bb22b87a62L;
      long productIdKey = k ^ 0x29c1e3957702L;
      long acceptKey = k ^ 0x6f4f2ad5b299L;
      long queryKey = k ^ 0x50d30fbd545bL;
      long runKey = k ^ 0x785dcdf814e7L;
      long rejectKey = k ^ 0x7b911ca2f7L;
      long finishKey = k ^ 0x316987416cb0L;
      int flag = FlowState.secondary();
      Object ownerState = MemberLookup.getField(1233507668111339610L, k).get(this);
      Object tracker = call(ownerState, MemberLookup.args(modelKey), MemberLookup.getMethod(1232414971062986302L, k));
      call(tracker, MemberLookup.args(resetKey), MemberLookup.getMethod(1232302578591063910L, k));
      if (flag != 0 && needsUpdate) {
        Object ownerRefresh = MemberLookup.getField(1233507668111339610L, k).get(this);
        call(ownerRefresh, MemberLookup.args(refreshKey), MemberLookup.getMethod(1281757569356487504L, k));
        return;
      }
      Predicate predicate = (Predicate<Credential>) RemoteSessionImpl::acceptsCredential;
      Object ownerNode = MemberLookup.getField(1233507668111339610L, k).get(this);
      Node2 node = (Node2) call(ownerNode,
          MemberLookup.args((char) (nodeKey >>> 48), (int) (nodeKey << 16 >>> 32), (short) (nodeKey << 48 >>> 48)),
          MemberLookup.getMethod(1231018411282563629L, k));
      Credential credential = (Credential) call(node,
          MemberLookup.args((char) (credentialKey >>> 48), (int) (credentialKey << 16 >>> 32), (short) (credentialKey << 48 >>> 48)),
          MemberLookup.getMethod(1282798866812900344L, k));
      RuntimeFlags session;
      RemoteSessionImpl self;
      finish: {
        Throwable failure;
        failed: {
          boolean accepted;
          verify: {
            update: {
              skip: {
                reject: {
                  checked: {
                    if (flag == 0) {
                      break skip;
                    }
                    if (credential == null) {
                      break reject;
                    }
                    accepted = (Boolean) call(predicate, MemberLookup.args(credential), MemberLookup.getMethod(1232750559221761285L, k));
                    if (flag == 0) {
                      break checked;
                    }
                    if (!accepted) {
                      break reject;
                    }
                    accepted = (Boolean) call(credential, MemberLookup.args(validKey), MemberLookup.getMethod(1282517537136677357L, k));
                  }
                  if (flag == 0) {
                    break verify;
                  }
                  if (!accepted) {
                    break update;
                  }
                  Object ownerModel = MemberLookup.getField(1233507668111339610L, k).get(this);
                  Object registry = MemberLookup.getField(1237711087244686916L, k).get(ownerModel);
                  Object product = call(node,
                      MemberLookup.args((char) (productKey >>> 48), (int) (productKey << 16 >>> 32), (short) (productKey << 48 >>> 48)),
                      MemberLookup.getMethod(1282878272240340203L, k));
                  Object productId = call(product,
                      MemberLookup.args((char) (productIdKey >>> 48), (int) (productIdKey << 16 >>> 32), (short) (productIdKey << 48 >>> 48)),
                      MemberLookup.getMethod(1280083761610277591L, k));
                  accepted = (Boolean) call(registry,
                      MemberLookup.args((char) (acceptKey >>> 48), productId, (int) (acceptKey << 16 >>> 32), credential,
                          (short) (acceptKey << 48 >>> 48)),
                      MemberLookup.getMethod(1232568211660362691L, k));
                  if (flag == 0) {
                    break verify;
                  }
                  if (accepted) {
                    break update;
                  }
                }
                Object ownerModel = MemberLookup.getField(1233507668111339610L, k).get(this);
                call(ownerModel, MemberLookup.args(refreshKey), MemberLookup.getMethod(1281757569356487504L, k));
              }
              if (flag != 0) {
                return;
              }
            }
            try {
              session = (RuntimeFlags) MemberLookup.getField(1233507668111339610L, k).get(this);
              self = this;
              if (flag == 0) {
                break finish;
              }
              Object ownerModel = MemberLookup.getField(1233507668111339610L, k).get(self);
              Object query = call(ownerModel,
                  MemberLookup.args((char) (queryKey >>> 48), false, (int) (queryKey << 16 >>> 32), predicate,
                      (short) (queryKey << 48 >>> 48)),
                  MemberLookup.getMethod(1237752304314944417L, k));
              Object outcome = call(session,
                  MemberLookup.args((char) (runKey >>> 48), (int) (runKey << 16 >>> 32), (short) (runKey << 48 >>> 48), query),
                  MemberLookup.getMethod(1231244356836676079L, k));
              accepted = (Boolean) call(outcome, MemberLookup.emptyArgs(), MemberLookup.getMethod(1281600203919634616L, k));
            } catch (Throwable e) {
              failure = e;
              break failed;
            }
          }
          try {
            if (!accepted) {
              Object ownerModel = MemberLookup.getField(1233507668111339610L, k).get(this);
              call(ownerModel, MemberLookup.args(rejectKey), MemberLookup.getMethod(1232508503457076523L, k));
            }
          } catch (Throwable e) {
            failure = e;
            break failed;
          }
          session = (RuntimeFlags) MemberLookup.getField(1233507668111339610L, k).get(this);
          self = this;
          break finish;
        }
        Object ownerModel = MemberLookup.getField(1233507668111339610L, k).get(this);
        call(ownerModel,
            MemberLookup.args(MemberLookup.getField(1232110343396552117L, k).get(this), (char) (finishKey >>> 48),
                (int) (finishKey << 16 >>> 32), (short) (finishKey << 48 >>> 48)),
            MemberLookup.getMethod(1234979556035618841L, k));
        throw failure;
      }
      call(session,
          MemberLookup.args(MemberLookup.getField(1232110343396552117L, k).get(self), (char) (finishKey >>> 48),
              (int) (finishKey << 16 >>> 32), (short) (finishKey << 48 >>> 48)),
          MemberLookup.getMethod(1234979556035618841L, k));
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private static boolean acceptsCredential(Credential credential) {
    try {
      long k = 131461884589411L;
      long conditionKey = k ^ 0x671c3031f599L;
      int flag = FlowState.primary();
      boolean conditional = credential instanceof ConditionalCredential;
      if (flag != 0) {
        return conditional;
      }
      if (!conditional) {
        return true;
      }
      ConditionalCredential checked = (ConditionalCredential) credential;
      return (Boolean) call(checked, MemberLookup.args(conditionKey), MemberLookup.getMethod(-5406766312340173530L, k));
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private static void raiseError(int kind) {
    try {
      long var3 = 125340066099952L;
      int flag = FlowState.primary();
      String msgPattern;
      switch (kind) {
        case 2:
        case 3:
        case 4:
          msgPattern = decodeString(-35519970 - -24627, 35519970 - 2367, (int) var3);
          break;
        default:
          msgPattern = decodeString(-35519970 - -24626, -35519970 - -25801, (int) var3);
          break;
      }
      int argCount;
      count: {
        argCount = kind;
        if (flag != 0) {
          break count;
        }
        switch (argCount) {
          case 2:
          case 3:
          case 4:
            argCount = 2;
            break count;
          default:
            break;
        }
        argCount = 3;
      }
      Object[] args = new Object[argCount];
      firstArg: {
        firstForResult: {
          firstForOne: {
            if (flag != 0) {
              break firstArg;
            }
            switch (kind) {
              case 1:
                break firstForOne;
              case 2:
              case 3:
              case 4:
                break firstForResult;
              default:
                break;
            }
            args[0] = decodeString(-35519970 - -24628, 35519970 - 16393, (int) var3);
            if (flag != 0) {
              break firstForOne;
            }
            break firstArg;
          }
          args[0] = decodeString(-35519970 - -24629, 35519970 - 28431, (int) var3);
          if (flag != 0) {
            break firstForResult;
          }
          break firstArg;
        }
        args[0] = decodeString(-35519970 - -24630, -35519970 - -19999, (int) var3);
      }
      secondArg: {
        secondForFour: {
          secondForThree: {
            switch (kind) {
              case 2:
                break;
              case 3:
                break secondForThree;
              case 4:
                break secondForFour;
              default:
                args[1] = decodeString(-35519970 - -24631, -35519970 - -1380, (int) var3);
                if (flag != 0) {
                  break;
                }
                break secondArg;
            }
            args[1] = decodeString(-35519970 - -24632, 35519970 - 9526, (int) var3);
            if (flag != 0) {
              break secondForThree;
            }
            break secondArg;
          }
          args[1] = decodeString(-35519970 - -24633, 35519970 - 13726, (int) var3);
          if (flag != 0) {
            break secondForFour;
          }
          break secondArg;
        }
        args[1] = decodeString(-35519970 - -24634, -35519970 - -2652, (int) var3);
      }
      switch (kind) {
        case 2:
        case 3:
        case 4:
          break;
        default:
          args[2] = decodeString(-35519970 - -24635, -35519970 - -28303, (int) var3);
          break;
      }
      String msg = String.format(msgPattern, args);
      RuntimeException error;
      switch (kind) {
        case 2:
        case 3:
        case 4:
          error = new IllegalStateException(msg);
          break;
        default:
          error = new IllegalArgumentException(msg);
          break;
      }
      throw error;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  // Decodes one entry of the string table and caches the result.
  private static String decodeString(int mask, int xor, int seed) {
    int nBytes = (mask ^ seed ^ 0xffffd0a0) & 0xffff;
    if (stringCache[nBytes] == null) {
      char[] ch = stringTable[nBytes].toCharArray();
      int shift;
      switch (ch[0] & 0xff) {
        case 0:
          shift = 47;
          break;
        case 1:
          shift = 215;
          break;
        case 2:
          shift = 252;
          break;
        case 3:
          shift = 153;
          break;
        case 4:
          shift = 23;
          break;
        case 5:
          shift = 214;
          break;
        case 6:
          shift = 88;
          break;
        case 7:
          shift = 55;
          break;
        case 8:
          shift = 69;
          break;
        case 9:
          shift = 176;
          break;
        case 10:
          shift = 114;
          break;
        case 11:
          shift = 113;
          break;
        case 12:
          shift = 121;
          break;
        case 13:
          shift = 10;
          break;
        case 14:
          shift = 37;
          break;
        case 15:
          shift = 238;
          break;
        case 16:
          shift = 139;
          break;
        case 17:
          shift = 213;
          break;
        case 18:
          shift = 105;
          break;
        case 19:
          shift = 109;
          break;
        case 20:
          shift = 152;
          break;
        case 21:
          shift = 25;
          break;
        case 22:
          shift = 74;
          break;
        case 23:
          shift = 251;
          break;
        case 24:
          shift = 236;
          break;
        case 25:
          shift = 38;
          break;
        case 26:
          shift = 63;
          break;
        case 27:
          shift = 142;
          break;
        case 28:
          shift = 111;
          break;
        case 29:
          shift = 46;
          break;
        case 30:
          shift = 59;
          break;
        case 31:
          shift = 98;
          break;
        case 32:
          shift = 104;
          break;
        case 33:
          shift = 9;
          break;
        case 34:
          shift = 0;
          break;
        case 35:
          shift = 203;
          break;
        case 36:
          shift = 83;
          break;
        case 37:
          shift = 216;
          break;
        case 38:
          shift = 244;
          break;
        case 39:
          shift = 146;
          break;
        case 40:
          shift = 144;
          break;
        case 41:
          shift = 126;
          break;
        case 42:
          shift = 123;
          break;
        case 43:
          shift = 138;
          break;
        case 44:
          shift = 127;
          break;
        case 45:
          shift = 206;
          break;
        case 46:
          shift = 34;
          break;
        case 47:
          shift = 169;
          break;
        case 48:
          shift = 65;
          break;
        case 49:
          shift = 30;
          break;
        case 50:
          shift = 119;
          break;
        case 51:
          shift = 48;
          break;
        case 52:
          shift = 209;
          break;
        case 53:
          shift = 154;
          break;
        case 54:
          shift = 53;
          break;
        case 55:
          shift = 92;
          break;
        case 56:
          shift = 230;
          break;
        case 57:
          shift = 163;
          break;
        case 58:
          shift = 115;
          break;
        case 59:
          shift = 118;
          break;
        case 60:
          shift = 254;
          break;
        case 61:
          shift = 184;
          break;
        case 62:
          shift = 178;
          break;
        case 63:
          shift = 204;
          break;
        case 64:
          shift = 148;
          break;
        case 65:
          shift = 240;
          break;
        case 66:
          shift = 12;
          break;
        case 67:
          shift = 66;
          break;
        case 68:
          shift = 57;
          break;
        case 69:
          shift = 124;
          break;
        case 70:
          shift = 43;
          break;
        case 71:
          shift = 54;
          break;
        case 72:
          shift = 161;
          break;
        case 73:
          shift = 7;
          break;
        case 74:
          shift = 39;
          break;
        case 75:
          shift = 202;
          break;
        case 76:
          shift = 27;
          break;
        case 77:
          shift = 112;
          break;
        case 78:
          shift = 162;
          break;
        case 79:
          shift = 14;
          break;
        case 80:
          shift = 20;
          break;
        case 81:
          shift = 103;
          break;
        case 82:
          shift = 208;
          break;
        case 83:
          shift = 28;
          break;
        case 84:
          shift = 226;
          break;
        case 85:
          shift = 2;
          break;
        case 86:
          shift = 249;
          break;
        case 87:
          shift = 120;
          break;
        case 88:
          shift = 72;
          break;
        case 89:
          shift = 42;
          break;
        case 90:
          shift = 100;
          break;
        case 91:
          shift = 15;
          break;
        case 92:
          shift = 242;
          break;
        case 93:
          shift = 174;
          break;
        case 94:
          shift = 134;
          break;
        case 95:
          shift = 190;
          break;
        case 96:
          shift = 243;
          break;
        case 97:
          shift = 95;
          break;
        case 98:
          shift = 18;
          break;
        case 99:
          shift = 185;
          break;
        case 100:
          shift = 198;
          break;
        case 101:
          shift = 21;
          break;
        case 102:
          shift = 36;
          break;
        case 103:
          shift = 41;
          break;
        case 104:
          shift = 79;
          break;
        case 105:
          shift = 235;
          break;
        case 106:
          shift = 237;
          break;
        case 107:
          shift = 71;
          break;
        case 108:
          shift = 160;
          break;
        case 109:
          shift = 151;
          break;
        case 110:
          shift = 5;
          break;
        case 111:
          shift = 135;
          break;
        case 112:
          shift = 122;
          break;
        case 113:
          shift = 231;
          break;
        case 114:
          shift = 233;
          break;
        case 115:
          shift = 94;
          break;
        case 116:
          shift = 168;
          break;
        case 117:
          shift = 228;
          break;
        case 118:
          shift = 136;
          break;
        case 119:
          shift = 205;
          break;
        case 120:
          shift = 26;
          break;
        case 121:
          shift = 241;
          break;
        case 122:
          shift = 33;
          break;
        case 123:
          shift = 183;
          break;
        case 124:
          shift = 86;
          break;
        case 125:
          shift = 207;
          break;
        case 126:
          shift = 179;
          break;
        case 127:
          shift = 116;
          break;
        case 128:
          shift = 129;
          break;
        case 129:
          shift = 90;
          break;
        case 130:
          shift = 31;
          break;
        case 131:
          shift = 101;
          break;
        case 132:
          shift = 219;
          break;
        case 133:
          shift = 175;
          break;
        case 134:
          shift = 248;
          break;
        case 135:
          shift = 223;
          break;
        case 136:
          shift = 6;
          break;
        case 137:
          shift = 195;
          break;
        case 138:
          shift = 177;
          break;
        case 139:
          shift = 16;
          break;
        case 140:
          shift = 117;
          break;
        case 141:
          shift = 110;
          break;
        case 142:
          shift = 221;
          break;
        case 143:
          shift = 29;
          break;
        case 144:
          shift = 64;
          break;
        case 145:
          shift = 35;
          break;
        case 146:
          shift = 196;
          break;
        case 147:
          shift = 253;
          break;
        case 148:
          shift = 80;
          break;
        case 149:
          shift = 250;
          break;
        case 150:
          shift = 49;
          break;
        case 151:
          shift = 199;
          break;
        case 152:
          shift = 84;
          break;
        case 153:
          shift = 96;
          break;
        case 154:
          shift = 99;
          break;
        case 155:
          shift = 85;
          break;
        case 156:
          shift = 229;
          break;
        case 157:
          shift = 60;
          break;
        case 158:
          shift = 125;
          break;
        case 159:
          shift = 222;
          break;
        case 160:
          shift = 44;
          break;
        case 161:
          shift = 91;
          break;
        case 162:
          shift = 224;
          break;
        case 163:
          shift = 77;
          break;
        case 164:
          shift = 217;
          break;
        case 165:
          shift = 200;
          break;
        case 166:
          shift = 87;
          break;
        case 167:
          shift = 255;
          break;
        case 168:
          shift = 58;
          break;
        case 169:
          shift = 24;
          break;
        case 170:
          shift = 150;
          break;
        case 171:
          shift = 246;
          break;
        case 172:
          shift = 187;
          break;
        case 173:
          shift = 141;
          break;
        case 174:
          shift = 212;
          break;
        case 175:
          shift = 173;
          break;
        case 176:
          shift = 164;
          break;
        case 177:
          shift = 143;
          break;
        case 178:
          shift = 22;
          break;
        case 179:
          shift = 180;
          break;
        case 180:
          shift = 40;
          break;
        case 181:
          shift = 201;
          break;
        case 182:
          shift = 130;
          break;
        case 183:
          shift = 245;
          break;
        case 184:
          shift = 170;
          break;
        case 185:
          shift = 70;
          break;
        case 186:
          shift = 159;
          break;
        case 187:
          shift = 181;
          break;
        case 188:
          shift = 78;
          break;
        case 189:
          shift = 194;
          break;
        case 190:
          shift = 75;
          break;
        case 191:
          shift = 193;
          break;
        case 192:
          shift = 189;
          break;
        case 193:
          shift = 149;
          break;
        case 194:
          shift = 239;
          break;
        case 195:
          shift = 133;
          break;
        case 196:
          shift = 50;
          break;
        case 197:
          shift = 1;
          break;
        case 198:
          shift = 17;
          break;
        case 199:
          shift = 247;
          break;
        case 200:
          shift = 211;
          break;
        case 201:
          shift = 56;
          break;
        case 202:
          shift = 234;
          break;
        case 203:
          shift = 89;
          break;
        case 204:
          shift = 156;
          break;
        case 205:
          shift = 188;
          break;
        case 206:
          shift = 108;
          break;
        case 207:
          shift = 62;
          break;
        case 208:
          shift = 73;
          break;
        case 209:
          shift = 158;
          break;
        case 210:
          shift = 67;
          break;
        case 211:
          shift = 165;
          break;
        case 212:
          shift = 167;
          break;
        case 213:
          shift = 19;
          break;
        case 214:
          shift = 11;
          break;
        case 215:
          shift = 8;
          break;
        case 216:
          shift = 32;
          break;
        case 217:
          shift = 172;
          break;
        case 218:
          shift = 107;
          break;
        case 219:
          shift = 131;
          break;
        case 220:
          shift = 186;
          break;
        case 221:
          shift = 182;
          break;
        case 222:
          shift = 102;
          break;
        case 223:
          shift = 171;
          break;
        case 224:
          shift = 51;
          break;
        case 225:
          shift = 45;
          break;
        case 226:
          shift = 128;
          break;
        case 227:
          shift = 97;
          break;
        case 228:
          shift = 4;
          break;
        case 229:
          shift = 166;
          break;
        case 230:
          shift = 52;
          break;
        case 231:
          shift = 68;
          break;
        case 232:
          shift = 61;
          break;
        case 233:
          shift = 232;
          break;
        case 234:
          shift = 140;
          break;
        case 235:
          shift = 227;
          break;
        case 236:
          shift = 145;
          break;
        case 237:
          shift = 191;
          break;
        case 238:
          shift = 220;
          break;
        case 239:
          shift = 76;
          break;
        case 240:
          shift = 225;
          break;
        case 241:
          shift = 132;
          break;
        case 242:
          shift = 137;
          break;
        case 243:
          shift = 147;
          break;
        case 244:
          shift = 106;
          break;
        case 245:
          shift = 93;
          break;
        case 246:
          shift = 197;
          break;
        case 247:
          shift = 155;
          break;
        case 248:
          shift = 218;
          break;
        case 249:
          shift = 81;
          break;
        case 250:
          shift = 13;
          break;
        case 251:
          shift = 210;
          break;
        case 252:
          shift = 192;
          break;
        case 253:
          shift = 82;
          break;
        case 254:
          shift = 157;
          break;
        default:
          shift = 3;
          break;
      }
      int mixed = xor ^ seed;
      int low = (mixed & 0xff) - shift;
      if (low < 0) {
        low += 256;
      }
      int high = ((mixed & 0xffff) >>> 8) - shift;
      if (high < 0) {
        high += 256;
      }
      for (int i = 0; i < ch.length; i++) {
        if (i % 2 == 0) {
          ch[i] = (char) (ch[i] ^ low);
          low = ((low >>> 3 | low << 5) ^ ch[i]) & 0xff;
        } else {
          ch[i] = (char) (ch[i] ^ high);
          high = ((high >>> 3 | high << 5) ^ ch[i]) & 0xff;
        }
      }
      stringCache[nBytes] = new String(ch).intern();
    }
    return stringCache[nBytes];
  }

  // Invokes the method and rethrows what the invoked code threw.
  private static Object call(Object target, Object[] args, Method method) throws Throwable {
    try {
      return method.invoke(target, args);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
  }

  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
