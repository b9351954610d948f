package com.intellij.ide.sharing.ui;

import com.intellij.ide.consent.NullState;
import com.intellij.ide.rpc.ContentStep;
import com.intellij.ide.sharing.ui.model.StepModel;
import com.intellij.ide.sharing.ui.model.StepStatus;
import com.intellij.openapi.util.Pair;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.GridBag;
import com.intellij.util.ui.SwingHelper;
import com.jetbrains.codeWithMe.model.ModelReflection;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.CompletionStage;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.swing.Box;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;

class RemoteSettingsPanel extends NotificationPanelBase<ContentStep> {
  private JButton actionButton;
  private static final String[] encryptedStrings;
  private static final String[] decryptedStrings;

  // Decodes the two packed string blobs into the encrypted string table.
  static {
    String[] strings = new String[16];
    int count = 0;
    String blob = "";
    int blobLength = ""
      .length();
    int chunkLength = '\u000f';
    int offset = -1;
    int key = 85;
    boolean secondBlob = false;
    while (true) {
      if (blob.isEmpty()) break; // the packed table was emptied: its entries read ""
      offset++;
      char[] chars = blob.substring(offset, offset + chunkLength).toCharArray();
      int pos = 0;
      do {
        int mask;
        switch (pos % 7) {
          case 0: mask = 77; break;
          case 1: mask = 76; break;
          case 2: mask = 31; break;
          case 3: mask = 77; break;
          case 4: mask = 116; break;
          case 5: mask = 22; break;
          default: mask = 56; break;
        }
        chars[pos] = (char) (chars[pos] ^ (key ^ mask));
      }
      while (++pos < chars.length);
      strings[count++] = new String(chars).intern();
      if ((offset += chunkLength) < blobLength) {
        chunkLength = blob.charAt(offset);
        continue;
      }
      if (secondBlob) {
        break;
      }
      blob = "";
      blobLength = ""
        .length();
      chunkLength = '\u0006';
      offset = -1;
      key = 73;
      secondBlob = true;
    }
    encryptedStrings = strings;
    decryptedStrings = new String[16];
  }

  RemoteSettingsPanel(long key, @NotNull ContentStep step) {
    super(step, key ^ 0x31af1d9a0878L);
  }

