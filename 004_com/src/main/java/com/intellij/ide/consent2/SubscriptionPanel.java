/*
 * Builds a Swing panel that offers a subscribe checkbox, an optional tips checkbox and collapsible
 * consent details, and reports which options the user picked. The constructor decides from the
 * ActionFilter and application info whether anything is offered; if not, it returns early and the
 * panel stays empty. Callers read the choices through isSubscribed, isTipsSelected and
 * getSubscriptions, and addListener registers callbacks run whenever the details are toggled by
 * the arrow label. Text comes from SubscriptionBundle under keys produced by decrypt, which
 * decodes entries of a static string table filled once in the static initializer and caches them.
 */
package com.intellij.ide.consent2;

import com.intellij.icons.AllIcons;
import com.intellij.ide.coroutines.ActionTarget;
import com.intellij.openapi.application.ApplicationInfo;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ex.ApplicationInfoEx;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.text.HtmlBuilder;
import com.intellij.openapi.util.text.HtmlChunk;
import com.intellij.ui.BrowserHyperlinkListener;
import com.intellij.ui.DarculaColors;
import com.intellij.ui.JBColor;
import com.intellij.ui.components.JBBox;
import com.intellij.util.ui.GridBag;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.SwingHelper;
import com.intellij.util.ui.UIUtil;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JEditorPane;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Lays its rows out with a GridBagLayout in one column: tips checkbox (if offered), subscribe
 * checkbox, the arrow-and-summary row, then the hidden details pane.
 */
class SubscriptionPanel extends JPanel {
  /**
   * Both checkboxes are created before any early return in the constructor, so they are never null
   * even when they are not added to the panel.
   */
  private final JCheckBox tipsCheckBox;
  private final JCheckBox subscribeCheckBox;

  /**
   * Set only once the matching checkbox has been added; the getters use it so a checkbox that was
   * never shown never counts as selected.
   */
  private boolean tipsShown;
  private boolean subscribeShown;
  /**
   * Separates "nothing offered" from "offered but nothing ticked", which getSubscriptions reports
   * as null and as an empty list.
   */
  private boolean subscriptionAvailable;
  /**
   * Run in registration order each time the arrow label toggles the details, so a host can react,
   * for example by re-laying out after the panel's height changes.
   */
  private final List<Runnable> listeners = new ArrayList<>();

