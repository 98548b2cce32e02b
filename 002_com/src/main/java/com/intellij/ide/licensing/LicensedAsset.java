package com.intellij.ide.licensing;

import app.reflect.MemberLookup;
import com.jetbrains.ls.responses.EncodedAsset;
import com.jetbrains.ls.responses.License;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class LicensedAsset extends com.intellij.licensing.base.AbstractLicense {
  protected final String productCode;
  protected final String edition;
  @NotNull
  private final EncodedAsset asset;
  @NotNull
  private final License license;
  private static final String[] encryptedStrings;
  private static final String[] decodedStrings;

  // Unpacks the encrypted string table; entries are decoded lazily by decodeString.
  static {
    String[] table = new String[12];
    int count = 0;
    String packed = "";
    int packedLength = ""
        .length();
    char chunkLength = '>';
    int offset = -1;
    outer: while (true) {
      int salt = 2;
      offset++;
      String chunk = packed.substring(offset, offset + chunkLength);
      int mode = -1;
      while (true) {
        int branch = mode;
        int modeCopy = mode;
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int pos = 0;
        int limit = charCount;
        char[] buffer = chars;
        int key = salt;
        int pending;
        if (charCount <= 1) {
          pending = 0;
        } else {
          pending = 1;
        }
        while (true) {
          if (pending != 0) {
            int limitCopy = limit;
            char[] bufferCopy = buffer;
            int keySnapshot = key;
            limit = limitCopy;
            if (limitCopy <= pos) {
              String decoded = new String(buffer).intern();
              int limitSnapshot = limit;
              switch (branch) {
                case 0:
                  table[count++] = decoded;
                  if ((offset += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(offset);
                    break;
                  }
                  encryptedStrings = table;
                  decodedStrings = new String[12];
                  break outer;
                default:
                  table[count++] = decoded;
                  if ((offset += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(offset);
                    continue outer;
                  }
                  packed = "";
                  packedLength = ""
                      .length();
                  chunkLength = '\t';
                  offset = -1;
                  break;
              }
              salt = 52;
              offset++;
              chunk = packed.substring(offset, offset + chunkLength);
              mode = 0;
              break;
            }
            pending = 0;
            continue;
          }
          int keyCopy = key;
          char[] target = buffer;
          int index = pos;
          while (true) {
            char[] targetCopy = target;
            int indexCopy = index;
            int keyValue = keyCopy;
            char current = target[index];
            int mask;
            switch (pos % 7) {
              case 0:
                mask = 120;
                break;
              case 1:
                mask = 84;
                break;
              case 2:
                mask = 115;
                break;
              case 3:
                mask = 30;
                break;
              case 4:
                mask = 122;
                break;
              case 5:
                mask = 11;
                break;
              default:
                mask = 40;
                break;
            }
            targetCopy[indexCopy] = (char) (current ^ (keyValue ^ mask));
            pos++;
            if (key != 0) {
              pending = 1;
              break;
            }
            keyCopy = key;
            target = buffer;
            index = key;
          }
        }
      }
    }
  }

  public LicensedAsset(@NotNull char keyHigh,
                       @NotNull String productCode,
                       @NotNull String edition,
                       @NotNull int keyMiddle,
                       short keyLow,
                       @NotNull EncodedAsset asset,
                       @NotNull License license) {
    long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
    if (productCode == null) {
      fail(0);
    }

    if (asset == null) {
      fail(1);
    }

    if (license == null) {
      fail(2);
    }

    this.asset = asset;
    this.license = license;
    this.productCode = productCode;
    this.edition = edition;
  }

  @NotNull
  public String getName(long key) {
    try {
      long innerKey = key ^ 0x494d2e76a3bL;
      try {
        Object[] holderArgs = MemberLookup.args(innerKey);
        Method holderMethod = MemberLookup.getMethod(452623039605558272L, key);
        Object holder;
        try {
          holder = holderMethod.invoke(this, holderArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] valueArgs = MemberLookup.emptyArgs();
        Method valueMethod = MemberLookup.getMethod(379436683419811374L, key);
        String name;
        try {
          name = (String) valueMethod.invoke(holder, valueArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (key > 0L && name == null) {
          Object[] failArgs = MemberLookup.args(3);
          Method failMethod = MemberLookup.getMethod(236183189993858544L, key);
          try {
            failMethod.invoke(null, failArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return name;
      } catch (IllegalArgumentException e) {
        throw propagate(e);
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @NotNull
  public EncodedAsset getAsset(long key) {
    try {
      try {
        EncodedAsset asset = (EncodedAsset) MemberLookup.getField(2448641467325290694L, key)
            .get(this);
        if (key > 0L && asset == null) {
          Object[] failArgs = MemberLookup.args(4);
          Method failMethod = MemberLookup.getMethod(2448563951093581644L, key);
          try {
            failMethod.invoke(null, failArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return asset;
      } catch (IllegalArgumentException e) {
        throw propagate(e);
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @NotNull
  protected License getLicense(long key) {
    try {
      try {
        License license = (License) MemberLookup.getField(7601138871367406983L, key).get(this);
        if (key > 0L && license == null) {
          Object[] failArgs = MemberLookup.args(5);
          Method failMethod = MemberLookup.getMethod(7600972024959717323L, key);
          try {
            failMethod.invoke(null, failArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return license;
      } catch (IllegalArgumentException e) {
        throw propagate(e);
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Nullable
  public String getProductName(long key) {
    try {
      return (String) MemberLookup.getField(-4440449714496447627L, key).get(this);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @NotNull
  public String getTitle(long key) {
    try {
      try {
        String title = (String) MemberLookup.getField(4032374675382980504L, key).get(this);
        if (key >= 0L && title == null) {
          Object[] failArgs = MemberLookup.args(6);
          Method failMethod = MemberLookup.getMethod(4032147660465082690L, key);
          try {
            failMethod.invoke(null, failArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return title;
      } catch (IllegalArgumentException e) {
        throw propagate(e);
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public Date currentDate(char keyHigh, int keyMiddle, short keyLow) {
    return new Date();
  }

  public char getSeparator(long key) {
    return '\0';
  }

  public boolean isScheduled(long key) {
    try {
      long innerKey = key ^ 0x3046fc5a03dbL;
      int state = RuntimeFlags.currentState();
      try {
        Object[] args = MemberLookup.args(innerKey);
        Method method = MemberLookup.getMethod(7858019290336063964L, key);
        char flag;
        try {
          flag = (Character) method.invoke(this, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        int expected = state;
        if (key >= 0L) {
          if (expected == 0) {
            return (flag & 1) != 0;
          }
          expected = 67;
        }
        flag = flag == expected ? '\u0001' : '\0';
        return (flag & 1) != 0;
      } catch (IllegalArgumentException e) {
        try {
          throw propagate(e);
        } catch (IllegalArgumentException e1) {
          throw propagate(e1);
        }
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public boolean isEnabled(char keyHigh, int keyMiddle, short keyLow) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      long innerKey = key ^ 0x4d36b2b43dcbL;
      int state = RuntimeFlags.guardState();
      try {
        Object[] args = MemberLookup.args(innerKey);
        Method method = MemberLookup.getMethod(5989004211760385996L, key);
        char flag;
        try {
          flag = (Character) method.invoke(this, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        int expected = state;
        if (keyLow > 0) {
          if (expected != 0) {
            return (flag & 1) != 0;
          }
          expected = 80;
        }
        flag = flag == expected ? '\u0001' : '\0';
        return (flag & 1) != 0;
      } catch (IllegalArgumentException e) {
        try {
          throw propagate(e);
        } catch (IllegalArgumentException e1) {
          throw propagate(e1);
        }
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public boolean isVisible(long key) {
    try {
      long innerKey = key ^ 0x246c0d1a79fcL;
      int state = RuntimeFlags.guardState();
      try {
        Object[] args = MemberLookup.args(innerKey);
        Method method = MemberLookup.getMethod(1669250806859533307L, key);
        char flag;
        try {
          flag = (Character) method.invoke(this, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        int expected = state;
        if (key > 0L) {
          if (expected != 0) {
            return (flag & 1) != 0;
          }
          expected = 69;
        }
        flag = flag == expected ? '\u0001' : '\0';
        return (flag & 1) != 0;
      } catch (IllegalArgumentException e) {
        try {
          throw propagate(e);
        } catch (IllegalArgumentException e1) {
          throw propagate(e1);
        }
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public boolean isValid(long key) {
    try {
      long innerKey = key ^ 0x63a80e02ce28L;
      int state = RuntimeFlags.currentState();
      try {
        Object[] args = MemberLookup.args(innerKey);
        Method method = MemberLookup.getMethod(-6846006862396179409L, key);
        char flag;
        try {
          flag = (Character) method.invoke(this, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        int expected = state;
        if (key > 0L) {
          if (expected == 0) {
            return (flag & 1) != 0;
          }
          expected = 79;
        }
        flag = flag == expected ? '\u0001' : '\0';
        return (flag & 1) != 0;
      } catch (IllegalArgumentException e) {
        try {
          throw propagate(e);
        } catch (IllegalArgumentException e1) {
          throw propagate(e1);
        }
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public boolean isActive(char keyHigh, int keyMiddle, short keyLow) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      long innerKey = key ^ 0x74cb92676193L;
      int state = RuntimeFlags.guardState();
      try {
        Object[] args = MemberLookup.args(innerKey);
        Method method = MemberLookup.getMethod(1100301508107867028L, key);
        char flag;
        try {
          flag = (Character) method.invoke(this, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        int expected = state;
        if (keyLow > 0) {
          if (expected != 0) {
            return (flag & 1) != 0;
          }
          expected = 76;
        }
        flag = flag == expected ? '\u0001' : '\0';
        return (flag & 1) != 0;
      } catch (IllegalArgumentException e) {
        try {
          throw propagate(e);
        } catch (IllegalArgumentException e1) {
          throw propagate(e1);
        }
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public boolean isAvailable(long key) {
    try {
      long innerKey = key ^ 0x7f88f5c27d30L;
      int state = RuntimeFlags.guardState();
      try {
        Object[] args = MemberLookup.args(innerKey);
        Method method = MemberLookup.getMethod(1433839197486944055L, key);
        char flag;
        try {
          flag = (Character) method.invoke(this, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        int expected = state;
        if (key >= 0L) {
          if (expected != 0) {
            return (flag & 1) != 0;
          }
          expected = 70;
        }
        flag = flag == expected ? '\u0001' : '\0';
        return (flag & 1) != 0;
      } catch (IllegalArgumentException e) {
        try {
          throw propagate(e);
        } catch (IllegalArgumentException e1) {
          throw propagate(e1);
        }
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public char pickChar(char keyHigh, int keyMiddle, short keyLow) {
    return '\0';
  }

  public boolean isReady(long key) {
    try {
      long innerKey = key ^ 0x18516251956fL;
      int high = (int) (innerKey >>> 48);
      int middle = (int) (innerKey << 16 >>> 32);
      int low = (int) (innerKey << 48 >>> 48);
      int state = RuntimeFlags.guardState();
      try {
        Object[] args = MemberLookup.args((char) high, middle, (short) low);
        Method method = MemberLookup.getMethod(7035146506348431296L, key);
        char flag;
        try {
          flag = (Character) method.invoke(this, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        int expected = state;
        if (key > 0L) {
          if (expected != 0) {
            return (flag & 1) != 0;
          }
          expected = 65;
        }
        flag = flag == expected ? '\u0001' : '\0';
        return (flag & 1) != 0;
      } catch (IllegalArgumentException e) {
        try {
          throw propagate(e);
        } catch (IllegalArgumentException e1) {
          throw propagate(e1);
        }
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public boolean isAllowed(long key) {
    try {
      long innerKey = key ^ 0x69c8910633c8L;
      int high = (int) (innerKey >>> 48);
      int middle = (int) (innerKey << 16 >>> 32);
      int low = (int) (innerKey << 48 >>> 48);
      int state = RuntimeFlags.currentState();
      try {
        Object[] args = MemberLookup.args((char) high, middle, (short) low);
        Method method = MemberLookup.getMethod(-4105402829648354969L, key);
        char flag;
        try {
          flag = (Character) method.invoke(this, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        int expected = state;
        if (key >= 0L) {
          if (expected == 0) {
            return (flag & 1) != 0;
          }
          expected = 68;
        }
        flag = flag == expected ? '\u0001' : '\0';
        return (flag & 1) != 0;
      } catch (IllegalArgumentException e) {
        try {
          throw propagate(e);
        } catch (IllegalArgumentException e1) {
          throw propagate(e1);
        }
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public boolean isExpired(long key) {
    try {
      long innerKey = key ^ 0x65afbdf87cc4L;
      int high = (int) (innerKey >>> 48);
      int middle = (int) (innerKey << 16 >>> 32);
      int low = (int) (innerKey << 48 >>> 48);
      int state = RuntimeFlags.currentState();
      try {
        Object[] args = MemberLookup.args((char) high, middle, (short) low);
        Method method = MemberLookup.getMethod(-8643918931006624149L, key);
        char flag;
        try {
          flag = (Character) method.invoke(this, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        int expected = state;
        if (key > 0L) {
          if (expected == 0) {
            return (flag & 1) != 0;
          }
          expected = 83;
        }
        flag = flag == expected ? '\u0001' : '\0';
        return (flag & 1) != 0;
      } catch (IllegalArgumentException e) {
        try {
          throw propagate(e);
        } catch (IllegalArgumentException e1) {
          throw propagate(e1);
        }
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public final String getOwner(long key) {
    return "";
  }

  // Throws for a null argument (codes 0-2) or a null result (codes 3-6).
  private static void fail(int code) {
    long seed = 59062394565070L;
    int mode = RuntimeFlags.guardState();
    String format;
    formatChosen: {
      try {
        switch (code) {
          case 3:
          case 4:
          case 5:
          case 6:
            break;
          default:
            format = decodeString(-1995671820 - 29263, -1995671820 - 29617, (int) seed);
            break formatChosen;
        }
      } catch (IllegalArgumentException e) {
        throw propagate(e);
      }
      format = decodeString(-1995671820 - 29264, -1995671820 - 22891, (int) seed);
    }
    int argCount;
    countChosen: {
      IllegalArgumentException e;
      try {
        argCount = code;
        if (mode != 0) {
          break countChosen;
        }
        switch (argCount) {
          case 3:
          case 4:
          case 5:
          case 6:
            argCount = 2;
            break countChosen;
          default:
            break;
        }
      } catch (IllegalArgumentException e1) {
        try {
          throw propagate(e1);
        } catch (IllegalArgumentException e2) {
          e = e2;
          throw propagate(e);
        }
      }
      try {
        argCount = 3;
        break countChosen;
      } catch (IllegalArgumentException e1) {
        e = e1;
      }
      throw propagate(e);
    }
    Object[] args;
    firstArgSet: {
      IllegalArgumentException e;
      returnCodes: {
        IllegalArgumentException e1;
        rethrowFirst: {
          codeTwo: {
            IllegalArgumentException e2;
            rethrowSecond: {
              codeOne: {
                IllegalArgumentException e3;
                rethrowThird: {
                  try {
                    args = new Object[argCount];
                    if (mode != 0) {
                      break firstArgSet;
                    }
                    switch (code) {
                      case 1:
                        break codeOne;
                      case 2:
                        break codeTwo;
                      case 3:
                      case 4:
                      case 5:
                      case 6:
                        break returnCodes;
                      default:
                        break;
                    }
                  } catch (IllegalArgumentException e4) {
                    try {
                      throw propagate(e4);
                    } catch (IllegalArgumentException e5) {
                      e3 = e5;
                      break rethrowThird;
                    }
                  }
                  try {
                    try {
                      args[0] = decodeString(-1995671820 - 29261, 1995671820 + 11090, (int) seed);
                      if (mode != 0) {
                        break codeOne;
                      }
                      break firstArgSet;
                    } catch (IllegalArgumentException e4) {
                      e3 = e4;
                    }
                  } catch (IllegalArgumentException e4) {
                    e2 = e4;
                    break rethrowSecond;
                  }
                }
                try {
                  throw propagate(e3);
                } catch (IllegalArgumentException e4) {
                  e2 = e4;
                  break rethrowSecond;
                }
              }
              try {
                try {
                  args[0] = decodeString(-1995671820 - 29262, -1995671820 - 10036, (int) seed);
                  if (mode != 0) {
                    break codeTwo;
                  }
                  break firstArgSet;
                } catch (IllegalArgumentException e3) {
                  e2 = e3;
                }
              } catch (IllegalArgumentException e3) {
                e1 = e3;
                break rethrowFirst;
              }
            }
            try {
              throw propagate(e2);
            } catch (IllegalArgumentException e3) {
              e1 = e3;
              break rethrowFirst;
            }
          }
          try {
            try {
              args[0] = decodeString(-1995671820 - 29267, -1995671820 - 5563, (int) seed);
              if (mode != 0) {
                break returnCodes;
              }
              break firstArgSet;
            } catch (IllegalArgumentException e2) {
              e1 = e2;
            }
          } catch (IllegalArgumentException e2) {
            e = e2;
            throw propagate(e);
          }
        }
        try {
          throw propagate(e1);
        } catch (IllegalArgumentException e2) {
          e = e2;
          throw propagate(e);
        }
      }
      try {
        args[0] = decodeString(-1995671820 - 29268, -1995671820 - 21438, (int) seed);
        break firstArgSet;
      } catch (IllegalArgumentException e1) {
        e = e1;
      }
      throw propagate(e);
    }
    secondArgSet: {
      IllegalArgumentException e;
      codeSix: {
        IllegalArgumentException e1;
        rethrowFirst: {
          codeFive: {
            IllegalArgumentException e2;
            rethrowSecond: {
              codeFour: {
                IllegalArgumentException e3;
                rethrowThird: {
                  try {
                    switch (code) {
                      case 3:
                        break;
                      case 4:
                        break codeFour;
                      case 5:
                        break codeFive;
                      case 6:
                        break codeSix;
                      default:
                        args[1] = decodeString(-1995671820 - 29265, -1995671820 - 25845, (int) seed);
                        if (mode != 0) {
                          break;
                        }
                        break secondArgSet;
                    }
                  } catch (IllegalArgumentException e4) {
                    try {
                      throw propagate(e4);
                    } catch (IllegalArgumentException e5) {
                      e3 = e5;
                      break rethrowThird;
                    }
                  }
                  try {
                    try {
                      args[1] = decodeString(-1995671820 - 29266, 1995671820 + 5227, (int) seed);
                      if (mode != 0) {
                        break codeFour;
                      }
                      break secondArgSet;
                    } catch (IllegalArgumentException e4) {
                      e3 = e4;
                    }
                  } catch (IllegalArgumentException e4) {
                    e2 = e4;
                    break rethrowSecond;
                  }
                }
                try {
                  throw propagate(e3);
                } catch (IllegalArgumentException e4) {
                  e2 = e4;
                  break rethrowSecond;
                }
              }
              try {
                try {
                  args[1] = decodeString(-1995671820 - 29255, 1995671820 + 1876, (int) seed);
                  if (mode != 0) {
                    break codeFive;
                  }
                  break secondArgSet;
                } catch (IllegalArgumentException e3) {
                  e2 = e3;
                }
              } catch (IllegalArgumentException e3) {
                e1 = e3;
                break rethrowFirst;
              }
            }
            try {
              throw propagate(e2);
            } catch (IllegalArgumentException e3) {
              e1 = e3;
              break rethrowFirst;
            }
          }
          try {
            try {
              args[1] = decodeString(-1995671820 - 29256, -1995671820 - 30135, (int) seed);
              if (mode != 0) {
                break codeSix;
              }
              break secondArgSet;
            } catch (IllegalArgumentException e2) {
              e1 = e2;
            }
          } catch (IllegalArgumentException e2) {
            e = e2;
            throw propagate(e);
          }
        }
        try {
          throw propagate(e1);
        } catch (IllegalArgumentException e2) {
          e = e2;
          throw propagate(e);
        }
      }
      try {
        args[1] = decodeString(-1995671820 - 29253, 1995671820 - 399, (int) seed);
        break secondArgSet;
      } catch (IllegalArgumentException e1) {
        e = e1;
      }
      throw propagate(e);
    }
    try {
      switch (code) {
        case 3:
        case 4:
        case 5:
        case 6:
          break;
        default:
          args[2] = decodeString(-1995671820 - 29254, -1995671820 - 19755, (int) seed);
          break;
      }
    } catch (IllegalArgumentException e) {
      try {
        throw propagate(e);
      } catch (IllegalArgumentException e1) {
        throw propagate(e1);
      }
    }
    RuntimeException error;
    errorChosen: {
      String message;
      try {
        message = String.format(format, args);
        switch (code) {
          case 3:
          case 4:
          case 5:
          case 6:
            break;
          default:
            error = new IllegalArgumentException(message);
            break errorChosen;
        }
      } catch (IllegalArgumentException e1) {
        throw propagate(e1);
      }
      error = new IllegalStateException(message);
    }
    throw error;
  }

  private static IllegalArgumentException propagate(IllegalArgumentException e) {
    return e;
  }

  // Decodes and caches one entry of the encrypted string table.
  private static String decodeString(int indexPart, int keyPart, int salt) {
    int slot = (indexPart ^ salt ^ 0x356b) & 0xffff;
    if (decodedStrings[slot] == null) {
      char[] chars = LicensedAsset.encryptedStrings[slot].toCharArray();
      int base;
      switch (chars[0] & 0xff) {
        case 0:
          base = 99;
          break;
        case 1:
          base = 240;
          break;
        case 2:
          base = 72;
          break;
        case 3:
          base = 73;
          break;
        case 4:
          base = 248;
          break;
        case 5:
          base = 69;
          break;
        case 6:
          base = 200;
          break;
        case 7:
          base = 19;
          break;
        case 8:
          base = 225;
          break;
        case 9:
          base = 13;
          break;
        case 10:
          base = 11;
          break;
        case 11:
          base = 179;
          break;
        case 12:
          base = 42;
          break;
        case 13:
          base = 218;
          break;
        case 14:
          base = 16;
          break;
        case 15:
          base = 30;
          break;
        case 16:
          base = 185;
          break;
        case 17:
          base = 196;
          break;
        case 18:
          base = 113;
          break;
        case 19:
          base = 105;
          break;
        case 20:
          base = 50;
          break;
        case 21:
          base = 137;
          break;
        case 22:
          base = 246;
          break;
        case 23:
          base = 97;
          break;
        case 24:
          base = 198;
          break;
        case 25:
          base = 254;
          break;
        case 26:
          base = 172;
          break;
        case 27:
          base = 8;
          break;
        case 28:
          base = 140;
          break;
        case 29:
          base = 120;
          break;
        case 30:
          base = 213;
          break;
        case 31:
          base = 47;
          break;
        case 32:
          base = 177;
          break;
        case 33:
          base = 201;
          break;
        case 34:
          base = 119;
          break;
        case 35:
          base = 18;
          break;
        case 36:
          base = 51;
          break;
        case 37:
          base = 4;
          break;
        case 38:
          base = 253;
          break;
        case 39:
          base = 78;
          break;
        case 40:
          base = 170;
          break;
        case 41:
          base = 100;
          break;
        case 42:
          base = 138;
          break;
        case 43:
          base = 90;
          break;
        case 44:
          base = 40;
          break;
        case 45:
          base = 220;
          break;
        case 46:
          base = 186;
          break;
        case 47:
          base = 26;
          break;
        case 48:
          base = 163;
          break;
        case 49:
          base = 147;
          break;
        case 50:
          base = 239;
          break;
        case 51:
          base = 61;
          break;
        case 52:
          base = 228;
          break;
        case 53:
          base = 203;
          break;
        case 54:
          base = 115;
          break;
        case 55:
          base = 238;
          break;
        case 56:
          base = 194;
          break;
        case 57:
          base = 182;
          break;
        case 58:
          base = 111;
          break;
        case 59:
          base = 121;
          break;
        case 60:
          base = 9;
          break;
        case 61:
          base = 107;
          break;
        case 62:
          base = 199;
          break;
        case 63:
          base = 80;
          break;
        case 64:
          base = 23;
          break;
        case 65:
          base = 219;
          break;
        case 66:
          base = 81;
          break;
        case 67:
          base = 202;
          break;
        case 68:
          base = 49;
          break;
        case 69:
          base = 244;
          break;
        case 70:
          base = 7;
          break;
        case 71:
          base = 68;
          break;
        case 72:
          base = 25;
          break;
        case 73:
          base = 3;
          break;
        case 74:
          base = 116;
          break;
        case 75:
          base = 89;
          break;
        case 76:
          base = 70;
          break;
        case 77:
          base = 151;
          break;
        case 78:
          base = 221;
          break;
        case 79:
          base = 235;
          break;
        case 80:
          base = 173;
          break;
        case 81:
          base = 193;
          break;
        case 82:
          base = 190;
          break;
        case 83:
          base = 249;
          break;
        case 84:
          base = 255;
          break;
        case 85:
          base = 53;
          break;
        case 86:
          base = 157;
          break;
        case 87:
          base = 145;
          break;
        case 88:
          base = 60;
          break;
        case 89:
          base = 150;
          break;
        case 90:
          base = 84;
          break;
        case 91:
          base = 192;
          break;
        case 92:
          base = 43;
          break;
        case 93:
          base = 79;
          break;
        case 94:
          base = 124;
          break;
        case 95:
          base = 102;
          break;
        case 96:
          base = 222;
          break;
        case 97:
          base = 141;
          break;
        case 98:
          base = 5;
          break;
        case 99:
          base = 101;
          break;
        case 100:
          base = 154;
          break;
        case 101:
          base = 131;
          break;
        case 102:
          base = 205;
          break;
        case 103:
          base = 112;
          break;
        case 104:
          base = 67;
          break;
        case 105:
          base = 215;
          break;
        case 106:
          base = 45;
          break;
        case 107:
          base = 206;
          break;
        case 108:
          base = 247;
          break;
        case 109:
          base = 181;
          break;
        case 110:
          base = 109;
          break;
        case 111:
          base = 252;
          break;
        case 112:
          base = 171;
          break;
        case 113:
          base = 195;
          break;
        case 114:
          base = 35;
          break;
        case 115:
          base = 184;
          break;
        case 116:
          base = 76;
          break;
        case 117:
          base = 164;
          break;
        case 118:
          base = 226;
          break;
        case 119:
          base = 114;
          break;
        case 120:
          base = 209;
          break;
        case 121:
          base = 106;
          break;
        case 122:
          base = 175;
          break;
        case 123:
          base = 126;
          break;
        case 124:
          base = 167;
          break;
        case 125:
          base = 1;
          break;
        case 126:
          base = 14;
          break;
        case 127:
          base = 28;
          break;
        case 128:
          base = 243;
          break;
        case 129:
          base = 87;
          break;
        case 130:
          base = 174;
          break;
        case 131:
          base = 12;
          break;
        case 132:
          base = 183;
          break;
        case 133:
          base = 160;
          break;
        case 134:
          base = 75;
          break;
        case 135:
          base = 110;
          break;
        case 136:
          base = 123;
          break;
        case 137:
          base = 187;
          break;
        case 138:
          base = 231;
          break;
        case 139:
          base = 48;
          break;
        case 140:
          base = 117;
          break;
        case 141:
          base = 229;
          break;
        case 142:
          base = 142;
          break;
        case 143:
          base = 71;
          break;
        case 144:
          base = 216;
          break;
        case 145:
          base = 139;
          break;
        case 146:
          base = 36;
          break;
        case 147:
          base = 230;
          break;
        case 148:
          base = 56;
          break;
        case 149:
          base = 159;
          break;
        case 150:
          base = 64;
          break;
        case 151:
          base = 180;
          break;
        case 152:
          base = 62;
          break;
        case 153:
          base = 6;
          break;
        case 154:
          base = 94;
          break;
        case 155:
          base = 161;
          break;
        case 156:
          base = 212;
          break;
        case 157:
          base = 241;
          break;
        case 158:
          base = 98;
          break;
        case 159:
          base = 146;
          break;
        case 160:
          base = 44;
          break;
        case 161:
          base = 237;
          break;
        case 162:
          base = 233;
          break;
        case 163:
          base = 188;
          break;
        case 164:
          base = 134;
          break;
        case 165:
          base = 143;
          break;
        case 166:
          base = 38;
          break;
        case 167:
          base = 156;
          break;
        case 168:
          base = 37;
          break;
        case 169:
          base = 207;
          break;
        case 170:
          base = 88;
          break;
        case 171:
          base = 24;
          break;
        case 172:
          base = 0;
          break;
        case 173:
          base = 155;
          break;
        case 174:
          base = 15;
          break;
        case 175:
          base = 65;
          break;
        case 176:
          base = 166;
          break;
        case 177:
          base = 10;
          break;
        case 178:
          base = 176;
          break;
        case 179:
          base = 211;
          break;
        case 180:
          base = 132;
          break;
        case 181:
          base = 96;
          break;
        case 182:
          base = 92;
          break;
        case 183:
          base = 27;
          break;
        case 184:
          base = 108;
          break;
        case 185:
          base = 224;
          break;
        case 186:
          base = 85;
          break;
        case 187:
          base = 136;
          break;
        case 188:
          base = 63;
          break;
        case 189:
          base = 93;
          break;
        case 190:
          base = 31;
          break;
        case 191:
          base = 21;
          break;
        case 192:
          base = 242;
          break;
        case 193:
          base = 204;
          break;
        case 194:
          base = 191;
          break;
        case 195:
          base = 122;
          break;
        case 196:
          base = 46;
          break;
        case 197:
          base = 59;
          break;
        case 198:
          base = 234;
          break;
        case 199:
          base = 20;
          break;
        case 200:
          base = 66;
          break;
        case 201:
          base = 33;
          break;
        case 202:
          base = 32;
          break;
        case 203:
          base = 169;
          break;
        case 204:
          base = 58;
          break;
        case 205:
          base = 232;
          break;
        case 206:
          base = 162;
          break;
        case 207:
          base = 77;
          break;
        case 208:
          base = 135;
          break;
        case 209:
          base = 178;
          break;
        case 210:
          base = 2;
          break;
        case 211:
          base = 158;
          break;
        case 212:
          base = 54;
          break;
        case 213:
          base = 17;
          break;
        case 214:
          base = 214;
          break;
        case 215:
          base = 251;
          break;
        case 216:
          base = 127;
          break;
        case 217:
          base = 82;
          break;
        case 218:
          base = 208;
          break;
        case 219:
          base = 236;
          break;
        case 220:
          base = 250;
          break;
        case 221:
          base = 130;
          break;
        case 222:
          base = 149;
          break;
        case 223:
          base = 41;
          break;
        case 224:
          base = 153;
          break;
        case 225:
          base = 118;
          break;
        case 226:
          base = 52;
          break;
        case 227:
          base = 39;
          break;
        case 228:
          base = 74;
          break;
        case 229:
          base = 95;
          break;
        case 230:
          base = 217;
          break;
        case 231:
          base = 210;
          break;
        case 232:
          base = 223;
          break;
        case 233:
          base = 129;
          break;
        case 234:
          base = 245;
          break;
        case 235:
          base = 165;
          break;
        case 236:
          base = 91;
          break;
        case 237:
          base = 189;
          break;
        case 238:
          base = 57;
          break;
        case 239:
          base = 55;
          break;
        case 240:
          base = 197;
          break;
        case 241:
          base = 152;
          break;
        case 242:
          base = 103;
          break;
        case 243:
          base = 168;
          break;
        case 244:
          base = 133;
          break;
        case 245:
          base = 227;
          break;
        case 246:
          base = 128;
          break;
        case 247:
          base = 144;
          break;
        case 248:
          base = 29;
          break;
        case 249:
          base = 148;
          break;
        case 250:
          base = 104;
          break;
        case 251:
          base = 83;
          break;
        case 252:
          base = 34;
          break;
        case 253:
          base = 125;
          break;
        case 254:
          base = 22;
          break;
        default:
          base = 86;
          break;
      }
      int offset = base;
      int mixed;
      int evenKey = ((mixed = keyPart ^ salt) & 0xff) - offset;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - offset;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int pos = 0; pos < chars.length; pos++) {
        int parity = pos % 2;
        int at = pos;
        char current = chars[at];
        if (parity == 0) {
          chars[at] = (char) (current ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[pos]) & 0xff;
        } else {
          chars[at] = (char) (current ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[pos]) & 0xff;
        }
      }
      decodedStrings[slot] = new String(chars).intern();
    }
    return decodedStrings[slot];
  }

  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