  @Override
  @NotNull
  JPanel createContentPanel(long key) {
    try {
      long panelKey = key ^ 0x1762c7f277bbL;
      long htmlKey = key ^ 0x79440e11dce2L;
      int htmlKeyHigh = (int) (htmlKey >>> 48);
      int htmlKeyMid = (int) (htmlKey << 16 >>> 48);
      int htmlKeyLow = (int) (htmlKey << 32 >>> 32);
      long messageKey = key ^ 0x3c4ea10eb5abL;
      long buttonKey = key ^ 0x314c1ad1640aL;
      long settingsKey = key ^ 0x451ec445dc15L;
      long bindKey = key ^ 0x6567825f24b0L;
      long listenerKey = key ^ 0x524a0d8b2f3eL;
      int listenerKeyHigh = (int) (listenerKey >>> 48);
      int listenerKeyMid = (int) (listenerKey << 16 >>> 48);
      int listenerKeyLow = (int) (listenerKey << 32 >>> 32);
      long extraButtonKey = key ^ 0x775360b88f0aL;
      long rowKey = key ^ 0x2330e531252L;
      long availabilityKey = key ^ 0x24dcfdb09c26L;
      long availableCardKey = key ^ 0x65da2a854a87L;
      long wrapperKey = key ^ 0x4e22f4f9514dL;
      long cardKey = key ^ 0x60c6171302dbL;
      int cardKeyHigh = (int) (cardKey >>> 48);
      int cardKeyMid = (int) (cardKey << 16 >>> 48);
      int cardKeyLow = (int) (cardKey << 32 >>> 32);

      // Members are resolved by key through ModelReflection and invoked reflectively.
      Object[] arguments = ModelReflection.args(panelKey, new GridBagLayout());
      Method target = ModelReflection.method(-4860580690777431582L, key);
      JBPanel panel;
      try {
        panel = (JBPanel) target.invoke(null, arguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      GridBag bag = new GridBag()
        .setDefaultFill(GridBagConstraints.BOTH)
        .setDefaultAnchor(GridBagConstraints.NORTHWEST)
        .setDefaultWeightX(1.0);
      String[] flags = FlowFlags.current();

      arguments = ModelReflection.args((short) htmlKeyHigh, (char) htmlKeyMid, htmlKeyLow);
      target = ModelReflection.method(-4805007741497973415L, key);
      JPanel htmlPanel;
      try {
        htmlPanel = (JPanel) target.invoke(this, arguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      arguments = ModelReflection.args(decryptString(81918750 - 9862, -81918750 - -13042, (int) key), messageKey,
                                       new Object[0]);
      target = ModelReflection.method(-4650211320895007618L, key);
      Object buttonText;
      try {
        buttonText = target.invoke(null, arguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      arguments = ModelReflection.args(decryptString(81918750 - 9861, -81918750 - -23723, (int) key), messageKey,
                                       new Object[0]);
      target = ModelReflection.method(-4650211320895007618L, key);
      Object buttonDetail;
      try {
        buttonDetail = target.invoke(null, arguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      ContentStep step = (ContentStep) ModelReflection.field(-4860538682470646151L, key).get(this);
      arguments = ModelReflection.args(step);
      target = ModelReflection.method(-4858373878354331060L, key);
      try {
        target.invoke(null, arguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      arguments = ModelReflection.args(buttonText, buttonDetail, buttonKey,
                                       (Supplier<CompletionStage>) () -> step.execute());
      target = ModelReflection.method(-4762747230958605379L, key);
      Object button;
      try {
        button = target.invoke(this, arguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ModelReflection.field(-4804793597164083765L, key).set(this, button);

      SharingSettingsPanel2 settingsPanel =
        new SharingSettingsPanel2(this, (ContentStep) ModelReflection.field(-4860538682470646151L, key).get(this),
                                  settingsKey);

      arguments = ModelReflection.args(bindKey,
                                       (ContentStep) ModelReflection.field(-4860538682470646151L, key).get(this),
                                       ModelReflection.field(-4804793597164083765L, key).get(this));
      target = ModelReflection.method(-5036181945089999049L, key);
      try {
        target.invoke(null, arguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      arguments = ModelReflection.args(panelKey, new BorderLayout());
      target = ModelReflection.method(-4860580690777431582L, key);
      JBPanel contentHolder;
      try {
        contentHolder = (JBPanel) target.invoke(null, arguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      panel.add(contentHolder, bag.nextLine());

      ContentStep listenedStep = (ContentStep) ModelReflection.field(-4860538682470646151L, key).get(this);
      arguments = ModelReflection.args((short) listenerKeyHigh,
                                       ModelReflection.field(-4869135472566675279L, key).get(null),
                                       ModelReflection.field(-4824728873092005185L, key).get(null),
                                       (Consumer<Pair>) pair -> {
        try {
          long lambdaKey = 96933879991385L;
          long stateKey = lambdaKey ^ 0x4e6ed09c361aL;
          contentHolder.removeAll();
          String[] lambdaFlags = FlowFlags.current();
          StepStatus status = (StepStatus) pair.first;
          Boolean visible = (Boolean) pair.second;
          Object[] stateArgs = ModelReflection.args(stateKey);
          Method stateGetter = ModelReflection.method(-3591206114270008519L, lambdaKey);
          Object state;
          try {
            state = stateGetter.invoke(status, stateArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          NullState consentState = (NullState) state;
          if (lambdaFlags != null) {
            return;
          }
          if (consentState != null) {
            // The settings panel replaces the HTML panel for one particular state.
            JPanel shown;
            if (consentState == (NullState) ModelReflection.field(-3594880982644647358L, lambdaKey).get(null)) {
              shown = settingsPanel;
            }
            else {
              shown = visible.booleanValue() ? htmlPanel : null;
            }
            if (shown != null) {
              contentHolder.add(shown, decryptString(763089540 - 11181, 763089540 + 2527, (int) lambdaKey));
            }
          }
          revalidate();
          repaint();
        }
        catch (Throwable t) {
          throw rethrow(t);
        }
      }, (char) listenerKeyMid, listenerKeyLow);
      target = ModelReflection.method(-4861244790812331887L, key);
      try {
        target.invoke(listenedStep, arguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      JComponent[] buttons = new JComponent[2];
      buttons[0] = (JButton) ModelReflection.field(-4804793597164083765L, key).get(this);
      arguments = ModelReflection.args(extraButtonKey);
      target = ModelReflection.method(-4834375661221090960L, key);
      JButton extraButton;
      try {
        extraButton = (JButton) target.invoke(this, arguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      buttons[1] = extraButton;
      arguments = ModelReflection.args(rowKey, buttons);
      target = ModelReflection.method(-4849066948779718072L, key);
      JComponent buttonRow;
      try {
        buttonRow = (JComponent) target.invoke(null, arguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      panel.add(buttonRow, bag.nextLine().insetTop(22));

      try {
        panel.add(Box.createVerticalGlue(), bag.nextLine().weighty(1.0).fillCell());
        Object owner = this;
        Object model = flags;
        if (key > 0L) {
          if (flags == null) {
            ContentStep currentStep = (ContentStep) ModelReflection.field(-4860538682470646151L, key).get(owner);
            arguments = ModelReflection.args(availabilityKey);
            target = ModelReflection.method(-5036403619797210827L, key);
            boolean available;
            try {
              available = (Boolean) target.invoke(currentStep, arguments);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (available) {
              StepModel stepModel = (StepModel) ModelReflection.field(-4860538682470646151L, key).get(this);
              arguments = ModelReflection.args(decryptString(81918750 - 9860, -81918750 - -10079, (int) key),
                                               messageKey, new Object[0]);
              target = ModelReflection.method(-4650211320895007618L, key);
              Object title;
              try {
                title = target.invoke(null, arguments);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              arguments = ModelReflection.args(decryptString(81918750 - 9859, 81918750 - 9379, (int) key),
                                               messageKey, new Object[0]);
              target = ModelReflection.method(-4650211320895007618L, key);
              Object description;
              try {
                description = target.invoke(null, arguments);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              arguments = ModelReflection.args(stepModel, panel, title, availableCardKey, false, description, false,
                                               null, true);
              target = ModelReflection.method(-4861375926301346833L, key);
              try {
                return (CardPanel) target.invoke(this, arguments);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
          }
          owner = ModelReflection.field(-4861159862549271383L, key).get(owner);
          model = ModelReflection.field(-4860538682470646151L, key).get(this);
        }
        StepModel cardModel = (StepModel) model;
        arguments = ModelReflection.args(
          (ContentStep) ModelReflection.field(-4860538682470646151L, key).get(this), wrapperKey);
        target = ModelReflection.method(-5036584751480679817L, key);
        Object wrapper;
        try {
          wrapper = target.invoke(null, arguments);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        arguments = ModelReflection.args(owner, (short) cardKeyHigh, (char) cardKeyMid, cardModel, panel, panel,
                                         wrapper, null, false, cardKeyLow);
        target = ModelReflection.method(-4761752096655175278L, key);
        try {
          return (CardPanel) target.invoke(null, arguments);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      catch (IllegalArgumentException e) {
        throw unwrapException(e);
      }
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @NotNull
  private static JComponent wrapStepComponent(@NotNull ContentStep step, long key) {
    try {
      long panelKey = key ^ 0x2a2c6925751L;
      long componentKey = key ^ 0x503e67a5c302L;
      Object[] arguments = ModelReflection.args(panelKey);
      Method target = ModelReflection.method(-1313826369334509640L, key);
      JBPanel panel;
      try {
        panel = (JBPanel) target.invoke(null, arguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      GroupLayout layout = new GroupLayout(panel);
      panel.setLayout(layout);
      GroupLayout.SequentialGroup horizontal = layout.createSequentialGroup();
      GroupLayout.SequentialGroup vertical = layout.createSequentialGroup();
      layout.setHorizontalGroup(horizontal);
      layout.setVerticalGroup(vertical);
      arguments = ModelReflection.args(componentKey, step);
      target = ModelReflection.method(-1488511550756127294L, key);
      JComponent component;
      try {
        component = (JComponent) target.invoke(null, arguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      try {
        horizontal.addComponent(component, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addGap(0, 0, Short.MAX_VALUE);
        vertical.addComponent(component, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addGap(0, 0, Short.MAX_VALUE);
        return panel;
      }
      catch (IllegalArgumentException e) {
        throw unwrapException(e);
      }
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @NotNull
  private JPanel createHtmlPanel(short keyHigh, char keyMid, int keyLow) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
      long panelKey = key ^ 0x6e26c9e3ab59L;
      long listenerKey = key ^ 0x638cad476c0L;
      Object[] arguments = ModelReflection.args(panelKey, new BorderLayout());
      Method target = ModelReflection.method(6947302536345255168L, key);
      JPanel panel;
      try {
        panel = (JBPanel) target.invoke(null, arguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      JEditorPane pane = new SwingHelper.HtmlViewerBuilder().create();
      try {
        ContentStep step = (ContentStep) ModelReflection.field(6947256068260717211L, key).get(this);
        arguments = ModelReflection.args(listenerKey, ModelReflection.field(6947061622211859985L, key).get(null),
                                         (Consumer<String>) text -> {
          try {
            long lambdaKey = 95761568859951L;
            long serviceKey = lambdaKey ^ 0x7cb75c19271dL;
            int serviceKeyHigh = (int) (serviceKey >>> 48);
            int serviceKeyMid = (int) (serviceKey << 16 >>> 48);
            int serviceKeyLow = (int) (serviceKey << 32 >>> 32);
            long converterKey = lambdaKey ^ 0x1d071c51ca0eL;
            int converterKeyHigh = (int) (converterKey >>> 48);
            int converterKeyMid = (int) (converterKey << 16 >>> 48);
            int converterKeyLow = (int) (converterKey << 32 >>> 32);
            long renderKey = lambdaKey ^ 0x385a1d6eafebL;
            int renderKeyHigh = (int) (renderKey >>> 48);
            int renderKeyMid = (int) (renderKey << 16 >>> 48);
            int renderKeyLow = (int) (renderKey << 32 >>> 32);
            Object[] serviceArgs = ModelReflection.args((short) serviceKeyHigh, (char) serviceKeyMid, serviceKeyLow);
            Method serviceGetter = ModelReflection.method(-8765568651587158201L, lambdaKey);
            Object service;
            try {
              service = serviceGetter.invoke(null, serviceArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] converterArgs =
              ModelReflection.args((short) converterKeyHigh, (char) converterKeyMid, converterKeyLow);
            Method converterGetter = ModelReflection.method(-8742856347209151418L, lambdaKey);
            Object converter;
            try {
              converter = converterGetter.invoke(service, converterArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] renderArgs = ModelReflection.args(text, (short) renderKeyHigh, (char) renderKeyMid, renderKeyLow);
            Method render = ModelReflection.method(-8996488381628694137L, lambdaKey);
            String html;
            try {
              html = (String) render.invoke(converter, renderArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            pane.setText(html);
          }
          catch (Throwable t) {
            throw rethrow(t);
          }
        });
        target = ModelReflection.method(6959820926859596033L, key);
        try {
          target.invoke(step, arguments);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        panel.add(pane, decryptString(183498000 + 4974, 183498000 + 29689, (int) key));
        return panel;
      }
      catch (IllegalArgumentException e) {
        throw unwrapException(e);
      }
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  private static IllegalArgumentException unwrapException(IllegalArgumentException e) {
    return e;
  }

  private static String decryptString(int index, int keyBits, int salt) {
    int slot = (index ^ salt ^ 0x6a8b) & 0xffff;
    if (encryptedStrings[slot] == null) return ""; // an emptied entry reads ""
    if (decryptedStrings[slot] == null) {
      char[] chars = encryptedStrings[slot].toCharArray();
      int seed;
      switch (chars[0] & 0xff) {
        case 0: seed = 208; break;
        case 1: seed = 128; break;
        case 2: seed = 140; break;
        case 3: seed = 99; break;
        case 4: seed = 64; break;
        case 5: seed = 177; break;
        case 6: seed = 225; break;
        case 7: seed = 103; break;
        case 8: seed = 201; break;
        case 9: seed = 189; break;
        case 10: seed = 87; break;
        case 11: seed = 96; break;
        case 12: seed = 37; break;
        case 13: seed = 41; break;
        case 14: seed = 123; break;
        case 15: seed = 97; break;
        case 16: seed = 204; break;
        case 17: seed = 187; break;
        case 18: seed = 150; break;
        case 19: seed = 212; break;
        case 20: seed = 237; break;
        case 21: seed = 179; break;
        case 22: seed = 214; break;
        case 23: seed = 149; break;
        case 24: seed = 247; break;
        case 25: seed = 167; break;
        case 26: seed = 78; break;
        case 27: seed = 144; break;
        case 28: seed = 1; break;
        case 29: seed = 192; break;
        case 30: seed = 165; break;
        case 31: seed = 10; break;
        case 32: seed = 217; break;
        case 33: seed = 15; break;
        case 34: seed = 215; break;
        case 35: seed = 193; break;
        case 36: seed = 81; break;
        case 37: seed = 196; break;
        case 38: seed = 69; break;
        case 39: seed = 205; break;
        case 40: seed = 121; break;
        case 41: seed = 241; break;
        case 42: seed = 221; break;
        case 43: seed = 93; break;
        case 44: seed = 9; break;
        case 45: seed = 139; break;
        case 46: seed = 79; break;
        case 47: seed = 23; break;
        case 48: seed = 142; break;
        case 49: seed = 107; break;
        case 50: seed = 4; break;
        case 51: seed = 45; break;
        case 52: seed = 153; break;
        case 53: seed = 202; break;
        case 54: seed = 89; break;
        case 55: seed = 33; break;
        case 56: seed = 12; break;
        case 57: seed = 82; break;
        case 58: seed = 223; break;
        case 59: seed = 43; break;
        case 60: seed = 67; break;
        case 61: seed = 58; break;
        case 62: seed = 104; break;
        case 63: seed = 134; break;
        case 64: seed = 122; break;
        case 65: seed = 174; break;
        case 66: seed = 30; break;
        case 67: seed = 61; break;
        case 68: seed = 48; break;
        case 69: seed = 143; break;
        case 70: seed = 163; break;
        case 71: seed = 180; break;
        case 72: seed = 138; break;
        case 73: seed = 6; break;
        case 74: seed = 65; break;
        case 75: seed = 203; break;
        case 76: seed = 5; break;
        case 77: seed = 255; break;
        case 78: seed = 26; break;
        case 79: seed = 42; break;
        case 80: seed = 74; break;
        case 81: seed = 246; break;
        case 82: seed = 148; break;
        case 83: seed = 154; break;
        case 84: seed = 236; break;
        case 85: seed = 100; break;
        case 86: seed = 111; break;
        case 87: seed = 34; break;
        case 88: seed = 14; break;
        case 89: seed = 68; break;
        case 90: seed = 8; break;
        case 91: seed = 59; break;
        case 92: seed = 54; break;
        case 93: seed = 72; break;
        case 94: seed = 91; break;
        case 95: seed = 44; break;
        case 96: seed = 239; break;
        case 97: seed = 77; break;
        case 98: seed = 31; break;
        case 99: seed = 251; break;
        case 100: seed = 137; break;
        case 101: seed = 132; break;
        case 102: seed = 211; break;
        case 103: seed = 17; break;
        case 104: seed = 230; break;
        case 105: seed = 200; break;
        case 106: seed = 124; break;
        case 107: seed = 238; break;
        case 108: seed = 169; break;
        case 109: seed = 63; break;
        case 110: seed = 185; break;
        case 111: seed = 102; break;
        case 112: seed = 16; break;
        case 113: seed = 136; break;
        case 114: seed = 243; break;
        case 115: seed = 141; break;
        case 116: seed = 106; break;
        case 117: seed = 248; break;
        case 118: seed = 227; break;
        case 119: seed = 253; break;
        case 120: seed = 252; break;
        case 121: seed = 98; break;
        case 122: seed = 127; break;
        case 123: seed = 220; break;
        case 124: seed = 181; break;
        case 125: seed = 210; break;
        case 126: seed = 152; break;
        case 127: seed = 249; break;
        case 128: seed = 29; break;
        case 129: seed = 109; break;
        case 130: seed = 229; break;
        case 131: seed = 88; break;
        case 132: seed = 101; break;
        case 133: seed = 194; break;
        case 134: seed = 164; break;
        case 135: seed = 112; break;
        case 136: seed = 80; break;
        case 137: seed = 183; break;
        case 138: seed = 226; break;
        case 139: seed = 60; break;
        case 140: seed = 176; break;
        case 141: seed = 108; break;
        case 142: seed = 35; break;
        case 143: seed = 85; break;
        case 144: seed = 145; break;
        case 145: seed = 55; break;
        case 146: seed = 50; break;
        case 147: seed = 70; break;
        case 148: seed = 233; break;
        case 149: seed = 90; break;
        case 150: seed = 113; break;
        case 151: seed = 160; break;
        case 152: seed = 188; break;
        case 153: seed = 222; break;
        case 154: seed = 161; break;
        case 155: seed = 83; break;
        case 156: seed = 66; break;
        case 157: seed = 114; break;
        case 158: seed = 27; break;
        case 159: seed = 119; break;
        case 160: seed = 158; break;
        case 161: seed = 171; break;
        case 162: seed = 21; break;
        case 163: seed = 46; break;
        case 164: seed = 3; break;
        case 165: seed = 13; break;
        case 166: seed = 244; break;
        case 167: seed = 52; break;
        case 168: seed = 182; break;
        case 169: seed = 157; break;
        case 170: seed = 198; break;
        case 171: seed = 40; break;
        case 172: seed = 172; break;
        case 173: seed = 116; break;
        case 174: seed = 254; break;
        case 175: seed = 22; break;
        case 176: seed = 206; break;
        case 177: seed = 130; break;
        case 178: seed = 47; break;
        case 179: seed = 207; break;
        case 180: seed = 245; break;
        case 181: seed = 120; break;
        case 182: seed = 240; break;
        case 183: seed = 146; break;
        case 184: seed = 135; break;
        case 185: seed = 156; break;
        case 186: seed = 133; break;
        case 187: seed = 75; break;
        case 188: seed = 86; break;
        case 189: seed = 186; break;
        case 190: seed = 76; break;
        case 191: seed = 216; break;
        case 192: seed = 95; break;
        case 193: seed = 178; break;
        case 194: seed = 7; break;
        case 195: seed = 219; break;
        case 196: seed = 195; break;
        case 197: seed = 71; break;
        case 198: seed = 129; break;
        case 199: seed = 25; break;
        case 200: seed = 151; break;
        case 201: seed = 84; break;
        case 202: seed = 218; break;
        case 203: seed = 166; break;
        case 204: seed = 199; break;
        case 205: seed = 28; break;
        case 206: seed = 105; break;
        case 207: seed = 18; break;
        case 208: seed = 56; break;
        case 209: seed = 32; break;
        case 210: seed = 117; break;
        case 211: seed = 175; break;
        case 212: seed = 126; break;
        case 213: seed = 62; break;
        case 214: seed = 209; break;
        case 215: seed = 57; break;
        case 216: seed = 184; break;
        case 217: seed = 190; break;
        case 218: seed = 224; break;
        case 219: seed = 51; break;
        case 220: seed = 162; break;
        case 221: seed = 250; break;
        case 222: seed = 110; break;
        case 223: seed = 155; break;
        case 224: seed = 125; break;
        case 225: seed = 159; break;
        case 226: seed = 118; break;
        case 227: seed = 0; break;
        case 228: seed = 11; break;
        case 229: seed = 235; break;
        case 230: seed = 49; break;
        case 231: seed = 228; break;
        case 232: seed = 94; break;
        case 233: seed = 53; break;
        case 234: seed = 197; break;
        case 235: seed = 19; break;
        case 236: seed = 38; break;
        case 237: seed = 170; break;
        case 238: seed = 24; break;
        case 239: seed = 232; break;
        case 240: seed = 231; break;
        case 241: seed = 173; break;
        case 242: seed = 242; break;
        case 243: seed = 131; break;
        case 244: seed = 213; break;
        case 245: seed = 20; break;
        case 246: seed = 2; break;
        case 247: seed = 115; break;
        case 248: seed = 73; break;
        case 249: seed = 147; break;
        case 250: seed = 36; break;
        case 251: seed = 168; break;
        case 252: seed = 234; break;
        case 253: seed = 39; break;
        case 254: seed = 191; break;
        default: seed = 92; break;
      }
      int mixed = keyBits ^ salt;
      int evenKey = (mixed & 0xff) - seed;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - seed;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even and odd positions use separate rolling keys fed back from the decoded chars.
      for (int pos = 0; pos < chars.length; pos++) {
        if (pos % 2 == 0) {
          chars[pos] = (char) (chars[pos] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[pos]) & 0xff;
        }
        else {
          chars[pos] = (char) (chars[pos] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[pos]) & 0xff;
        }
      }
      decryptedStrings[slot] = new String(chars).intern();
    }
    return decryptedStrings[slot];
  }

  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