  /**
   * The key argument is mixed into every decrypt call and passed on, XORed with fixed constants,
   * to the bundle, ActionFilter, ExpandableLabel and createHtmlPane calls.
   */
  SubscriptionPanel(ActionFilter actionFilter, long key, ActionTarget actionTarget) {
    super(new GridBagLayout());

    // The opt-in hint from the ActionFilter for this target is passed as an extra argument to the
    // bundle message.
    subscribeCheckBox = new JCheckBox(SubscriptionBundle.message(decrypt(-681301860 + -(char) -6959, 681432930 - (char) -3168, (int) key), key ^ 0x6f448d73fd9dL, actionFilter.getOptInHint(actionTarget)));
    tipsCheckBox = new JCheckBox(SubscriptionBundle.message(decrypt(-681301860 + -(char) -6956, -681301860 + -(char) -13998, (int) key), key ^ 0x6f448d73fd9dL));
    tipsShown = false;
    subscribeShown = false;
    subscriptionAvailable = false;

    // Stays true unless the current target's application info says tips are unavailable.
    boolean tipsAvailable = true;
    // For the current target, offering depends on the application info; for any other target, on
    // whether the filter permits subscribing.
    if (actionTarget.equals(actionFilter.getCurrentTarget(key ^ 0x3657993e54b9L))) {
      ApplicationInfoEx appInfo = getApplicationInfo();
      // Without a subscription form id nothing is offered: the constructor returns with no
      // components added and subscriptionAvailable still false.
      if (appInfo.getSubscriptionFormId() == null) {
        return;
      }
      tipsAvailable = appInfo.areSubscriptionTipsAvailable();
    }
    else if (!actionFilter.isSubscribePermitted(key ^ 0x5304930ac930L, actionTarget)) {
      return;
    }
    // Reached only when at least the subscribe checkbox will be shown.
    subscriptionAvailable = true;

    // Every row anchors top-left, stretches horizontally and takes all extra width.
    GridBag bag = new GridBag().setDefaultAnchor(GridBagConstraints.NORTHWEST).setDefaultWeightX(1.0).setDefaultFill(GridBagConstraints.HORIZONTAL);
    if (tipsAvailable) {
      // The 15-pixel bottom inset separates the tips checkbox from the subscribe checkbox below
      // it.
      add(tipsCheckBox, bag.nextLine().insetBottom(15));
      tipsShown = true;
    }
    add(subscribeCheckBox, bag.nextLine());
    subscribeShown = true;

    // Starts hidden; its visibility follows the isVisible flag that the arrow label flips, and the
    // browser listener opens its links.
    JEditorPane consentText = createHtmlPane(SubscriptionBundle.message(decrypt(-681301860 + -(char) -6957, -681301860 + -(char) -18032, (int) key), key ^ 0x6f448d73fd9dL), key ^ 0x507cfc2f6430L);
    consentText.addHyperlinkListener(new BrowserHyperlinkListener());
    consentText.setVisible(false);

    // A mutable holder is needed because the lambda below may only capture effectively final
    // locals; the same instance is shared with DetailsLinkListener, so both work on one expanded
    // state.
    AtomicBoolean isVisible = new AtomicBoolean(false);
    JEditorPane availableTips = createHtmlPane(SubscriptionBundle.message(decrypt(-681301860 + -(char) -6962, -681301860 + -(char) -249, (int) key), key ^ 0x6f448d73fd9dL), key ^ 0x507cfc2f6430L);
    // This pane gets the DetailsLinkListener rather than a browser listener, together with the
    // panel, the shared flag and the details pane.
    availableTips.addHyperlinkListener(new DetailsLinkListener(this, isVisible, consentText));
    availableTips.setFont(JBUI.Fonts.smallFont());

    // Toggles the details text and notifies the listeners
    ExpandableLabel expandableLabel = ExpandableLabel.create(null, AllIcons.General.ArrowDown, () -> {
      isVisible.set(!isVisible.get());
      consentText.setVisible(isVisible.get());
      listeners.forEach(Runnable::run);
    }, key ^ 0x632bee47910L);

    Box tipsBox = JBBox.createHorizontalBox();
    tipsBox.add(expandableLabel);
    tipsBox.add(availableTips);

    // The arrow label and the summary text sit side by side in a horizontal box as one grid row.
    add(tipsBox, bag.nextLine().insetTop(15));
    // Added last so that, once shown, the details appear under the summary row.
    add(consentText, bag.nextLine().insetTop(10));
  }

  /**
   * False whenever the checkbox was never added, even if its model is selected.
   */
  boolean isSubscribed() {
    return subscribeShown && subscribeCheckBox.isSelected();
  }

  /**
   * Same rule as isSubscribed: tips count only when their checkbox was added.
   */
  boolean isTipsSelected() {
    return tipsShown && tipsCheckBox.isSelected();
  }

  void addListener(Runnable listener) {
    listeners.add(listener);
  }

  @Nullable
  List getSubscriptions(long key) {
    if (!subscriptionAvailable) {
      return null;
    }

    List list = new ArrayList();

    if (isSubscribed()) {
      list.add(decrypt(-1126153440 - -(char) -11370, -1126022370 + -(char) -1706, (int) key));
    }
    if (isTipsSelected()) {
      list.add(decrypt(-1126153440 - -(char) -11371, -1126153440 - -(char) -8195, (int) key));
    }
    return list;
  }


