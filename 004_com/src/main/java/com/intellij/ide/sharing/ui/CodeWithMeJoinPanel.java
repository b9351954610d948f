/*
 * Builds and drives a Swing panel for joining a session. The panel holds an address label and text
 * field, several buttons, and a LoadingDecorator that wraps the content. The constructor lays out
 * the components with GroupLayout, creates the buttons, and registers listeners and two callbacks
 * with the ChildHandler. Later state changes arrive through those callbacks as boolean fields,
 * which updateButtonStates and updateLoadingState turn into enabled flags and the loading overlay.
 * Nearly every call, field read and field write goes through ModelReflection lookups keyed by long
 * constants, and failures are rethrown unchecked through rethrow. UI text comes from decodeString,
 * which decodes entries of a static table built once and caches the results.
 */
package com.intellij.ide.sharing.ui;

import com.intellij.ide.coroutines.ProjectContext;
import com.intellij.ide.consent2.ActionContext;
import com.intellij.ide.license.sharing.PanelSupport;
import com.intellij.ide.rpc.ChildHandler;
import com.intellij.ide.rpc.LicenseGroup;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.ui.LoadingDecorator;
import com.intellij.openapi.util.Pair;
import com.intellij.ui.components.JBPanel;
import com.intellij.ui.components.JBTextField;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.StatusText;

import java.awt.Component;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The handler is handed to the superclass together with a derived key. Instance methods later read
 * the handler back through a reflective field lookup rather than holding their own reference to
 * it.
 */
class CodeWithMeJoinPanel extends CodeWithMeBasePanel<ChildHandler> {
  @NotNull private final PanelSupport panelSupport = new PanelSupport();
  /**
   * Assigned once in the constructor from the button that a reflective instance factory returns,
   * after being given the text, key5 and a Runnable that calls handler.connect().
   */
  @NotNull private final JButton connectButton;
  /**
   * Stored exactly as the reflective factory call returns it, with no null check. Any code that
   * enables it must first test it for null.
   */
  @Nullable private final JButton secondaryButton;
  @NotNull private final JButton helpButton;
  @NotNull private final JButton stopButton;
  /**
   * Created with 30 columns. It gets a placeholder through its empty-text StatusText, and it is
   * the component that the address label is linked to with setLabelFor.
   */
  @NotNull private final JBTextField addressField;
  @NotNull private final JButton settingsButton;
  /**
   * Wraps the content panel and takes the constructor's disposable as its parent. The panel adds
   * the decorator's component, not the content panel itself, as its single child.
   */
  @NotNull private final LoadingDecorator loadingDecorator;

  /**
   * None of these flags is named anywhere else in this class's code. Panel state is read and
   * written through ModelReflection.fieldOf lookups, so the roles of these flags follow from those
   * lookups and not from their names.
   */
  private boolean connecting;
  private boolean updatingButtons;
  private boolean textChanged;
  private boolean cancelled;
  private boolean hasError;
  private boolean uiReady;
  private boolean synchronizing;

  /**
   * Holds 16 encoded entries filled by the static initializer. decodeString indexes it by slot,
   * and a null slot decodes to "".
   */
  private static final String[] stringTable;
  /**
   * Has the same 16-slot length as stringTable. Each slot starts null and receives its decoded,
   * interned string the first time decodeString is asked for that slot.
   */
  private static final String[] decodedCache;

  // Builds the encoded string table.
  static {
    // Each round takes a chunk of keyLength chars starting just after pos and transforms every
    // char in place. The interned result goes into table at index, and index then advances. The
    // char just past the chunk gives the length of the next chunk. Storing more than 16 chunks
    // would overrun the table.
    String[] table = new String[16];
    int index = 0;
    String encoded = "";
    int encodedLength = "".length();
    // The first chunk's length is fixed here. The length of every later chunk is read from the
    // char that follows the previous chunk.
    char keyLength = 24;
    int pos = -1;
    outer:
    while (true) {
      if (encoded.isEmpty()) { stringTable = table; decodedCache = new String[16]; break; } // the packed table was emptied: its entries read ""
      // The first segment uses this seed. When the default branch runs out of chunks, control
      // moves to a second segment with seed 34 and state 0.
      int seed = 39;
      pos++;
      String chunk = encoded.substring(pos, pos + keyLength);
      int state = -1;
      while (true) {
        int mode = state;
        int mode2 = state;
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int pos2 = 0;
        int remaining = charCount;
        char[] chars1 = chars;
        int seed1 = seed;
        int needsMore;
        // Chunks of zero or one char jump straight to the transform step. Longer chunks check the
        // end condition first. With a nonzero seed, each char is XORed exactly once before pos2
        // reaches the chunk length.
        if (charCount <= 1) {
          needsMore = 0;
        } else {
          needsMore = 1;
        }
        while (true) {
          if (needsMore != 0) {
            int remaining2 = remaining;
            char[] chars2 = chars1;
            int seed2 = seed1;
            remaining = remaining2;
            if (remaining2 <= pos2) {
              String str = new String(chars1).intern();
              int ignore = remaining;
              // Mode 0, used for the second segment, stores the string and then either reads the
              // next length or finishes both arrays and leaves the outer loop. The default branch
              // stores the string and continues the outer loop while chars remain.
              switch (mode) {
                case 0:
                  table[index++] = str;
                  if ((pos += keyLength) < encodedLength) {
                    keyLength = encoded.charAt(pos);
                    break;
                  }
                  stringTable = table;
                  decodedCache = new String[16];
                  break outer;
                default:
                  table[index++] = str;
                  if ((pos += keyLength) < encodedLength) {
                    keyLength = encoded.charAt(pos);
                    continue outer;
                  }
                  encoded = "";
                  encodedLength = "".length();
                  keyLength = 24;
                  pos = -1;
                  break;
              }
              // After the first segment is used up, the inner loop restarts with the second seed
              // and state 0. The next finished chunk then takes the mode-0 path.
              seed = 34;
              pos++;
              chunk = encoded.substring(pos, pos + keyLength);
              state = 0;
              break;
            }
            needsMore = 0;
            continue;
          }
          int remaining3 = seed1;
          char[] chars3 = chars1;
          int pos3 = pos2;
          while (true) {
            char[] chars4 = chars3;
            int pos4 = pos3;
            int seed3 = remaining3;
            char ch = chars3[pos3];
            int mask;
            // The mask cycles through seven values by char position. Positions 0, 7, 14 and so on
            // share one mask, positions 1, 8, 15 share the next, and so forth.
            switch (pos2 % 7) {
              case 0:
                mask = 83;
                break;
              case 1:
                mask = 10;
                break;
              case 2:
                mask = 64;
                break;
              case 3:
                mask = 2;
                break;
              case 4:
                mask = 25;
                break;
              case 5:
                mask = 27;
                break;
              default:
                mask = 112;
                break;
            }
            // Each char is XORed with the segment seed combined with the positional mask. Applying
            // the same XOR again would restore the input char.
            chars4[pos4] = (char) (ch ^ (seed3 ^ mask));
            pos2++;
            if (seed1 != 0) {
              needsMore = 1;
              break;
            }
            remaining3 = seed1;
            chars3 = chars1;
            pos3 = seed1;
          }
        }
      }
    }
  }

