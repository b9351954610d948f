package com.intellij.ide.consent;

import com.intellij.icons.AllIcons;
import com.intellij.ide.BrowserUtil;
import com.intellij.ide.IdeBundle;
import com.intellij.ide.coroutines.ProjectContext;
import com.intellij.ide.consent2.BorderedPanel;
import com.intellij.ide.gdpr.Consent;
import com.intellij.internal.statistic.eventLog.events.FusInputEvent;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.Pair;
import com.intellij.ui.AnimatedIcon;
import com.intellij.ui.AppUIUtil;
import com.intellij.ui.JBColor;
import com.intellij.ui.SeparatorWithText;
import com.intellij.ui.components.ActionLink;
import com.intellij.ui.components.JBBox;
import com.intellij.ui.components.JBTextField;
import com.intellij.ui.scale.ScaleContext;
import com.intellij.util.Alarm;
import com.intellij.util.SVGLoader;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.intellij.util.concurrency.EdtExecutorService;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.ui.GridBag;
import com.intellij.util.ui.JBDimension;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBInsets;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.UIUtil;
import com.jetbrains.bigcodec.ConfigItem;
import com.jetbrains.codeWithMe.model.ModelReflection;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Function;

import javax.accessibility.AccessibleContext;
import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ConsentPanel extends JPanel implements Disposable {
  private static final Logger LOG;
  private final ConnectionInfo connectionInfo;
  private ClientSessionHandler consentState;
  private ConsentListener consentListener;
  private final String text;
  private final Runnable onConsent;
  @Nullable
  private final ConsentHolder consentHolder;
  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  // Builds the encoded string table chunk by chunk.
  static {
    String[] table = new String[39];
    int count = 0;
    String data = "";
    int dataLength = ""
      .length();
    char chunkLength = '\r';
    int position = -1;
    int seed = 33;
    boolean secondPart = false;
    while (true) {
      if (data.isEmpty()) break; // the packed table was emptied: its entries read ""
      position++;
      char[] chars = data.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        switch (index % 7) {
          case 0:
            mask = 15;
            break;
          case 1:
            mask = 36;
            break;
          case 2:
            mask = 16;
            break;
          case 3:
            mask = 109;
            break;
          case 4:
            mask = 39;
            break;
          case 5:
            mask = 4;
            break;
          default:
            mask = 92;
            break;
        }
        chars[index] = (char) (chars[index] ^ (seed ^ mask));
        index++;
      }
      while (index < chars.length);
      table[count++] = new String(chars).intern();
      if ((position += chunkLength) < dataLength) {
        chunkLength = data.charAt(position);
        continue;
      }
      if (secondPart) {
        break;
      }
      data = "";
      dataLength = ""
        .length();
      chunkLength = '\u0006';
      position = -1;
      seed = 81;
      secondPart = true;
    }
    encodedStrings = table;
    decodedStrings = new String[39];
    LOG = Logger.getInstance(ConsentPanel.class);
  }

  public ConsentPanel(@NotNull long key,
                      @NotNull ConnectionInfo connectionInfo,
                      @NotNull Runnable onConsent,
                      @NotNull @NlsSafe ConsentKind kind,
                      @NotNull @NlsSafe String text) {
    super();
    long consentKey = key ^ 0xa9740cdc835L;
    int consentKeyHigh = (int) (consentKey >>> 48);
    int consentKeyMid = (int) (consentKey << 16 >>> 48);
    int consentKeyLow = (int) (consentKey << 32 >>> 32);
    long holderKey = key ^ 0x762fc18099a7L;
    long listenerKey = key ^ 0x407a9a2552b6L;
    long contentKey = key ^ 0x5e9ba3436f57L;
    int contentKeyHigh = (int) (contentKey >>> 48);
    int contentKeyMid = (int) (contentKey << 16 >>> 48);
    int contentKeyLow = (int) (contentKey << 32 >>> 32);
    boolean locked = ConnectionState.isLocked();
    try {
      this.text = text;
      this.connectionInfo = connectionInfo;
      this.onConsent = onConsent;
      Consent consent;
      if (key >= 0L) {
        if (kind == (ConsentKind) ModelReflection.field(-8475026382249086656L, key).get(null)) {
          consent = null;
        }
        else {
          Object[] arguments = ModelReflection.args((short) consentKeyHigh, (char) consentKeyMid, consentKeyLow);
          Method method = ModelReflection.method(-8367109232995863529L, key);
          try {
            consent = (Consent) method.invoke(null, arguments);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      else {
        consent = (Consent) (Object) kind;
      }
      consentHolder = consent != null ? new ConsentHolder(consent, holderKey) : null;

      Object subscribers = ModelReflection.field(-8473694971469357731L, key).get(this);
      Object[] subscriberArguments = ModelReflection.args(listenerKey, new ConsentSubscriber(this));
      Method subscribe = ModelReflection.method(-8366917633374894357L, key);
      try {
        subscribe.invoke(subscribers, subscriberArguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] contentArguments = ModelReflection.args(kind, (short) contentKeyHigh, (char) contentKeyMid, contentKeyLow);
      Method buildContent = ModelReflection.method(-8474941233809680517L, key);
      try {
        buildContent.invoke(this, contentArguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      setBackground(JBColor.background());

      Object[] watcherArguments = ModelReflection.args(listenerKey, new ConsentWatcher(this));
      Method watch = ModelReflection.method(-8366917633374894357L, key);
      try {
        watch.invoke(connectionInfo, watcherArguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      boolean contextFlag = ProjectContext.isEnabled();
      if (key > 0L) {
        if (!contextFlag) {
          return;
        }
        contextFlag = locked;
      }
      ConnectionState.setLocked(!contextFlag);
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public void dispose() {
    try {
      long key = 31019357878813L;
      long checkKey = key ^ 0x5bbed8afeff1L;
      int checkKeyHigh = (int) (checkKey >>> 48);
      int checkKeyMid = (int) (checkKey << 16 >>> 48);
      int checkKeyLow = (int) (checkKey << 32 >>> 32);
      long disposeKey = key ^ 0x57f864888dd2L;
      int disposeKeyHigh = (int) (disposeKey >>> 48);
      int disposeKeyMid = (int) (disposeKey << 16 >>> 48);
      int disposeKeyLow = (int) (disposeKey << 32 >>> 32);
      long sessionKey = key ^ 0x57f864888dd2L;
      int sessionKeyHigh = (int) (sessionKey >>> 48);
      int sessionKeyMid = (int) (sessionKey << 16 >>> 48);
      int sessionKeyLow = (int) (sessionKey << 32 >>> 32);
      boolean locked = ConnectionState.isLocked();

      Object[] arguments = ModelReflection.args((short) checkKeyHigh,
                                                ModelReflection.field(-5076070476340510046L, key).get(this),
                                                (char) checkKeyMid, checkKeyLow);
      Method check = ModelReflection.method(-5076642736474066128L, key);
      boolean alive;
      try {
        alive = (Boolean) check.invoke(null, arguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (!locked) {
        if (alive) {
          Object resource = ModelReflection.field(-5076070476340510046L, key).get(this);
          Object[] disposeArguments = ModelReflection.args((short) disposeKeyHigh, (char) disposeKeyMid, disposeKeyLow);
          Method disposeMethod = ModelReflection.method(-5076019559819107902L, key);
          try {
            disposeMethod.invoke(resource, disposeArguments);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        ClientSessionHandler session = (ClientSessionHandler) ModelReflection.field(-5076574874029402879L, key).get(this);
        Object[] sessionArguments = ModelReflection.args((short) checkKeyHigh, session, (char) checkKeyMid, checkKeyLow);
        Method sessionCheck = ModelReflection.method(-5076642736474066128L, key);
        try {
          alive = (Boolean) sessionCheck.invoke(null, sessionArguments);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      if (!alive) {
        return;
      }
      ClientSessionHandler handler = (ClientSessionHandler) ModelReflection.field(-5076574874029402879L, key).get(this);
      Object[] closeArguments = ModelReflection.args((short) sessionKeyHigh, (char) sessionKeyMid, sessionKeyLow);
      Method close = ModelReflection.method(-5078877345774865495L, key);
      try {
        close.invoke(handler, closeArguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private void buildContent(ConsentKind kind, short keyHigh, char keyMid, int keyLow) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
      long separatorKey = key ^ 0x21adf7c4822eL;
      long titleKey = key ^ 0x5a66978da681L;
      long listenerKey = key ^ 0x1cc4be54021fL;
      long detailsKey = key ^ 0xb89074f1752L;
      long formKey = key ^ 0x5555760d1d5cL;
      int formKeyHigh = (int) (formKey >>> 48);
      int formKeyMid = (int) (formKey << 16 >>> 48);
      int formKeyLow = (int) (formKey << 32 >>> 32);
      long footerKey = key ^ 0x694865633d2dL;
      int footerKeyHigh = (int) (footerKey >>> 48);
      int footerKeyMid = (int) (footerKey << 16 >>> 48);
      int footerKeyLow = (int) (footerKey << 32 >>> 32);
      long cardKey = key ^ 0x2bacff114fc8L;
      long layoutKey = key ^ 0x1ee139663de1L;
      setLayout(new GridBagLayout());
      boolean locked = ConnectionState.isLocked();
      GridBagConstraints constraints = new GridBagConstraints();
      constraints.gridx = 0;
      constraints.gridy = 0;
      constraints.fill = GridBagConstraints.NONE;
      constraints.anchor = GridBagConstraints.CENTER;
      constraints.weightx = 1.0;
      constraints.insets = JBInsets.emptyInsets();
      constraints.fill = GridBagConstraints.HORIZONTAL;
      Object[] separatorArguments = ModelReflection.args(separatorKey);
      Method createSeparator = ModelReflection.method(-1930326354090817608L, key);
      JComponent separator;
      try {
        separator = (JComponent) createSeparator.invoke(this, separatorArguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      add(separator, constraints);
      constraints.fill = GridBagConstraints.NONE;
      Icon appIcon = AppUIUtil.loadApplicationIcon(ScaleContext.create(), 48);
      Icon successIcon = AllIcons.General.SuccessLogin;
      JLabel iconLabel = new JLabel();
      if (!locked) {
        if (appIcon != null) {
          constraints.gridy++;
          constraints.insets = JBUI.insetsBottom(24);
          iconLabel.setIcon(appIcon);
          add(iconLabel, constraints);
        }
        constraints.gridy++;
        constraints.insets = JBInsets.emptyInsets();
      }
      Object[] titleArguments = ModelReflection.args(ModelReflection.field(-1930096476774692899L, key).get(this), titleKey);
      Method getTitle = ModelReflection.method(-1930234181861807602L, key);
      String title;
      try {
        title = (String) getTitle.invoke(kind, titleArguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      JLabel titleLabel = new JLabel(title);
      titleLabel.setFont(JBFont.h1());
      add(titleLabel, constraints);

      Object stateSource = ModelReflection.field(-1931976302184795638L, key).get(this);
      Object[] stateArguments = ModelReflection.args(listenerKey, (ConnectionStateListener) state -> {
        try {
          long stateKey = 91326193939486L;
          Icon icon = state == (ConnectionState) ModelReflection.field(3916831968637641221L, stateKey).get(null)
                      ? successIcon : appIcon;
          iconLabel.setIcon(icon);
          String newTitle = state == (ConnectionState) ModelReflection.field(3916831968637641221L, stateKey).get(null)
                            ? IdeBundle.message(decodeString(-1990691160 - -(char) -22937, -1990691160 - -(char) -22695,
                                                             (int) stateKey),
                                                new Object[]{(String) ModelReflection.field(4002262073260070241L, stateKey).get(this)})
                            : title;
          titleLabel.setText(newTitle);
        }
        catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      });
      Method addStateListener = ModelReflection.method(-1974670775006959217L, key);
      try {
        addStateListener.invoke(stateSource, stateArguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] detailsArguments = ModelReflection.args(detailsKey);
      Method createDetails = ModelReflection.method(-1930160777760551794L, key);
      JComponent detailsLink;
      try {
        detailsLink = (JComponent) createDetails.invoke(this, detailsArguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] formArguments = ModelReflection.args((short) formKeyHigh, (char) formKeyMid, formKeyLow);
      Method createForm = ModelReflection.method(-1929939537527509346L, key);
      JComponent formPanel;
      try {
        formPanel = (JComponent) createForm.invoke(this, formArguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] footerArguments = ModelReflection.args((short) footerKeyHigh, (char) footerKeyMid, footerKeyLow);
      Method createFooter = ModelReflection.method(-1930018581778395146L, key);
      JComponent footerPanel;
      try {
        footerPanel = (JComponent) createFooter.invoke(this, footerArguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      CardLayout cardLayout = new CardLayout();
      JPanel switcherPanel = new JPanel(cardLayout);
      switcherPanel.setOpaque(false);
      switcherPanel.add(((ConnectionState) ModelReflection.field(-1952727137303295320L, key).get(null)).name(), detailsLink);
      switcherPanel.add(((ConnectionState) ModelReflection.field(-1952470210196164423L, key).get(null)).name(), formPanel);
      switcherPanel.add(decodeString(-529916010 - -(char) -20459, 529916010 - (char) -32046, (int) key), footerPanel);
      Object[] cardArguments = ModelReflection.args(cardKey, ModelReflection.field(-1931976302184795638L, key).get(this));
      Method getCardName = ModelReflection.method(-1929799409196817957L, key);
      String cardName;
      try {
        cardName = (String) getCardName.invoke(kind, cardArguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      cardLayout.show(switcherPanel, cardName);
      if (keyMid > '\0' && !locked && kind == (ConsentKind) ModelReflection.field(-1966695680503735993L, key).get(null)) {
        Object layoutSource = ModelReflection.field(-1931976302184795638L, key).get(this);
        Object[] trustArguments = ModelReflection.args(layoutKey, new TrustStateListener(this));
        Method addLayoutListener = ModelReflection.method(-1966417010933913156L, key);
        try {
          addLayoutListener.invoke(layoutSource, trustArguments);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      else if (locked || keyMid > '\0') {
        ConsentLayoutListener layoutListener = new ConsentLayoutListener(this, cardLayout, switcherPanel);
        Object layoutSource = ModelReflection.field(-1931976302184795638L, key).get(this);
        Object[] layoutArguments = ModelReflection.args(layoutKey, layoutListener);
        Method addLayoutListener = ModelReflection.method(-1966417010933913156L, key);
        try {
          addLayoutListener.invoke(layoutSource, layoutArguments);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object listenerSource = ModelReflection.field(-1931976302184795638L, key).get(this);
        Object[] listenerArguments = ModelReflection.args(listenerKey, layoutListener);
        Method addListener = ModelReflection.method(-1974670775006959217L, key);
        try {
          addListener.invoke(listenerSource, listenerArguments);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      constraints.gridy++;
      constraints.fill = GridBagConstraints.BOTH;
      constraints.weighty = 1.0;
      add(switcherPanel, constraints);
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private JComponent createDetailsLink(long key) {
    try {
      long updaterKey = key ^ 0x3f4ccea2bfcfL;
      JBBox bottomPanel = JBBox.createHorizontalBox();
      bottomPanel.setMinimumSize(new Dimension(0, 75));
      bottomPanel.setPreferredSize(new Dimension(0, 75));
      bottomPanel.setOpaque(false);
      ActionLink detailsLink = new ActionLink(IdeBundle.message(decodeString(397273170 + 25906, 397273170 + 11560, (int) key),
                                                                new Object[0]), event -> {
        try {
          long linkKey = 17808652661278L;
          long checkKey = linkKey ^ 0x57baff0b27f2L;
          int checkKeyHigh = (int) (checkKey >>> 48);
          int checkKeyMid = (int) (checkKey << 16 >>> 48);
          int checkKeyLow = (int) (checkKey << 32 >>> 32);
          long actionKey = linkKey ^ 0x5bfc432c45d1L;
          int actionKeyHigh = (int) (actionKey >>> 48);
          int actionKeyMid = (int) (actionKey << 16 >>> 48);
          int actionKeyLow = (int) (actionKey << 32 >>> 32);
          boolean locked = ConnectionState.isLocked();
          ClientSessionHandler handler = (ClientSessionHandler) ModelReflection.field(8182880031319072002L, linkKey).get(this);
          if (!locked) {
            Object[] checkArguments = ModelReflection.args((short) checkKeyHigh, handler, (char) checkKeyMid, checkKeyLow);
            Method check = ModelReflection.method(8182803372945029939L, linkKey);
            boolean alive;
            try {
              alive = (Boolean) check.invoke(null, checkArguments);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (!alive) {
              return;
            }
            handler = (ClientSessionHandler) ModelReflection.field(8182880031319072002L, linkKey).get(this);
          }
          Object[] actionArguments = ModelReflection.args((short) actionKeyHigh, (char) actionKeyMid, actionKeyLow);
          Method action = ModelReflection.method(8180577559657561002L, linkKey);
          try {
            action.invoke(handler, actionArguments);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      });
      detailsLink.setVisible(false);
      detailsLink.setBorder(JBUI.Borders.empty(12));
      detailsLink.setAlignmentX(0.0F);
      detailsLink.setAlignmentY(0.0F);
      Object source = ModelReflection.field(7430407668177170468L, key).get(this);
      Object[] arguments = ModelReflection.args(updaterKey, new IconButtonLinkUpdater(this, detailsLink));
      Method addListener = ModelReflection.method(7393718203504602002L, key);
      try {
        addListener.invoke(source, arguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      bottomPanel.add(detailsLink);
      return bottomPanel;
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private JComponent createButtonPanel(short keyHigh, char keyMid, int keyLow) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
      long buttonKey = key ^ 0x4f9844ac57ddL;
      long footerKey = key ^ 0x48b58d9da042L;
      int footerKeyHigh = (int) (footerKey >>> 48);
      int footerKeyMid = (int) (footerKey << 16 >>> 48);
      int footerKeyLow = (int) (footerKey << 32 >>> 32);
      JPanel panel = new JPanel(new GridBagLayout());
      int active = ConnectionState.isActive() ? 1 : 0;
      panel.setOpaque(false);
      GridBagConstraints constraints = new GridBagConstraints();
      constraints.gridx = 0;
      constraints.gridy = 0;
      constraints.fill = GridBagConstraints.NONE;
      constraints.anchor = GridBagConstraints.CENTER;
      constraints.weightx = 1.0;
      constraints.insets = JBUI.insetsTop(22);
      int messageSelector;
      if (active != 0 && (ConsentHolder) ModelReflection.field(-547154510555622625L, key).get(this) != null) {
        panel.add((ConsentHolder) ModelReflection.field(-547154510555622625L, key).get(this), constraints);
        messageSelector = active;
        if (keyLow < 0) {
          constraints.gridy++;
          messageSelector = -1771542120 + -(char) -26973;
          constraints.insets = JBUI.insetsTop(26);
        }
      }
      else {
        JPanel strutTarget = active == 0 ? this : panel;
        strutTarget.add(Box.createVerticalStrut(40), constraints);
        constraints.gridy++;
        messageSelector = -1771542120 + -(char) -26973;
        constraints.insets = JBUI.insetsTop(26);
      }
      Object[] buttonArguments = ModelReflection.args(
        IdeBundle.message(decodeString(messageSelector, -1771542120 + -(char) -14276, (int) key), new Object[0]),
        (ActionListener) event -> {
          try {
            long callbackKeyBase = 125680911299750L;
            long callbackKey = callbackKeyBase ^ 0x584298cf3e80L;
            Object[] callbackArguments = ModelReflection.args((short) (int) (callbackKey >>> 48),
                                                              (char) (int) (callbackKey << 16 >>> 48),
                                                              (int) (callbackKey << 32 >>> 32));
            Method runCallback = ModelReflection.method(-5242783918974252264L, callbackKeyBase);
            try {
              runCallback.invoke(this, callbackArguments);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          catch (Throwable thrown) {
            throw rethrow(thrown);
          }
        }, buttonKey);
      Method createButton = ModelReflection.method(-546127583493101654L, key);
      JButton confirmButton;
      try {
        confirmButton = (JButton) createButton.invoke(null, buttonArguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      confirmButton.setPreferredSize(new JBDimension(121, 38));
      confirmButton.setMinimumSize(new JBDimension(121, 38));
      panel.add(confirmButton, constraints);
      constraints.gridy++;
      constraints.weighty = 1.0;
      constraints.insets = JBInsets.emptyInsets();
      panel.add(Box.createGlue(), constraints);
      constraints.gridy++;
      constraints.weighty = 0.0;
      constraints.anchor = GridBagConstraints.WEST;
      constraints.insets = JBUI.insets(0, 20, 20, 0);
      BorderedPanel footerPanel = new BorderedPanel((ConnectionInfo) ModelReflection.field(-545946420566266026L, key).get(this),
                                                    (short) footerKeyHigh, (char) footerKeyMid, footerKeyLow);
      footerPanel.setOpaque(false);
      panel.add(footerPanel, constraints);
      return panel;
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  void runCallback(short keyHigh, char keyMid, int keyLow) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
      long holderKey = key ^ 0x3f088d0808caL;
      boolean locked = ConnectionState.isLocked();
      if (!locked && (ConsentHolder) ModelReflection.field(-8525245008156155193L, key).get(this) != null) {
        Object holder = ModelReflection.field(-8525245008156155193L, key).get(this);
        Object[] arguments = ModelReflection.args(holderKey);
        Method method = ModelReflection.method(-8524990264087377753L, key);
        try {
          method.invoke(holder, arguments);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      ((Runnable) ModelReflection.field(-8524919023608092989L, key).get(this)).run();
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private JComponent createFormPanel(short keyHigh, char keyMid, int keyLow) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
      long buttonKey = key ^ 0x738557c277acL;
      long listenerKey = key ^ 0x77a95c0500ccL;
      JPanel formPanel = new JPanel(new GridBagLayout());
      formPanel.setOpaque(false);
      GridBag gb = new GridBag().setDefaultAnchor(GridBagConstraints.CENTER).setDefaultFill(GridBagConstraints.BOTH)
        .setDefaultWeightX(1.0).setDefaultInsets(JBInsets.emptyInsets());
      JEditorPane textPane = new JEditorPane();
      textPane.setEditable(false);
      textPane.setContentType(decodeString(-2062910730 + -(char) -30607, 2062910730 + (char) -7230, (int) key));
      textPane.setOpaque(false);
      textPane.addHyperlinkListener(new LinkHandler(this, textPane));
      textPane.setAlignmentX(0.5F);
      JBTextField codeField = new JBTextField();
      Object[] fieldArguments = ModelReflection.args(codeField);
      Method setupField = ModelReflection.method(-2875181982553535941L, key);
      try {
        setupField.invoke(null, fieldArguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      codeField.setAlignmentX(0.5F);
      codeField.getEmptyText()
        .setText(IdeBundle.message(decodeString(-2062910730 + -(char) -30604, -2062910730 + -(char) -15377, (int) key),
                                   new Object[0]));
      codeField.setOpaque(false);
      codeField.addKeyListener(new KeyHandler(this, codeField));
      codeField.getDocument().addDocumentListener(new DocumentHandler(this, codeField));
      Object[] buttonArguments = ModelReflection.args(
        IdeBundle.message(decodeString(-2062910730 + -(char) -30605, -2062910730 + -(char) -5666, (int) key), new Object[0]),
        (ActionListener) event -> {
          try {
            long submitKey = 77866170184054L;
            Object[] submitArguments = ModelReflection.args(submitKey ^ 0x501115ca5f87L, codeField);
            Method submitText = ModelReflection.method(-942045720355746427L, submitKey);
            try {
              submitText.invoke(this, submitArguments);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          catch (Throwable thrown) {
            throw rethrow(thrown);
          }
        }, buttonKey);
      Method createButton = ModelReflection.method(-2874704185638008869L, key);
      JButton continueButton;
      try {
        continueButton = (JButton) createButton.invoke(null, buttonArguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      continueButton.setPreferredSize(new JBDimension(121, 38));
      continueButton.setMinimumSize(new JBDimension(121, 38));
      Object stateSource = ModelReflection.field(-2874048068046663897L, key).get(this);
      Object[] buttonHandlerArguments = ModelReflection.args(listenerKey, new ButtonHandler(this, textPane, codeField, continueButton));
      Method addButtonHandler = ModelReflection.method(-2767308667469654895L, key);
      try {
        addButtonHandler.invoke(stateSource, buttonHandlerArguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object watcherSource = ModelReflection.field(-2874048068046663897L, key).get(this);
      Object[] watcherArguments = ModelReflection.args(listenerKey, new FieldWatcher(this, codeField));
      Method addWatcher = ModelReflection.method(-2767308667469654895L, key);
      try {
        addWatcher.invoke(watcherSource, watcherArguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      formPanel.add(textPane, gb.nextLine().next().insets(20, 120, 0, 120));
      formPanel.add(codeField, gb.nextLine().next().insets(22, 150, 0, 150));
      formPanel.add(continueButton, gb.nextLine().next().insetTop(25).fillCellNone().weightx(0.0));
      formPanel.add(Box.createVerticalGlue(), gb.nextLine().next().weighty(1.0));
      return formPanel;
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private void submitText(long key, JTextComponent codeEditor) {
    try {
      long checkKey = key ^ 0x51482dc2fb1dL;
      int checkKeyHigh = (int) (checkKey >>> 48);
      int checkKeyMid = (int) (checkKey << 16 >>> 48);
      int checkKeyLow = (int) (checkKey << 32 >>> 32);
      long errorKey = key ^ 0x2177c6f0d13bL;
      long submitKey = key ^ 0x1714282fea94L;
      long blockerKey = key ^ 0x43e7a907e067L;
      long startKey = key ^ 0x7b58d7614e4dL;
      boolean locked = ConnectionState.isLocked();
      ClientSessionHandler handler = (ClientSessionHandler) ModelReflection.field(-5953643282543099411L, key).get(this);
      if (!locked) {
        Object[] checkArguments = ModelReflection.args((short) checkKeyHigh, handler, (char) checkKeyMid, checkKeyLow);
        Method check = ModelReflection.method(-5953707430213294116L, key);
        boolean alive;
        try {
          alive = (Boolean) check.invoke(null, checkArguments);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (!alive) {
          Object[] errorArguments = ModelReflection.args(codeEditor,
                                                         IdeBundle.message(decodeString(-1264301220 + -(char) -15522, 1264301220 + 20069, (int) key),
                                                                           new Object[0]), errorKey);
          Method showError = ModelReflection.method(-5953598780005750961L, key);
          try {
            showError.invoke(null, errorArguments);
            return;
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        handler = (ClientSessionHandler) ModelReflection.field(-5953643282543099411L, key).get(this);
      }
      Object[] submitArguments = ModelReflection.args(submitKey, codeEditor.getText().trim());
      Method submit = ModelReflection.method(-5953484360262967377L, key);
      try {
        submit.invoke(handler, submitArguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] blockerArguments = ModelReflection.args(blockerKey);
      Method getBlocker = ModelReflection.method(-5811917178091181285L, key);
      Object blocker;
      try {
        blocker = getBlocker.invoke(null, blockerArguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] startArguments = ModelReflection.args(startKey);
      Method start = ModelReflection.method(-5952869870874582198L, key);
      try {
        start.invoke(blocker, startArguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private static void setComponentNames(JComponent component, @Nls @Nullable String message, long key) {
    boolean active = ConnectionState.isActive();
    String propertyKey = decodeString(1918078380 - 14056, -1918078380 - -10902, (int) key);
    String propertyValue = message;
    if (active) {
      propertyValue = propertyValue != null ? decodeString(1918078380 - 14049, -1918078380 - -18266, (int) key) : null;
    }
    component.putClientProperty(propertyKey, propertyValue);
    component.putClientProperty(decodeString(1918078380 - 14050, 1918078380 - 6582, (int) key), message);
  }

  private JComponent createFooterPanel(long key) {
    try {
      long optionsKey = key ^ 0x10cf969aeb07L;
      int optionsKeyHigh = (int) (optionsKey >>> 48);
      int optionsKeyMid = (int) (optionsKey << 16 >>> 48);
      int optionsKeyLow = (int) (optionsKey << 32 >>> 32);
      long updaterKey = key ^ 0x15683e292ab3L;
      JPanel footerPanel = new JPanel(new GridBagLayout());
      footerPanel.setOpaque(false);
      GridBag gb = new GridBag().setDefaultAnchor(GridBagConstraints.CENTER).setDefaultFill(GridBagConstraints.NONE)
        .setDefaultWeightX(0, 1.0).setDefaultWeightX(1, 0.0).setDefaultWeightX(2, 1.0).setDefaultWeightY(0.0);
      Object[] optionsArguments = ModelReflection.args((short) optionsKeyHigh, (char) optionsKeyMid, optionsKeyLow);
      Method createOptions = ModelReflection.method(-980799194822437432L, key);
      JComponent optionsPanel;
      try {
        optionsPanel = (JComponent) createOptions.invoke(this, optionsArguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      JLabel hintLabel = new JLabel(IdeBundle.message(decodeString(-416933670 - 16359, 416933670 + 14400, (int) key),
                                                      new Object[0]));
      hintLabel.setForeground((Color) ModelReflection.field(-980722138385173582L, key).get(null));
      ActionLink hintLink = new ActionLink(IdeBundle.message(decodeString(-416933670 - 16360, 416933670 + 20368, (int) key),
                                                             new Object[0]), event -> {
        try {
          long executeKey = 117816502698166L;
          ExecutorService executor = AppExecutorUtil.getAppExecutorService();
          Object[] taskArguments = ModelReflection.args((Runnable) () -> {
            try {
              long browseKey = 49556364473964L;
              long urlKey = browseKey ^ 0x79ba91f6932L;
              int urlKeyHigh = (int) (urlKey >>> 48);
              int urlKeyMid = (int) (urlKey << 16 >>> 48);
              int urlKeyLow = (int) (urlKey << 32 >>> 32);
              try {
                Object[] urlArguments = ModelReflection.args((short) urlKeyHigh, (char) urlKeyMid, urlKeyLow);
                Method getUrl = ModelReflection.method(3763665679652432045L, browseKey);
                String url;
                try {
                  url = (String) getUrl.invoke(null, urlArguments);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                BrowserUtil.browse(url);
              }
              catch (IOException e) {
                ((Logger) ModelReflection.field(3888403793434161597L, browseKey).get(null))
                  .error(decodeString(1031783040 + 23794, -1031783040 - 23766, (int) browseKey), e);
              }
            }
            catch (Throwable thrown) {
              throw rethrow(thrown);
            }
          });
          Method execute = ModelReflection.method(-4507250617028296850L, executeKey);
          try {
            execute.invoke(executor, taskArguments);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      });
      ActionLink bottomLink = new ActionLink(IdeBundle.message(decodeString(-416933670 - 16357, 416933670 + 22321, (int) key),
                                                               new Object[0]),
                                             event -> BrowserUtil.browse(decodeString(-1329443010 - -(char) -30534, 1329443010 - (char) -25871,
                                                                                      (int) 99251069845223L)));
      JLabel progressLabel = new JLabel(IdeBundle.message(decodeString(-416933670 - 16358, -416933670 - 22810, (int) key),
                                                          new Object[0]), AnimatedIcon.Default.INSTANCE, SwingConstants.LEADING);
      ActionLink cancelLink = new ActionLink(IdeBundle.message(decodeString(-416933670 - 16355, -416933670 - 31868, (int) key),
                                                               new Object[0]), event -> {
        try {
          long cancelKey = 110252338075080L;
          long checkKey = cancelKey ^ 0x23ce86130024L;
          int checkKeyHigh = (int) (checkKey >>> 48);
          int checkKeyMid = (int) (checkKey << 16 >>> 48);
          int checkKeyLow = (int) (checkKey << 32 >>> 32);
          long stopKey = cancelKey ^ 0x2f883a346207L;
          int stopKeyHigh = (int) (stopKey >>> 48);
          int stopKeyMid = (int) (stopKey << 16 >>> 48);
          int stopKeyLow = (int) (stopKey << 32 >>> 32);
          long serviceKey = cancelKey ^ 0x316102d61b5eL;
          long resetKey = cancelKey ^ 0x6d38ef9e29e2L;
          long updateKey = cancelKey ^ 0x2f576de57b12L;
          boolean active = ConnectionState.isActive();
          if (active) {
            Object[] checkArguments = ModelReflection.args((short) checkKeyHigh,
                                                           ModelReflection.field(6222660474901409143L, cancelKey).get(this),
                                                           (char) checkKeyMid, checkKeyLow);
            Method check = ModelReflection.method(6222105671192124645L, cancelKey);
            boolean alive;
            try {
              alive = (Boolean) check.invoke(null, checkArguments);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (alive) {
              Object resource = ModelReflection.field(6222660474901409143L, cancelKey).get(this);
              Object[] stopArguments = ModelReflection.args((short) stopKeyHigh, (char) stopKeyMid, stopKeyLow);
              Method stop = ModelReflection.method(6222606252320542231L, cancelKey);
              try {
                stop.invoke(resource, stopArguments);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            Object[] serviceArguments = ModelReflection.args(serviceKey);
            Method getService = ModelReflection.method(6083974522903695394L, cancelKey);
            Object service;
            try {
              service = getService.invoke(null, serviceArguments);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] resetArguments = ModelReflection.args(resetKey);
            Method reset = ModelReflection.method(6313334317302415922L, cancelKey);
            try {
              reset.invoke(service, resetArguments);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          Object state = ModelReflection.field(6222292294642811232L, cancelKey).get(this);
          Object[] updateArguments = ModelReflection.args(updateKey, true, null);
          Method update = ModelReflection.method(6331700132991499310L, cancelKey);
          try {
            update.invoke(state, updateArguments);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      });
      JBBox progressBox = JBBox.createHorizontalBox();
      progressBox.add(progressLabel);
      progressBox.add(Box.createHorizontalStrut(5));
      progressBox.add(cancelLink);
      progressBox.setVisible(false);
      Object updaterSource = ModelReflection.field(-981162107179211432L, key).get(this);
      Object[] updaterArguments = ModelReflection.args(updaterKey, new BoxUpdater(this, progressBox));
      Method addUpdater = ModelReflection.method(-871471075216539922L, key);
      try {
        addUpdater.invoke(updaterSource, updaterArguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      JBBox hintBox = JBBox.createHorizontalBox();
      hintBox.add(hintLabel);
      hintBox.add(Box.createHorizontalStrut(5));
      hintBox.add(hintLink);
      hintBox.setBorder(JBUI.Borders.empty());
      footerPanel.add(Box.createHorizontalGlue(), gb.nextLine().next());
      footerPanel.add(optionsPanel, gb.next().insets(JBUI.insetsTop(32)));
      footerPanel.add(Box.createHorizontalGlue(), gb.next());
      footerPanel.add(hintBox, gb.nextLine().next().coverLine(3).insetTop(22));
      footerPanel.add(progressBox, gb.nextLine().next().coverLine(3).insetTop(25));
      footerPanel.add(Box.createVerticalGlue(), gb.nextLine().next().coverLine(3).weighty(1.0));
      footerPanel.add(bottomLink, gb.nextLine().next().coverLine(3).insetBottom(16));
      return footerPanel;
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private static boolean isEnabledFor(short keyHigh, SessionResource resource, char keyMid, int keyLow) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
      long stateKey = key ^ 0x2815f77f9b19L;
      boolean active = ConnectionState.isActive();
      if (active && resource == null) {
        return false;
      }
      Object[] arguments = ModelReflection.args(stateKey);
      Method method = ModelReflection.method(6260913072162784324L, key);
      boolean value;
      try {
        value = (Boolean) method.invoke(resource, arguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (!active) {
        return value;
      }
      return !value;
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @NotNull
  private JComponent createOptionsPanel(short keyHigh, char keyMid, int keyLow) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
      long buttonKey = key ^ 0x18ba374b6d4L;
      long loadKey = key ^ 0x2f3a637cf71eL;
      JPanel optionsPanel = new JPanel(new GridBagLayout());
      optionsPanel.setOpaque(false);
      optionsPanel.setBorder(JBUI.Borders.empty());
      GridBag gb = new GridBag().setDefaultWeightX(1.0).setDefaultFill(GridBagConstraints.HORIZONTAL).setDefaultPaddingX(0)
        .setDefaultInsets(JBUI.emptyInsets());
      Object[] buttonArguments = ModelReflection.args(
        IdeBundle.message(decodeString(1908379200 - 23119, 1908379200 - 8475, (int) key), new Object[0]),
        (ActionListener) event -> {
          try {
            long actionKey = 56317914206904L;
            Object[] actionArguments = ModelReflection.args(null, event, actionKey ^ 0x42d7cdac722fL);
            Method onAction = ModelReflection.method(5846513695692589950L, actionKey);
            try {
              onAction.invoke(this, actionArguments);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          catch (Throwable thrown) {
            throw rethrow(thrown);
          }
        }, buttonKey);
      Method createButton = ModelReflection.method(1829180292288546467L, key);
      JButton button;
      try {
        button = (JButton) createButton.invoke(null, buttonArguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      button.setPreferredSize(new JBDimension(230, 38));
      button.setMinimumSize(new JBDimension(230, 38));
      optionsPanel.add(button, gb.nextLine().next());
      Object[] loadArguments = ModelReflection.args(loadKey, (Consumer<List>) configIcons -> {
        try {
          long listKey = 42155231399973L;
          long separatorKey = listKey ^ 0x495d0487dc60L;
          long boxKey = listKey ^ 0x4412c2f38119L;
          Object[] emptyArguments = ModelReflection.emptyArgs();
          Method isEmpty = ModelReflection.method(-3334370441759239719L, listKey);
          boolean empty;
          try {
            empty = (Boolean) isEmpty.invoke(configIcons, emptyArguments);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (!empty) {
            Object[] separatorArguments = ModelReflection.args(separatorKey);
            Method createSeparator = ModelReflection.method(-3191502893377980088L, listKey);
            JComponent separator;
            try {
              separator = (JComponent) createSeparator.invoke(null, separatorArguments);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            optionsPanel.add(separator, gb.nextLine().next().insets(5, 0, 5, 0));
            Object[] boxArguments = ModelReflection.args(boxKey);
            Method createBox = ModelReflection.method(-3191432637209742093L, listKey);
            JBBox iconBox;
            try {
              iconBox = (JBBox) createBox.invoke(null, boxArguments);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            configIcons.forEach((Consumer<Pair>) configAndIcon -> {
              try {
                long iconKeyBase = 24140351364294L;
                long iconKey = iconKeyBase ^ 0x1894fd9a7204L;
                boolean active = ConnectionState.isActive();
                if (!active) {
                  return;
                }
                if (iconBox.getComponentCount() > 0) {
                  iconBox.add(Box.createHorizontalGlue());
                }
                Object[] iconArguments = ModelReflection.args((ConfigItem) configAndIcon.first, (Image) configAndIcon.second, iconKey);
                Method createIconButton = ModelReflection.method(6871709903244989109L, iconKeyBase);
                JComponent iconComponent;
                try {
                  iconComponent = (JComponent) createIconButton.invoke(this, iconArguments);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                iconBox.add(iconComponent);
              }
              catch (Throwable thrown) {
                throw rethrow(thrown);
              }
            });
            optionsPanel.add(iconBox, gb.nextLine().next());
            revalidate();
          }
        }
        catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      });
      Method loadAsync = ModelReflection.method(1828965000049330710L, key);
      try {
        loadAsync.invoke(this, loadArguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return optionsPanel;
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @NotNull
  private static JBBox createBox(long key) {
    SpacedBox box = new SpacedBox(0);
    return box;
  }

  private JComponent createIconButton(ConfigItem item, Image image, long key) {
    try {
      long nameKey = key ^ 0x1897b02bf745L;
      JButton button = new IconButton(this);
      AccessibleContext accessibleContext = button.getAccessibleContext();
      Object[] nameArguments = ModelReflection.args(nameKey);
      Method getName = ModelReflection.method(3268377665746191522L, key);
      String name;
      try {
        name = (String) getName.invoke(item, nameArguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      accessibleContext.setAccessibleName(name);
      Icon icon = image != null ? new ImageIcon(image) : AllIcons.General.NotificationWarning;
      button.setIcon(icon);
      button.setOpaque(false);
      button.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
      button.setContentAreaFilled(false);
      button.addActionListener(event -> {
        try {
          long actionKey = 81677230606574L;
          Object[] actionArguments = ModelReflection.args(item, event, actionKey ^ 0x3ba7b2b82879L);
          Method onAction = ModelReflection.method(825430087647285544L, actionKey);
          try {
            onAction.invoke(this, actionArguments);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      });
      Dimension preferredSize = button.getPreferredSize();
      preferredSize.width = 30;
      button.setPreferredSize(preferredSize);
      return button;
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private void loadAsync(long key, Consumer consumer) {
    try {
      long requestKey = key ^ 0x2de6d2c28217L;
      Object service = ModelReflection.field(-1262404589040928447L, key).get(this);
      Object[] requestArguments = ModelReflection.args(requestKey);
      Method request = ModelReflection.method(-1265107573737129726L, key);
      Object future;
      try {
        future = request.invoke(service, requestArguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] timeoutArguments = ModelReflection.args(5000L, TimeUnit.MILLISECONDS);
      Method orTimeout = ModelReflection.method(-1265175717739094626L, key);
      Object timedFuture;
      try {
        timedFuture = orTimeout.invoke(future, timeoutArguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] fallbackArguments = ModelReflection.args((Function<Throwable, List>) error -> {
        try {
          long emptyKey = 22938239108768L;
          Object[] emptyArguments = ModelReflection.emptyArgs();
          Method emptyList = ModelReflection.method(505407914766381054L, emptyKey);
          try {
            return (List) emptyList.invoke(null, emptyArguments);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      });
      Method exceptionally = ModelReflection.method(-1264982378851214936L, key);
      Object safeFuture;
      try {
        safeFuture = exceptionally.invoke(timedFuture, fallbackArguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] mapArguments = ModelReflection.args((Function<List, List>) configItems -> ContainerUtil.map(configItems,
                                                                                                          item -> toPair((ConfigItem) item)),
                                                   AppExecutorUtil.getAppExecutorService());
      Method thenApplyAsync = ModelReflection.method(-1265075309046168018L, key);
      Object mappedFuture;
      try {
        mappedFuture = thenApplyAsync.invoke(safeFuture, mapArguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] acceptArguments = ModelReflection.args(consumer, EdtExecutorService.getInstance());
      Method thenAcceptAsync = ModelReflection.method(-1187477037287125508L, key);
      try {
        thenAcceptAsync.invoke(mappedFuture, acceptArguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private static Image loadIcon(long key, ConfigItem item) {
    try {
      long darkKey = key ^ 0x77231f2b1d20L;
      long lightKey = key ^ 0x2ac258be7f89L;
      int lightKeyHigh = (int) (lightKey >>> 48);
      int lightKeyMid = (int) (lightKey << 16 >>> 48);
      int lightKeyLow = (int) (lightKey << 32 >>> 32);
      int active = ConnectionState.isActive() ? 1 : 0;
      boolean underDarcula = UIUtil.isUnderDarcula();
      String url;
      if (underDarcula) {
        Object[] arguments = ModelReflection.args(darkKey);
        Method method = ModelReflection.method(3157497572385351010L, key);
        try {
          url = (String) method.invoke(item, arguments);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      else {
        Object[] arguments = ModelReflection.args((short) lightKeyHigh, (char) lightKeyMid, lightKeyLow);
        Method method = ModelReflection.method(3157660293041387077L, key);
        try {
          url = (String) method.invoke(item, arguments);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      try {
        String content;
        inline:
        {
          content = url;
          int selector = active;
          if (key > 0L) {
            if (selector == 0) {
              break inline;
            }
            selector = 321121500 + 5237;
          }
          if (content.equals(decodeString(selector, -321121500 - 11153, (int) key))) {
            content = decodeString(321121500 + 5236, -321121500 - 17027, (int) key);
            break inline;
          }
          return SVGLoader.load(new URL(url), 1.0F);
        }
        return SVGLoader.load(new ByteArrayInputStream(content.getBytes(StandardCharsets.UTF_8)), 1.0F);
      }
      catch (IOException e) {
        ((Logger) ModelReflection.field(3157602928186404761L, key).get(null))
          .warn(decodeString(321121500 + 5239, -321121500 - 13538, (int) key) + url, e);
      }
      catch (Exception e) {
        ((Logger) ModelReflection.field(3157602928186404761L, key).get(null))
          .error(decodeString(321121500 + 5238, -321121500 - 31669, (int) key), e);
      }
      return null;
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private void onAction(ConfigItem item, ActionEvent event, long key) {
    try {
      long trackKey = key ^ 0x5bbfc69e9ce9L;
      int trackKeyHigh = (int) (trackKey >>> 48);
      int trackKeyMid = (int) (trackKey << 16 >>> 48);
      int trackKeyLow = (int) (trackKey << 32 >>> 32);
      long nameKey = key ^ 0x35f3422b5e7aL;
      long collectorKey = key ^ 0x24c8594d6e01L;
      long logKey = key ^ 0x17f3b5d4ab34L;
      int logKeyHigh = (int) (logKey >>> 48);
      int logKeyMid = (int) (logKey << 16 >>> 48);
      int logKeyLow = (int) (logKey << 32 >>> 32);
      boolean locked = ConnectionState.isLocked();
      Object service = ModelReflection.field(2523441268110832703L, key).get(this);
      Object[] trackArguments = ModelReflection.args((short) trackKeyHigh, (char) trackKeyMid, trackKeyLow, item);
      Method track = ModelReflection.method(2505398263923290336L, key);
      try {
        track.invoke(service, trackArguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String name;
      if (key < 0L) {
        name = (String) (Object) item;
      }
      else if (!locked && item == null) {
        name = decodeString(1156168470 - (char) -20084, -1156168470 - -(char) -20663, (int) key);
      }
      else {
        Object[] nameArguments = ModelReflection.args(nameKey);
        Method getName = ModelReflection.method(2565155907977670244L, key);
        try {
          name = (String) getName.invoke(item, nameArguments);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] collectorArguments = ModelReflection.args(collectorKey);
      Method getCollector = ModelReflection.method(2391845921821877629L, key);
      Object collector;
      try {
        collector = getCollector.invoke(null, collectorArguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArguments = ModelReflection.args((short) logKeyHigh, ModelReflection.field(2523693864080200469L, key).get(null),
                                                    (char) logKeyMid, ModelReflection.field(2523604393735659681L, key).get(null),
                                                    name, FusInputEvent.from(event), logKeyLow);
      Method log = ModelReflection.method(2505311200724796876L, key);
      try {
        log.invoke(collector, logArguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @NotNull
  private static JComponent createSeparator(long key) {
    SeparatorWithText separator = new SeparatorWithText();
    boolean locked = ConnectionState.isLocked();
    separator.setCaption(IdeBundle.message(decodeString(51379440 + 10345, 51379440 + 18144, (int) key), new Object[0]));
    if (key <= 0L) {
      return separator;
    }
    if (!locked) {
      separator.setCaptionCentered(true);
      separator.setFont(JBFont.regular());
    }
    return separator;
  }

  private void addLabeledComponent(@NotNull @Nls String name, @NotNull JComponent content, long key) {
    try {
      JPanel panel = new JPanel();
      panel.add(new JLabel(name));
      panel.setBackground(JBColor.background());
      panel.setBorder(JBUI.Borders.customLine(JBColor.gray));
      Object[] arguments = ModelReflection.args(content, panel);
      Method createPopup = ModelReflection.method(-6330517237403268689L, key);
      Popup popup;
      try {
        popup = (Popup) createPopup.invoke(null, arguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      popup.show();
      new Alarm(this).addRequest(() -> popup.hide(), 3000);
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // Places the popup horizontally centered just above the target component.
  private static Popup createPopup(JComponent targetComponent, JComponent content) {
    Dimension contentSize = content.getPreferredSize();
    int x = targetComponent.getSize().width / 2 - contentSize.width / 2;
    int y = -contentSize.height - 5;
    Point point = new Point(x, y);
    SwingUtilities.convertPointToScreen(point, targetComponent);
    return PopupFactory.getSharedInstance().getPopup(targetComponent, content, point.x, point.y);
  }

  private static Pair toPair(ConfigItem item) {
    try {
      long key = 107792104153293L;
      Object[] arguments = ModelReflection.args(key ^ 0x229f5d37c885L, item);
      Method loadIcon = ModelReflection.method(-2064945882212472576L, key);
      Image image;
      try {
        image = (Image) loadIcon.invoke(null, arguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return new Pair(item, image);
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // Decodes an entry of the string table on first use and caches it.
  private static String decodeString(int selector, int seed, int key) {
    int index = (selector ^ key ^ 0x2909) & 0xffff;
    if (encodedStrings[index] == null) return ""; // an emptied entry reads ""
    if (decodedStrings[index] == null) {
      char[] chars = encodedStrings[index].toCharArray();
      int shift;
      switch (chars[0] & 0xff) {
        case 0:
          shift = 178;
          break;
        case 1:
          shift = 104;
          break;
        case 2:
          shift = 235;
          break;
        case 3:
          shift = 133;
          break;
        case 4:
          shift = 254;
          break;
        case 5:
          shift = 4;
          break;
        case 6:
          shift = 190;
          break;
        case 7:
          shift = 10;
          break;
        case 8:
          shift = 118;
          break;
        case 9:
          shift = 31;
          break;
        case 10:
          shift = 69;
          break;
        case 11:
          shift = 160;
          break;
        case 12:
          shift = 202;
          break;
        case 13:
          shift = 27;
          break;
        case 14:
          shift = 125;
          break;
        case 15:
          shift = 11;
          break;
        case 16:
          shift = 193;
          break;
        case 17:
          shift = 172;
          break;
        case 18:
          shift = 171;
          break;
        case 19:
          shift = 30;
          break;
        case 20:
          shift = 14;
          break;
        case 21:
          shift = 164;
          break;
        case 22:
          shift = 23;
          break;
        case 23:
          shift = 194;
          break;
        case 24:
          shift = 100;
          break;
        case 25:
          shift = 185;
          break;
        case 26:
          shift = 45;
          break;
        case 27:
          shift = 175;
          break;
        case 28:
          shift = 81;
          break;
        case 29:
          shift = 199;
          break;
        case 30:
          shift = 191;
          break;
        case 31:
          shift = 53;
          break;
        case 32:
          shift = 163;
          break;
        case 33:
          shift = 240;
          break;
        case 34:
          shift = 41;
          break;
        case 35:
          shift = 179;
          break;
        case 36:
          shift = 43;
          break;
        case 37:
          shift = 51;
          break;
        case 38:
          shift = 209;
          break;
        case 39:
          shift = 99;
          break;
        case 40:
          shift = 38;
          break;
        case 41:
          shift = 70;
          break;
        case 42:
          shift = 136;
          break;
        case 43:
          shift = 253;
          break;
        case 44:
          shift = 210;
          break;
        case 45:
          shift = 159;
          break;
        case 46:
          shift = 152;
          break;
        case 47:
          shift = 20;
          break;
        case 48:
          shift = 88;
          break;
        case 49:
          shift = 46;
          break;
        case 50:
          shift = 9;
          break;
        case 51:
          shift = 82;
          break;
        case 52:
          shift = 176;
          break;
        case 53:
          shift = 251;
          break;
        case 54:
          shift = 242;
          break;
        case 55:
          shift = 75;
          break;
        case 56:
          shift = 147;
          break;
        case 57:
          shift = 188;
          break;
        case 58:
          shift = 63;
          break;
        case 59:
          shift = 80;
          break;
        case 60:
          shift = 49;
          break;
        case 61:
          shift = 106;
          break;
        case 62:
          shift = 36;
          break;
        case 63:
          shift = 222;
          break;
        case 64:
          shift = 177;
          break;
        case 65:
          shift = 108;
          break;
        case 66:
          shift = 165;
          break;
        case 67:
          shift = 225;
          break;
        case 68:
          shift = 245;
          break;
        case 69:
          shift = 246;
          break;
        case 70:
          shift = 151;
          break;
        case 71:
          shift = 0;
          break;
        case 72:
          shift = 86;
          break;
        case 73:
          shift = 121;
          break;
        case 74:
          shift = 216;
          break;
        case 75:
          shift = 85;
          break;
        case 76:
          shift = 68;
          break;
        case 77:
          shift = 187;
          break;
        case 78:
          shift = 132;
          break;
        case 79:
          shift = 89;
          break;
        case 80:
          shift = 83;
          break;
        case 81:
          shift = 252;
          break;
        case 82:
          shift = 50;
          break;
        case 83:
          shift = 211;
          break;
        case 84:
          shift = 215;
          break;
        case 85:
          shift = 42;
          break;
        case 86:
          shift = 198;
          break;
        case 87:
          shift = 146;
          break;
        case 88:
          shift = 37;
          break;
        case 89:
          shift = 149;
          break;
        case 90:
          shift = 116;
          break;
        case 91:
          shift = 72;
          break;
        case 92:
          shift = 13;
          break;
        case 93:
          shift = 255;
          break;
        case 94:
          shift = 12;
          break;
        case 95:
          shift = 60;
          break;
        case 96:
          shift = 192;
          break;
        case 97:
          shift = 21;
          break;
        case 98:
          shift = 67;
          break;
        case 99:
          shift = 166;
          break;
        case 100:
          shift = 243;
          break;
        case 101:
          shift = 201;
          break;
        case 102:
          shift = 170;
          break;
        case 103:
          shift = 142;
          break;
        case 104:
          shift = 26;
          break;
        case 105:
          shift = 55;
          break;
        case 106:
          shift = 112;
          break;
        case 107:
          shift = 129;
          break;
        case 108:
          shift = 212;
          break;
        case 109:
          shift = 205;
          break;
        case 110:
          shift = 58;
          break;
        case 111:
          shift = 56;
          break;
        case 112:
          shift = 150;
          break;
        case 113:
          shift = 117;
          break;
        case 114:
          shift = 65;
          break;
        case 115:
          shift = 91;
          break;
        case 116:
          shift = 230;
          break;
        case 117:
          shift = 232;
          break;
        case 118:
          shift = 109;
          break;
        case 119:
          shift = 221;
          break;
        case 120:
          shift = 130;
          break;
        case 121:
          shift = 153;
          break;
        case 122:
          shift = 64;
          break;
        case 123:
          shift = 206;
          break;
        case 124:
          shift = 84;
          break;
        case 125:
          shift = 234;
          break;
        case 126:
          shift = 138;
          break;
        case 127:
          shift = 120;
          break;
        case 128:
          shift = 114;
          break;
        case 129:
          shift = 33;
          break;
        case 130:
          shift = 101;
          break;
        case 131:
          shift = 248;
          break;
        case 132:
          shift = 214;
          break;
        case 133:
          shift = 239;
          break;
        case 134:
          shift = 15;
          break;
        case 135:
          shift = 219;
          break;
        case 136:
          shift = 226;
          break;
        case 137:
          shift = 128;
          break;
        case 138:
          shift = 126;
          break;
        case 139:
          shift = 161;
          break;
        case 140:
          shift = 247;
          break;
        case 141:
          shift = 181;
          break;
        case 142:
          shift = 61;
          break;
        case 143:
          shift = 119;
          break;
        case 144:
          shift = 131;
          break;
        case 145:
          shift = 184;
          break;
        case 146:
          shift = 62;
          break;
        case 147:
          shift = 137;
          break;
        case 148:
          shift = 213;
          break;
        case 149:
          shift = 6;
          break;
        case 150:
          shift = 1;
          break;
        case 151:
          shift = 156;
          break;
        case 152:
          shift = 29;
          break;
        case 153:
          shift = 19;
          break;
        case 154:
          shift = 110;
          break;
        case 155:
          shift = 140;
          break;
        case 156:
          shift = 195;
          break;
        case 157:
          shift = 90;
          break;
        case 158:
          shift = 148;
          break;
        case 159:
          shift = 93;
          break;
        case 160:
          shift = 48;
          break;
        case 161:
          shift = 144;
          break;
        case 162:
          shift = 168;
          break;
        case 163:
          shift = 59;
          break;
        case 164:
          shift = 79;
          break;
        case 165:
          shift = 122;
          break;
        case 166:
          shift = 76;
          break;
        case 167:
          shift = 113;
          break;
        case 168:
          shift = 196;
          break;
        case 169:
          shift = 135;
          break;
        case 170:
          shift = 87;
          break;
        case 171:
          shift = 105;
          break;
        case 172:
          shift = 124;
          break;
        case 173:
          shift = 22;
          break;
        case 174:
          shift = 97;
          break;
        case 175:
          shift = 95;
          break;
        case 176:
          shift = 223;
          break;
        case 177:
          shift = 204;
          break;
        case 178:
          shift = 52;
          break;
        case 179:
          shift = 231;
          break;
        case 180:
          shift = 186;
          break;
        case 181:
          shift = 3;
          break;
        case 182:
          shift = 134;
          break;
        case 183:
          shift = 107;
          break;
        case 184:
          shift = 18;
          break;
        case 185:
          shift = 183;
          break;
        case 186:
          shift = 92;
          break;
        case 187:
          shift = 47;
          break;
        case 188:
          shift = 233;
          break;
        case 189:
          shift = 2;
          break;
        case 190:
          shift = 207;
          break;
        case 191:
          shift = 158;
          break;
        case 192:
          shift = 66;
          break;
        case 193:
          shift = 173;
          break;
        case 194:
          shift = 5;
          break;
        case 195:
          shift = 208;
          break;
        case 196:
          shift = 250;
          break;
        case 197:
          shift = 73;
          break;
        case 198:
          shift = 169;
          break;
        case 199:
          shift = 143;
          break;
        case 200:
          shift = 98;
          break;
        case 201:
          shift = 155;
          break;
        case 202:
          shift = 249;
          break;
        case 203:
          shift = 57;
          break;
        case 204:
          shift = 123;
          break;
        case 205:
          shift = 78;
          break;
        case 206:
          shift = 102;
          break;
        case 207:
          shift = 227;
          break;
        case 208:
          shift = 103;
          break;
        case 209:
          shift = 236;
          break;
        case 210:
          shift = 32;
          break;
        case 211:
          shift = 16;
          break;
        case 212:
          shift = 218;
          break;
        case 213:
          shift = 197;
          break;
        case 214:
          shift = 167;
          break;
        case 215:
          shift = 244;
          break;
        case 216:
          shift = 241;
          break;
        case 217:
          shift = 7;
          break;
        case 218:
          shift = 141;
          break;
        case 219:
          shift = 28;
          break;
        case 220:
          shift = 44;
          break;
        case 221:
          shift = 39;
          break;
        case 222:
          shift = 189;
          break;
        case 223:
          shift = 217;
          break;
        case 224:
          shift = 174;
          break;
        case 225:
          shift = 25;
          break;
        case 226:
          shift = 237;
          break;
        case 227:
          shift = 139;
          break;
        case 228:
          shift = 111;
          break;
        case 229:
          shift = 220;
          break;
        case 230:
          shift = 224;
          break;
        case 231:
          shift = 154;
          break;
        case 232:
          shift = 127;
          break;
        case 233:
          shift = 229;
          break;
        case 234:
          shift = 157;
          break;
        case 235:
          shift = 238;
          break;
        case 236:
          shift = 71;
          break;
        case 237:
          shift = 24;
          break;
        case 238:
          shift = 145;
          break;
        case 239:
          shift = 200;
          break;
        case 240:
          shift = 54;
          break;
        case 241:
          shift = 17;
          break;
        case 242:
          shift = 40;
          break;
        case 243:
          shift = 8;
          break;
        case 244:
          shift = 94;
          break;
        case 245:
          shift = 74;
          break;
        case 246:
          shift = 203;
          break;
        case 247:
          shift = 77;
          break;
        case 248:
          shift = 228;
          break;
        case 249:
          shift = 35;
          break;
        case 250:
          shift = 96;
          break;
        case 251:
          shift = 182;
          break;
        case 252:
          shift = 162;
          break;
        case 253:
          shift = 34;
          break;
        case 254:
          shift = 115;
          break;
        default:
          shift = 180;
          break;
      }
      int mixed = seed ^ key;
      int evenMask = (mixed & 0xff) - shift;
      if (evenMask < 0) {
        evenMask += 256;
      }
      int oddMask = ((mixed & 0xffff) >>> 8) - shift;
      if (oddMask < 0) {
        oddMask += 256;
      }
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ evenMask);
          evenMask = ((evenMask >>> 3 | evenMask << 5) ^ chars[i]) & 0xff;
        }
        else {
          chars[i] = (char) (chars[i] ^ oddMask);
          oddMask = ((oddMask >>> 3 | oddMask << 5) ^ chars[i]) & 0xff;
        }
      }
      decodedStrings[index] = new String(chars).intern();
    }
    return decodedStrings[index];
  }

  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