  /**
   * Wraps the given body in an html document whose first element carries a CSS font rule, so the
   * pane renders in the small font and disabled-label colour with the link colour from
   * resolveColor.
   */
  private static JEditorPane createHtmlPane(@NlsContexts.DetailedDescription String htmlBody, long key) {
    JEditorPane pane = new SwingHelper.HtmlViewerBuilder().create();
    HtmlBuilder htmlBuilder = new HtmlBuilder();
    // addRaw inserts the CSS declaration unescaped; the tag name itself comes from decrypt.
    htmlBuilder.append(HtmlChunk.tag(decrypt(726389940 + 21321, -726389940 - 28357, (int) key)).addRaw(UIUtil.getCssFontDeclaration(JBUI.Fonts.smallFont(), UIUtil.getLabelDisabledForeground(), resolveColor(key ^ 0x3f74db9c9634L), null)));
    // The body is added with HtmlChunk.raw, so the bundle text is used as markup, which is how its
    // hyperlinks reach the listeners added by the constructor.
    htmlBuilder.append(HtmlChunk.raw(htmlBody).wrapWith(HtmlChunk.body()));
    pane.setText(htmlBuilder.wrapWith(HtmlChunk.html()).toString());
    return pane;
  }


  @NotNull
  private static JBColor resolveColor(long key) {
    // namedColor looks up a colour by a name from decrypt and falls back to a JBColor whose light
    // variant is built from the given RGB integer and whose dark variant is DarculaColors.BLUE.
    return JBColor.namedColor(decrypt(-254800080 - -(char) -23906, -254800080 - -(char) -14818, (int) key), new JBColor(new Color(2388147), DarculaColors.BLUE));
  }

  /**
   * Works both with and without a running Application, falling back to the shadow instance.
   */
  private static ApplicationInfoEx getApplicationInfo() {
    ApplicationInfo appInfo = null;
    // ApplicationInfo.getInstance is tried only when an Application exists.
    if (ApplicationManager.getApplication() != null) {
      appInfo = ApplicationInfo.getInstance();
    }
    // Covers both the missing Application and a null instance.
    if (appInfo == null) {
      appInfo = ApplicationInfoImpl.getShadowInstance();
    }
    // The cast assumes the returned info also implements ApplicationInfoEx; otherwise a
    // ClassCastException is thrown here.
    return (ApplicationInfoEx)appInfo;
  }

  /**
   * Filled once by the static initializer; decrypt reads slots from it by index.
   */
  private static final String[] encryptedStrings;
  /**
   * Same size as the table; decrypt fills a slot the first time its entry is asked for and returns
   * the cached string afterwards.
   */
  private static final String[] decodedStrings;

  // Unpacks the two packed blocks of the string table, each chunk prefixed by its length
  static {
    // Slots not reached by the loop stay null, which decrypt checks for.
    String[] strings = new String[11];
    int count = 0;
    String packed = "";
    int packedLength = packed.length();
    // The first chunk's length is given here; each later chunk's length is the character just
    // before that chunk.
    char chunkLength = '\u0015';
    int blockKey = 64;
    boolean lastBlock = false;
    // Starts at -1 because pos++ skips a length character before each chunk, so the first chunk
    // also begins at index 0.
    int pos = -1;
    while (true) {
      if (packed.isEmpty()) break; // the packed table was emptied: its entries read ""
      pos++;
      // Takes chunkLength characters following the length character.
      char[] chars = packed.substring(pos, pos + chunkLength).toCharArray();
      int j = 0;
      do {
        int salt;
        // The salt cycles with period 7 over positions within the chunk, restarting at 0 for each
        // chunk.
        switch (j % 7) {
          case 0: salt = 115; break;
          case 1: salt = 85; break;
          case 2: salt = 61; break;
          case 3: salt = 115; break;
          case 4: salt = 67; break;
          case 5: salt = 19; break;
          default: salt = 125; break;
        }
        // Each character is XORed with the block key combined with the position's salt, which
        // undoes the same XOR applied when the table was built.
        chars[j] = (char) (chars[j] ^ (blockKey ^ salt));
      } while (++j < chars.length);
      // Entries are stored in reading order, first block before second.
      strings[count++] = new String(chars).intern();
      pos += chunkLength;
      // More data in this block: the next character gives the following chunk's length.
      if (pos < packedLength) {
        chunkLength = packed.charAt(pos);
      }
      else if (!lastBlock) {
        packed = "";
        packedLength = packed.length();
        chunkLength = '\u0017';
        blockKey = 77;
        lastBlock = true;
        pos = -1;
      }
      else {
        // Both blocks are consumed.
        break;
      }
    }
    encryptedStrings = strings;
    decodedStrings = new String[11];
  }

