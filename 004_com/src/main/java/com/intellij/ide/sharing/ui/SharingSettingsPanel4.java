package com.intellij.ide.sharing.ui;

import com.intellij.ide.coroutines.ProbeHelper;
import com.intellij.ide.consent2.ComponentWrapper;
import com.intellij.ide.rpc.Descriptor;
import com.intellij.ide.rpc.ObjectNode;
import com.intellij.ide.sharing.settings.model.ShareAvailability;
import com.intellij.ide.rpc.ShareSource;
import com.jetbrains.codeWithMe.model.ModelReflection;
import com.intellij.ide.ui.laf.darcula.ui.DarculaCheckBoxUI;
import com.intellij.ui.AnimatedIcon;
import com.intellij.ui.BrowserHyperlinkListener;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.GridBag;
import com.intellij.util.ui.HTMLEditorKitBuilder;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.StyleSheetUtil;
import com.intellij.util.ui.SwingHelper;

import java.awt.GridBagLayout;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Consumer;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.plaf.ButtonUI;
import javax.swing.text.html.StyleSheet;

import org.jetbrains.annotations.NotNull;

/**
 * Subclass of NotificationPanelBase parameterized by ObjectNode. createContentPanel overrides a
 * base method that takes a long key. The private builders below have the same argument lists as
 * the reflective calls made from it, so the panel is assembled from them.
 */
class SharingSettingsPanel4 extends NotificationPanelBase<ObjectNode> {
    private static final String[] decompileStrings;
    private static final String[] defaultStringDecoder;

    // Unpacks the length-prefixed string tables used by decompileFormat.
    static {
        // Thirty-five slots, with decodedIndex advancing by one per unpacked entry, so more than
        // 35 entries across both tables would overflow the array.
        String[] decoded = new String[35];
        int decodedIndex = 0;
        // The current packed table and its length. Each entry is a run of chars whose length is
        // given by the char just before it; the first entry's length instead starts in keyShift.
        String table = "";
        int tableCount = table.length();
        // keyShift is reused as the length of the next entry: it starts at 27 for the first table
        // and at 19 for the second.
        char keyShift = '\u001b';
        // tableIndex starts at -1 because the loop pre-increments it. On the first pass that lands
        // on index 0; on later passes it steps over the length char.
        int tableIndex = -1;
        // XOR base for the current table. It is combined with a seven-value positional cycle, so
        // the mask for a char depends on both the table and the char's position modulo 7.
        int xorKey = 62;
        // Set when the second table is loaded, so running out of that table ends the loop instead
        // of switching again.
        boolean lastTable = false;
        while (true) {
            if (table.isEmpty()) break; // the packed table was emptied: its entries read ""
            // After this step the substring below starts at the first char of an entry, either
            // index 0 or the index just past a length char.
            tableIndex++;
            // Copies exactly keyShift chars, so a length char that points past the end of the
            // table would throw StringIndexOutOfBoundsException.
            char[] chars = table.substring(tableIndex, tableIndex + keyShift).toCharArray();
            int charIndex = 0;
            do {
                int keyChar;
                // The position modulo 7 picks one of seven fixed values. Positions 0, 7 and 14 all
                // take the first value, and position 8 takes the second.
                switch (charIndex % 7) {
                    case 0:
                        keyChar = 79;
                        break;
                    case 1:
                        keyChar = 91;
                        break;
                    case 2:
                        keyChar = 80;
                        break;
                    case 3:
                        keyChar = 53;
                        break;
                    case 4:
                        keyChar = 106;
                        break;
                    case 5:
                        keyChar = 94;
                        break;
                    default:
                        keyChar = 120;
                        break;
                }
                // Each char is XORed with xorKey ^ keyChar. XOR is its own inverse, so applying
                // the same mask again would restore the packed form.
                chars[charIndex] = (char) (chars[charIndex] ^ (xorKey ^ keyChar));
                charIndex++;
            } while (charIndex < chars.length);
            // Interned, so equal entries share one String instance.
            decoded[decodedIndex++] = new String(chars).intern();
            // Moves past the entry just read. If chars remain, the char at the new position is the
            // next entry's length, and the next pass's pre-increment steps over it.
            if ((tableIndex += keyShift) < tableCount) {
                keyShift = table.charAt(tableIndex);
                continue;
            }
            // When the second table runs out, the loop stops here; when the first runs out, the
            // code below switches to the second table.
            if (lastTable) {
                break;
            }
            // Loads the second table with start length 19 and XOR base 56. It also resets
            // tableIndex to -1 for the pre-increment and marks this table as the last.
            table = "";
            tableCount = table.length();
            keyShift = '\u0013';
            tableIndex = -1;
            xorKey = 56;
            lastTable = true;
        }
        decompileStrings = decoded;
        defaultStringDecoder = new String[35];
    }

    /**
     * checkNode runs while the super arguments are evaluated, so a null node fails before the base
     * constructor runs. The base class receives the node, dynamicIndex XOR a fixed constant as its
     * key, and a title from ProbeHelper.message. The title's lookup key is the entry decoded from
     * offset -1727109390 - -5918, that is -1727103472, with seed 1727121625.
     */
    SharingSettingsPanel4(@NotNull ObjectNode node, long dynamicIndex) {
        super(
                checkNode(node),
                dynamicIndex ^ 0x667aa9d19701L,
                ProbeHelper.message(
                        decompileFormat(-1727109390 - -5918, 1727109390 + 12235, (int) dynamicIndex),
                        dynamicIndex ^ 0x72dcc31ee293L,
                        new Object[0]
                )
        );
    }

    /**
     * Returns its argument unchanged when it is non-null, so it never returns null. When
     * StateFlags.current() is null, throwFormatted(0) falls into every default branch and throws
     * IllegalArgumentException with three format arguments.
     */
    private static ObjectNode checkNode(ObjectNode node) {
        if (node == null) {
            throwFormatted(0);
        }
        return node;
    }

