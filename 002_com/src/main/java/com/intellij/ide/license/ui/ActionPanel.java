package com.intellij.ide.license.ui;

import com.intellij.account.event.ExceptionEvent;
import com.intellij.ide.license.ActionContext;
import com.intellij.ide.license.ActionHandler;
import com.intellij.ide.about.ConsentModel;
import com.intellij.ide.survey.ComponentHost;
import com.intellij.ide.survey.ConsentSection;
import com.intellij.openapi.ui.MessageDialogBuilder;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBUI;
import app.reflect.MemberLookup;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Consumer;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

class ActionPanel extends NotificationPanel<ComponentHost> {
    @NotNull
    private final ConsentModel consentModel;
    @NotNull
    private final ActionHandler actionHandler;
    private static final String[] encryptedStrings;
    private static final String[] decryptedStrings;

    // Unpacks the encoded string table read by decrypt(); chunks are length-prefixed.
    static {
        String[] strings = new String[11];
        int count = 0;
        String data = "";
        int dataLength = ""
                .length();
        char chunkLength = '\r';
        int position = -1;
        int key = 108;
        boolean lastBlock = false;
        while (true) {
            position++;
            char[] chars = data.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 44;
                        break;
                    case 1:
                        mask = 73;
                        break;
                    case 2:
                        mask = 115;
                        break;
                    case 3:
                        mask = 26;
                        break;
                    case 4:
                        mask = 109;
                        break;
                    case 5:
                        mask = 39;
                        break;
                    default:
                        mask = 47;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            strings[count++] = new String(chars).intern();
            if ((position += chunkLength) < dataLength) {
                chunkLength = data.charAt(position);
                continue;
            }
            if (lastBlock) {
                break;
            }
            data = "";
            dataLength = ""
                    .length();
            chunkLength = '\u0006';
            position = -1;
            key = 79;
            lastBlock = true;
        }
        encryptedStrings = strings;
        decryptedStrings = new String[11];
    }