  // Decodes and caches an entry of the string table
  private static String decrypt(int mask1, int mask2, int methodKey) {
    // Only the low 16 bits select the slot, so callers choose their mask so that it combines with
    // the key to a valid index; otherwise the array access throws.
    int index = 0xFFFF & (mask1 ^ methodKey ^ 0xFFFFB5EF);
    if (encryptedStrings[index] == null) return ""; // an emptied entry reads ""
    // Decoding happens once per slot; later calls return the cached interned string.
    if (decodedStrings[index] == null) {
      char[] chars = encryptedStrings[index].toCharArray();
      // The low byte of the entry's first character selects key1 from the table below; a byte of
      // 255 has no case and keeps the default of 32.
      int m1 = 0xFF & (int)chars[0];
      int key1 = 32;
      switch (m1) {
        case 0: key1 = 228; break;
        case 1: key1 = 249; break;
        case 2: key1 = 191; break;
        case 3: key1 = 178; break;
        case 4: key1 = 119; break;
        case 5: key1 = 203; break;
        case 6: key1 = 231; break;
        case 7: key1 = 156; break;
        case 8: key1 = 99; break;
        case 9: key1 = 25; break;
        case 10: key1 = 226; break;
        case 11: key1 = 205; break;
        case 12: key1 = 129; break;
        case 13: key1 = 157; break;
        case 14: key1 = 174; break;
        case 15: key1 = 48; break;
        case 16: key1 = 96; break;
        case 17: key1 = 15; break;
        case 18: key1 = 173; break;
        case 19: key1 = 145; break;
        case 20: key1 = 40; break;
        case 21: key1 = 8; break;
        case 22: key1 = 217; break;
        case 23: key1 = 176; break;
        case 24: key1 = 77; break;
        case 25: key1 = 128; break;
        case 26: key1 = 19; break;
        case 27: key1 = 65; break;
        case 28: key1 = 7; break;
        case 29: key1 = 107; break;
        case 30: key1 = 49; break;
        case 31: key1 = 161; break;
        case 32: key1 = 30; break;
        case 33: key1 = 22; break;
        case 34: key1 = 239; break;
        case 35: key1 = 51; break;
        case 36: key1 = 189; break;
        case 37: key1 = 16; break;
        case 38: key1 = 164; break;
        case 39: key1 = 190; break;
        case 40: key1 = 238; break;
        case 41: key1 = 29; break;
        case 42: key1 = 97; break;
        case 43: key1 = 208; break;
        case 44: key1 = 106; break;
        case 45: key1 = 222; break;
        case 46: key1 = 59; break;
        case 47: key1 = 81; break;
        case 48: key1 = 172; break;
        case 49: key1 = 153; break;
        case 50: key1 = 141; break;
        case 51: key1 = 85; break;
        case 52: key1 = 134; break;
        case 53: key1 = 219; break;
        case 54: key1 = 198; break;
        case 55: key1 = 123; break;
        case 56: key1 = 33; break;
        case 57: key1 = 199; break;
        case 58: key1 = 241; break;
        case 59: key1 = 131; break;
        case 60: key1 = 43; break;
        case 61: key1 = 139; break;
        case 62: key1 = 20; break;
        case 63: key1 = 201; break;
        case 64: key1 = 108; break;
        case 65: key1 = 58; break;
        case 66: key1 = 158; break;
        case 67: key1 = 109; break;
        case 68: key1 = 183; break;
        case 69: key1 = 89; break;
        case 70: key1 = 229; break;
        case 71: key1 = 118; break;
        case 72: key1 = 4; break;
        case 73: key1 = 235; break;
        case 74: key1 = 38; break;
        case 75: key1 = 24; break;
        case 76: key1 = 3; break;
        case 77: key1 = 87; break;
        case 78: key1 = 14; break;
        case 79: key1 = 212; break;
        case 80: key1 = 63; break;
        case 81: key1 = 168; break;
        case 82: key1 = 152; break;
        case 83: key1 = 90; break;
        case 84: key1 = 211; break;
        case 85: key1 = 127; break;
        case 86: key1 = 140; break;
        case 87: key1 = 162; break;
        case 88: key1 = 132; break;
        case 89: key1 = 31; break;
        case 90: key1 = 165; break;
        case 91: key1 = 148; break;
        case 92: key1 = 62; break;
        case 93: key1 = 71; break;
        case 94: key1 = 102; break;
        case 95: key1 = 204; break;
        case 96: key1 = 175; break;
        case 97: key1 = 56; break;
        case 98: key1 = 195; break;
        case 99: key1 = 151; break;
        case 100: key1 = 253; break;
        case 101: key1 = 233; break;
        case 102: key1 = 147; break;
        case 103: key1 = 79; break;
        case 104: key1 = 103; break;
        case 105: key1 = 73; break;
        case 106: key1 = 177; break;
        case 107: key1 = 171; break;
        case 108: key1 = 193; break;
        case 109: key1 = 41; break;
        case 110: key1 = 218; break;
        case 111: key1 = 114; break;
        case 112: key1 = 57; break;
        case 113: key1 = 154; break;
        case 114: key1 = 45; break;
        case 115: key1 = 60; break;
        case 116: key1 = 0; break;
        case 117: key1 = 92; break;
        case 118: key1 = 112; break;
        case 119: key1 = 236; break;
        case 120: key1 = 66; break;
        case 121: key1 = 9; break;
        case 122: key1 = 68; break;
        case 123: key1 = 47; break;
        case 124: key1 = 232; break;
        case 125: key1 = 55; break;
        case 126: key1 = 181; break;
        case 127: key1 = 179; break;
        case 128: key1 = 116; break;
        case 129: key1 = 69; break;
        case 130: key1 = 230; break;
        case 131: key1 = 34; break;
        case 132: key1 = 18; break;
        case 133: key1 = 137; break;
        case 134: key1 = 216; break;
        case 135: key1 = 88; break;
        case 136: key1 = 224; break;
        case 137: key1 = 225; break;
        case 138: key1 = 223; break;
        case 139: key1 = 133; break;
        case 140: key1 = 12; break;
        case 141: key1 = 91; break;
        case 142: key1 = 98; break;
        case 143: key1 = 160; break;
        case 144: key1 = 82; break;
        case 145: key1 = 143; break;
        case 146: key1 = 248; break;
        case 147: key1 = 144; break;
        case 148: key1 = 163; break;
        case 149: key1 = 13; break;
        case 150: key1 = 10; break;
        case 151: key1 = 167; break;
        case 152: key1 = 83; break;
        case 153: key1 = 126; break;
        case 154: key1 = 67; break;
        case 155: key1 = 196; break;
        case 156: key1 = 254; break;
        case 157: key1 = 210; break;
        case 158: key1 = 243; break;
        case 159: key1 = 75; break;
        case 160: key1 = 93; break;
        case 161: key1 = 61; break;
        case 162: key1 = 11; break;
        case 163: key1 = 185; break;
        case 164: key1 = 104; break;
        case 165: key1 = 240; break;
        case 166: key1 = 135; break;
        case 167: key1 = 250; break;
        case 168: key1 = 138; break;
        case 169: key1 = 35; break;
        case 170: key1 = 213; break;
        case 171: key1 = 142; break;
        case 172: key1 = 6; break;
        case 173: key1 = 110; break;
        case 174: key1 = 17; break;
        case 175: key1 = 121; break;
        case 176: key1 = 149; break;
        case 177: key1 = 53; break;
        case 178: key1 = 84; break;
        case 179: key1 = 36; break;
        case 180: key1 = 23; break;
        case 181: key1 = 246; break;
        case 182: key1 = 220; break;
        case 183: key1 = 76; break;
        case 184: key1 = 247; break;
        case 185: key1 = 170; break;
        case 186: key1 = 28; break;
        case 187: key1 = 124; break;
        case 188: key1 = 26; break;
        case 189: key1 = 182; break;
        case 190: key1 = 209; break;
        case 191: key1 = 206; break;
        case 192: key1 = 221; break;
        case 193: key1 = 237; break;
        case 194: key1 = 2; break;
        case 195: key1 = 101; break;
        case 196: key1 = 120; break;
        case 197: key1 = 166; break;
        case 198: key1 = 159; break;
        case 199: key1 = 184; break;
        case 200: key1 = 207; break;
        case 201: key1 = 74; break;
        case 202: key1 = 186; break;
        case 203: key1 = 64; break;
        case 204: key1 = 125; break;
        case 205: key1 = 42; break;
        case 206: key1 = 1; break;
        case 207: key1 = 188; break;
        case 208: key1 = 113; break;
        case 209: key1 = 86; break;
        case 210: key1 = 180; break;
        case 211: key1 = 215; break;
        case 212: key1 = 27; break;
        case 213: key1 = 187; break;
        case 214: key1 = 115; break;
        case 215: key1 = 169; break;
        case 216: key1 = 155; break;
        case 217: key1 = 214; break;
        case 218: key1 = 136; break;
        case 219: key1 = 192; break;
        case 220: key1 = 122; break;
        case 221: key1 = 21; break;
        case 222: key1 = 117; break;
        case 223: key1 = 100; break;
        case 224: key1 = 255; break;
        case 225: key1 = 194; break;
        case 226: key1 = 105; break;
        case 227: key1 = 197; break;
        case 228: key1 = 252; break;
        case 229: key1 = 5; break;
        case 230: key1 = 146; break;
        case 231: key1 = 244; break;
        case 232: key1 = 39; break;
        case 233: key1 = 46; break;
        case 234: key1 = 37; break;
        case 235: key1 = 200; break;
        case 236: key1 = 234; break;
        case 237: key1 = 44; break;
        case 238: key1 = 78; break;
        case 239: key1 = 245; break;
        case 240: key1 = 70; break;
        case 241: key1 = 54; break;
        case 242: key1 = 150; break;
        case 243: key1 = 202; break;
        case 244: key1 = 95; break;
        case 245: key1 = 50; break;
        case 246: key1 = 80; break;
        case 247: key1 = 227; break;
        case 248: key1 = 94; break;
        case 249: key1 = 52; break;
        case 250: key1 = 130; break;
        case 251: key1 = 111; break;
        case 252: key1 = 72; break;
        case 253: key1 = 251; break;
        case 254: key1 = 242; break;
      }
      // The two running keys come from the low byte and the second byte of mask2 XOR methodKey,
      // each minus key1.
      int seed = mask2 ^ methodKey;
      int[] keys = new int[] { (seed & 0xFF) - key1, ((seed & 0xFFFF) >>> 8) - key1 };
      // A negative difference wraps into 0..255, for example a low byte of 10 with key1 of 30
      // gives -20 and then 236.
      if (keys[0] < 0) {
        keys[0] += 256;
      }
      if (keys[1] < 0) {
        keys[1] += 256;
      }
      // Even positions use the first key and odd positions the second; the XOR touches only the
      // low 8 bits of each character.
      for (int i = 0; i < chars.length; i++) {
        chars[i] = (char)((int)chars[i] ^ keys[i % 2]);
        // After each character its key is rotated right by 3 within 8 bits and XORed with the
        // decoded character: a key of 1 becomes 32, and after decoding 'A' (65) it becomes 97.
        keys[i % 2] = (((keys[i % 2] >>> 3) | (keys[i % 2] << 5)) ^ chars[i]) & 0xFF;
      }
      // Interning lets equal decoded strings share one instance, matching the interned table
      // entries.
      decodedStrings[index] = (new String(chars)).intern();
    }
    return decodedStrings[index];
  }

}