    /**
     * Builds the content panel top to bottom on a GridBagLayout: the HTML description, the row
     * from createInfoStatusRow, the card around createDescriptionPanel, and the consent card
     * around createStackedPanel. Each add starts with bag.nextLine(), so the order of the add
     * calls is the visual order. Any failure inside, checked or not, leaves through sneakyThrow
     * unchanged.
     */
    @NotNull
    @Override
    JPanel createContentPanel(long dynamicIndex) {
        try {
            // Each key is dynamicIndex XOR its own constant. All the constants fit in 48 bits, so
            // the top 16 bits of dynamicIndex pass into every key unchanged.
            long appearanceKey = dynamicIndex ^ 0x1762c7f277bbL;
            long modeKey = dynamicIndex ^ 0x3c4ea10eb5abL;
            long statusDotKey = dynamicIndex ^ 0x5d11fc28d7ebL;
            long connectMessageKey = dynamicIndex ^ 0x7f7cc4c5aa22L;
            long isServerNodeKey = dynamicIndex ^ 0x775360b88f0aL;
            long messageKey = dynamicIndex ^ 0x2330e531252L;
            long consentKey = dynamicIndex ^ 0x78b01fea96bL;
            long sizeKey = dynamicIndex ^ 0x7cf782d9b6cfL;
            long infoStatusKey = dynamicIndex ^ 0x60c6171302dbL;
            // Splits infoStatusKey into three parts: bits 48–63, bits 32–47 and bits 0–31. For
            // example, 0x0001000200000003 gives shareResultOffset 1, createFixedPanelSizeOffset 2
            // and target 3.
            int shareResultOffset = (int) (infoStatusKey >>> 48);
            int createFixedPanelSizeOffset = (int) (infoStatusKey << 16 >>> 48);
            int target = (int) (infoStatusKey << 32 >>> 32);
            long infoRowKey = dynamicIndex ^ 0x9e2d559e289L;
            long showAppliedInviteKey = dynamicIndex ^ 0x65da2a854a87L;
            // Packs the key and a fresh GridBagLayout. The reflective factory returns the JBPanel
            // that receives every row below and is this method's result.
            Object[] panelArgs = ModelReflection.pack(appearanceKey, new GridBagLayout());
            Method panelFactory = ModelReflection.findMethod(-4860580690777431582L, dynamicIndex);
            JBPanel panel;
            try {
                panel = (JBPanel) panelFactory.invoke(null, panelArgs);
            } catch (InvocationTargetException e) {
                // Unwraps the reflective wrapper so callers see the exception the target method
                // itself threw. The same unwrap follows every reflective invoke in this file.
                throw e.getTargetException();
            }
            // Defaults for every row: fill 1 is GridBagConstraints.BOTH, anchor 18 is NORTHWEST,
            // and weightx 1.0 gives each row all spare width.
            GridBag bag = new GridBag().setDefaultFill(1).setDefaultAnchor(18).setDefaultWeightX(1.0);
            // Looks up the apply-button text with the reflective message method, keyed by modeKey
            // and with no format arguments. Every text lookup below has the same shape with a
            // different decoded key.
            Object[] messageArgs = ModelReflection.pack(
                    decompileFormat(-81918750 - -9287, -81918750 - -19289, (int) dynamicIndex), modeKey, new Object[0]);
            Method messageLookup = ModelReflection.findMethod(-4650211320895007618L, dynamicIndex);
            Object text;
            try {
                text = messageLookup.invoke(null, messageArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Reads the node from a field by reflective id. The lambda below captures this local,
            // so the button applies the node that was read at build time.
            ObjectNode node = (ObjectNode) ModelReflection.findField(-4860538682470646151L, dynamicIndex).get(this);
            Object[] nodeArgs = ModelReflection.pack(node);
            // Passes the node to a static reflective check before the button is built. The result
            // is discarded, so only an exception from the check changes the flow.
            Method nodeCheck = ModelReflection.findMethod(-4858373878354331060L, dynamicIndex);
            try {
                nodeCheck.invoke(null, nodeArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The Runnable calls apply() on the node read above each time the button is pressed.
            // statusDotKey is packed as the third argument.
            Object[] buttonArgs = ModelReflection.pack(text, (Runnable) () -> node.apply(), statusDotKey);
            Method buttonFactory = ModelReflection.findMethod(-4822412694454231586L, dynamicIndex);
            JButton applyButton;
            try {
                // Invoked on this, so the factory is an instance method. The returned button is
                // used twice: as buttons[0] below and as the button whose enabled state
                // createDescriptionPanel controls.
                applyButton = (JButton) buttonFactory.invoke(this, buttonArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // HTML viewer for the description. Its style sheet is the default sheet plus two
            // loaded sheets added in order; in Swing a sheet added later overrides rules from
            // sheets added before it.
            JEditorPane browser0 = new SwingHelper.HtmlViewerBuilder().create();
            StyleSheet style0 = StyleSheetUtil.getDefaultStyleSheet();
            style0.addStyleSheet(
                    StyleSheetUtil.loadStyleSheet(
                            decompileFormat(-81918750 - -9288, -81918750 - 446, (int) dynamicIndex)
                    )
            );
            style0.addStyleSheet(
                    StyleSheetUtil.loadStyleSheet(
                            decompileFormat(-81918750 - -9289, 81918750 - 19308, (int) dynamicIndex)
                    )
            );
            // The kit is installed before setText because setEditorKit replaces the document, so
            // any text set earlier would be dropped.
            browser0.setEditorKit(new HTMLEditorKitBuilder().withStyleSheet(style0).build());
            messageArgs = ModelReflection.pack(
                    decompileFormat(-81918750 - -9290, -81918750 - -16933, (int) dynamicIndex), modeKey, new Object[0]);
            messageLookup = ModelReflection.findMethod(-4650211320895007618L, dynamicIndex);
            String descriptionText;
            try {
                descriptionText = (String) messageLookup.invoke(null, messageArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            browser0.setText(descriptionText);
            messageArgs = ModelReflection.pack(
                    decompileFormat(-81918750 - -9291, 81918750 - 31213, (int) dynamicIndex), modeKey, new Object[0]);
            messageLookup = ModelReflection.findMethod(-4650211320895007618L, dynamicIndex);
            String connectText;
            try {
                connectText = (String) messageLookup.invoke(null, messageArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Label with the animated spinner icon and the connect text. It starts hidden, and
            // only the availability callback below can show it. The 14-pixel top border separates
            // it from the button row above it in the stacked panel.
            JLabel statusDot = new JLabel(connectText, AnimatedIcon.Default.INSTANCE, SwingConstants.LEADING);
            statusDot.setBorder(JBUI.Borders.emptyTop(14));
            statusDot.setVisible(false);
            ObjectNode node0 = (ObjectNode) ModelReflection.findField(-4860538682470646151L, dynamicIndex).get(this);
            // Subscribes on node0, read with the same field id as node above. The arguments are
            // connectMessageKey, a static field value fetched by id, and a Consumer that
            // recomputes whether statusDot is shown on each update.
            Object[] availabilityArgs = ModelReflection.pack(
                    connectMessageKey,
                    ModelReflection.findField(-4864872159946693958L, dynamicIndex).get(null),
                    (Consumer<ShareAvailability>) availability -> {
                        try {
                            // The callback uses a fixed key rather than the captured dynamicIndex;
                            // checkKey is that key XOR a constant.
                            long lambdaKey = 102333790219006L;
                            long checkKey = lambdaKey ^ 0x172e78d6d913L;
                            String[] flags = StateFlags.current();
                            boolean visible;
                            // When both StateFlags.current() and the update are null, the label is
                            // hidden without any reflective call. Otherwise a Boolean-returning
                            // method invoked on the availability object decides.
                            if (flags == null && availability == null) {
                                visible = false;
                            } else {
                                Object[] checkArgs = ModelReflection.pack(checkKey);
                                Method visibilityCheck = ModelReflection.findMethod(-1688989640381607057L, lambdaKey);
                                try {
                                    visible = (Boolean) visibilityCheck.invoke(availability, checkArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            }
                            statusDot.setVisible(visible);
                        } catch (Throwable undeclared) {
                            // Failures inside the callback, unwrapped target exceptions included,
                            // are rethrown unchecked, so the Consumer needs no throws clause.
                            throw sneakyThrow(undeclared);
                        }
                    });
            Method availabilitySubscriber = ModelReflection.findMethod(-4867202599015019037L, dynamicIndex);
            try {
                availabilitySubscriber.invoke(node0, availabilityArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Holds exactly two buttons, the apply button and the one built next, which go to the
            // share-result factory together.
            JComponent[] buttons = new JComponent[2];
            buttons[0] = applyButton;
            Object[] secondButtonArgs = ModelReflection.pack(isServerNodeKey);
            Method secondButtonFactory = ModelReflection.findMethod(-4834375661221090960L, dynamicIndex);
            JButton secondButton;
            try {
                // Built by an instance method from isServerNodeKey alone.
                secondButton = (JButton) secondButtonFactory.invoke(this, secondButtonArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            buttons[1] = secondButton;
            // The static factory combines messageKey and both buttons into one component, which
            // becomes the top half of the stacked panel.
            Object[] shareResultArgs = ModelReflection.pack(messageKey, buttons);
            Method shareResultFactory = ModelReflection.findMethod(-4849066948779718072L, dynamicIndex);
            Object shareResult;
            try {
                shareResult = shareResultFactory.invoke(null, shareResultArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The argument order matches createStackedPanel(long, JComponent, JComponent), so
            // shareResult sits on top and statusDot below it.
            Object[] stackedArgs = ModelReflection.pack(consentKey, shareResult, statusDot);
            Method stackedFactory = ModelReflection.findMethod(-5037887249016713035L, dynamicIndex);
            JPanel stackedPanel;
            try {
                stackedPanel = (JPanel) stackedFactory.invoke(null, stackedArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Gathers the card inputs: an owner field value, the node field cast to Descriptor,
            // the two 16-bit parts of infoStatusKey and an empty JBPanel. Narrowing keeps the bits
            // but changes the reading: 0xFFFF becomes short -1 and char 65535.
            Object owner = ModelReflection.findField(-4861159862549271383L, dynamicIndex).get(this);
            Object descriptorValue = ModelReflection.findField(-4860538682470646151L, dynamicIndex).get(this);
            short shortOffset = (short) shareResultOffset;
            char charOffset = (char) createFixedPanelSizeOffset;
            Descriptor descriptor = (Descriptor) descriptorValue;
            JBPanel cardContent = new JBPanel();
            // The argument list matches createDescriptionPanel(long, ObjectNode, JButton), invoked
            // on this. The checkbox rows are built for the node field, and the same applyButton is
            // passed so its enabled state follows the node.
            Object[] descriptionArgs = ModelReflection.pack(
                    sizeKey,
                    (ObjectNode) ModelReflection.findField(-4860538682470646151L, dynamicIndex).get(this),
                    applyButton);
            Method descriptionFactory = ModelReflection.findMethod(-5037921134322123028L, dynamicIndex);
            Object descriptionPanel;
            try {
                descriptionPanel = descriptionFactory.invoke(this, descriptionArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Ten arguments, including the two nulls, the false flag and target. Method.invoke
            // checks the count and types only at run time and throws IllegalArgumentException
            // directly on a mismatch, so this order must match the card factory exactly.
            Object[] cardArgs = ModelReflection.pack(owner, shortOffset, charOffset, descriptor, cardContent,
                    descriptionPanel, null, null, false, target);
            Method cardFactory = ModelReflection.findMethod(-4761752096655175278L, dynamicIndex);
            CardPanel cardPanel;
            try {
                cardPanel = (CardPanel) cardFactory.invoke(null, cardArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Row one: next() after nextLine() moves to the first cell, and coverLine() makes the
            // description viewer span the whole row.
            panel.add(browser0, bag.nextLine().next().coverLine());
            // The argument list matches createInfoStatusRow(long), invoked on this with
            // infoRowKey.
            Object[] infoRowArgs = ModelReflection.pack(infoRowKey);
            Method infoRowFactory = ModelReflection.findMethod(-5038295423686223920L, dynamicIndex);
            JPanel infoRow;
            try {
                infoRow = (JPanel) infoRowFactory.invoke(this, infoRowArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Row two is the info row across the full width. Row three is the card panel, which
            // occupies a single cell because coverLine is not called.
            panel.add(infoRow, bag.nextLine().next().coverLine());
            panel.add(cardPanel, bag.nextLine().next());
            // Inputs for the consent card: the node field as Descriptor, the stacked panel as
            // content, a title and a body from two more message lookups, showAppliedInviteKey,
            // three false flags and one null.
            Descriptor sectionDescriptor =
                    (Descriptor) ModelReflection.findField(-4860538682470646151L, dynamicIndex).get(this);
            messageArgs = ModelReflection.pack(
                    decompileFormat(-81918750 - -9292, -81918750 - -28324, (int) dynamicIndex), modeKey, new Object[0]);
            messageLookup = ModelReflection.findMethod(-4650211320895007618L, dynamicIndex);
            Object consentTitle;
            try {
                consentTitle = messageLookup.invoke(null, messageArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            messageArgs = ModelReflection.pack(
                    decompileFormat(-81918750 - -9293, -81918750 - -22975, (int) dynamicIndex), modeKey, new Object[0]);
            messageLookup = ModelReflection.findMethod(-4650211320895007618L, dynamicIndex);
            Object consentText;
            try {
                consentText = messageLookup.invoke(null, messageArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] consentCardArgs = ModelReflection.pack(sectionDescriptor, stackedPanel, consentTitle,
                    showAppliedInviteKey, false, consentText, false, null, false);
            Method consentCardFactory = ModelReflection.findMethod(-4861375926301346833L, dynamicIndex);
            CardPanel consentCard;
            try {
                consentCard = (CardPanel) consentCardFactory.invoke(this, consentCardArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The last row gets 16 pixels above it and weighty 1.0. Only this row has a vertical
            // weight, so the consent card takes all spare height and the rows above keep their
            // preferred height.
            panel.add(consentCard, bag.nextLine().next().coverLine().insetTop(16).weighty(1.0));
            // Reports code 1 through the reflective error method, but only for a non-negative
            // dynamicIndex. throwFormatted turns code 1 into an IllegalStateException.
            if (dynamicIndex >= 0L && panel == null) {
                Object[] errorArgs = ModelReflection.pack(1);
                Method errorReporter = ModelReflection.findMethod(-5038337628571973368L, dynamicIndex);
                try {
                    errorReporter.invoke(null, errorArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            return panel;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Stacks top over bottom, both aligned to the left, in a JBPanel from a static factory.
     * Vertically the two follow each other, then a growable gap takes any extra height so both
     * stay at the top. createContentPanel passes the share-result component as top and the hidden
     * progress label as bottom.
     */
    @NotNull
    private static JPanel createStackedPanel(@NotNull long dynamicIndex, @NotNull JComponent top,
            @NotNull JComponent bottom) {
        try {
            long strKey = dynamicIndex ^ 0x4b0b3395af77L;
            String[] flags = StateFlags.current();
            Object current = top;
            // When StateFlags.current() is null, a null top reports code 2 and current moves to
            // bottom. The positive-index check below then reports code 3 for a null bottom.
            if (flags == null) {
                if (current == null) {
                    Object[] errorArgs = ModelReflection.pack(2);
                    Method errorReporter = ModelReflection.findMethod(1404908773453422691L, dynamicIndex);
                    try {
                        errorReporter.invoke(null, errorArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                current = bottom;
            }
            if (dynamicIndex > 0L) {
                if (current == null) {
                    Object[] errorArgs = ModelReflection.pack(3);
                    Method errorReporter = ModelReflection.findMethod(1404908773453422691L, dynamicIndex);
                    try {
                        errorReporter.invoke(null, errorArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                // Only a positive dynamicIndex replaces current with the factory's new panel. The
                // cast below expects current to be a JBPanel.
                Object[] panelArgs = ModelReflection.pack(strKey);
                Method panelFactory = ModelReflection.findMethod(1576840726094907294L, dynamicIndex);
                try {
                    current = panelFactory.invoke(null, panelArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            JBPanel result = (JBPanel) current;
            GroupLayout layout = new GroupLayout(result);
            result.setLayout(layout);
            // The horizontal group is parallel with LEADING alignment, so both children share the
            // left edge and the width follows the wider child.
            GroupLayout.ParallelGroup parallel = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
            GroupLayout.SequentialGroup sequential = layout.createSequentialGroup();
            layout.setHorizontalGroup(parallel);
            layout.setVerticalGroup(sequential);
            parallel.addComponent(top).addComponent(bottom);
            // The final gap has minimum and preferred size 0 and maximum 32767, which is
            // Short.MAX_VALUE. It absorbs the extra height below bottom.
            sequential.addComponent(top).addComponent(bottom).addGap(0, 0, 32767);
            // Result check with code 4, reported only for a positive dynamicIndex.
            if (dynamicIndex > 0L && result == null) {
                Object[] errorArgs = ModelReflection.pack(4);
                Method errorReporter = ModelReflection.findMethod(1404908773453422691L, dynamicIndex);
                try {
                    errorReporter.invoke(null, errorArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            return result;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Builds a single line: a label from a message lookup followed by a ComponentWrapper around a
     * ShareSource from the node. Spare width goes to the right, so the pair stays left-aligned.
     */
    @NotNull
    private JPanel createInfoStatusRow(long dynamicIndex) {
        try {
            long strKey = dynamicIndex ^ 0x4562e732e495L;
            long lblKey = dynamicIndex ^ 0x35ac74575722L;
            long sourceKey = dynamicIndex ^ 0x72d6f254f2e1L;
            long wrapperKey = dynamicIndex ^ 0x19e72cbddae7L;
            // The panel comes from a static factory keyed by strKey. The layout built below is
            // installed on it only after both groups are filled.
            Object[] panelArgs = ModelReflection.pack(strKey);
            Method panelFactory = ModelReflection.findMethod(6773446966226898044L, dynamicIndex);
            JBPanel panel;
            try {
                panel = (JBPanel) panelFactory.invoke(null, panelArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            GroupLayout layout = new GroupLayout(panel);
            GroupLayout.SequentialGroup sequential = layout.createSequentialGroup();
            GroupLayout.ParallelGroup parallel = layout.createParallelGroup(GroupLayout.Alignment.BASELINE);
            Object[] titleArgs = ModelReflection.pack(
                    decompileFormat(776458680 - 1551, -776458680 - -5060, (int) dynamicIndex), lblKey, new Object[0]);
            Method titleLookup = ModelReflection.findMethod(6772895504974247671L, dynamicIndex);
            String sharedAccessText;
            try {
                sharedAccessText = (String) titleLookup.invoke(null, titleArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The trailing space separates the label text from the wrapper, because the horizontal
            // group adds no gap between them.
            JLabel statusLabel = new JLabel(sharedAccessText + " ");
            // Reads an ObjectNode field by reflective id and asks it, with sourceKey and a static
            // field value, for the source that the wrapper shows.
            ObjectNode node = (ObjectNode) ModelReflection.findField(6774236484096711920L, dynamicIndex).get(this);
            Object[] sourceArgs = ModelReflection.pack(sourceKey,
                    ModelReflection.findField(6877225965968410709L, dynamicIndex).get(null));
            Method sourceLookup = ModelReflection.findMethod(6845072336158822584L, dynamicIndex);
            Object source;
            try {
                source = sourceLookup.invoke(node, sourceArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The lookup result is cast to ShareSource, so any other type throws
            // ClassCastException here.
            ComponentWrapper wrapper = new ComponentWrapper(wrapperKey, (ShareSource) source);
            // Horizontally the label and wrapper come first, then a gap of up to 32767. Vertically
            // both sit in one BASELINE group, so their texts line up.
            sequential.addComponent(statusLabel).addComponent(wrapper).addGap(0, 0, 32767);
            parallel.addComponent(statusLabel).addComponent(wrapper);
            layout.setHorizontalGroup(sequential);
            layout.setVerticalGroup(parallel);
            panel.setLayout(layout);
            // Result check with code 5, reported only for a positive dynicIndex.
            if (dynamicIndex > 0L && panel == null) {
                Object[] errorArgs = ModelReflection.pack(5);
                Method errorReporter = ModelReflection.findMethod(6385316455073852289L, dynamicIndex);
                try {
                    errorReporter.invoke(null, errorArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            return panel;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Builds the column of checkbox rows for serviceNode and ties shareButton's enabled state to
     * the node. layoutCheckboxRow always adds a row. layoutStatusRow adds one too when the node
     * yields a ShareSource and dynamicIndex is positive. Both write into the same two groups, so
     * the order of the calls is the top-to-bottom order.
     */
    @NotNull
    private JComponent createDescriptionPanel(@NotNull long dynamicIndex, @NotNull ObjectNode serviceNode,
                                              @NotNull JButton shareButton) {
        try {
            long panelKey = dynamicIndex ^ 0x3077b0b2b0d3L;
            long sharedKey = dynamicIndex ^ 0x38b461c1cedL;
            long sharedAccessKey = dynamicIndex ^ 0x788b3e9d17dfL;
            long sourceKey = dynamicIndex ^ 0x7c3a5d4a6a7L;
            long statusRowKey = dynamicIndex ^ 0x15b9926ae1e7L;
            // A null serviceNode reports code 6 for any dynamicIndex. A null shareButton reports
            // code 7 only when dynamicIndex is non-negative.
            if (serviceNode == null) {
                Object[] errorArgs = ModelReflection.pack(6);
                Method errorReporter = ModelReflection.findMethod(926411567231303623L, dynamicIndex);
                try {
                    errorReporter.invoke(null, errorArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            Object current = shareButton;
            if (dynamicIndex >= 0L) {
                if (current == null) {
                    Object[] errorArgs = ModelReflection.pack(7);
                    Method errorReporter = ModelReflection.findMethod(926411567231303623L, dynamicIndex);
                    try {
                        errorReporter.invoke(null, errorArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                // The panel comes from a static factory keyed by panelKey and is created only for
                // a non-negative dynamicIndex; the cast below relies on that.
                Object[] panelArgs = ModelReflection.pack(panelKey);
                Method panelFactory = ModelReflection.findMethod(740397067102754874L, dynamicIndex);
                try {
                    current = panelFactory.invoke(null, panelArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            JBPanel panel = (JBPanel) current;
            // The horizontal group is parallel and LEADING, and the vertical group is sequential.
            // Each row's parts therefore line up at the left, and rows follow one another
            // downward.
            GroupLayout layout = new GroupLayout(panel);
            GroupLayout.ParallelGroup horizontal = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
            GroupLayout.SequentialGroup vertical = layout.createSequentialGroup();
            layout.setHorizontalGroup(horizontal);
            layout.setVerticalGroup(vertical);
            panel.setLayout(layout);
            // The Consumer sets shareButton enabled from each Boolean the node publishes for
            // sharedKey. A null value would fail when it is unboxed for setEnabled.
            Object[] enabledArgs = ModelReflection.pack(sharedKey,
                    ModelReflection.findField(808104067881660634L, dynamicIndex).get(null),
                    (Consumer<Boolean>) isGranted -> shareButton.setEnabled(isGranted));
            Method enabledSubscriber = ModelReflection.findMethod(773288664846547756L, dynamicIndex);
            try {
                enabledSubscriber.invoke(serviceNode, enabledArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The argument list matches layoutCheckboxRow, invoked on this with sharedAccessKey.
            // That call adds the first row to both groups.
            Object[] checkboxRowArgs = ModelReflection.pack(serviceNode, layout, sharedAccessKey, horizontal, vertical);
            Method checkboxRowBuilder = ModelReflection.findMethod(926573616258147249L, dynamicIndex);
            try {
                checkboxRowBuilder.invoke(this, checkboxRowArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Asks the node for a ShareSource. A null result leaves the status row out entirely.
            Object[] sourceArgs = ModelReflection.pack(sourceKey,
                    ModelReflection.findField(808268310710179706L, dynamicIndex).get(null));
            Method sourceLookup = ModelReflection.findMethod(772613698456503550L, dynamicIndex);
            Object sourceValue;
            try {
                sourceValue = sourceLookup.invoke(serviceNode, sourceArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            ShareSource source = (ShareSource) sourceValue;
            // The argument list matches the static layoutStatusRow. Its row lands after the
            // checkbox row because both append to the same sequential group.
            if (dynamicIndex > 0L && source != null) {
                Object[] statusRowArgs = ModelReflection.pack(serviceNode, layout, statusRowKey, horizontal, vertical,
                        source);
                Method statusRowBuilder = ModelReflection.findMethod(924429251452249538L, dynamicIndex);
                try {
                    statusRowBuilder.invoke(null, statusRowArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            // Result check with code 8, reported only for a non-negative dynamicIndex.
            if (dynamicIndex >= 0L && panel == null) {
                Object[] errorArgs = ModelReflection.pack(8);
                Method errorReporter = ModelReflection.findMethod(926411567231303623L, dynamicIndex);
                try {
                    errorReporter.invoke(null, errorArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            return panel;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Adds one checkbox row, with its description below it, to the caller's groups and returns
     * nothing. The caller owns the layout and both groups. The checkbox stays in sync with
     * serviceNode both ways: a subscription copies model values in, and an action listener writes
     * user clicks back.
     */
    private void layoutCheckboxRow(@NotNull ObjectNode serviceNode, @NotNull GroupLayout layout, @NotNull long dynamicIndex,
                                   @NotNull GroupLayout.ParallelGroup horizontalGroup, @NotNull GroupLayout.SequentialGroup verticalGroup) {
        try {
            long messageKey = dynamicIndex ^ 0x38321d4a14bbL;
            long checkBoxKey = dynamicIndex ^ 0x558ba991fc1aL;
            long selectionKey = dynamicIndex ^ 0x7b0078810b32L;
            long checkBoxSetupKey = dynamicIndex ^ 0x3ca3505bec52L;
            long descriptionKey = dynamicIndex ^ 0x3ef78963a6a8L;
            long sourceKey = dynamicIndex ^ 0x7f489b49b178L;
            long wrapperKey = dynamicIndex ^ 0x147945a0997eL;
            long indentKey = dynamicIndex ^ 0x12193bdd5251L;
            // The argument checks use codes 9 to 12 in parameter order. serviceNode is always
            // checked, layout only for a non-negative dynamicIndex, and both groups only for a
            // positive one.
            if (serviceNode == null) {
                Object[] errorArgs = ModelReflection.pack(9);
                Method errorReporter = ModelReflection.findMethod(1946750080425879576L, dynamicIndex);
                try {
                    errorReporter.invoke(null, errorArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            if (dynamicIndex >= 0L && layout == null) {
                Object[] errorArgs = ModelReflection.pack(10);
                Method errorReporter = ModelReflection.findMethod(1946750080425879576L, dynamicIndex);
                try {
                    errorReporter.invoke(null, errorArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            if (dynamicIndex > 0L && horizontalGroup == null) {
                Object[] errorArgs = ModelReflection.pack(11);
                Method errorReporter = ModelReflection.findMethod(1946750080425879576L, dynamicIndex);
                try {
                    errorReporter.invoke(null, errorArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            Object current = verticalGroup;
            if (dynamicIndex > 0L) {
                if (current == null) {
                    Object[] errorArgs = ModelReflection.pack(12);
                    Method errorReporter = ModelReflection.findMethod(1946750080425879576L, dynamicIndex);
                    try {
                        errorReporter.invoke(null, errorArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                // The text lookup runs only for a positive dynamicIndex. Its result replaces
                // current, which is then cast to String. (char) -12405 is 53131, so the offset is
                // 1197062310 + 53131 = 1197115441.
                Object[] textArgs = ModelReflection.pack(decompileFormat(1197062310 + (char) -12405,
                        -1197193380 - -(char) -15437, (int) dynamicIndex), messageKey, new Object[0]);
                Method textLookup = ModelReflection.findMethod(2190760484654364014L, dynamicIndex);
                try {
                    current = textLookup.invoke(null, textArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            String text = (String) current;
            // Concatenating with an empty string turns a null lookup result into the text "null"
            // instead of passing null to the factory.
            Object[] checkBoxArgs = ModelReflection.pack(checkBoxKey, text + "");
            Method checkBoxFactory = ModelReflection.findMethod(2136365065829799882L, dynamicIndex);
            JCheckBox checkBox;
            try {
                checkBox = (JCheckBox) checkBoxFactory.invoke(null, checkBoxArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // descriptionIndex is used later for the description text. (char) -12404 is 53132, so
            // it equals 1197115442, one above the checkbox text's offset.
            int descriptionIndex = 1197062310 + (char) -12404;
            // Model to view: each Boolean the node publishes under this key is copied into the
            // checkbox. setSelected fires no ActionEvent, so this does not trigger the listener
            // below and cannot start a write-back loop.
            Object[] selectionArgs = ModelReflection.pack(selectionKey,
                    ModelReflection.findField(2083353350216050437L, dynamicIndex).get(null),
                    (Consumer<Boolean>) selected -> checkBox.setSelected(selected));
            Method selectionSubscriber = ModelReflection.findMethod(2117885321912691955L, dynamicIndex);
            try {
                selectionSubscriber.invoke(serviceNode, selectionArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // (char) -3308 is 62228, so descriptionSeed is -1197062310 - 62228 = -1197124538. The
            // low 32 bits of dynamicIndex are captured alongside it for the same lookup.
            int descriptionSeed = -1197062310 + -(char) -3308;
            int descriptionKeyPart = (int) dynamicIndex;
            // View to model: on each user action, the current isSelected value is written back
            // through a reflective updater invoked on serviceNode. The listener uses its own fixed
            // key instead of dynamicIndex.
            checkBox.addActionListener(event -> {
                try {
                    long listenerKey = 131672139826438L;
                    Object[] updateArgs = ModelReflection.pack(
                            ModelReflection.findField(498930350052179200L, listenerKey).get(null),
                            listenerKey ^ 0x30653f975164L, Boolean.valueOf(checkBox.isSelected()));
                    Method updater = ModelReflection.findMethod(535566108951461945L, listenerKey);
                    try {
                        updater.invoke(serviceNode, updateArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable undeclared) {
                    throw sneakyThrow(undeclared);
                }
            });
            // A setup step invoked on this with the checkbox and its own key, run before the
            // checkbox is placed in any group.
            Object[] setupArgs = ModelReflection.pack(checkBox, checkBoxSetupKey);
            Method checkBoxSetup = ModelReflection.findMethod(2160758742871900291L, dynamicIndex);
            try {
                checkBoxSetup.invoke(this, setupArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The description lookup uses the same messageKey as the checkbox text, with the
            // offset and seed computed above.
            Object[] descriptionArgs = ModelReflection.pack(
                    decompileFormat(descriptionIndex, descriptionSeed, descriptionKeyPart), messageKey, new Object[0]);
            Method descriptionLookup = ModelReflection.findMethod(2190760484654364014L, dynamicIndex);
            Object descriptionText;
            try {
                descriptionText = descriptionLookup.invoke(null, descriptionArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // A static factory builds the description pane in JBFont.medium(). Hyperlinks in it
            // are handled by BrowserHyperlinkListener.
            Object[] paneArgs = ModelReflection.pack(descriptionKey, descriptionText, JBFont.medium());
            Method paneFactory = ModelReflection.findMethod(2036037616909014926L, dynamicIndex);
            JEditorPane pane;
            try {
                pane = (JEditorPane) paneFactory.invoke(null, paneArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            pane.addHyperlinkListener(new BrowserHyperlinkListener());
            // The same kind of source lookup as in createDescriptionPanel, made with different
            // ids. The wrapper shows the result beside the checkbox.
            Object[] sourceArgs = ModelReflection.pack(sourceKey,
                    ModelReflection.findField(2083013054076009101L, dynamicIndex).get(null));
            Method sourceLookup = ModelReflection.findMethod(2118829943529198369L, dynamicIndex);
            Object source;
            try {
                source = sourceLookup.invoke(serviceNode, sourceArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            ComponentWrapper wrapper = new ComponentWrapper(wrapperKey, (ShareSource) source);
            // GroupLayout's addGroup returns the group it was called on, so rowGroup is
            // horizontalGroup itself. The description group therefore becomes another LEADING
            // member of it, not a child of the checkbox sequence.
            GroupLayout.ParallelGroup rowGroup = horizontalGroup.addGroup(
                    layout.createSequentialGroup()
                            .addComponent(checkBox)
                            .addComponent(wrapper)
            );
            GroupLayout.SequentialGroup descriptionGroup = layout.createSequentialGroup();
            // The argument list matches getCheckBoxTextIndent(long, JCheckBox), which gives the x
            // position where the checkbox text starts.
            Object[] indentArgs = ModelReflection.pack(indentKey, checkBox);
            Method indentLookup = ModelReflection.findMethod(1946943911722188852L, dynamicIndex);
            int indent;
            try {
                indent = (Integer) indentLookup.invoke(null, indentArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Indents the description so its text starts under the checkbox text. The gap is the
            // scaled indent minus the pane's left inset: for an indent of 28 at scale 1.0 and a
            // left inset of 3, the gap is 25 and the text starts at x 28.
            rowGroup.addGroup(descriptionGroup.addGap(JBUI.scale(indent) - pane.getInsets().left).addComponent(pane));
            // Vertical order: 14 scaled pixels above the row, then the checkbox and wrapper on one
            // baseline, then 1 scaled pixel, then the description pane.
            verticalGroup.addGap(JBUI.scale(14))
                    .addGroup(
                            layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                    .addComponent(checkBox)
                                    .addComponent(wrapper)
                    )
                    .addGap(JBUI.scale(1))
                    .addComponent(pane);
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Returns the x offset of the checkbox's label text. When StateFlags.current() is null, a
     * DarculaCheckBoxUI is asked for the text rectangle of this checkbox, and any other UI gets a
     * fixed 28. layoutCheckboxRow passes the result through JBUI.scale.
     */
    private static int getCheckBoxTextIndent(@NotNull long dynamicIndex, @NotNull JCheckBox checkBox) {
        try {
            String[] flags = StateFlags.current();
            // Code 13 is reported only when both StateFlags.current() and checkBox are null.
            if (flags == null && checkBox == null) {
                Object[] errorArgs = ModelReflection.pack(13);
                Method errorReporter = ModelReflection.findMethod(5284179196382427721L, dynamicIndex);
                try {
                    errorReporter.invoke(null, errorArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            ButtonUI ui = checkBox.getUI();
            int isDarculaUi = ui instanceof DarculaCheckBoxUI ? 1 : 0;
            if (flags != null) {
                return isDarculaUi;
            }
            if (isDarculaUi == 0) {
                return 28;
            }
            // The instanceof test above has already confirmed the UI type, so this cast holds.
            return ((DarculaCheckBoxUI) ui).getTextRect(checkBox).x;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Adds a checkbox row with no description: the participant-access checkbox and a wrapper for
     * the given source, 3 scaled pixels below the previous row. Like layoutCheckboxRow, it syncs
     * the checkbox with serviceNode both ways and leaves installing the layout to the caller. It
     * is static, so everything it uses arrives through its parameters.
     */
    private static void layoutStatusRow(@NotNull ObjectNode serviceNode, @NotNull GroupLayout layout, @NotNull long dynamicIndex,
                                        @NotNull GroupLayout.ParallelGroup horizontalGroup, @NotNull GroupLayout.SequentialGroup verticalGroup,
                                        @NotNull ShareSource source) {
        try {
            long messageKey = dynamicIndex ^ 0x5500b1bde283L;
            long checkBoxKey = dynamicIndex ^ 0x38b905660a22L;
            long selectionKey = dynamicIndex ^ 0x1632d476fd0aL;
            long wrapperKey = dynamicIndex ^ 0x794be9576f46L;
            // The argument checks use codes 14 to 18 in parameter order. serviceNode is always
            // checked, layout and both groups only for a positive dynamicIndex, and source only
            // for a non-negative one.
            if (serviceNode == null) {
                Object[] errorArgs = ModelReflection.pack(14);
                Method errorReporter = ModelReflection.findMethod(-1352113631293563360L, dynamicIndex);
                try {
                    errorReporter.invoke(null, errorArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            if (dynamicIndex > 0L && layout == null) {
                Object[] errorArgs = ModelReflection.pack(15);
                Method errorReporter = ModelReflection.findMethod(-1352113631293563360L, dynamicIndex);
                try {
                    errorReporter.invoke(null, errorArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            if (dynamicIndex > 0L && horizontalGroup == null) {
                Object[] errorArgs = ModelReflection.pack(16);
                Method errorReporter = ModelReflection.findMethod(-1352113631293563360L, dynamicIndex);
                try {
                    errorReporter.invoke(null, errorArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            if (dynamicIndex > 0L && verticalGroup == null) {
                Object[] errorArgs = ModelReflection.pack(17);
                Method errorReporter = ModelReflection.findMethod(-1352113631293563360L, dynamicIndex);
                try {
                    errorReporter.invoke(null, errorArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            Object current = source;
            if (dynamicIndex >= 0L) {
                if (current == null) {
                    Object[] errorArgs = ModelReflection.pack(18);
                    Method errorReporter = ModelReflection.findMethod(-1352113631293563360L, dynamicIndex);
                    try {
                        errorReporter.invoke(null, errorArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                // Runs only for a non-negative dynamicIndex. (char) -27065 is 38471, so the offset
                // is -340913070 - 38471 = -340951541.
                Object[] textArgs = ModelReflection.pack(decompileFormat(-340913070 + -(char) -27065,
                        -341044140 - -(char) -279, (int) dynamicIndex), messageKey, new Object[0]);
                Method textLookup = ModelReflection.findMethod(-1702562698312629418L, dynamicIndex);
                try {
                    current = textLookup.invoke(null, textArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            String sharedAccessText = (String) current;
            Object[] checkBoxArgs = ModelReflection.pack(checkBoxKey, sharedAccessText + "");
            Method checkBoxFactory = ModelReflection.findMethod(-1468866686384791054L, dynamicIndex);
            JCheckBox participantAccessCheckBox;
            try {
                participantAccessCheckBox = (JCheckBox) checkBoxFactory.invoke(null, checkBoxArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Model-to-view subscription keyed by selectionKey. The programmatic setSelected fires
            // no ActionEvent, so the listener below reacts only to user clicks.
            Object[] selectionArgs = ModelReflection.pack(selectionKey,
                    ModelReflection.findField(-1526610110831746632L, dynamicIndex).get(null),
                    (Consumer<Boolean>) selected -> participantAccessCheckBox.setSelected(selected));
            Method selectionSubscriber = ModelReflection.findMethod(-1487225506714002741L, dynamicIndex);
            try {
                selectionSubscriber.invoke(serviceNode, selectionArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Writes each user change back to serviceNode through a reflective updater with a
            // fixed key, independent of dynamicIndex.
            participantAccessCheckBox.addActionListener(event -> {
                try {
                    long listenerKey = 90228709292185L;
                    Object[] updateArgs = ModelReflection.pack(
                            ModelReflection.findField(8895221165348499482L, listenerKey).get(null),
                            listenerKey ^ 0x15b472a22cfbL, Boolean.valueOf(participantAccessCheckBox.isSelected()));
                    Method updater = ModelReflection.findMethod(8859023950613527974L, listenerKey);
                    try {
                        updater.invoke(serviceNode, updateArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable undeclared) {
                    throw sneakyThrow(undeclared);
                }
            });
            // Wraps the source passed in rather than looking one up, so the wrapper shows the same
            // ShareSource whose presence led createDescriptionPanel to call this method.
            ComponentWrapper wrapper = new ComponentWrapper(wrapperKey, source);
            // Horizontally the checkbox and wrapper form a sequence inside the caller's LEADING
            // group, which aligns this row with the checkbox row above.
            horizontalGroup.addGroup(
                    layout.createSequentialGroup()
                            .addComponent(participantAccessCheckBox)
                            .addComponent(wrapper)
            );
            // The 3-pixel gap, smaller than the 14 before the checkbox row, keeps this row close
            // to the description above it.
            verticalGroup.addGap(JBUI.scale(3))
                    .addGroup(
                            layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                    .addComponent(participantAccessCheckBox)
                                    .addComponent(wrapper)
                    );
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // Builds the message for a failed argument or result check and throws it.
    private static void throwFormatted(int n) {
        // The key is fixed, so the messages decode the same way whatever dynamicIndex the
        // reporting caller had.
        long dynamicIndex = 28016175513034L;
        String[] flags = StateFlags.current();
        String definedFmt;
        // Codes 1, 4, 5 and 8 are the checks on a null result and share one format with two
        // arguments. Every other code is a check on a null argument and uses a three-argument
        // format.
        switch (n) {
            case 1:
            case 4:
            case 5:
            case 8:
                definedFmt = decompileFormat(-103807440 - 6964, -103807440 - 9284, (int) dynamicIndex);
                break;
            default:
                definedFmt = decompileFormat(-103807440 - 6963, -103807440 - 12006, (int) dynamicIndex);
                break;
        }
        // When StateFlags.current() is null, the array length matches the chosen format: 2 for
        // result codes and 3 for argument codes.
        int argCount;
        if (flags != null) {
            argCount = n;
        } else {
            switch (n) {
                case 1:
                case 4:
                case 5:
                case 8:
                    argCount = 2;
                    break;
                default:
                    argCount = 3;
                    break;
            }
        }

        Object[] args = new Object[argCount];
        // The first argument is chosen per code. Codes that share a branch, such as 10 and 15 or
        // 12 and 17, get the same text, and unlisted codes such as 0, 6, 9 and 14 fall to the
        // default.
        if (flags == null) {
            switch (n) {
                case 1:
                case 4:
                case 5:
                case 8:
                    args[0] = decompileFormat(-103807440 - 6962, 103807440 + 26298, (int) dynamicIndex);
                    break;
                case 2:
                    args[0] = decompileFormat(-103807440 - 6991, -103807440 - 25039, (int) dynamicIndex);
                    break;
                case 3:
                    args[0] = decompileFormat(-103807440 - 6992, -103807440 - 22584, (int) dynamicIndex);
                    break;
                case 7:
                    args[0] = decompileFormat(-103807440 - 6989, 103807440 + 3412, (int) dynamicIndex);
                    break;
                case 10:
                case 15:
                    args[0] = decompileFormat(-103807440 - 6990, 103807440 + 7275, (int) dynamicIndex);
                    break;
                case 11:
                case 16:
                    args[0] = decompileFormat(-103807440 - 6987, 103807440 + 12070, (int) dynamicIndex);
                    break;
                case 12:
                case 17:
                    args[0] = decompileFormat(-103807440 - 6988, -103807440 - 6055, (int) dynamicIndex);
                    break;
                case 13:
                    args[0] = decompileFormat(-103807440 - 6985, 103807440 + (char) -32065, (int) dynamicIndex);
                    break;
                case 18:
                    args[0] = decompileFormat(-103807440 - 6986, 103807440 + 14783, (int) dynamicIndex);
                    break;
                default:
                    args[0] = decompileFormat(-103807440 - 6961, 103807440 + 3509, (int) dynamicIndex);
                    break;
            }
        }

        // With flags set, each case falls through to the next assignment.
        switch (n) {
            // For the second argument with StateFlags.current() null, codes 1, 4, 5 and 8 each get
            // their own text. Every other code takes the default branch and stops there.
            default:
                args[1] = decompileFormat(-103807440 - 6983, 103807440 + 23800, (int) dynamicIndex);
                if (flags == null) {
                    break;
                }
            case 1:
                args[1] = decompileFormat(-103807440 - 6984, -103807440 - 30378, (int) dynamicIndex);
                if (flags == null) {
                    break;
                }
            case 4:
                args[1] = decompileFormat(-103807440 - 6981, -103807440 - 27298, (int) dynamicIndex);
                if (flags == null) {
                    break;
                }
            case 5:
                args[1] = decompileFormat(-103807440 - 6982, -103807440 - 14098, (int) dynamicIndex);
                if (flags == null) {
                    break;
                }
            case 8:
                args[1] = decompileFormat(-103807440 - 6979, 103807440 + 22385, (int) dynamicIndex);
                break;
        }

        // Only argument codes get a third argument. Result codes 1, 4, 5 and 8 break without
        // writing, which keeps them inside their two-slot array. For example, code 11 takes its
        // first argument from the 11/16 branch, its second from the default and its third from the
        // 9–12 branch, then throws IllegalArgumentException.
        switch (n) {
            default:
                args[2] = decompileFormat(-103807440 - 6980, -103807440 - 30486, (int) dynamicIndex);
                if (flags == null) {
                    break;
                }
            case 1:
            case 4:
            case 5:
            case 8:
                if (flags == null) {
                    break;
                }
            case 2:
            case 3:
                args[2] = decompileFormat(-103807440 - 6977, 103807440 + 3205, (int) dynamicIndex);
                if (flags == null) {
                    break;
                }
            case 6:
            case 7:
                args[2] = decompileFormat(-103807440 - 6978, -103807440 - 4473, (int) dynamicIndex);
                if (flags == null) {
                    break;
                }
            case 9:
            case 10:
            case 11:
            case 12:
                args[2] = decompileFormat(-103807440 - 7007, -103807440 - 11450, (int) dynamicIndex);
                if (flags == null) {
                    break;
                }
            case 13:
                args[2] = decompileFormat(-103807440 - 7008, -103807440 - 30886, (int) dynamicIndex);
                if (flags == null) {
                    break;
                }
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
                args[2] = decompileFormat(-103807440 - 7005, 103807440 + 4932, (int) dynamicIndex);
                break;
        }

        // The decoded format's placeholders must match the two or three arguments. Otherwise
        // String.format throws its own exception before the one chosen below.
        String message = String.format(definedFmt, args);
        // Result codes throw IllegalStateException and argument codes throw
        // IllegalArgumentException, so this method never returns normally.
        switch (n) {
            case 1:
            case 4:
            case 5:
            case 8:
                throw new IllegalStateException(message);
            default:
                throw new IllegalArgumentException(message);
        }
    }

    private static String decompileFormat(int stringOffset, int seed, int dynamicIndex) {
        // Only the low 16 bits choose the slot, and the slot must be below 35. For example, if
        // stringOffset ^ dynamicIndex ends in 0x973b the slot is 0, and if it ends in 0x9739 the
        // slot is 2.
        int staticKey = (stringOffset ^ dynamicIndex ^ 0xffff973b) & 0xffff;
        if (decompileStrings[staticKey] == null) return ""; // an emptied entry reads ""
        // Decoding happens only on the first use of a slot.
        if (defaultStringDecoder[staticKey] == null) {
            // The low byte of the entry's first char selects the starting key from the fixed table
            // below. The entry must have at least one char, because charArray[0] is read.
            char[] charArray = decompileStrings[staticKey].toCharArray();
            int keyByte;
            // Each low byte from 0 to 254 has its own case and 255 falls to the default. The table
            // is fixed in the code, not computed at run time.
            switch (charArray[0] & 255) {
                case 0:
                    keyByte = 12;
                    break;
                case 1:
                    keyByte = 171;
                    break;
                case 2:
                    keyByte = 223;
                    break;
                case 3:
                    keyByte = 85;
                    break;
                case 4:
                    keyByte = 147;
                    break;
                case 5:
                    keyByte = 145;
                    break;
                case 6:
                    keyByte = 54;
                    break;
                case 7:
                    keyByte = 26;
                    break;
                case 8:
                    keyByte = 100;
                    break;
                case 9:
                    keyByte = 112;
                    break;
                case 10:
                    keyByte = 123;
                    break;
                case 11:
                    keyByte = 202;
                    break;
                case 12:
                    keyByte = 132;
                    break;
                case 13:
                    keyByte = 139;
                    break;
                case 14:
                    keyByte = 114;
                    break;
                case 15:
                    keyByte = 16;
                    break;
                case 16:
                    keyByte = 103;
                    break;
                case 17:
                    keyByte = 57;
                    break;
                case 18:
                    keyByte = 211;
                    break;
                case 19:
                    keyByte = 220;
                    break;
                case 20:
                    keyByte = 130;
                    break;
                case 21:
                    keyByte = 126;
                    break;
                case 22:
                    keyByte = 232;
                    break;
                case 23:
                    keyByte = 120;
                    break;
                case 24:
                    keyByte = 106;
                    break;
                case 25:
                    keyByte = 253;
                    break;
                case 26:
                    keyByte = 167;
                    break;
                case 27:
                    keyByte = 185;
                    break;
                case 28:
                    keyByte = 236;
                    break;
                case 29:
                    keyByte = 192;
                    break;
                case 30:
                    keyByte = 182;
                    break;
                case 31:
                    keyByte = 164;
                    break;
                case 32:
                    keyByte = 23;
                    break;
                case 33:
                    keyByte = 50;
                    break;
                case 34:
                    keyByte = 51;
                    break;
                case 35:
                    keyByte = 32;
                    break;
                case 36:
                    keyByte = 29;
                    break;
                case 37:
                    keyByte = 33;
                    break;
                case 38:
                    keyByte = 198;
                    break;
                case 39:
                    keyByte = 227;
                    break;
                case 40:
                    keyByte = 115;
                    break;
                case 41:
                    keyByte = 215;
                    break;
                case 42:
                    keyByte = 94;
                    break;
                case 43:
                    keyByte = 174;
                    break;
                case 44:
                    keyByte = 212;
                    break;
                case 45:
                    keyByte = 6;
                    break;
                case 46:
                    keyByte = 64;
                    break;
                case 47:
                    keyByte = 96;
                    break;
                case 48:
                    keyByte = 242;
                    break;
                case 49:
                    keyByte = 142;
                    break;
                case 50:
                    keyByte = 234;
                    break;
                case 51:
                    keyByte = 22;
                    break;
                case 52:
                    keyByte = 2;
                    break;
                case 53:
                    keyByte = 20;
                    break;
                case 54:
                    keyByte = 35;
                    break;
                case 55:
                    keyByte = 159;
                    break;
                case 56:
                    keyByte = 78;
                    break;
                case 57:
                    keyByte = 199;
                    break;
                case 58:
                    keyByte = 10;
                    break;
                case 59:
                    keyByte = 246;
                    break;
                case 60:
                    keyByte = 80;
                    break;
                case 61:
                    keyByte = 163;
                    break;
                case 62:
                    keyByte = 79;
                    break;
                case 63:
                    keyByte = 141;
                    break;
                case 64:
                    keyByte = 155;
                    break;
                case 65:
                    keyByte = 173;
                    break;
                case 66:
                    keyByte = 105;
                    break;
                case 67:
                    keyByte = 196;
                    break;
                case 68:
                    keyByte = 252;
                    break;
                case 69:
                    keyByte = 107;
                    break;
                case 70:
                    keyByte = 102;
                    break;
                case 71:
                    keyByte = 213;
                    break;
                case 72:
                    keyByte = 152;
                    break;
                case 73:
                    keyByte = 209;
                    break;
                case 74:
                    keyByte = 140;
                    break;
                case 75:
                    keyByte = 133;
                    break;
                case 76:
                    keyByte = 90;
                    break;
                case 77:
                    keyByte = 184;
                    break;
                case 78:
                    keyByte = 248;
                    break;
                case 79:
                    keyByte = 217;
                    break;
                case 80:
                    keyByte = 254;
                    break;
                case 81:
                    keyByte = 135;
                    break;
                case 82:
                    keyByte = 98;
                    break;
                case 83:
                    keyByte = 62;
                    break;
                case 84:
                    keyByte = 3;
                    break;
                case 85:
                    keyByte = 44;
                    break;
                case 86:
                    keyByte = 241;
                    break;
                case 87:
                    keyByte = 104;
                    break;
                case 88:
                    keyByte = 200;
                    break;
                case 89:
                    keyByte = 187;
                    break;
                case 90:
                    keyByte = 19;
                    break;
                case 91:
                    keyByte = 180;
                    break;
                case 92:
                    keyByte = 46;
                    break;
                case 93:
                    keyByte = 15;
                    break;
                case 94:
                    keyByte = 186;
                    break;
                case 95:
                    keyByte = 243;
                    break;
                case 96:
                    keyByte = 55;
                    break;
                case 97:
                    keyByte = 111;
                    break;
                case 98:
                    keyByte = 69;
                    break;
                case 99:
                    keyByte = 13;
                    break;
                case 100:
                    keyByte = 14;
                    break;
                case 101:
                    keyByte = 249;
                    break;
                case 102:
                    keyByte = 56;
                    break;
                case 103:
                    keyByte = 109;
                    break;
                case 104:
                    keyByte = 240;
                    break;
                case 105:
                    keyByte = 92;
                    break;
                case 106:
                    keyByte = 153;
                    break;
                case 107:
                    keyByte = 218;
                    break;
                case 108:
                    keyByte = 189;
                    break;
                case 109:
                    keyByte = 195;
                    break;
                case 110:
                    keyByte = 89;
                    break;
                case 111:
                    keyByte = 219;
                    break;
                case 112:
                    keyByte = 72;
                    break;
                case 113:
                    keyByte = 177;
                    break;
                case 114:
                    keyByte = 65;
                    break;
                case 115:
                    keyByte = 183;
                    break;
                case 116:
                    keyByte = 231;
                    break;
                case 117:
                    keyByte = 201;
                    break;
                case 118:
                    keyByte = 122;
                    break;
                case 119:
                    keyByte = 197;
                    break;
                case 120:
                    keyByte = 158;
                    break;
                case 121:
                    keyByte = 134;
                    break;
                case 122:
                    keyByte = 61;
                    break;
                case 123:
                    keyByte = 137;
                    break;
                case 124:
                    keyByte = 11;
                    break;
                case 125:
                    keyByte = 101;
                    break;
                case 126:
                    keyByte = 18;
                    break;
                case 127:
                    keyByte = 95;
                    break;
                case 128:
                    keyByte = 24;
                    break;
                case 129:
                    keyByte = 157;
                    break;
                case 130:
                    keyByte = 73;
                    break;
                case 131:
                    keyByte = 21;
                    break;
                case 132:
                    keyByte = 150;
                    break;
                case 133:
                    keyByte = 166;
                    break;
                case 134:
                    keyByte = 77;
                    break;
                case 135:
                    keyByte = 233;
                    break;
                case 136:
                    keyByte = 28;
                    break;
                case 137:
                    keyByte = 27;
                    break;
                case 138:
                    keyByte = 63;
                    break;
                case 139:
                    keyByte = 214;
                    break;
                case 140:
                    keyByte = 49;
                    break;
                case 141:
                    keyByte = 125;
                    break;
                case 142:
                    keyByte = 66;
                    break;
                case 143:
                    keyByte = 87;
                    break;
                case 144:
                    keyByte = 131;
                    break;
                case 145:
                    keyByte = 81;
                    break;
                case 146:
                    keyByte = 17;
                    break;
                case 147:
                    keyByte = 45;
                    break;
                case 148:
                    keyByte = 67;
                    break;
                case 149:
                    keyByte = 113;
                    break;
                case 150:
                    keyByte = 99;
                    break;
                case 151:
                    keyByte = 60;
                    break;
                case 152:
                    keyByte = 144;
                    break;
                case 153:
                    keyByte = 59;
                    break;
                case 154:
                    keyByte = 238;
                    break;
                case 155:
                    keyByte = 124;
                    break;
                case 156:
                    keyByte = 7;
                    break;
                case 157:
                    keyByte = 208;
                    break;
                case 158:
                    keyByte = 91;
                    break;
                case 159:
                    keyByte = 53;
                    break;
                case 160:
                    keyByte = 228;
                    break;
                case 161:
                    keyByte = 160;
                    break;
                case 162:
                    keyByte = 224;
                    break;
                case 163:
                    keyByte = 179;
                    break;
                case 164:
                    keyByte = 31;
                    break;
                case 165:
                    keyByte = 206;
                    break;
                case 166:
                    keyByte = 207;
                    break;
                case 167:
                    keyByte = 38;
                    break;
                case 168:
                    keyByte = 162;
                    break;
                case 169:
                    keyByte = 93;
                    break;
                case 170:
                    keyByte = 203;
                    break;
                case 171:
                    keyByte = 239;
                    break;
                case 172:
                    keyByte = 36;
                    break;
                case 173:
                    keyByte = 117;
                    break;
                case 174:
                    keyByte = 251;
                    break;
                case 175:
                    keyByte = 88;
                    break;
                case 176:
                    keyByte = 70;
                    break;
                case 177:
                    keyByte = 188;
                    break;
                case 178:
                    keyByte = 222;
                    break;
                case 179:
                    keyByte = 68;
                    break;
                case 180:
                    keyByte = 34;
                    break;
                case 181:
                    keyByte = 41;
                    break;
                case 182:
                    keyByte = 165;
                    break;
                case 183:
                    keyByte = 169;
                    break;
                case 184:
                    keyByte = 149;
                    break;
                case 185:
                    keyByte = 225;
                    break;
                case 186:
                    keyByte = 221;
                    break;
                case 187:
                    keyByte = 43;
                    break;
                case 188:
                    keyByte = 5;
                    break;
                case 189:
                    keyByte = 127;
                    break;
                case 190:
                    keyByte = 118;
                    break;
                case 191:
                    keyByte = 226;
                    break;
                case 192:
                    keyByte = 138;
                    break;
                case 193:
                    keyByte = 235;
                    break;
                case 194:
                    keyByte = 97;
                    break;
                case 195:
                    keyByte = 148;
                    break;
                case 196:
                    keyByte = 191;
                    break;
                case 197:
                    keyByte = 151;
                    break;
                case 198:
                    keyByte = 47;
                    break;
                case 199:
                    keyByte = 143;
                    break;
                case 200:
                    keyByte = 82;
                    break;
                case 201:
                    keyByte = 190;
                    break;
                case 202:
                    keyByte = 154;
                    break;
                case 203:
                    keyByte = 8;
                    break;
                case 204:
                    keyByte = 86;
                    break;
                case 205:
                    keyByte = 39;
                    break;
                case 206:
                    keyByte = 172;
                    break;
                case 207:
                    keyByte = 48;
                    break;
                case 208:
                    keyByte = 119;
                    break;
                case 209:
                    keyByte = 30;
                    break;
                case 210:
                    keyByte = 237;
                    break;
                case 211:
                    keyByte = 0;
                    break;
                case 212:
                    keyByte = 161;
                    break;
                case 213:
                    keyByte = 9;
                    break;
                case 214:
                    keyByte = 58;
                    break;
                case 215:
                    keyByte = 40;
                    break;
                case 216:
                    keyByte = 229;
                    break;
                case 217:
                    keyByte = 25;
                    break;
                case 218:
                    keyByte = 74;
                    break;
                case 219:
                    keyByte = 146;
                    break;
                case 220:
                    keyByte = 255;
                    break;
                case 221:
                    keyByte = 129;
                    break;
                case 222:
                    keyByte = 116;
                    break;
                case 223:
                    keyByte = 168;
                    break;
                case 224:
                    keyByte = 193;
                    break;
                case 225:
                    keyByte = 75;
                    break;
                case 226:
                    keyByte = 128;
                    break;
                case 227:
                    keyByte = 42;
                    break;
                case 228:
                    keyByte = 194;
                    break;
                case 229:
                    keyByte = 247;
                    break;
                case 230:
                    keyByte = 156;
                    break;
                case 231:
                    keyByte = 175;
                    break;
                case 232:
                    keyByte = 110;
                    break;
                case 233:
                    keyByte = 1;
                    break;
                case 234:
                    keyByte = 244;
                    break;
                case 235:
                    keyByte = 71;
                    break;
                case 236:
                    keyByte = 230;
                    break;
                case 237:
                    keyByte = 76;
                    break;
                case 238:
                    keyByte = 216;
                    break;
                case 239:
                    keyByte = 170;
                    break;
                case 240:
                    keyByte = 121;
                    break;
                case 241:
                    keyByte = 181;
                    break;
                case 242:
                    keyByte = 83;
                    break;
                case 243:
                    keyByte = 176;
                    break;
                case 244:
                    keyByte = 4;
                    break;
                case 245:
                    keyByte = 245;
                    break;
                case 246:
                    keyByte = 136;
                    break;
                case 247:
                    keyByte = 205;
                    break;
                case 248:
                    keyByte = 178;
                    break;
                case 249:
                    keyByte = 210;
                    break;
                case 250:
                    keyByte = 250;
                    break;
                case 251:
                    keyByte = 84;
                    break;
                case 252:
                    keyByte = 37;
                    break;
                case 253:
                    keyByte = 52;
                    break;
                case 254:
                    keyByte = 204;
                    break;
                default:
                    keyByte = 108;
            }

            int key = keyByte;
            // The low byte and the second byte of seed ^ dynamicIndex, each minus keyByte modulo
            // 256, start the two streams. For example, a low byte of 10 with keyByte 200 gives 10
            // - 200 = -190, which becomes 66 after adding 256.
            int mixed = seed ^ dynamicIndex;
            int first = (mixed & 255) - key;
            if (first < 0) {
                first += 256;
            }

            int second = ((mixed & 0xffff) >>> 8) - key;
            if (second < 0) {
                second += 256;
            }

            // Even positions use the first stream and odd positions the second. Each step XORs the
            // char with the stream byte, which changes only its low 8 bits. The byte is then
            // rotated right by 3 within 8 bits and XORed with the char just produced; 66 rotates
            // to 72 before that XOR.
            for (int index = 0; index < charArray.length; index++) {
                if (index % 2 == 0) {
                    charArray[index] = (char) (charArray[index] ^ first);
                    first = ((first >>> 3 | first << 5) ^ charArray[index]) & 255;
                } else {
                    charArray[index] = (char) (charArray[index] ^ second);
                    second = ((second >>> 3 | second << 5) ^ charArray[index]) & 255;
                }
            }

            // Interned and stored, so later calls for this slot return this instance without
            // decoding again.
            defaultStringDecoder[staticKey] = new String(charArray).intern();
        }

        return defaultStringDecoder[staticKey];
    }

    /**
     * Rethrows any Throwable, checked ones included, without declaring it. The cast to T is
     * erased, so the JVM throws t unchanged. The declared RuntimeException is never returned; it
     * lets callers write throw sneakyThrow(e), so the compiler sees that path end.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