    ActionPanel(@NotNull ComponentHost host, @NotNull ConsentModel consentModel, long key) {
        super(host, key ^ 0x5c2824338bb4L);
        long factoryKey = key ^ 0x7258bca8d3e9L;
        int factoryHigh = (int) (factoryKey >>> 48);
        int factoryMiddle = (int) (factoryKey << 16 >>> 32);
        int factoryLow = (int) (factoryKey << 48 >>> 48);
        long handlerKey = key ^ 0x682e06efbfb1L;
        try {
            this.consentModel = consentModel;
            // Members are resolved through MemberIndex by numeric key.
            Object[] factoryArgs = MemberLookup.args((char) factoryHigh, factoryMiddle, (short) factoryLow);
            Method factoryMethod = MemberLookup.getMethod(-1116036369144829766L, key);
            Object factory;
            try {
                factory = factoryMethod.invoke(null, factoryArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] handlerArgs = MemberLookup.args(handlerKey);
            Method handlerMethod = MemberLookup.getMethod(-1120716982633785683L, key);
            ActionHandler handler;
            try {
                handler = (ActionHandler) handlerMethod.invoke(factory, handlerArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            actionHandler = handler;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Override
    @NotNull
    JPanel createActionsPanel(char keyHigh, int keyMiddle, short keyLow) {
        try {
            long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
            long panelKey = key ^ 0x4a601e462012L;
            long listenerKey = key ^ 0x639105eede40L;
            Object[] panelArgs = MemberLookup.args(panelKey);
            Method panelMethod = MemberLookup.getMethod(4800856120297762379L, key);
            JBPanel panel;
            try {
                panel = (JBPanel) panelMethod.invoke(null, panelArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            try {
                // Registers a listener on the host for each of three properties.
                ComponentHost sectionHost = (ComponentHost) MemberLookup.getField(4801631919098433607L, key).get(this);
                Object[] sectionArgs = MemberLookup.args(listenerKey,
                        MemberLookup.getField(4779930946084532712L, key).get(null),
                        (Consumer<ConsentSection>) section -> {
                    try {
                        long callbackKey = 138947175125452L;
                        Object[] callbackArgs = MemberLookup.args(callbackKey ^ 0x22de91ba8cf6L, panel);
                        Method callbackMethod = MemberLookup.getMethod(1311334019476473774L, callbackKey);
                        try {
                            callbackMethod.invoke(this, callbackArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } catch (Throwable e) {
                        throw rethrow(e);
                    }
                });
                Method sectionMethod = MemberLookup.getMethod(4781982089763529601L, key);
                try {
                    sectionMethod.invoke(sectionHost, sectionArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                ComponentHost contextHost = (ComponentHost) MemberLookup.getField(4801631919098433607L, key).get(this);
                Object[] contextArgs = MemberLookup.args(listenerKey,
                        MemberLookup.getField(4773927166232384821L, key).get(null),
                        (Consumer<ActionContext>) context -> {
                    try {
                        long callbackKey = 8942039760955L;
                        Object[] callbackArgs = MemberLookup.args(callbackKey ^ 0x54a043a41d01L, panel);
                        Method callbackMethod = MemberLookup.getMethod(-8951540700020124071L, callbackKey);
                        try {
                            callbackMethod.invoke(this, callbackArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } catch (Throwable e) {
                        throw rethrow(e);
                    }
                });
                Method contextMethod = MemberLookup.getMethod(4781982089763529601L, key);
                try {
                    contextMethod.invoke(contextHost, contextArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                ComponentHost flagHost = (ComponentHost) MemberLookup.getField(4801631919098433607L, key).get(this);
                Object[] flagArgs = MemberLookup.args(listenerKey,
                        MemberLookup.getField(4889858512989996751L, key).get(null),
                        (Consumer<Boolean>) flag -> {
                    try {
                        long callbackKey = 43926882702293L;
                        Object[] callbackArgs = MemberLookup.args(callbackKey ^ 0x7b723e83ceefL, panel);
                        Method callbackMethod = MemberLookup.getMethod(5776872555444864439L, callbackKey);
                        try {
                            callbackMethod.invoke(this, callbackArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } catch (Throwable e) {
                        throw rethrow(e);
                    }
                });
                Method flagMethod = MemberLookup.getMethod(4781982089763529601L, key);
                try {
                    flagMethod.invoke(flagHost, flagArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                return panel;
            } catch (IllegalArgumentException e) {
                throw unwrap(e);
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    private void buildLayout(@NotNull long key, @NotNull JPanel panel) {
        try {
            long valueKey = key ^ 0x6d001fa81179L;
            int valueHigh = (int) (valueKey >>> 48);
            int valueMiddle = (int) (valueKey << 16 >>> 32);
            int valueLow = (int) (valueKey << 48 >>> 48);
            long eventKey = key ^ 0x416a60ee1275L;
            int eventHigh = (int) (eventKey >>> 48);
            int eventMiddle = (int) (eventKey << 16 >>> 32);
            int eventLow = (int) (eventKey << 48 >>> 48);
            long builderKey = key ^ 0x4b1a7c9980c4L;
            long contextStepKey = key ^ 0x15f67a5dba1dL;
            long fontStepKey = key ^ 0x8e93d86daf8L;
            long thirdStepKey = key ^ 0x400b4be86613L;
            long fourthStepKey = key ^ 0x50e3f4ab4b52L;
            long contentStepKey = key ^ 0x39cbde1c5ba3L;
            long primaryLabelKey = key ^ 0x34f7ca9b8d16L;
            long buttonKey = key ^ 0x1ba6d081c056L;
            int buttonHigh = (int) (buttonKey >>> 48);
            int buttonMiddle = (int) (buttonKey << 16 >>> 32);
            int buttonLow = (int) (buttonKey << 48 >>> 48);
            long secondaryLabelKey = key ^ 0x3effb2c866e1L;
            int[] flags = FlowState.current();
            Object sectionValue = panel;
            if (flags != null) {
                ComponentHost sectionHost = (ComponentHost) MemberLookup.getField(-6943722295765447353L, key).get(this);
                Object[] sectionArgs = MemberLookup.args((char) valueHigh, valueMiddle,
                        MemberLookup.getField(-6965491614198715160L, key).get(null), (short) valueLow);
                Method sectionMethod = MemberLookup.getMethod(-6962927453884164160L, key);
                try {
                    sectionValue = sectionMethod.invoke(sectionHost, sectionArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            ConsentSection section = (ConsentSection) sectionValue;
            ComponentHost contextHost = (ComponentHost) MemberLookup.getField(-6943722295765447353L, key).get(this);
            Object[] contextArgs = MemberLookup.args((char) valueHigh, valueMiddle,
                    MemberLookup.getField(-6971494295095965643L, key).get(null), (short) valueLow);
            Method contextMethod = MemberLookup.getMethod(-6962927453884164160L, key);
            Object contextValue;
            try {
                contextValue = contextMethod.invoke(contextHost, contextArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            ActionContext context = (ActionContext) contextValue;
            ComponentHost flagHost = (ComponentHost) MemberLookup.getField(-6943722295765447353L, key).get(this);
            Object[] flagArgs = MemberLookup.args((char) valueHigh, valueMiddle,
                    MemberLookup.getField(-6999605379662701617L, key).get(null), (short) valueLow);
            Method flagMethod = MemberLookup.getMethod(-6962927453884164160L, key);
            Object flagValue;
            try {
                flagValue = flagMethod.invoke(flagHost, flagArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Boolean showButtons = (Boolean) flagValue;
            Object[] eventArgs = MemberLookup.args((char) eventHigh, eventMiddle, (short) eventLow);
            Method eventMethod = MemberLookup.getMethod(-6968681841285085097L, key);
            Object eventValue;
            try {
                eventValue = eventMethod.invoke(section, eventArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            ExceptionEvent exceptionEvent = (ExceptionEvent) eventValue;
            if (flags != null) {
                if (exceptionEvent == null) {
                    return;
                }
                panel.removeAll();
            }
            GroupLayout layout = new GroupLayout(panel);
            panel.setLayout(layout);
            GroupLayout.ParallelGroup horizontalGroup = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
            GroupLayout.SequentialGroup verticalGroup = layout.createSequentialGroup();
            layout.setHorizontalGroup(horizontalGroup);
            layout.setVerticalGroup(verticalGroup);
            ContentBuilder builder = new ContentBuilder(builderKey,
                    (ConsentModel) MemberLookup.getField(-7005515255079172792L, key).get(this));
            Object[] contextStepArgs = MemberLookup.args(context, contextStepKey);
            Method contextStepMethod = MemberLookup.getMethod(-7045789546157825308L, key);
            Object afterContextStep;
            try {
                afterContextStep = contextStepMethod.invoke(builder, contextStepArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] fontStepArgs = MemberLookup.args(JBFont.regular().biggerOn(7.0F), fontStepKey);
            Method fontStepMethod = MemberLookup.getMethod(-7005628741655315398L, key);
            Object afterFontStep;
            try {
                afterFontStep = fontStepMethod.invoke(afterContextStep, fontStepArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] thirdStepArgs = MemberLookup.args(thirdStepKey);
            Method thirdStepMethod = MemberLookup.getMethod(-7005374921113937670L, key);
            Object afterThirdStep;
            try {
                afterThirdStep = thirdStepMethod.invoke(afterFontStep, thirdStepArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] fourthStepArgs = MemberLookup.args(fourthStepKey);
            Method fourthStepMethod = MemberLookup.getMethod(-7005451077798371156L, key);
            Object afterFourthStep;
            try {
                afterFourthStep = fourthStepMethod.invoke(afterThirdStep, fourthStepArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] contentStepArgs = MemberLookup.args(exceptionEvent, contentStepKey, true);
            Method contentStepMethod = MemberLookup.getMethod(-7044850428891061295L, key);
            JComponent content;
            try {
                content = (JComponent) contentStepMethod.invoke(afterFourthStep, contentStepArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            try {
                horizontalGroup.addComponent(content);
                verticalGroup.addComponent(content).addGap(JBUI.scale(18));
                if (flags == null) {
                    return;
                }
            } catch (IllegalArgumentException e) {
                throw unwrap(e);
            }
            if (showButtons) {
                Object primaryTexts = MemberLookup.getField(-7007146643778905296L, key).get(this);
                Object[] primaryLabelArgs = MemberLookup.args(context, primaryLabelKey);
                Method primaryLabelMethod = MemberLookup.getMethod(-7144894663850148135L, key);
                Object primaryLabel;
                try {
                    primaryLabel = primaryLabelMethod.invoke(primaryTexts, primaryLabelArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] primaryButtonArgs = MemberLookup.args((char) buttonHigh, buttonMiddle, primaryLabel,
                        (short) buttonLow);
                Method primaryButtonMethod = MemberLookup.getMethod(-7059481431198403200L, key);
                JButton primaryButton;
                try {
                    primaryButton = (JButton) primaryButtonMethod.invoke(this, primaryButtonArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                primaryButton.addActionListener(actionEvent -> {
                    try {
                        long clickKey = 87945887437523L;
                        long hostKey = clickKey ^ 0x54ef2c0f4198L;
                        ComponentHost clickHost = (ComponentHost) MemberLookup.getField(5785966778759709358L, clickKey)
                                .get(this);
                        Object[] clickArgs = MemberLookup.args(hostKey);
                        Method clickMethod = MemberLookup.getMethod(5849456076487290780L, clickKey);
                        try {
                            clickMethod.invoke(clickHost, clickArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } catch (Throwable e) {
                        throw rethrow(e);
                    }
                });
                Object secondaryTexts = MemberLookup.getField(-7007146643778905296L, key).get(this);
                Object[] secondaryLabelArgs = MemberLookup.args(context, secondaryLabelKey);
                Method secondaryLabelMethod = MemberLookup.getMethod(-7144788249803602073L, key);
                Object secondaryLabel;
                try {
                    secondaryLabel = secondaryLabelMethod.invoke(secondaryTexts, secondaryLabelArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] secondaryButtonArgs = MemberLookup.args((char) buttonHigh, buttonMiddle, secondaryLabel,
                        (short) buttonLow);
                Method secondaryButtonMethod = MemberLookup.getMethod(-7059481431198403200L, key);
                JButton secondaryButton;
                try {
                    secondaryButton = (JButton) secondaryButtonMethod.invoke(this, secondaryButtonArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                secondaryButton.addActionListener(actionEvent -> {
                    try {
                        long confirmKey = 102202644245512L;
                        long argsKey = confirmKey ^ 0x603d8af5545L;
                        Object[] confirmArgs = MemberLookup.args((char) (int) (argsKey >>> 48), context,
                                (int) (argsKey << 16 >>> 32), (short) (int) (argsKey << 48 >>> 48));
                        Method confirmMethod = MemberLookup.getMethod(3455989013193599482L, confirmKey);
                        try {
                            confirmMethod.invoke(this, confirmArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } catch (Throwable e) {
                        throw rethrow(e);
                    }
                });
                horizontalGroup.addGroup(layout.createSequentialGroup().addComponent(primaryButton)
                        .addGap(JBUI.scale(16)).addComponent(secondaryButton));
                verticalGroup.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(primaryButton).addComponent(secondaryButton));
            }
            panel.revalidate();
            panel.repaint();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    private void askConfirmation(@Nullable char keyHigh, @Nullable ActionContext context, int keyMiddle, short keyLow) {
        try {
            long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
            long nameKey = key ^ 0x6b7197f7f50eL;
            int nameHigh = (int) (nameKey >>> 48);
            int nameMiddle = (int) (nameKey << 16 >>> 32);
            int nameLow = (int) (nameKey << 48 >>> 48);
            long yesTextKey = key ^ 0x64e77f3e9bd1L;
            long noTextKey = key ^ 0x798b1c989932L;
            long titleKey = key ^ 0x27236a555798L;
            long messageKey = key ^ 0x3cc0a559757aL;
            long defaultYesKey = key ^ 0x388e3a978296L;
            long defaultNoKey = key ^ 0x4b117a29cc68L;
            long confirmKey = key ^ 0x695f18457e2bL;
            int[] flags = FlowState.current();
            ComponentHost host = (ComponentHost) MemberLookup.getField(8923310009579678000L, key).get(this);
            Object[] nameArgs = MemberLookup.args((char) nameHigh, nameMiddle,
                    MemberLookup.getField(8922923332167052459L, key).get(null), (short) nameLow);
            Method nameMethod = MemberLookup.getMethod(8874818255449273271L, key);
            Object nameValue;
            try {
                nameValue = nameMethod.invoke(host, nameArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            String name = (String) nameValue;
            Object yesTexts = MemberLookup.getField(8842425554354519879L, key).get(this);
            Object[] yesTextArgs = MemberLookup.args(yesTextKey, context);
            Method yesTextMethod = MemberLookup.getMethod(8840939445344439715L, key);
            String yesText;
            try {
                yesText = (String) yesTextMethod.invoke(yesTexts, yesTextArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object noTexts = MemberLookup.getField(8842425554354519879L, key).get(this);
            Object[] noTextArgs = MemberLookup.args(noTextKey, context);
            Method noTextMethod = MemberLookup.getMethod(8840889445493918980L, key);
            String noText;
            try {
                noText = (String) noTextMethod.invoke(noTexts, noTextArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object titleTexts = MemberLookup.getField(8842425554354519879L, key).get(this);
            Object[] titleArgs = MemberLookup.args(context, titleKey);
            Method titleMethod = MemberLookup.getMethod(8695959835029214583L, key);
            String title;
            try {
                title = (String) titleMethod.invoke(titleTexts, titleArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object messageTexts = MemberLookup.getField(8842425554354519879L, key).get(this);
            Object[] messageArgs = MemberLookup.args(context, messageKey, name);
            Method messageMethod = MemberLookup.getMethod(8695938119019158362L, key);
            String message;
            try {
                message = (String) messageMethod.invoke(messageTexts, messageArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            MessageDialogBuilder.YesNo dialog = MessageDialogBuilder.yesNo(title, message);
            String yesLabel = yesText;
            if (flags != null && yesLabel == null) {
                Object defaultTexts = MemberLookup.getField(8842425554354519879L, key).get(this);
                Object[] defaultYesArgs = MemberLookup.args(context, defaultYesKey);
                Method defaultYesMethod = MemberLookup.getMethod(8696339282426438416L, key);
                try {
                    yesLabel = (String) defaultYesMethod.invoke(defaultTexts, defaultYesArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            MessageDialogBuilder.YesNo withYes = dialog.yesText(yesLabel);
            String noLabel = noText;
            if (flags != null && noLabel == null) {
                Object[] defaultNoArgs = MemberLookup.args(defaultNoKey,
                        decrypt(820104990 - (char) -14319, 820104990 - 28708, (int) key), new Object[0]);
                Method defaultNoMethod = MemberLookup.getMethod(8658458488306085958L, key);
                try {
                    noLabel = (String) defaultNoMethod.invoke(null, defaultNoArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            try {
                MessageDialogBuilder.YesNo withNo = withYes.noText(noLabel);
                if (keyLow > 0 && withNo.ask(this)) {
                    ComponentHost confirmHost = (ComponentHost) MemberLookup.getField(8923310009579678000L, key).get(this);
                    Object[] confirmArgs = MemberLookup.args(confirmKey);
                    Method confirmMethod = MemberLookup.getMethod(8841062374166146809L, key);
                    try {
                        confirmMethod.invoke(confirmHost, confirmArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } catch (IllegalArgumentException e) {
                throw unwrap(e);
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    private static IllegalArgumentException unwrap(IllegalArgumentException e) {
        return e;
    }

    // Decodes one entry of the string table on first use and caches it.
    private static String decrypt(int index, int seed, int key) {
        int slot = (index ^ key ^ 0x7e40) & 0xffff;
        if (decryptedStrings[slot] == null) {
            char[] chars = encryptedStrings[slot].toCharArray();
            int shift;
            switch (chars[0] & 0xff) {
                case 0: shift = 82; break;
                case 1: shift = 158; break;
                case 2: shift = 234; break;
                case 3: shift = 8; break;
                case 4: shift = 236; break;
                case 5: shift = 187; break;
                case 6: shift = 211; break;
                case 7: shift = 9; break;
                case 8: shift = 56; break;
                case 9: shift = 143; break;
                case 10: shift = 219; break;
                case 11: shift = 159; break;
                case 12: shift = 254; break;
                case 13: shift = 185; break;
                case 14: shift = 184; break;
                case 15: shift = 240; break;
                case 16: shift = 113; break;
                case 17: shift = 210; break;
                case 18: shift = 109; break;
                case 19: shift = 212; break;
                case 20: shift = 216; break;
                case 21: shift = 250; break;
                case 22: shift = 18; break;
                case 23: shift = 52; break;
                case 24: shift = 154; break;
                case 25: shift = 126; break;
                case 26: shift = 136; break;
                case 27: shift = 5; break;
                case 28: shift = 37; break;
                case 29: shift = 92; break;
                case 30: shift = 226; break;
                case 31: shift = 25; break;
                case 32: shift = 34; break;
                case 33: shift = 247; break;
                case 34: shift = 218; break;
                case 35: shift = 171; break;
                case 36: shift = 196; break;
                case 37: shift = 209; break;
                case 38: shift = 13; break;
                case 39: shift = 199; break;
                case 40: shift = 223; break;
                case 41: shift = 85; break;
                case 42: shift = 245; break;
                case 43: shift = 67; break;
                case 44: shift = 193; break;
                case 45: shift = 151; break;
                case 46: shift = 30; break;
                case 47: shift = 83; break;
                case 48: shift = 2; break;
                case 49: shift = 77; break;
                case 50: shift = 63; break;
                case 51: shift = 138; break;
                case 52: shift = 101; break;
                case 53: shift = 132; break;
                case 54: shift = 238; break;
                case 55: shift = 61; break;
                case 56: shift = 115; break;
                case 57: shift = 40; break;
                case 58: shift = 65; break;
                case 59: shift = 214; break;
                case 60: shift = 161; break;
                case 61: shift = 203; break;
                case 62: shift = 221; break;
                case 63: shift = 112; break;
                case 64: shift = 17; break;
                case 65: shift = 119; break;
                case 66: shift = 81; break;
                case 67: shift = 48; break;
                case 68: shift = 180; break;
                case 69: shift = 224; break;
                case 70: shift = 96; break;
                case 71: shift = 156; break;
                case 72: shift = 114; break;
                case 73: shift = 35; break;
                case 74: shift = 26; break;
                case 75: shift = 133; break;
                case 76: shift = 86; break;
                case 77: shift = 129; break;
                case 78: shift = 201; break;
                case 79: shift = 124; break;
                case 80: shift = 144; break;
                case 81: shift = 215; break;
                case 82: shift = 11; break;
                case 83: shift = 58; break;
                case 84: shift = 19; break;
                case 85: shift = 237; break;
                case 86: shift = 195; break;
                case 87: shift = 106; break;
                case 88: shift = 200; break;
                case 89: shift = 123; break;
                case 90: shift = 233; break;
                case 91: shift = 70; break;
                case 92: shift = 51; break;
                case 93: shift = 102; break;
                case 94: shift = 252; break;
                case 95: shift = 179; break;
                case 96: shift = 22; break;
                case 97: shift = 38; break;
                case 98: shift = 120; break;
                case 99: shift = 1; break;
                case 100: shift = 59; break;
                case 101: shift = 198; break;
                case 102: shift = 202; break;
                case 103: shift = 76; break;
                case 104: shift = 46; break;
                case 105: shift = 181; break;
                case 106: shift = 100; break;
                case 107: shift = 91; break;
                case 108: shift = 225; break;
                case 109: shift = 47; break;
                case 110: shift = 50; break;
                case 111: shift = 89; break;
                case 112: shift = 122; break;
                case 113: shift = 139; break;
                case 114: shift = 29; break;
                case 115: shift = 28; break;
                case 116: shift = 78; break;
                case 117: shift = 16; break;
                case 118: shift = 134; break;
                case 119: shift = 60; break;
                case 120: shift = 162; break;
                case 121: shift = 189; break;
                case 122: shift = 131; break;
                case 123: shift = 197; break;
                case 124: shift = 165; break;
                case 125: shift = 249; break;
                case 126: shift = 15; break;
                case 127: shift = 121; break;
                case 128: shift = 244; break;
                case 129: shift = 206; break;
                case 130: shift = 57; break;
                case 131: shift = 84; break;
                case 132: shift = 44; break;
                case 133: shift = 31; break;
                case 134: shift = 194; break;
                case 135: shift = 68; break;
                case 136: shift = 155; break;
                case 137: shift = 103; break;
                case 138: shift = 127; break;
                case 139: shift = 153; break;
                case 140: shift = 176; break;
                case 141: shift = 12; break;
                case 142: shift = 213; break;
                case 143: shift = 36; break;
                case 144: shift = 54; break;
                case 145: shift = 168; break;
                case 146: shift = 229; break;
                case 147: shift = 170; break;
                case 148: shift = 148; break;
                case 149: shift = 173; break;
                case 150: shift = 220; break;
                case 151: shift = 107; break;
                case 152: shift = 125; break;
                case 153: shift = 4; break;
                case 154: shift = 191; break;
                case 155: shift = 97; break;
                case 156: shift = 140; break;
                case 157: shift = 41; break;
                case 158: shift = 230; break;
                case 159: shift = 98; break;
                case 160: shift = 175; break;
                case 161: shift = 163; break;
                case 162: shift = 33; break;
                case 163: shift = 79; break;
                case 164: shift = 150; break;
                case 165: shift = 75; break;
                case 166: shift = 72; break;
                case 167: shift = 128; break;
                case 168: shift = 160; break;
                case 169: shift = 6; break;
                case 170: shift = 80; break;
                case 171: shift = 0; break;
                case 172: shift = 164; break;
                case 173: shift = 137; break;
                case 174: shift = 55; break;
                case 175: shift = 242; break;
                case 176: shift = 66; break;
                case 177: shift = 21; break;
                case 178: shift = 204; break;
                case 179: shift = 231; break;
                case 180: shift = 110; break;
                case 181: shift = 7; break;
                case 182: shift = 111; break;
                case 183: shift = 90; break;
                case 184: shift = 241; break;
                case 185: shift = 227; break;
                case 186: shift = 49; break;
                case 187: shift = 130; break;
                case 188: shift = 62; break;
                case 189: shift = 118; break;
                case 190: shift = 235; break;
                case 191: shift = 27; break;
                case 192: shift = 104; break;
                case 193: shift = 42; break;
                case 194: shift = 157; break;
                case 195: shift = 53; break;
                case 196: shift = 142; break;
                case 197: shift = 87; break;
                case 198: shift = 217; break;
                case 199: shift = 146; break;
                case 200: shift = 141; break;
                case 201: shift = 147; break;
                case 202: shift = 251; break;
                case 203: shift = 74; break;
                case 204: shift = 243; break;
                case 205: shift = 45; break;
                case 206: shift = 239; break;
                case 207: shift = 222; break;
                case 208: shift = 246; break;
                case 209: shift = 20; break;
                case 210: shift = 177; break;
                case 211: shift = 167; break;
                case 212: shift = 145; break;
                case 213: shift = 117; break;
                case 214: shift = 169; break;
                case 215: shift = 174; break;
                case 216: shift = 208; break;
                case 217: shift = 172; break;
                case 218: shift = 99; break;
                case 219: shift = 88; break;
                case 220: shift = 95; break;
                case 221: shift = 182; break;
                case 222: shift = 149; break;
                case 223: shift = 152; break;
                case 224: shift = 10; break;
                case 225: shift = 108; break;
                case 226: shift = 192; break;
                case 227: shift = 253; break;
                case 228: shift = 228; break;
                case 229: shift = 73; break;
                case 230: shift = 23; break;
                case 231: shift = 207; break;
                case 232: shift = 43; break;
                case 233: shift = 255; break;
                case 234: shift = 232; break;
                case 235: shift = 135; break;
                case 236: shift = 32; break;
                case 237: shift = 166; break;
                case 238: shift = 69; break;
                case 239: shift = 178; break;
                case 240: shift = 116; break;
                case 241: shift = 105; break;
                case 242: shift = 248; break;
                case 243: shift = 94; break;
                case 244: shift = 39; break;
                case 245: shift = 24; break;
                case 246: shift = 188; break;
                case 247: shift = 3; break;
                case 248: shift = 183; break;
                case 249: shift = 71; break;
                case 250: shift = 205; break;
                case 251: shift = 190; break;
                case 252: shift = 14; break;
                case 253: shift = 186; break;
                case 254: shift = 93; break;
                default: shift = 64; break;
            }
            int mixed = seed ^ key;
            int evenKey = (mixed & 0xff) - shift;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - shift;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int position = 0; position < chars.length; position++) {
                char c = chars[position];
                if (position % 2 == 0) {
                    chars[position] = (char) (c ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
                } else {
                    chars[position] = (char) (c ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
                }
            }
            decryptedStrings[slot] = new String(chars).intern();
        }
        return decryptedStrings[slot];
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