  /**
   * Builds the whole panel, and throws before building anything if context, handler or disposable
   * is null. Each fixed-constant XOR of key below yields a separate per-call key, so no lookup
   * receives another lookup's value.
   */
  CodeWithMeJoinPanel(@NotNull ActionContext context, @NotNull long key, @NotNull ChildHandler handler,
                      @NotNull Disposable disposable) {
    // The superclass receives key XORed with its own constant, never key itself.
    super(key ^ 0x25a27cd154c3L, handler);
    long key2 = key ^ 0x7c6439ebc064L;
    long key3 = key ^ 0x57485f170274L;
    long key4 = key ^ 0x6665c3dc4da9L;
    long key5 = key ^ 0x361702316034L;
    long key6 = key ^ 0x1c559ea138d5L;
    long sessionStoreKey = key ^ 0x569c453b2ee4L;
    long key8 = key ^ 0x7f7a77798a67L;
    long key9 = key ^ 0x6935f04aa58dL;
    long key10 = key ^ 0x53d91206fa9dL;
    long key11 = key ^ 0x147a3adc1dfdL;
    long key12 = key ^ 0x394cf39298e1L;
    // key12 is split so it can be passed as a (short, char, int) triple. arg1 is the top 16 bits,
    // arg2 the next 16 and arg3 the low 32. For example, 0x0001000200000003 gives arg1 = 1, arg2 =
    // 2 and arg3 = 3. updateButtonStates shows how such a triple is joined back into one long.
    int arg1 = (int) (key12 >>> 48);
    int arg2 = (int) (key12 << 16 >>> 48);
    int arg3 = (int) (key12 << 32 >>> 32);
    // flowState() is read once. Later branches test only whether it is null, including the branch
    // that decides whether the constructor returns before ProjectContext.setRemoteEnabled is
    // called.
    String[] table = CodeWithMeBasePanel.flowState();
    // throwInvalidArgument throws on every path, so a null argument never reaches the code below.
    // The index passed is the argument's position: 0 for context, 1 for handler and 2 for
    // disposable.
    if (context == null) {
      throwInvalidArgument(0);
    }
    if (handler == null) {
      throwInvalidArgument(1);
    }
    if (disposable == null) {
      throwInvalidArgument(2);
    }
    // Each reflective invoke below sits in its own try that unwraps InvocationTargetException and
    // throws the cause. The outer catch then hands any Throwable, checked or not, to rethrow.
    try {
      // The content panel comes from a static reflective call that is given a GridBagLayout. That
      // layout is replaced further down when the GroupLayout is installed on the same panel.
      Object[] args = com.jetbrains.codeWithMe.model.ModelReflection.argsOf(key2, new GridBagLayout());
      Method method = com.jetbrains.codeWithMe.model.ModelReflection.methodOf(816511197901690429L, key);
      JBPanel panel;
      try {
        panel = (JBPanel) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      JBPanel contentPanel = panel;
      // A 1x1 GridLayout makes the single child added below, the decorator's component, fill this
      // panel.
      setLayout(new GridLayout(1, 1));
      // 300 is passed as the decorator's delay argument. The disposable becomes its parent.
      loadingDecorator = new LoadingDecorator(contentPanel, disposable, 300);
      // The decorator is read back through a reflective field lookup rather than from the local,
      // and the component added to the panel comes from the same lookup id.
      LoadingDecorator decorator = (LoadingDecorator) com.jetbrains.codeWithMe.model.ModelReflection
        .fieldOf(734899658984280977L, key).get(this);
      // Only id, salt and the low 32 bits of key reach decodeString. There the slot is (id ^ seed
      // ^ 0x5d97) & 0xffff, and the decoded text goes through a static call with key3 and an empty
      // argument array, whose result is the loading text.
      Object[] args1 = com.jetbrains.codeWithMe.model.ModelReflection.argsOf(
        decodeString(-84409080 - -20307, 84409080 - 246, (int) key), key3, new Object[]{});
      Method method1 = com.jetbrains.codeWithMe.model.ModelReflection.methodOf(623830427539612577L, key);
      String loadingText;
      try {
        loadingText = (String) method1.invoke(null, args1);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      decorator.setLoadingText(loadingText);
      // The decorator's component is the panel's only child, so showing or hiding the loading
      // overlay never changes the panel's own layout.
      add(((LoadingDecorator) com.jetbrains.codeWithMe.model.ModelReflection.fieldOf(734899658984280977L, key)
        .get(this)).getComponent());

      // The GroupLayout replaces the layout the panel was created with. All components are
      // arranged through the two sequential groups declared next.
      var layout = new GroupLayout(contentPanel);
      contentPanel.setLayout(layout);

      var horizontalGroup = layout.createSequentialGroup();
      var verticalGroup = layout.createSequentialGroup();

      // Both groups are installed before they hold anything. GroupLayout reads them when it lays
      // out the panel, so filling them further down is enough.
      layout.setHorizontalGroup(horizontalGroup);
      layout.setVerticalGroup(verticalGroup);

      // The label text follows the same path as the loading text: a decoded id passed through the
      // static call with key3.
      Object[] args2 = com.jetbrains.codeWithMe.model.ModelReflection.argsOf(
        decodeString(-84409080 - -20306, -84409080 - -2616, (int) key), key3, new Object[]{});
      Method method2 = com.jetbrains.codeWithMe.model.ModelReflection.methodOf(623830427539612577L, key);
      String labelText;
      try {
        labelText = (String) method2.invoke(null, args2);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      var addressLabel = new JLabel(labelText);
      // The field is created here and stored once. Later code reaches it only through the
      // reflective lookup id used in the next call.
      addressField = new JBTextField(30);
      // A static reflective call receives the text field, read back through its lookup, together
      // with key4. Its effect does not show in this class.
      Object[] args3 = com.jetbrains.codeWithMe.model.ModelReflection.argsOf(
        com.jetbrains.codeWithMe.model.ModelReflection.fieldOf(734995578174004490L, key).get(this), key4);
      Method method3 = com.jetbrains.codeWithMe.model.ModelReflection.methodOf(815167756275696227L, key);
      try {
        method3.invoke(null, args3);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The empty-text StatusText is shown while the field holds no text, so the placeholder
      // disappears as soon as the user types.
      StatusText emptyText = ((JBTextField) com.jetbrains.codeWithMe.model.ModelReflection
        .fieldOf(734995578174004490L, key).get(this)).getEmptyText();
      Object[] args4 = com.jetbrains.codeWithMe.model.ModelReflection.argsOf(
        decodeString(-84409080 - -20305, 84409080 - 16106, (int) key), key3, new Object[]{});
      Method method4 = com.jetbrains.codeWithMe.model.ModelReflection.methodOf(623830427539612577L, key);
      String placeholder;
      try {
        placeholder = (String) method4.invoke(null, args4);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      emptyText.setText(placeholder);
      // setLabelFor ties the label to the field, so the label's mnemonic and accessibility
      // relation point at the field.
      addressLabel.setLabelFor((JBTextField) com.jetbrains.codeWithMe.model.ModelReflection
        .fieldOf(734995578174004490L, key).get(this));
      Object[] args5 = com.jetbrains.codeWithMe.model.ModelReflection.argsOf(
        decodeString(-84409080 - -20304, -84409080 - -2818, (int) key), key3, new Object[]{});
      Method method5 = com.jetbrains.codeWithMe.model.ModelReflection.methodOf(623830427539612577L, key);
      Object buttonText;
      try {
        buttonText = method5.invoke(null, args5);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // This static call receives only the handler. It runs before the connect button is built.
      Object[] args6 = com.jetbrains.codeWithMe.model.ModelReflection.argsOf(handler);
      Method method6 = com.jetbrains.codeWithMe.model.ModelReflection.methodOf(814304583068061075L, key);
      try {
        method6.invoke(null, args6);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The button text, a Runnable that calls handler.connect(), and key5 go to an instance
      // method on this. That method returns the JButton stored as connectButton.
      Object[] args7 = com.jetbrains.codeWithMe.model.ModelReflection.argsOf(buttonText,
        (Runnable) () -> handler.connect(), key5);
      Method method7 = com.jetbrains.codeWithMe.model.ModelReflection.methodOf(778052028585814529L, key);
      JButton button;
      try {
        button = (JButton) method7.invoke(this, args7);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The button read back right after this assignment is disabled at once, so it cannot be
      // pressed until a state update enables it.
      connectButton = button;
      ((JButton) com.jetbrains.codeWithMe.model.ModelReflection.fieldOf(735041676154080379L, key).get(this))
        .setEnabled(false);
      // The secondary button comes from an instance factory that receives only key6. The value is
      // stored as is and may be null.
      Object[] args8 = com.jetbrains.codeWithMe.model.ModelReflection.argsOf(key6);
      Method method8 = com.jetbrains.codeWithMe.model.ModelReflection.methodOf(808312526676090543L, key);
      JButton button1;
      try {
        button1 = (JButton) method8.invoke(this, args8);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      secondaryButton = button1;
      // The help label is decoded here and then passed with sessionStoreKey to an instance
      // factory. The stop button uses the same factory lookup id with a different label.
      Object[] args9 = com.jetbrains.codeWithMe.model.ModelReflection.argsOf(
        decodeString(-84409080 - -20311, 84409080 - 29048, (int) key), key3, new Object[]{});
      Method method9 = com.jetbrains.codeWithMe.model.ModelReflection.methodOf(623830427539612577L, key);
      Object helpText;
      try {
        helpText = method9.invoke(null, args9);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The help and stop buttons share this factory and this key. Only their text differs.
      Object[] args10 = com.jetbrains.codeWithMe.model.ModelReflection.argsOf(sessionStoreKey, helpText);
      Method method10 = com.jetbrains.codeWithMe.model.ModelReflection.methodOf(788658520543353242L, key);
      JButton button2;
      try {
        button2 = (JButton) method10.invoke(this, args10);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      helpButton = button2;
      Object[] args11 = com.jetbrains.codeWithMe.model.ModelReflection.argsOf(
        decodeString(-84409080 - -20310, -84409080 - -17715, (int) key), key3, new Object[]{});
      Method method11 = com.jetbrains.codeWithMe.model.ModelReflection.methodOf(623830427539612577L, key);
      Object stopText;
      try {
        stopText = method11.invoke(null, args11);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args12 = com.jetbrains.codeWithMe.model.ModelReflection.argsOf(sessionStoreKey, stopText);
      Method method12 = com.jetbrains.codeWithMe.model.ModelReflection.methodOf(788658520543353242L, key);
      JButton button3;
      try {
        button3 = (JButton) method12.invoke(this, args12);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      stopButton = button3;
      ((JButton) com.jetbrains.codeWithMe.model.ModelReflection.fieldOf(735109317312153216L, key).get(this))
        .setEnabled(false);
      // The settings button comes from a static factory that receives key8 alone.
      Object[] args13 = com.jetbrains.codeWithMe.model.ModelReflection.argsOf(key8);
      Method method13 = com.jetbrains.codeWithMe.model.ModelReflection.methodOf(735150069957314268L, key);
      JButton button4;
      try {
        button4 = (JButton) method13.invoke(null, args13);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      settingsButton = button4;
      // component1 and component3 come from the same static lookup with key9 and an empty
      // component array. They are two separate calls, placed above and below the separator.
      Object[] args14 = com.jetbrains.codeWithMe.model.ModelReflection.argsOf(key9, new JComponent[]{});
      Method method14 = com.jetbrains.codeWithMe.model.ModelReflection.methodOf(822975982909291927L, key);
      JComponent component1;
      try {
        component1 = (JComponent) method14.invoke(null, args14);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      JComponent component2 = component1;
      // The separator takes its colour from the current theme, so it follows theme switches rather
      // than a fixed colour.
      var separator1 = new JSeparator(SwingConstants.HORIZONTAL);
      separator1.setForeground(JBUI.CurrentTheme.LicenseDialog.LicenseServer.getSeparatorColor());
      Object[] args15 = com.jetbrains.codeWithMe.model.ModelReflection.argsOf(key9, new JComponent[]{});
      Method method15 = com.jetbrains.codeWithMe.model.ModelReflection.methodOf(822975982909291927L, key);
      JComponent component3;
      try {
        component3 = (JComponent) method15.invoke(null, args15);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      boolean flag;
      try {
        // Horizontally, the label comes first, then a gap of 4 scaled pixels, then one
        // left-aligned column. The column holds the text field, the two built components and the
        // separator.
        horizontalGroup.addComponent(addressLabel)
          .addGap(JBUI.scale(4)).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent((JBTextField) com.jetbrains.codeWithMe.model.ModelReflection
            .fieldOf(734995578174004490L, key).get(this))
          .addComponent(component2)
          .addComponent(separator1).addComponent(component3));

        // Vertically, the label and field share a baseline row, followed by the three other
        // components with 8 scaled pixels between each. A size triple of -1, -1, PREFERRED_SIZE
        // keeps default minimum and preferred sizes and caps the maximum at the preferred size, so
        // none of them grows vertically.
        verticalGroup.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                 .addComponent(addressLabel, -1, -1, GroupLayout.PREFERRED_SIZE)
                                 .addComponent((JBTextField) com.jetbrains.codeWithMe.model.ModelReflection
                                   .fieldOf(734995578174004490L, key).get(this), -1, -1, GroupLayout.PREFERRED_SIZE))
          .addGap(JBUI.scale(8)).addComponent(component2, -1, -1, GroupLayout.PREFERRED_SIZE)
          .addGap(JBUI.scale(8))
          .addComponent(separator1, -1, -1, GroupLayout.PREFERRED_SIZE)
          .addGap(JBUI.scale(8))
          .addComponent(component3, -1, -1, GroupLayout.PREFERRED_SIZE);

        // The axis argument 0 is SwingConstants.HORIZONTAL, so the two components and the
        // separator are given one shared width.
        layout.linkSize(0, new Component[]{component2, separator1, component3});
        // An instance method receives the text field and key10. Like the other reflective steps,
        // it runs before any listener is attached.
        Object[] args16 = com.jetbrains.codeWithMe.model.ModelReflection.argsOf(
          com.jetbrains.codeWithMe.model.ModelReflection.fieldOf(734995578174004490L, key).get(this), key10);
        Method method16 = com.jetbrains.codeWithMe.model.ModelReflection.methodOf(807237087340140108L, key);
        try {
          method16.invoke(this, args16);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        ((JBTextField) com.jetbrains.codeWithMe.model.ModelReflection.fieldOf(734995578174004490L, key).get(this))
          .getDocument().addDocumentListener(new AddressDocumentListener(this));
        ((JButton) com.jetbrains.codeWithMe.model.ModelReflection.fieldOf(994291852987602771L, key).get(this))
          .addActionListener(event -> {
            // ActionListener cannot declare checked exceptions, so any failure of the handler call
            // is passed through rethrow and escapes unchecked.
            try {
              // The lambda uses its own fixed constant rather than capturing the constructor's
              // key. Both the lookup and its argument derive from that constant alone.
              long key13 = 23471384555500L;
              Object[] args19 = com.jetbrains.codeWithMe.model.ModelReflection.argsOf(key13 ^ 0x72a1d9a70a43L);
              Method method19 = com.jetbrains.codeWithMe.model.ModelReflection.methodOf(-1445727010125395335L, key13);
              try {
                method19.invoke(handler, args19);
                return;
              } catch (InvocationTargetException e2) {
                throw e2.getTargetException();
              }
            } catch (Throwable throw_) {
              throw rethrow(throw_);
            }
          });
        ((JButton) com.jetbrains.codeWithMe.model.ModelReflection.fieldOf(735109317312153216L, key).get(this))
          .addActionListener(event -> {
            // This listener calls a method on the panel itself rather than on the handler. It has
            // the same fixed-constant and rethrow pattern as the previous listener.
            try {
              long key13 = 2693564846905L;
              Object[] args19 = com.jetbrains.codeWithMe.model.ModelReflection.argsOf(key13 ^ 0x61d03c2b573cL);
              Method method19 = com.jetbrains.codeWithMe.model.ModelReflection.methodOf(-2936949131360526437L, key13);
              try {
                method19.invoke(this, args19);
                return;
              } catch (InvocationTargetException e2) {
                throw e2.getTargetException();
              }
            } catch (Throwable throw_) {
              throw rethrow(throw_);
            }
          });
        // A static field value and a Consumer<LicenseGroup> are registered with the handler,
        // together with key11. The handler invokes the consumer later, not during this call.
        Object[] args17 = com.jetbrains.codeWithMe.model.ModelReflection.argsOf(key11,
          com.jetbrains.codeWithMe.model.ModelReflection.fieldOf(844932027222062189L, key).get(null),
          (Consumer<LicenseGroup>) licenseGroup -> {
            try {
              long key13 = 94283286879863L;
              long key14 = key13 ^ 0x4387f4356434L;
              long key15 = key13 ^ 0x5a8235bb1283L;
              long key16 = key13 ^ 0x1d7825c77141L;
              int arg4 = (int) (key16 >>> 48);
              int arg5 = (int) (key16 << 16 >>> 48);
              int arg6 = (int) (key16 << 32 >>> 32);
              long key17 = key13 ^ 0x568d4986abc0L;
              String[] table1 = CodeWithMeBasePanel.flowState();
              // text starts empty, so a null group or a null value from the group both end with ""
              // being checked and written to the address field.
              String text = "";
              String[] table2 = table1;
              read:
              {
                try {
                  // When flowState() returned non-null, the callback returns at this point and
                  // changes nothing.
                  if (table2 != null) {
                    return;
                  }
                  // A null group skips the reflective getter entirely and falls through with the
                  // empty text.
                  if (licenseGroup == null) {
                    break read;
                  }
                } catch (IllegalArgumentException e2) {
                  throw wrapException(e2);
                }
                Object[] args19 = com.jetbrains.codeWithMe.model.ModelReflection.argsOf(key14);
                Method method19 = com.jetbrains.codeWithMe.model.ModelReflection.methodOf(-7203660462686144233L, key13);
                Object rawText;
                try {
                  rawText = method19.invoke(licenseGroup, args19);
                } catch (InvocationTargetException e2) {
                  throw e2.getTargetException();
                }
                String value = (String) rawText;
                try {
                  if (table2 != null) {
                    return;
                  }
                  if (value != null) {
                    text = value;
                  }
                } catch (IllegalArgumentException e2) {
                  throw wrapException(e2);
                }
              }
              // A checker object read from a field decides, from text alone, the boolean that is
              // stored next.
              Object checker = com.jetbrains.codeWithMe.model.ModelReflection.fieldOf(-7316814807840945621L, key13)
                .get(this);
              Object[] args19 = com.jetbrains.codeWithMe.model.ModelReflection.argsOf(key15, text);
              Method method19 = com.jetbrains.codeWithMe.model.ModelReflection.methodOf(-7316892854704459861L, key13);
              boolean enabled;
              try {
                enabled = (Boolean) method19.invoke(checker, args19);
              } catch (InvocationTargetException e2) {
                throw e2.getTargetException();
              }
              // The stored flag is written before the two follow-up calls. The first receives the
              // (short, char, int) split of key16, the same shape as updateButtonStates takes. The
              // second receives key17 and text, the same shape as setAddressText takes.
              com.jetbrains.codeWithMe.model.ModelReflection.fieldOf(-7316452399852964523L, key13)
                .setBoolean(this, enabled);
              Object[] args20 = com.jetbrains.codeWithMe.model.ModelReflection.argsOf((short) arg4, (char) arg5, arg6);
              Method method20 = com.jetbrains.codeWithMe.model.ModelReflection.methodOf(-7316398017512102452L, key13);
              try {
                method20.invoke(this, args20);
              } catch (InvocationTargetException e2) {
                throw e2.getTargetException();
              }
              Object[] args21 = com.jetbrains.codeWithMe.model.ModelReflection.argsOf(key17, text);
              Method method21 = com.jetbrains.codeWithMe.model.ModelReflection.methodOf(-7316702370654963364L, key13);
              try {
                method21.invoke(this, args21);
                return;
              } catch (InvocationTargetException e2) {
                throw e2.getTargetException();
              }
            } catch (Throwable throw_) {
              throw rethrow(throw_);
            }
          });
        Method method17 = com.jetbrains.codeWithMe.model.ModelReflection.methodOf(840855919377234492L, key);
        try {
          method17.invoke(handler, args17);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // A Consumer<Pair> is registered with the handler. The split parts of key12 are spread
        // around it in the argument list: arg1 as a short before it, and arg2 as a char and arg3
        // after it.
        Object[] args18 = com.jetbrains.codeWithMe.model.ModelReflection.argsOf((short) arg1,
          com.jetbrains.codeWithMe.model.ModelReflection.fieldOf(838772947696555365L, key).get(null),
          com.jetbrains.codeWithMe.model.ModelReflection.fieldOf(844932027222062189L, key).get(null),
          (Consumer<Pair>) pair -> {
            try {
              long key13 = 111071656041466L;
              long key14 = key13 ^ 0x2f38eb7a6817L;
              long key15 = key13 ^ 0x61f0c31c078L;
              String[] table1 = CodeWithMeBasePanel.flowState();
              // Both pair members are cast to LicenseGroup, so any other type in the pair raises
              // ClassCastException inside the callback.
              LicenseGroup first = (LicenseGroup) pair.first;
              String[] table2 = table1;
              LicenseGroup second = (LicenseGroup) pair.second;
              boolean firstEnabled;
              firstDone:
              {
                firstDisabled:
                {
                  LicenseGroup candidate;
                  try {
                    // When flowState() is null, a side counts as enabled only if it is non-null
                    // and its reflective boolean getter returns true. A null side gives false
                    // without any call.
                    candidate = first;
                    if (table2 == null) {
                      if (candidate == null) {
                        break firstDisabled;
                      }
                      candidate = first;
                    }
                  } catch (IllegalArgumentException e2) {
                    throw wrapException(e2);
                  }
                  try {
                    Object[] args19 = com.jetbrains.codeWithMe.model.ModelReflection.argsOf(key14);
                    Method method19 = com.jetbrains.codeWithMe.model.ModelReflection.methodOf(6452454062218666603L, key13);
                    LicenseGroup receiver = candidate;
                    try {
                      firstEnabled = (Boolean) method19.invoke(receiver, args19);
                    } catch (InvocationTargetException e2) {
                      throw e2.getTargetException();
                    }
                    if (table2 != null) {
                      break firstDone;
                    }
                    if (firstEnabled) {
                      firstEnabled = true;
                      break firstDone;
                    }
                  } catch (IllegalArgumentException e2) {
                    throw wrapException(e2);
                  }
                }
                firstEnabled = false;
              }
              boolean secondEnabled;
              secondDone:
              {
                secondDisabled:
                {
                  LicenseGroup candidate;
                  try {
                    // The first side's flag is stored before the second side is evaluated. If the
                    // second getter throws, the first flag is already written.
                    com.jetbrains.codeWithMe.model.ModelReflection.fieldOf(6915690999410277562L, key13)
                      .setBoolean(this, firstEnabled);
                    candidate = second;
                    if (table2 == null) {
                      if (candidate == null) {
                        break secondDisabled;
                      }
                      candidate = second;
                    }
                  } catch (IllegalArgumentException e2) {
                    throw wrapException(e2);
                  }
                  try {
                    Object[] args19 = com.jetbrains.codeWithMe.model.ModelReflection.argsOf(key14);
                    Method method19 = com.jetbrains.codeWithMe.model.ModelReflection.methodOf(6452454062218666603L, key13);
                    LicenseGroup receiver = candidate;
                    try {
                      secondEnabled = (Boolean) method19.invoke(receiver, args19);
                    } catch (InvocationTargetException e2) {
                      throw e2.getTargetException();
                    }
                    if (table2 != null) {
                      break secondDone;
                    }
                    if (secondEnabled) {
                      secondEnabled = true;
                      break secondDone;
                    }
                  } catch (IllegalArgumentException e2) {
                    throw wrapException(e2);
                  }
                }
                secondEnabled = false;
              }
              // After both flags are stored, a single instance method with key15 runs, so it sees
              // both new values together.
              com.jetbrains.codeWithMe.model.ModelReflection.fieldOf(6915615869283858967L, key13)
                .setBoolean(this, secondEnabled);
              Object[] args19 = com.jetbrains.codeWithMe.model.ModelReflection.argsOf(key15);
              Method method19 = com.jetbrains.codeWithMe.model.ModelReflection.methodOf(6915471313496597693L, key13);
              try {
                method19.invoke(this, args19);
                return;
              } catch (InvocationTargetException e2) {
                throw e2.getTargetException();
              }
            } catch (Throwable throw_) {
              throw rethrow(throw_);
            }
          }, (char) arg2, arg3);
        Method method18 = com.jetbrains.codeWithMe.model.ModelReflection.methodOf(816849833950185294L, key);
        try {
          method18.invoke(handler, args18);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // When flowState() is null, the constructor ends here and ProjectContext.setRemoteEnabled
        // is never called.
        if (table == null) {
          return;
        }
        // The flag passed on is the negation of ProjectContext.isLocalOnly(). For example,
        // isLocalOnly() returning false gives setRemoteEnabled(true).
        flag = !ProjectContext.isLocalOnly();
      } catch (IllegalArgumentException e) {
        // wrapException returns its argument, so both throws rethrow the original
        // IllegalArgumentException with its stack trace unchanged.
        try {
          throw wrapException(e);
        } catch (IllegalArgumentException e1) {
          throw wrapException(e1);
        }
      }
      ProjectContext.setRemoteEnabled(flag);
    } catch (Throwable throw_) {
      throw rethrow(throw_);
    }
  }

  /**
   * Marks a boolean field true and runs an instance method, then asks the handler for an object
   * that a BiConsumer callback is attached to. The callback ignores both the result and the error,
   * so the field is cleared and the follow-up method runs on success and on failure alike.
   */
  private void startConnecting(long key) {
    try {
      long key1 = key ^ 0xb8f6791f87L;
      long key2 = key ^ 0x5a86628921a4L;
      // The field is set true before the handler call, so anything the next method or the handler
      // reads already sees the new state.
      com.jetbrains.codeWithMe.model.ModelReflection.fieldOf(-9222966883293504935L, key).setBoolean(this, true);
      Object[] args = com.jetbrains.codeWithMe.model.ModelReflection.argsOf(key1);
      Method method = com.jetbrains.codeWithMe.model.ModelReflection.methodOf(-9221201450894967998L, key);
      try {
        method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The handler is read from the superclass state through a field lookup, not taken from a
      // local.
      ChildHandler handler = (ChildHandler) com.jetbrains.codeWithMe.model.ModelReflection
        .fieldOf(-8746564854904945553L, key).get(this);
      Object[] args1 = com.jetbrains.codeWithMe.model.ModelReflection.argsOf(key2);
      Method method1 = com.jetbrains.codeWithMe.model.ModelReflection.methodOf(-9221540997461655537L, key);
      Object future;
      try {
        // The returned object is used only as the receiver of the next reflective call, which
        // attaches the completion callback.
        future = method1.invoke(handler, args1);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args2 = com.jetbrains.codeWithMe.model.ModelReflection.argsOf(
        (BiConsumer<Void, Throwable>) (result, error) -> {
          // The callback carries its own fixed constant. It clears the boolean field before
          // calling the follow-up method, so that method sees the cleared state.
          try {
            long key3 = 14211025107650L;
            long key4 = key3 ^ 0x6ff72db1e140L;
            com.jetbrains.codeWithMe.model.ModelReflection.fieldOf(9135023202128471198L, key3).setBoolean(this, false);
            Object[] args3 = com.jetbrains.codeWithMe.model.ModelReflection.argsOf(key4);
            Method method3 = com.jetbrains.codeWithMe.model.ModelReflection.methodOf(9133539107402564997L, key3);
            try {
              method3.invoke(this, args3);
              return;
            } catch (InvocationTargetException e2) {
              throw e2.getTargetException();
            }
          } catch (Throwable throw_) {
            throw rethrow(throw_);
          }
        });
      // Attaching the callback is the last step. Once it has returned, the method ends, and it
      // does not wait for completion.
      Method method2 = com.jetbrains.codeWithMe.model.ModelReflection.methodOf(-8715323487951882422L, key);
      try {
        method2.invoke(future, args2);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable throw_) {
      throw rethrow(throw_);
    }
  }

  /**
   * Works out whether the loading overlay should show and applies the answer only when it differs
   * from the stored value. The decorator then either starts or stops loading to match.
   */
  private void updateLoadingState(long key) {
    try {
      long key1 = key ^ 0x2ba3c2be74b4L;
      int arg1 = (int) (key1 >>> 48);
      int arg2 = (int) (key1 << 16 >>> 48);
      int arg3 = (int) (key1 << 32 >>> 32);
      // As elsewhere, only whether flowState() is null matters. Each non-null check below
      // short-circuits to the stored-value step.
      String[] table = CodeWithMeBasePanel.flowState();
      boolean current;
      resolved:
      {
        active:
        {
          IllegalArgumentException e;
          IllegalArgumentException e1;
          thirdFailed:
          {
            IllegalArgumentException e2;
            secondFailed:
            {
              IllegalArgumentException e3;
              firstFailed:
              {
                try {
                  // With flowState() null, requested is true as soon as one of three boolean
                  // fields reads true, checked in order. For example, false, then true, gives true
                  // without the third field being read. All three false gives false.
                  current = com.jetbrains.codeWithMe.model.ModelReflection.fieldOf(-6953137477418287934L, key)
                    .getBoolean(this);
                  if (table != null) {
                    break resolved;
                  }
                  if (current) {
                    break active;
                  }
                } catch (IllegalArgumentException e4) {
                  try {
                    throw wrapException(e4);
                  } catch (IllegalArgumentException e5) {
                    e3 = e5;
                    break firstFailed;
                  }
                }
                try {
                  try {
                    current = com.jetbrains.codeWithMe.model.ModelReflection.fieldOf(-6953217108804748689L, key)
                      .getBoolean(this);
                    if (table != null) {
                      break resolved;
                    }
                  } catch (IllegalArgumentException e4) {
                    e3 = e4;
                    break firstFailed;
                  }
                  if (current) {
                    break active;
                  }
                } catch (IllegalArgumentException e4) {
                  e2 = e4;
                  break secondFailed;
                }
                try {
                  try {
                    current = com.jetbrains.codeWithMe.model.ModelReflection.fieldOf(-6951744983986584098L, key)
                      .getBoolean(this);
                    if (table != null) {
                      break resolved;
                    }
                  } catch (IllegalArgumentException e4) {
                    e = e4;
                    break thirdFailed;
                  }
                  if (current) {
                    break active;
                  }
                } catch (IllegalArgumentException e4) {
                  e1 = e4;
                  throw wrapException(e1);
                }
                current = false;
                break resolved;
              }
              try {
                throw wrapException(e3);
              } catch (IllegalArgumentException e4) {
                e2 = e4;
              }
            }
            try {
              throw wrapException(e2);
            } catch (IllegalArgumentException e3) {
              e = e3;
            }
          }
          try {
            throw wrapException(e);
          } catch (IllegalArgumentException e2) {
            e1 = e2;
          }
          throw wrapException(e1);
        }
        current = true;
      }
      boolean requested = current;
      Object target;
      stopped:
      {
        stopping:
        {
          boolean stored;
          applied:
          {
            IllegalArgumentException e;
            IllegalArgumentException e1;
            applyFailed:
            {
              try {
                // With key <= 0 or flowState() non-null, the stored value is used as it is, with
                // no comparison or write.
                stored = com.jetbrains.codeWithMe.model.ModelReflection.fieldOf(-6951603072679471583L, key)
                  .getBoolean(this);
                if (key <= 0L || table != null) {
                  break applied;
                }
                // If nothing changed, the method returns at once, so repeated calls do not restart
                // or stop the decorator. For example, stored true and requested true returns here.
                if (stored == requested) {
                  return;
                }
              } catch (IllegalArgumentException e2) {
                try {
                  throw wrapException(e2);
                } catch (IllegalArgumentException e3) {
                  e = e3;
                  break applyFailed;
                }
              }
              try {
                try {
                  // The new value is written before the follow-up call with the key1 split, so
                  // that call reads the updated field.
                  com.jetbrains.codeWithMe.model.ModelReflection.fieldOf(-6951603072679471583L, key)
                    .setBoolean(this, requested);
                  target = this;
                  if (key < 0L) {
                    break stopped;
                  }
                  if (table != null) {
                    break stopping;
                  }
                } catch (IllegalArgumentException e2) {
                  e = e2;
                  break applyFailed;
                }
                // The (short, char, int) triple is the key1 split described by arg1, arg2 and arg3
                // above, passed in that order.
                Object[] args = com.jetbrains.codeWithMe.model.ModelReflection.argsOf((short) arg1, (char) arg2, arg3);
                Method method = com.jetbrains.codeWithMe.model.ModelReflection.methodOf(-6952475768892383175L, key);
                Object receiver = target;
                try {
                  method.invoke(receiver, args);
                  stored = requested;
                  break applied;
                } catch (InvocationTargetException e2) {
                  throw e2.getTargetException();
                }
              } catch (IllegalArgumentException e2) {
                e1 = e2;
                throw wrapException(e1);
              }
            }
            try {
              throw wrapException(e);
            } catch (IllegalArgumentException e2) {
              e1 = e2;
            }
            throw wrapException(e1);
          }
          IllegalArgumentException e;
          try {
            // A true value starts loading with startLoading(false) and, when flowState() is null,
            // returns. Otherwise control reaches the decorator's stopLoading below.
            if (stored) {
              ((LoadingDecorator) com.jetbrains.codeWithMe.model.ModelReflection.fieldOf(-7458919003113405985L, key)
                .get(this)).startLoading(false);
              if (table == null) {
                return;
              }
            }
          } catch (IllegalArgumentException e1) {
            try {
              throw wrapException(e1);
            } catch (IllegalArgumentException e2) {
              e = e2;
              throw wrapException(e);
            }
          }
          try {
            target = this;
            break stopping;
          } catch (IllegalArgumentException e1) {
            e = e1;
          }
          throw wrapException(e);
        }
        // The decorator is read through its field lookup from target, which is this on these
        // paths, and is then stopped.
        target = com.jetbrains.codeWithMe.model.ModelReflection.fieldOf(-7458919003113405985L, key).get(target);
      }
      ((LoadingDecorator) target).stopLoading();
    } catch (Throwable throw_) {
      throw rethrow(throw_);
    }
  }

  /**
   * Recomputes the enabled state of several buttons and the text field from two boolean fields:
   * the first flag, read once near the start, and the second flag, whose lookup repeats
   * throughout. With flowState() null, the first button gets first && !second. The next button,
   * the optional button if present, the text field and the last button get !second. The fourth
   * button gets first && !second when keyLow > 0, or !first otherwise.
   */
  private void updateButtonStates(short keyHigh, char keyMid, int keyLow) {
    try {
      // Joins the triple back into one long. keyHigh supplies bits 48 to 63, keyMid bits 32 to 47
      // and keyLow bits 0 to 31. For example, (1, 2, 3) gives 0x0001000200000003. A negative
      // keyHigh such as -1 loses its sign extension in the shift to 0xFFFF000000000000, and keyLow
      // = -1 is masked to 0x00000000FFFFFFFF.
      long key = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
      String[] table = CodeWithMeBasePanel.flowState();
      JButton button;
      boolean enabled;
      firstResolved:
      {
        firstDisabled:
        {
          firstRead:
          {
            IllegalArgumentException e;
            try {
              // The first button and the first flag are read together. A false first flag leads
              // straight to disabled without the second flag being read.
              button = (JButton) com.jetbrains.codeWithMe.model.ModelReflection.fieldOf(-1384517315560183167L, key)
                .get(this);
              enabled = com.jetbrains.codeWithMe.model.ModelReflection.fieldOf(-1497552195687365612L, key)
                .getBoolean(this);
              if (table != null) {
                break firstRead;
              }
              if (!enabled) {
                break firstDisabled;
              }
            } catch (IllegalArgumentException e1) {
              try {
                throw wrapException(e1);
              } catch (IllegalArgumentException e2) {
                e = e2;
                throw wrapException(e);
              }
            }
            try {
              // Reached only when the first flag is true. The second flag then decides, and a true
              // second flag ends at disabled.
              enabled = com.jetbrains.codeWithMe.model.ModelReflection.fieldOf(-1498895525958425963L, key)
                .getBoolean(this);
              break firstRead;
            } catch (IllegalArgumentException e1) {
              e = e1;
            }
            throw wrapException(e);
          }
          try {
            if (table != null) {
              break firstResolved;
            }
            // For example, first true and second false enables the button. First true and second
            // true, or first false, disables it.
            if (!enabled) {
              enabled = true;
              break firstResolved;
            }
          } catch (IllegalArgumentException e) {
            throw wrapException(e);
          }
        }
        enabled = false;
      }
      JButton button1;
      boolean enabled1;
      try {
        button.setEnabled(enabled);
        // This button ignores the first flag. Its state is just the inverse of the second flag
        // when flowState() is null.
        button1 = (JButton) com.jetbrains.codeWithMe.model.ModelReflection.fieldOf(-1497940038027447895L, key)
          .get(this);
        enabled1 = com.jetbrains.codeWithMe.model.ModelReflection.fieldOf(-1498895525958425963L, key)
          .getBoolean(this);
        if (table == null) {
          enabled1 = !enabled1;
        }
      } catch (IllegalArgumentException e) {
        throw wrapException(e);
      }
      Object target;
      IllegalArgumentException e;
      fieldResolved:
      {
        fieldOwner:
        {
          secondaryDone:
          {
            IllegalArgumentException e1;
            IllegalArgumentException e2;
            secondaryFailed:
            {
              try {
                button1.setEnabled(enabled1);
                target = this;
                if (keyHigh < 0) {
                  break fieldResolved;
                }
                if (table != null) {
                  break fieldOwner;
                }
                // The optional button is looked up and skipped when null. Otherwise it gets the
                // same inverted second flag as the button before it.
                if ((JButton) com.jetbrains.codeWithMe.model.ModelReflection.fieldOf(-1497930379077073327L, key)
                  .get(target) == null) {
                  break secondaryDone;
                }
              } catch (IllegalArgumentException e3) {
                try {
                  throw wrapException(e3);
                } catch (IllegalArgumentException e4) {
                  e1 = e4;
                  break secondaryFailed;
                }
              }
              JButton button2;
              boolean enabled2;
              try {
                try {
                  button2 = (JButton) com.jetbrains.codeWithMe.model.ModelReflection
                    .fieldOf(-1497930379077073327L, key).get(this);
                  enabled2 = com.jetbrains.codeWithMe.model.ModelReflection.fieldOf(-1498895525958425963L, key)
                    .getBoolean(this);
                  if (table == null) {
                    enabled2 = !enabled2;
                  }
                } catch (IllegalArgumentException e3) {
                  e1 = e3;
                  break secondaryFailed;
                }
              } catch (IllegalArgumentException e3) {
                e2 = e3;
                throw wrapException(e2);
              }
              button2.setEnabled(enabled2);
              break secondaryDone;
            }
            try {
              throw wrapException(e1);
            } catch (IllegalArgumentException e3) {
              e2 = e3;
            }
            throw wrapException(e2);
          }
          target = this;
        }
        try {
          // The text field is reached through its own lookup. Like the button before it, it is
          // enabled only while the second flag is false.
          target = com.jetbrains.codeWithMe.model.ModelReflection.fieldOf(-1384458031761802256L, key).get(target);
        } catch (IllegalArgumentException e1) {
          e = e1;
          throw wrapException(e);
        }
      }
      JBTextField field;
      boolean fieldEnabled;
      try {
        field = (JBTextField) target;
        fieldEnabled = com.jetbrains.codeWithMe.model.ModelReflection.fieldOf(-1498895525958425963L, key)
          .getBoolean(this);
        if (table == null) {
          fieldEnabled = !fieldEnabled;
        }
      } catch (IllegalArgumentException e1) {
        e = e1;
        throw wrapException(e);
      }
      JButton button2;
      boolean enabled3;
      thirdResolved:
      {
        thirdDisabled:
        {
          String[] table1;
          IllegalArgumentException e1;
          thirdChecked:
          {
            thirdRead:
            {
              IllegalArgumentException e2;
              try {
                field.setEnabled(fieldEnabled);
                // The fourth button starts from the first flag. Which rule then applies depends on
                // the sign of keyLow.
                button2 = (JButton) com.jetbrains.codeWithMe.model.ModelReflection.fieldOf(-1384308970674102150L, key)
                  .get(this);
                enabled3 = com.jetbrains.codeWithMe.model.ModelReflection.fieldOf(-1497552195687365612L, key)
                  .getBoolean(this);
                table1 = table;
                // With keyLow <= 0, the second flag is never read and the result is the inverse of
                // the first flag. For example, first false gives enabled.
                if (keyLow <= 0) {
                  break thirdChecked;
                }
                if (table1 != null) {
                  break thirdRead;
                }
                if (!enabled3) {
                  break thirdDisabled;
                }
              } catch (IllegalArgumentException e3) {
                try {
                  throw wrapException(e3);
                } catch (IllegalArgumentException e4) {
                  e2 = e4;
                  throw wrapException(e2);
                }
              }
              try {
                enabled3 = com.jetbrains.codeWithMe.model.ModelReflection.fieldOf(-1498895525958425963L, key)
                  .getBoolean(this);
                break thirdRead;
              } catch (IllegalArgumentException e3) {
                e2 = e3;
              }
              throw wrapException(e2);
            }
            try {
              table1 = table;
            } catch (IllegalArgumentException e2) {
              e1 = e2;
              throw wrapException(e1);
            }
          }
          try {
            if (table1 != null) {
              break thirdResolved;
            }
            if (enabled3) {
              break thirdDisabled;
            }
            enabled3 = true;
            break thirdResolved;
          } catch (IllegalArgumentException e2) {
            e1 = e2;
          }
          throw wrapException(e1);
        }
        enabled3 = false;
      }
      JButton button3;
      boolean enabled4;
      try {
        button2.setEnabled(enabled3);
        // The last button is enabled from the inverted second flag. It is made visible on every
        // call, whatever its enabled state.
        button3 = (JButton) com.jetbrains.codeWithMe.model.ModelReflection.fieldOf(-1497790844360754520L, key)
          .get(this);
        enabled4 = com.jetbrains.codeWithMe.model.ModelReflection.fieldOf(-1498895525958425963L, key)
          .getBoolean(this);
        if (table == null) {
          enabled4 = !enabled4;
        }
      } catch (IllegalArgumentException e1) {
        throw wrapException(e1);
      }
      button3.setEnabled(enabled4);
      ((JButton) com.jetbrains.codeWithMe.model.ModelReflection.fieldOf(-1497790844360754520L, key).get(this))
        .setVisible(true);
    } catch (Throwable throw_) {
      throw rethrow(throw_);
    }
  }

  /**
   * Forwards message to the handler at most once at a time. A guard field is set to true for the
   * duration of the handler call, so a nested call made during it returns without forwarding. With
   * key <= 0, the method returns before doing anything.
   */
  private void showMessage(@NotNull String message, long key) {
    try {
      long key1 = key ^ 0x7a911d8529fcL;
      String[] table = CodeWithMeBasePanel.flowState();
      try {
        // A null message triggers a static call with the value 3 before any guard is checked.
        if (message == null) {
          Object[] args = com.jetbrains.codeWithMe.model.ModelReflection.argsOf(3);
          Method method = com.jetbrains.codeWithMe.model.ModelReflection.methodOf(8763708346047435336L, key);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw wrapException(e);
      }
      CodeWithMeJoinPanel owner;
      guarded:
      {
        boolean busy;
        checked:
        {
          IllegalArgumentException e;
          failed:
          {
            IllegalArgumentException e1;
            try {
              // If the guard is already true, the method returns. When flowState() is null, a
              // second boolean field is checked next, and it also causes a return if it is true.
              busy = com.jetbrains.codeWithMe.model.ModelReflection.fieldOf(8763725666560375549L, key).getBoolean(this);
              if (table != null) {
                break checked;
              }
              try {
                if (!busy) {
                  try {
                    if (key > 0L) {
                      owner = this;
                      if (table == null) {
                        busy = com.jetbrains.codeWithMe.model.ModelReflection.fieldOf(8763798173640572553L, key)
                          .getBoolean(owner);
                        break checked;
                      }
                      break guarded;
                    }
                    return;
                  } catch (IllegalArgumentException e2) {
                    e = e2;
                    break failed;
                  }
                }
                return;
              } catch (IllegalArgumentException e2) {
                e1 = e2;
              }
            } catch (IllegalArgumentException e2) {
              try {
                throw wrapException(e2);
              } catch (IllegalArgumentException e3) {
                e1 = e3;
              }
            }
            try {
              throw wrapException(e1);
            } catch (IllegalArgumentException e2) {
              e = e2;
            }
          }
          throw wrapException(e);
        }
        if (busy) {
          return;
        }
        // The guard is set just before the handler call. The catch clears it again before
        // rethrowing, so a failing call does not leave it stuck at true.
        com.jetbrains.codeWithMe.model.ModelReflection.fieldOf(8763725666560375549L, key).setBoolean(this, true);
        try {
          ChildHandler handler = (ChildHandler) com.jetbrains.codeWithMe.model.ModelReflection
            .fieldOf(9153191366739000820L, key).get(this);
          // A static field value, the converted message and key1 are passed to a handler method.
          // The message is first converted by a static reflective call.
          Object info = com.jetbrains.codeWithMe.model.ModelReflection.fieldOf(9217717154770485311L, key).get(null);
          Object[] args = com.jetbrains.codeWithMe.model.ModelReflection.argsOf(message);
          Method method = com.jetbrains.codeWithMe.model.ModelReflection.methodOf(9218602930327928896L, key);
          Object converted;
          try {
            converted = method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] args1 = com.jetbrains.codeWithMe.model.ModelReflection.argsOf(info, key1, converted);
          Method method1 = com.jetbrains.codeWithMe.model.ModelReflection.methodOf(9220834905181141153L, key);
          try {
            method1.invoke(handler, args1);
            owner = this;
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable e) {
          com.jetbrains.codeWithMe.model.ModelReflection.fieldOf(8763725666560375549L, key).setBoolean(this, false);
          throw e;
        }
      }
      // On the normal path the guard is cleared here, through owner, which was set to this on
      // every path that reaches this point.
      com.jetbrains.codeWithMe.model.ModelReflection.fieldOf(8763725666560375549L, key).setBoolean(owner, false);
    } catch (Throwable throw_) {
      throw rethrow(throw_);
    }
  }

  /**
   * Sets the address field's text under the same kind of guard as showMessage. The guard is true
   * while setText fires the document events of the field's listeners, so any code that reads the
   * guard meanwhile sees an update in progress. With key > 0, a null text leads to a static call
   * with the value 4.
   */
  private void setAddressText(@NotNull long key, @NotNull String text) {
    try {
      String[] table = CodeWithMeBasePanel.flowState();
      try {
        if (key > 0L && text == null) {
          Object[] args = com.jetbrains.codeWithMe.model.ModelReflection.argsOf(4);
          Method method = com.jetbrains.codeWithMe.model.ModelReflection.methodOf(3582556565931154017L, key);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw wrapException(e);
      }
      CodeWithMeJoinPanel owner;
      guarded:
      {
        boolean busy;
        checked:
        {
          IllegalArgumentException e;
          failed:
          {
            IllegalArgumentException e1;
            try {
              // If the guard is already true, nothing happens. A second boolean field, read when
              // flowState() is null, also causes a return if true, and key <= 0 returns before any
              // change.
              busy = com.jetbrains.codeWithMe.model.ModelReflection.fieldOf(3582185216720598688L, key).getBoolean(this);
              if (table != null) {
                break checked;
              }
              try {
                if (!busy) {
                  try {
                    if (key > 0L) {
                      owner = this;
                      if (table == null) {
                        busy = com.jetbrains.codeWithMe.model.ModelReflection.fieldOf(3582117039396139732L, key)
                          .getBoolean(owner);
                        break checked;
                      }
                      break guarded;
                    }
                    return;
                  } catch (IllegalArgumentException e2) {
                    e = e2;
                    break failed;
                  }
                }
                return;
              } catch (IllegalArgumentException e2) {
                e1 = e2;
              }
            } catch (IllegalArgumentException e2) {
              try {
                throw wrapException(e2);
              } catch (IllegalArgumentException e3) {
                e1 = e3;
              }
            }
            try {
              throw wrapException(e1);
            } catch (IllegalArgumentException e2) {
              e = e2;
            }
          }
          throw wrapException(e);
        }
        if (busy) {
          return;
        }
        com.jetbrains.codeWithMe.model.ModelReflection.fieldOf(3582185216720598688L, key).setBoolean(this, true);
        // If setText throws, the guard is reset before the exception propagates, so later calls
        // are not blocked.
        try {
          ((JBTextField) com.jetbrains.codeWithMe.model.ModelReflection.fieldOf(3911412784501842289L, key).get(this))
            .setText(text);
          owner = this;
        } catch (Throwable e) {
          com.jetbrains.codeWithMe.model.ModelReflection.fieldOf(3582185216720598688L, key).setBoolean(this, false);
          throw e;
        }
      }
      // Clearing the guard after a successful setText lets the next call through.
      com.jetbrains.codeWithMe.model.ModelReflection.fieldOf(3582185216720598688L, key).setBoolean(owner, false);
    } catch (Throwable throw_) {
      throw rethrow(throw_);
    }
  }

  /**
   * Nothing happens when the panel is shown. All state is set up in the constructor and updated by
   * the callbacks.
   */
  @Override
  void onShown(long key) {
  }

  /**
   * Passes a request to the handler, read through its field lookup, with key1 as the only
   * argument.
   */
  void submitRequest(long key) {
    try {
      long key1 = key ^ 0x2ddadeaeb595L;
      ChildHandler handler = (ChildHandler) com.jetbrains.codeWithMe.model.ModelReflection
        .fieldOf(-8962205978807271059L, key).get(this);
      Object[] args = com.jetbrains.codeWithMe.model.ModelReflection.argsOf(key1);
      Method method = com.jetbrains.codeWithMe.model.ModelReflection.methodOf(-8862180440689301701L, key);
      try {
        method.invoke(handler, args);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable throw_) {
      throw rethrow(throw_);
    }
  }

  /**
   * Always throws IllegalArgumentException, with a message built by String.format from a decoded
   * format and three decoded arguments. With flowState() null, the first argument depends on
   * index: 0 to 4 each pick their own string, and any other index behaves like 0. The second
   * argument is fixed. The third is one string for 3, another for 4, and a shared one otherwise.
   */
  private static void throwInvalidArgument(int index) {
    // The key is a fixed constant, so the message text does not depend on any caller's key. Only
    // its low 32 bits reach decodeString.
    long key = 21334448536085L;
    String[] table = CodeWithMeBasePanel.flowState();
    String format;
    Object[] args;
    firstArgDone:
    {
      IllegalArgumentException e;
      case4:
      {
        IllegalArgumentException e1;
        case3Failed:
        {
          case3:
          {
            IllegalArgumentException e2;
            case2Failed:
            {
              case2:
              {
                IllegalArgumentException e3;
                case1Failed:
                {
                  case1:
                  {
                    IllegalArgumentException e4;
                    case0Failed:
                    {
                      try {
                        format = decodeString(1345957830 - 2114, 1345957830 - 2155, (int) key);
                        args = new Object[3];
                        if (table != null) {
                          break firstArgDone;
                        }
                        // Index values map to labelled blocks, and a break into each block stores
                        // that index's first argument. The default branch leaves the switch and
                        // stores the string used for index 0.
                        switch (index) {
                          case 1:
                            break case1;
                          case 2:
                            break case2;
                          case 3:
                            break case3;
                          case 4:
                            break case4;
                          default:
                            break;
                        }
                      } catch (IllegalArgumentException e5) {
                        try {
                          throw wrapException(e5);
                        } catch (IllegalArgumentException e6) {
                          e4 = e6;
                          break case0Failed;
                        }
                      }
                      try {
                        try {
                          args[0] = decodeString(1345957830 - 2113, -1345957830 - 10586, (int) key);
                          if (table != null) {
                            break case1;
                          }
                          break firstArgDone;
                        } catch (IllegalArgumentException e5) {
                          e4 = e5;
                        }
                      } catch (IllegalArgumentException e5) {
                        e3 = e5;
                        break case1Failed;
                      }
                    }
                    try {
                      throw wrapException(e4);
                    } catch (IllegalArgumentException e5) {
                      e3 = e5;
                      break case1Failed;
                    }
                  }
                  try {
                    try {
                      args[0] = decodeString(1345957830 - 2108, 1345957830 + 18712, (int) key);
                      if (table != null) {
                        break case2;
                      }
                      break firstArgDone;
                    } catch (IllegalArgumentException e4) {
                      e3 = e4;
                    }
                  } catch (IllegalArgumentException e4) {
                    e2 = e4;
                    break case2Failed;
                  }
                }
                try {
                  throw wrapException(e3);
                } catch (IllegalArgumentException e4) {
                  e2 = e4;
                  break case2Failed;
                }
              }
              try {
                try {
                  args[0] = decodeString(1345957830 - 2107, -1345957830 - 17750, (int) key);
                  if (table != null) {
                    break case3;
                  }
                  break firstArgDone;
                } catch (IllegalArgumentException e3) {
                  e2 = e3;
                }
              } catch (IllegalArgumentException e3) {
                e1 = e3;
                break case3Failed;
              }
            }
            try {
              throw wrapException(e2);
            } catch (IllegalArgumentException e3) {
              e1 = e3;
              break case3Failed;
            }
          }
          try {
            try {
              args[0] = decodeString(1345957830 - 2110, 1345957830 + 13797, (int) key);
              if (table != null) {
                break case4;
              }
              break firstArgDone;
            } catch (IllegalArgumentException e2) {
              e1 = e2;
            }
          } catch (IllegalArgumentException e2) {
            e = e2;
            throw wrapException(e);
          }
        }
        try {
          throw wrapException(e1);
        } catch (IllegalArgumentException e2) {
          e = e2;
          throw wrapException(e);
        }
      }
      try {
        args[0] = decodeString(1345957830 - 2109, -1345957830 - 8289, (int) key);
        break firstArgDone;
      } catch (IllegalArgumentException e1) {
        e = e1;
      }
      throw wrapException(e);
    }
    restDone:
    {
      IllegalArgumentException e;
      last4:
      {
        IllegalArgumentException e1;
        last3Failed:
        {
          last3:
          {
            IllegalArgumentException e2;
            lastDefaultFailed:
            {
              try {
                args[1] = decodeString(1345957830 - 2104, -1345957830 - 8086, (int) key);
                if (table != null) {
                  break restDone;
                }
                // The second switch chooses only the third argument. Indexes 3 and 4 have their
                // own strings, and every other index, including 0 to 2, shares the default one.
                switch (index) {
                  case 3:
                    break last3;
                  case 4:
                    break last4;
                  default:
                    break;
                }
              } catch (IllegalArgumentException e3) {
                try {
                  throw wrapException(e3);
                } catch (IllegalArgumentException e4) {
                  e2 = e4;
                  break lastDefaultFailed;
                }
              }
              try {
                try {
                  args[2] = decodeString(1345957830 - 2103, -1345957830 - 17095, (int) key);
                  if (table != null) {
                    break last3;
                  }
                  break restDone;
                } catch (IllegalArgumentException e3) {
                  e2 = e3;
                }
              } catch (IllegalArgumentException e3) {
                e1 = e3;
                break last3Failed;
              }
            }
            try {
              throw wrapException(e2);
            } catch (IllegalArgumentException e3) {
              e1 = e3;
              break last3Failed;
            }
          }
          try {
            try {
              args[2] = decodeString(1345957830 - 2106, -1345957830 - 2579, (int) key);
              if (table != null) {
                break last4;
              }
              break restDone;
            } catch (IllegalArgumentException e2) {
              e1 = e2;
            }
          } catch (IllegalArgumentException e2) {
            e = e2;
            throw wrapException(e);
          }
        }
        try {
          throw wrapException(e1);
        } catch (IllegalArgumentException e2) {
          e = e2;
          throw wrapException(e);
        }
      }
      try {
        args[2] = decodeString(1345957830 - 2105, 1345957830 - 744, (int) key);
        break restDone;
      } catch (IllegalArgumentException e1) {
        e = e1;
      }
      throw wrapException(e);
    }
    // String.format ignores arguments beyond those its format uses, so all three slots can be
    // filled whatever the format needs.
    String message = String.format(format, args);
    throw new IllegalArgumentException(message);
  }

  /**
   * Returns its argument unchanged. Every "throw wrapException(e)" therefore rethrows the same
   * exception object with its original stack trace.
   */
  private static IllegalArgumentException wrapException(IllegalArgumentException e) {
    return e;
  }

  // Decodes a string-table entry once and caches it.
  private static String decodeString(int id, int salt, int seed) {
    // The slot is id ^ seed ^ 0x5d97 kept to 16 bits, so callers must pass values that fold to a
    // slot within the 16-entry arrays. Any larger slot raises ArrayIndexOutOfBoundsException.
    int slot = (id ^ seed ^ 0x5d97) & 0xffff;
    if (stringTable[slot] == null) return ""; // an emptied entry reads ""
    // Decoding happens once per slot. Later calls return the cached, interned string without
    // touching stringTable.
    if (decodedCache[slot] == null) {
      char[] chars = stringTable[slot].toCharArray();
      int base;
      // The low byte of the first encoded char picks base from a 256-way table. The default branch
      // covers byte value 255.
      switch (chars[0] & 0xff) {
        case 0: base = 86; break;
        case 1: base = 137; break;
        case 2: base = 97; break;
        case 3: base = 19; break;
        case 4: base = 35; break;
        case 5: base = 144; break;
        case 6: base = 22; break;
        case 7: base = 240; break;
        case 8: base = 145; break;
        case 9: base = 10; break;
        case 10: base = 201; break;
        case 11: base = 26; break;
        case 12: base = 237; break;
        case 13: base = 156; break;
        case 14: base = 41; break;
        case 15: base = 231; break;
        case 16: base = 125; break;
        case 17: base = 17; break;
        case 18: base = 222; break;
        case 19: base = 172; break;
        case 20: base = 133; break;
        case 21: base = 190; break;
        case 22: base = 221; break;
        case 23: base = 143; break;
        case 24: base = 1; break;
        case 25: base = 165; break;
        case 26: base = 46; break;
        case 27: base = 194; break;
        case 28: base = 139; break;
        case 29: base = 187; break;
        case 30: base = 74; break;
        case 31: base = 16; break;
        case 32: base = 209; break;
        case 33: base = 122; break;
        case 34: base = 21; break;
        case 35: base = 131; break;
        case 36: base = 105; break;
        case 37: base = 2; break;
        case 38: base = 228; break;
        case 39: base = 252; break;
        case 40: base = 186; break;
        case 41: base = 72; break;
        case 42: base = 14; break;
        case 43: base = 154; break;
        case 44: base = 132; break;
        case 45: base = 191; break;
        case 46: base = 38; break;
        case 47: base = 245; break;
        case 48: base = 101; break;
        case 49: base = 248; break;
        case 50: base = 208; break;
        case 51: base = 185; break;
        case 52: base = 49; break;
        case 53: base = 51; break;
        case 54: base = 25; break;
        case 55: base = 227; break;
        case 56: base = 218; break;
        case 57: base = 32; break;
        case 58: base = 83; break;
        case 59: base = 11; break;
        case 60: base = 99; break;
        case 61: base = 52; break;
        case 62: base = 205; break;
        case 63: base = 91; break;
        case 64: base = 93; break;
        case 65: base = 42; break;
        case 66: base = 8; break;
        case 67: base = 104; break;
        case 68: base = 116; break;
        case 69: base = 161; break;
        case 70: base = 48; break;
        case 71: base = 234; break;
        case 72: base = 9; break;
        case 73: base = 210; break;
        case 74: base = 57; break;
        case 75: base = 71; break;
        case 76: base = 134; break;
        case 77: base = 85; break;
        case 78: base = 90; break;
        case 79: base = 118; break;
        case 80: base = 67; break;
        case 81: base = 108; break;
        case 82: base = 183; break;
        case 83: base = 226; break;
        case 84: base = 78; break;
        case 85: base = 61; break;
        case 86: base = 7; break;
        case 87: base = 95; break;
        case 88: base = 189; break;
        case 89: base = 246; break;
        case 90: base = 182; break;
        case 91: base = 152; break;
        case 92: base = 148; break;
        case 93: base = 5; break;
        case 94: base = 224; break;
        case 95: base = 167; break;
        case 96: base = 47; break;
        case 97: base = 60; break;
        case 98: base = 111; break;
        case 99: base = 213; break;
        case 100: base = 142; break;
        case 101: base = 171; break;
        case 102: base = 102; break;
        case 103: base = 87; break;
        case 104: base = 20; break;
        case 105: base = 43; break;
        case 106: base = 129; break;
        case 107: base = 249; break;
        case 108: base = 195; break;
        case 109: base = 181; break;
        case 110: base = 120; break;
        case 111: base = 110; break;
        case 112: base = 197; break;
        case 113: base = 112; break;
        case 114: base = 250; break;
        case 115: base = 24; break;
        case 116: base = 175; break;
        case 117: base = 18; break;
        case 118: base = 3; break;
        case 119: base = 192; break;
        case 120: base = 212; break;
        case 121: base = 124; break;
        case 122: base = 215; break;
        case 123: base = 217; break;
        case 124: base = 27; break;
        case 125: base = 203; break;
        case 126: base = 174; break;
        case 127: base = 80; break;
        case 128: base = 160; break;
        case 129: base = 127; break;
        case 130: base = 113; break;
        case 131: base = 155; break;
        case 132: base = 107; break;
        case 133: base = 196; break;
        case 134: base = 159; break;
        case 135: base = 225; break;
        case 136: base = 140; break;
        case 137: base = 216; break;
        case 138: base = 238; break;
        case 139: base = 251; break;
        case 140: base = 81; break;
        case 141: base = 239; break;
        case 142: base = 230; break;
        case 143: base = 214; break;
        case 144: base = 117; break;
        case 145: base = 202; break;
        case 146: base = 204; break;
        case 147: base = 141; break;
        case 148: base = 146; break;
        case 149: base = 211; break;
        case 150: base = 180; break;
        case 151: base = 169; break;
        case 152: base = 151; break;
        case 153: base = 166; break;
        case 154: base = 64; break;
        case 155: base = 84; break;
        case 156: base = 103; break;
        case 157: base = 39; break;
        case 158: base = 147; break;
        case 159: base = 109; break;
        case 160: base = 100; break;
        case 161: base = 177; break;
        case 162: base = 193; break;
        case 163: base = 236; break;
        case 164: base = 69; break;
        case 165: base = 164; break;
        case 166: base = 136; break;
        case 167: base = 138; break;
        case 168: base = 130; break;
        case 169: base = 241; break;
        case 170: base = 33; break;
        case 171: base = 59; break;
        case 172: base = 62; break;
        case 173: base = 34; break;
        case 174: base = 37; break;
        case 175: base = 123; break;
        case 176: base = 45; break;
        case 177: base = 94; break;
        case 178: base = 200; break;
        case 179: base = 58; break;
        case 180: base = 219; break;
        case 181: base = 242; break;
        case 182: base = 188; break;
        case 183: base = 55; break;
        case 184: base = 40; break;
        case 185: base = 79; break;
        case 186: base = 126; break;
        case 187: base = 179; break;
        case 188: base = 206; break;
        case 189: base = 253; break;
        case 190: base = 53; break;
        case 191: base = 158; break;
        case 192: base = 223; break;
        case 193: base = 170; break;
        case 194: base = 98; break;
        case 195: base = 88; break;
        case 196: base = 178; break;
        case 197: base = 82; break;
        case 198: base = 30; break;
        case 199: base = 36; break;
        case 200: base = 162; break;
        case 201: base = 235; break;
        case 202: base = 198; break;
        case 203: base = 207; break;
        case 204: base = 243; break;
        case 205: base = 244; break;
        case 206: base = 184; break;
        case 207: base = 70; break;
        case 208: base = 115; break;
        case 209: base = 199; break;
        case 210: base = 114; break;
        case 211: base = 247; break;
        case 212: base = 232; break;
        case 213: base = 12; break;
        case 214: base = 50; break;
        case 215: base = 28; break;
        case 216: base = 29; break;
        case 217: base = 31; break;
        case 218: base = 168; break;
        case 219: base = 254; break;
        case 220: base = 128; break;
        case 221: base = 13; break;
        case 222: base = 44; break;
        case 223: base = 255; break;
        case 224: base = 0; break;
        case 225: base = 135; break;
        case 226: base = 89; break;
        case 227: base = 220; break;
        case 228: base = 229; break;
        case 229: base = 68; break;
        case 230: base = 23; break;
        case 231: base = 96; break;
        case 232: base = 149; break;
        case 233: base = 233; break;
        case 234: base = 163; break;
        case 235: base = 121; break;
        case 236: base = 153; break;
        case 237: base = 65; break;
        case 238: base = 66; break;
        case 239: base = 63; break;
        case 240: base = 56; break;
        case 241: base = 150; break;
        case 242: base = 77; break;
        case 243: base = 92; break;
        case 244: base = 75; break;
        case 245: base = 157; break;
        case 246: base = 173; break;
        case 247: base = 106; break;
        case 248: base = 73; break;
        case 249: base = 54; break;
        case 250: base = 15; break;
        case 251: base = 4; break;
        case 252: base = 119; break;
        case 253: base = 176; break;
        case 254: base = 76; break;
        default: base = 6; break;
      }
      int base2 = base;
      int mix;
      // keyA is the low byte of salt ^ seed minus base, wrapped into 0 to 255. For example, with
      // salt ^ seed = 0x1234 and base = 0x40, keyA = 0x34 - 0x40 = -12, which becomes 244.
      int keyA = ((mix = salt ^ seed) & 0xff) - base2;
      if (keyA < 0) {
        keyA += 256;
      }
      // keyB uses the second byte of the same mix. With the same example, keyB = 0x12 - 0x40 =
      // -46, which becomes 210.
      int keyB = ((mix & 0xffff) >>> 8) - base2;
      if (keyB < 0) {
        keyB += 256;
      }
      // Even positions use keyA and odd positions use keyB, starting at position 0, so the char
      // that chose base is decoded as well.
      for (int j = 0; j < chars.length; j++) {
        int parity = j % 2;
        int at = j;
        char ch = chars[at];
        if (parity == 0) {
          chars[at] = (char) (ch ^ keyA);
          // After each char, its key is rotated right by 3 within 8 bits and XORed with the
          // just-decoded char. For example, keyA = 1 becomes 32 before that XOR. Each output
          // therefore depends on every earlier char of the same parity.
          keyA = ((keyA >>> 3 | keyA << 5) ^ chars[j]) & 0xff;
        } else {
          chars[at] = (char) (ch ^ keyB);
          keyB = ((keyB >>> 3 | keyB << 5) ^ chars[j]) & 0xff;
        }
      }
      // The decoded string is interned and cached in the slot, so repeated lookups of one slot
      // return the same String instance.
      decodedCache[slot] = new String(chars).intern();
    }
    return decodedCache[slot];
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast to T is unchecked and erased, so no ClassCastException is raised and checked
    // exceptions escape without being declared. The method never returns normally, and its
    // RuntimeException return type lets callers write "throw rethrow(t)" so the compiler sees the
    // path end.
    throw (T) thrown;
  }
}
