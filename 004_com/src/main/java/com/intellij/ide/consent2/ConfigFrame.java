/*
 * Builds a modal, IDE-wide DialogWrapper. Its center is an OptionsPanel, and its button row adds a
 * proxy settings link and a gray message label; Cancel is disabled, hidden and redirected. Nearly
 * every field access and call goes through ModelReflection handles chosen by a numeric id and a
 * long key. Keys travel either as one long or split into (short, char, int) parts that the callee
 * rejoins. Each reflective call unwraps InvocationTargetException and rethrows unchecked through
 * rethrow. Branches depend on FeatureFlags.state() or level(), and UI text comes from
 * decodeString, which decodes a static table lazily and caches the results.
 */
package com.intellij.ide.consent2;

import com.intellij.ide.coroutines.ActionTarget;
import com.intellij.ide.coroutines.statistics.EventLogger;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.openapi.util.Disposer;
import com.intellij.platform.ide.bootstrap.SplashManagerKt;
import com.intellij.ui.JBColor;
import com.intellij.ui.components.ActionLink;
import com.intellij.util.net.HttpConfigurable;
import com.intellij.util.ui.JBUI;
import com.jetbrains.codeWithMe.model.ModelReflection;

import java.awt.AWTEvent;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** Modal dialog around the options panel, with a proxy settings link and a message label beside the buttons. */
final class ConfigFrame extends DialogWrapper implements RemoteDialogOwner {
    private final OptionsPanel centerPanel;
    private final ActionFilter owner;
    private final JLabel messageLabel;
    private boolean okEnabled;
    private boolean initialized;

    /**
     * The pw argument is the root key for this constructor. Every handle here is resolved with it,
     * and three further keys are derived from it by XOR with fixed constants. IdeModalityType.IDE
     * makes the dialog modal over the whole IDE rather than over one project window.
     */
    ConfigFrame(ActionFilter filter, long pw) {
        super(null, true, IdeModalityType.IDE);
        long panelKey = pw ^ 0x631aa9aebd89L;
        long textKey = pw ^ 0x410e6f77f717L;
        long argsKey = pw ^ 0x5407effab511L;
        // Splits argsKey into the (short, char, int) shape the else-branch call takes: high is the
        // top 16 bits, mid is bits 32–47 and low is the bottom 32 bits. Example: argsKey
        // 0x0001_0002_0000_0003 gives high 1, mid 2 and low 3. If bit 31 is set, low becomes
        // negative; the receiver undoes that when it rejoins the parts.
        int argsHigh = (int) (argsKey >>> 48);
        int argsMid = (int) (argsKey << 16 >>> 48);
        int argsLow = (int) (argsKey << 32 >>> 32);
        try {
            // Writes a boolean field before anything else. The text branch below tests this same
            // field handle together with the FeatureFlags state read next.
            ModelReflection.field(-40229160694396711L, pw).setBoolean(this, true);
            int state = FeatureFlags.state();
            ModelReflection.field(-40114576435843213L, pw).setBoolean(this, false);
            // The label and the panel are created before init(), because init() builds the dialog
            // through the create* methods, and those read JLabel and OptionsPanel fields
            // reflectively.
            messageLabel = new JLabel();
            ((JLabel) ModelReflection.field(-40103152043272300L, pw).get(this)).setForeground(JBColor.GRAY);
            this.owner = filter;
            // The panel gets its own key derived from pw, plus the filter and this dialog as
            // owner. The custom line border draws a single 1-pixel line along its bottom edge
            // only, above the button row.
            this.centerPanel = new OptionsPanel(panelKey, filter, this);
            ((OptionsPanel) ModelReflection.field(-40037048460679244L, pw).get(this))
                    .setBorder(JBUI.Borders.customLine(JBColor.border(), 0, 0, 1, 0));
            Object[] textArgs;
            Method textMethod;
            // There are two ways to get the OK text. With state 0 and the field true, a decoded
            // string plus textKey goes to one static method. Otherwise the split argsKey and a
            // field value go to another. Both calls use a null receiver.
            if (state == 0 && ModelReflection.field(-40229160694396711L, pw).getBoolean(this)) {
                textArgs = ModelReflection.args(decodeString(895994520 - 22713, 895994520 - (char) -30263, (int) pw),
                        textKey, new Object[0]);
                textMethod = ModelReflection.method(-158931992930101566L, pw);
            }
            else {
                textArgs = ModelReflection.args((short) argsHigh, (char) argsMid,
                        ModelReflection.field(-40504308279836218L, pw).get(this), argsLow);
                textMethod = ModelReflection.method(-40411167874848761L, pw);
            }
            String text;
            try {
                // Method.invoke wraps whatever the target throws in InvocationTargetException.
                // Rethrowing getTargetException passes on the target's own exception, which the
                // outer catch hands to rethrow unchanged. The same pattern follows every
                // reflective call in this class.
                text = (String) textMethod.invoke(null, textArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            setOKButtonText(text);
            // The cancel action is disabled first. Its button only exists once init() has built
            // the south panel, so hiding the button has to come after init(). That leaves OK as
            // the only visible button.
            getCancelAction().setEnabled(false);
            init();
            getButton(getCancelAction()).setVisible(false);
            // Registers the OptionsPanel with Disposer under the dialog's disposable, so the panel
            // is disposed together with the dialog.
            Disposer.register(getDisposable(), (OptionsPanel) ModelReflection.field(-40037048460679244L, pw).get(this));
        } catch (Throwable t) {
            // Any failure, checked or not, leaves the constructor unchecked. rethrow never returns
            // normally; the surrounding throw only satisfies Java's definite-flow rules.
            throw rethrow(t);
        }
    }

    /**
     * The link text comes from a static reflective call fed a decoded string and a key derived
     * from the given one. Clicking the link runs openProxySettings.
     */
    private JComponent createHelpLink(long key) {
        try {
            Object[] os = ModelReflection.args(decodeString(747099000 - (char) -19634, 747099000 - (char) -24567, (int) key),
                    key ^ 0x353a7697a6e3L, new Object[0]);
            Method method = ModelReflection.method(-6035060970222221514L, key);
            String text;
            try {
                text = (String) method.invoke(null, os);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return new ActionLink(text, this::openProxySettings);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    Value callTarget(ActionTarget t, short high, char mid, int low) {
        try {
            // the three parts form one 64-bit key
            long key = (long) high << 48 | (long) mid << 48 >>> 16 | (long) low << 32 >>> 32;
            // After the parts are rejoined, the call goes to a reflectively chosen method of the
            // object held in a field of this dialog. The ActionTarget is passed along with a
            // derived key, and the result is cast to Value.
            long argsKey = key ^ 0xac114ac3bc1L;
            Object inner = ModelReflection.field(4111980393290899925L, key).get(this);
            Object[] os = ModelReflection.args(argsKey, t);
            Method method = ModelReflection.method(4120427576648745229L, key);
            try {
                return (Value) method.invoke(inner, os);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Override
    @Nullable
    public JComponent getPreferredFocusedComponent() {
        try {
            // The key is a fixed literal here, as in each method below that has no key parameter.
            long key = 68439954594060L;
            long argsKey = key ^ 0x51020189090cL;
            int state = FeatureFlags.state();
            Object target = ModelReflection.field(-7290498695738228201L, key).get(this);
            Object[] os = ModelReflection.args(argsKey);
            Method method = ModelReflection.method(-7283150259500551805L, key);
            JComponent component;
            try {
                // The component to focus comes from the object in a reflectively read field.
                component = (JComponent) method.invoke(target, os);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // With a nonzero state the answer is returned as is, null included. With state 0, a
            // null answer falls back to DialogWrapper's default choice.
            if (state != 0) {
                return component;
            }
            return component != null ? component : super.getPreferredFocusedComponent();
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    protected JComponent createCenterPanel() {
        try {
            // init() calls this to get the center component. It returns the OptionsPanel held in a
            // field, looked up with a literal key, so that field must already be set when init()
            // runs, as the constructor ensures.
            return (OptionsPanel) ModelReflection.field(-4568914329212004270L, 62333264970569L).get(this);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    @Nullable
    protected Border createContentPaneBorder() {
        // Returning null drops DialogWrapper's default border around the content pane, so the
        // center panel sits against the dialog edges.
        return null;
    }

    @Override
    protected JComponent createSouthPanel() {
        JComponent southPanel = super.createSouthPanel();
        // Because the content pane has no border, the default border is applied to the button row
        // alone to keep its padding.
        southPanel.setBorder(createDefaultBorder());
        return southPanel;
    }

    @Override
    protected void createDefaultActions() {
        // super creates the default OK and Cancel actions first; auto-adjusting is switched off
        // only afterwards.
        super.createDefaultActions();
        this.setAutoAdjustable(false);
    }

    @Override
    @NotNull
    protected ActionListener createCancelAction() {
        // DialogWrapper registers the listener returned here for cancel shortcuts such as Escape.
        // Every such event goes to handleAction instead of the default cancel.
        return this::handleAction;
    }

    @Override
    public void doCancelAction(AWTEvent event) {
        try {
            long key = 84380694121092L;
            // With a nonzero state, cancel requests are ignored outright. A window-closing event
            // goes to a reflectively chosen no-arg method of this dialog instead of closing it.
            // Any other event takes DialogWrapper's usual cancel path.
            int state = FeatureFlags.state();
            if (state != 0) {
                return;
            }
            if (event instanceof WindowEvent && event.getID() == WindowEvent.WINDOW_CLOSING) {
                Object[] os = ModelReflection.noArgs();
                Method method = ModelReflection.method(-8546148280894881789L, key);
                try {
                    method.invoke(this, os);
                    return;
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            super.doCancelAction(event);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public void doCancelAction() {
        try {
            long key = 63398263550343L;
            // This overload never reaches DialogWrapper's own cancel. It only invokes a
            // reflectively chosen no-arg method of this dialog, so whether the dialog closes
            // depends on that method.
            Object[] os = ModelReflection.noArgs();
            Method method = ModelReflection.method(8243432838033373952L, key);
            try {
                method.invoke(this, os);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    protected void doOKAction() {
        try {
            // OK handling runs in a fixed order. It first decides whether to proceed, then gets an
            // EventLogger, calls one of two static methods, runs an apply step, logs, and finally
            // closes through super.doOKAction(). Once the decision passes, the finally block
            // reports to the ActionFilter even when a step throws.
            long key = 78187402334839L;
            long checkKey = key ^ 0x33330c1ae6feL;
            long loggerKey = key ^ 0x123b71f3dce1L;
            long firstKey = key ^ 0x40ca7ff864e0L;
            long secondKey = key ^ 0x4f97aa1fa137L;
            long applyKey = key ^ 0x595e4c99d770L;
            long logArgsKey = key ^ 0x6e4199aef9cbL;
            int logHigh = (int) (logArgsKey >>> 48);
            int logMid = (int) (logArgsKey << 16 >>> 48);
            int logLow = (int) (logArgsKey << 32 >>> 32);
            long closeKey = key ^ 0x76d55419803fL;
            int state = FeatureFlags.state();
            // The decision starts from a boolean field. With state 0 and the field false, a static
            // check over the content pane can still turn it true. If it stays false, the method
            // returns before the try, so nothing is logged or closed and the filter is not told.
            boolean allDecided = ModelReflection.field(-7950724177550531071L, key).getBoolean(this);
            if (state == 0 && !allDecided) {
                Object[] checkArgs = ModelReflection.args(getContentPane(), checkKey);
                Method checkMethod = ModelReflection.method(-7950878120397580652L, key);
                try {
                    allDecided = (Boolean) checkMethod.invoke(null, checkArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            if (!allDecided) {
                return;
            }
            try {
                Object[] loggerArgs = ModelReflection.args(loggerKey);
                Method loggerMethod = ModelReflection.method(-7795240837619230819L, key);
                EventLogger logger;
                try {
                    logger = (EventLogger) loggerMethod.invoke(null, loggerArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // This branch rereads the boolean field instead of using allDecided, so a decision
                // that came from the content-pane check with the field still false takes the
                // second call. Both calls receive the ActionFilter field and a static field value,
                // in a different order and with different keys.
                if (state == 0 && ModelReflection.field(-7950724177550531071L, key).getBoolean(this)) {
                    Object[] firstArgs = ModelReflection.args(ModelReflection.field(-7951016917256048866L, key).get(this),
                            firstKey, ModelReflection.field(-8059828420115975980L, key).get(null), null);
                    Method firstMethod = ModelReflection.method(-8065054965222340479L, key);
                    try {
                        firstMethod.invoke(null, firstArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                else {
                    Object[] secondArgs = ModelReflection.args(secondKey,
                            ModelReflection.field(-7951016917256048866L, key).get(this),
                            ModelReflection.field(-8059828420115975980L, key).get(null));
                    Method secondMethod = ModelReflection.method(-8064871603890841506L, key);
                    try {
                        secondMethod.invoke(null, secondArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                // The apply step receives the same ActionFilter field and runs after whichever
                // call was taken above.
                Object[] applyArgs = ModelReflection.args(ModelReflection.field(-7951016917256048866L, key).get(this), applyKey);
                Method applyMethod = ModelReflection.method(-7950897065426532973L, key);
                try {
                    applyMethod.invoke(null, applyArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // The log call is an instance call on the logger obtained above, and it gets the
                // split logArgsKey as (short, char, int).
                Object[] logArgs = ModelReflection.args((short) logHigh, (char) logMid, logLow);
                Method logMethod = ModelReflection.method(-7795488127629923912L, key);
                try {
                    logMethod.invoke(logger, logArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // super.doOKAction() closes the dialog with the OK exit code; it is reached only
                // if every earlier step succeeded.
                super.doOKAction();
            } finally {
                ActionFilter filter = (ActionFilter) ModelReflection.field(-7951016917256048866L, key).get(this);
                // The flag sent to the filter is the boolean field, inverted when state is 0. For
                // example, a field value of true with state 0 sends false. The method is invoked
                // on the filter itself with closeKey.
                boolean closing = ModelReflection.field(-7950724177550531071L, key).getBoolean(this);
                if (state == 0) {
                    closing = !closing;
                }
                Object[] closeArgs = ModelReflection.args(closing, closeKey);
                Method closeMethod = ModelReflection.method(-7932950265486496824L, key);
                try {
                    closeMethod.invoke(filter, closeArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public void display(long pw) {
        try {
            long argsKey = pw ^ 0x4ee595c4c40aL;
            // Hides the startup splash for this window first. A static call then receives a field
            // value and a derived key. show() on a modal DialogWrapper returns only after the
            // dialog closes.
            SplashManagerKt.hideSplashBeforeShow(getWindow());
            Object[] os = ModelReflection.args(ModelReflection.field(6136271148857109406L, pw).get(this), argsKey);
            Method method = ModelReflection.method(6131144189036904221L, pw);
            try {
                method.invoke(null, os);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            this.show();
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public void updateState(boolean state, long pw) {
        try {
            long argsKey = pw ^ 0x69edddf21735L;
            int argsHigh = (int) (argsKey >>> 48);
            int argsMid = (int) (argsKey << 16 >>> 48);
            int argsLow = (int) (argsKey << 32 >>> 32);
            int level = FeatureFlags.level();
            // The state is stored before the level is checked, so it is kept even when
            // FeatureFlags.level() is 0 and nothing else happens.
            ModelReflection.field(8394495677171909591L, pw).setBoolean(this, state);
            if (level == 0) {
                return;
            }
            // A false state also sets a second boolean field to true; nothing in this method sets
            // it back.
            if (!state) {
                ModelReflection.field(8394519062229116029L, pw).setBoolean(this, true);
            }
            // The split key is passed in the (short, char, int) shape that updateOkButtonText
            // takes, through an instance call on this dialog.
            Object[] os = ModelReflection.args((short) argsHigh, (char) argsMid, argsLow);
            Method method = ModelReflection.method(8377017104790958050L, pw);
            try {
                method.invoke(this, os);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    private void updateOkButtonText(short high, char mid, int low) {
        try {
            // Rejoins the parts: high fills bits 48–63, mid bits 32–47 and low bits 0–31. Shifting
            // the sign-extended low left and then logically right by 32 clears its upper half, so
            // a negative low restores only bits 0–31. Example: high 1, mid 2 and low -1 give
            // 0x0001_0002_FFFF_FFFF.
            long key = (long) high << 48 | (long) mid << 48 >>> 16 | (long) low << 32 >>> 32;
            long textKey = key ^ 0x67e87d56b2cL;
            long argsKey = key ^ 0x13770758292aL;
            int argsHigh = (int) (argsKey >>> 48);
            int argsMid = (int) (argsKey << 16 >>> 48);
            int argsLow = (int) (argsKey << 32 >>> 32);
            int level = FeatureFlags.level();
            String text;
            // The decoded-text branch runs only when the level is nonzero and a boolean field is
            // true. The selector is 1 or 0, taken from a second field.
            if (level != 0 && ModelReflection.field(7154624117878052066L, key).getBoolean(this)) {
                int selector = ModelReflection.field(7154596317528552264L, key).getBoolean(this) ? 1 : 0;
                Object[] os;
                // When low is zero or positive, the id given to decodeString depends on the
                // selector: one id for 1 and a replacement id for 0. When low is negative, the
                // selector itself, 0 or 1, is passed as the id.
                if (low >= 0 && selector != 0) {
                    os = ModelReflection.args(decodeString(-574217670 - 13396, 574217670 + 22765, (int) key), textKey,
                            new Object[0]);
                }
                else {
                    if (low >= 0) {
                        selector = -574217670 - 13395;
                    }
                    os = ModelReflection.args(decodeString(selector, -574217670 - 31721, (int) key), textKey,
                            new Object[0]);
                }
                Method method = ModelReflection.method(7057170582635694841L, key);
                try {
                    text = (String) method.invoke(null, os);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            else {
                // Otherwise the split argsKey and a field value go to a static method, as in the
                // constructor's second branch.
                Object[] os = ModelReflection.args((short) argsHigh, (char) argsMid,
                        ModelReflection.field(7154916866173509117L, key).get(this), argsLow);
                Method method = ModelReflection.method(7154857724201595964L, key);
                try {
                    text = (String) method.invoke(null, os);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            // Both branches end by setting the OK text here.
            setOKButtonText(text);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public void setMessage(@Nullable String message, long pw) {
        try {
            int state = FeatureFlags.state();
            JLabel label = (JLabel) ModelReflection.field(2153519525025395975L, pw).get(this);
            String text = message;
            // With state 0, a null message becomes "", so the label is cleared; with any other
            // state the message is passed as is.
            if (state == 0) {
                text = text == null ? "" : message;
            }
            label.setText(text);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public JButton getOkButton() {
        return this.getButton(this.getOKAction());
    }

    @NotNull
    protected JPanel createSouthAdditionalPanel() {
        try {
            // Builds the area beside the buttons. The link comes from a reflective instance call
            // given linkKey.
            long key = 75229854565791L;
            long linkKey = key ^ 0x3ef503baa8c4L;
            int level = FeatureFlags.level();
            JPanel panel = new JPanel(new FlowLayout());
            Object[] os = ModelReflection.args(linkKey);
            Method method = ModelReflection.method(468364810371803341L, key);
            JComponent link;
            try {
                link = (JComponent) method.invoke(this, os);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            panel.add(link);
            // When the level is nonzero, a 20-pixel gap and a JLabel field follow the link. With
            // level 0, a static method is called with 20, and if it returns, the panel holds only
            // the link.
            if (level != 0) {
                panel.add(Box.createHorizontalStrut(20));
                panel.add((JLabel) ModelReflection.field(450866443908329124L, key).get(this));
                return panel;
            }
            Object[] errorArgs = ModelReflection.args(20);
            Method errorMethod = ModelReflection.method(468099658796287177L, key);
            try {
                errorMethod.invoke(null, errorArgs);
                return panel;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    private void handleAction(ActionEvent event) {
        try {
            // Ignores the event and invokes a reflectively chosen no-arg method of this dialog.
            long key = 139373411772808L;
            Object[] os = ModelReflection.noArgs();
            Method method = ModelReflection.method(3056194922509869839L, key);
            try {
                method.invoke(this, os);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    private void openProxySettings(ActionEvent event) {
        try {
            long key = 81204285896345L;
            long lookupKey = key ^ 0x1cfdc539380fL;
            long callKey = key ^ 0x5288b08812c0L;
            // A static lookup yields an object, and a method of that object is then called with a
            // static field value and a derived key. Only after both succeed does
            // HttpConfigurable.editConfigurable open the proxy settings with the dialog's content
            // panel as parent.
            Object[] os = ModelReflection.args(lookupKey);
            Method method = ModelReflection.method(8592783447630328691L, key);
            Object configurable;
            try {
                configurable = method.invoke(null, os);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] callArgs = ModelReflection.args(ModelReflection.field(8416016073964999738L, key).get(null), callKey);
            Method callMethod = ModelReflection.method(8447462415077333100L, key);
            try {
                callMethod.invoke(configurable, callArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            HttpConfigurable.editConfigurable(this.getContentPanel());
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    private static void throwError(int type) {
        // Always throws an IllegalStateException whose message String.format builds from decoded
        // strings. With state 0, type 1 picks one second argument and any other type picks
        // another. With a nonzero state, the second argument stays null.
        long key = 122319945984185L;
        int state = FeatureFlags.state();
        String fmt = decodeString(722588910 + (char) -28449, 722588910 + 25652, (int) key);
        Object[] fmtArgs = new Object[2];
        fmtArgs[0] = decodeString(722588910 + (char) -28450, -722588910 + -(char) -27030, (int) key);
        if (state == 0) {
            switch (type) {
                case 1:
                    fmtArgs[1] = decodeString(722588910 + (char) -28448, -722588910 - 19717, (int) key);
                    break;
                default:
                    fmtArgs[1] = decodeString(722588910 + (char) -28447, 722588910 + (char) -29814, (int) key);
                    break;
            }
        }
        throw new IllegalStateException(String.format(fmt, fmtArgs));
    }

    private static IllegalStateException passThrough(IllegalStateException e) {
        // Returns its argument unchanged.
        return e;
    }

    /**
     * strings holds the entries built by the static block, and stringCache holds their decoded
     * forms. Both have eight slots, indexed alike.
     */
    private static final String[] strings;
    private static final String[] stringCache;

    private static String decodeString(int id, int salt, int seed) {
        // The index is the low 16 bits of id ^ seed ^ a fixed mask, and it must fall in 0..7 for
        // these tables. Callers pass the low 32 bits of a key as seed.
        int idx = (id ^ seed ^ 0xffff8d70) & 0xffff;
        if (strings[idx] == null) return ""; // an emptied entry reads ""
        if (stringCache[idx] == null) {
            // Each entry is decoded only once; later calls read the cache.
            char[] data = strings[idx].toCharArray();
            // The low byte of the entry's first char selects a base from a fixed table of 255
            // cases; byte 255 takes the default. The base shifts both starting keys.
            int base = switch (data[0] & 0xff) {
                case 0 -> 135;
                case 1 -> 99;
                case 2 -> 242;
                case 3 -> 196;
                case 4 -> 10;
                case 5 -> 29;
                case 6 -> 157;
                case 7 -> 96;
                case 8 -> 66;
                case 9 -> 138;
                case 10 -> 22;
                case 11 -> 173;
                case 12 -> 253;
                case 13 -> 230;
                case 14 -> 184;
                case 15 -> 76;
                case 16 -> 91;
                case 17 -> 119;
                case 18 -> 133;
                case 19 -> 63;
                case 20 -> 15;
                case 21 -> 52;
                case 22 -> 174;
                case 23 -> 104;
                case 24 -> 101;
                case 25 -> 172;
                case 26 -> 100;
                case 27 -> 70;
                case 28 -> 64;
                case 29 -> 45;
                case 30 -> 5;
                case 31 -> 221;
                case 32 -> 27;
                case 33 -> 74;
                case 34 -> 81;
                case 35 -> 125;
                case 36 -> 170;
                case 37 -> 56;
                case 38 -> 211;
                case 39 -> 80;
                case 40 -> 136;
                case 41 -> 30;
                case 42 -> 120;
                case 43 -> 25;
                case 44 -> 110;
                case 45 -> 158;
                case 46 -> 33;
                case 47 -> 54;
                case 48 -> 106;
                case 49 -> 225;
                case 50 -> 42;
                case 51 -> 212;
                case 52 -> 112;
                case 53 -> 73;
                case 54 -> 28;
                case 55 -> 216;
                case 56 -> 234;
                case 57 -> 250;
                case 58 -> 38;
                case 59 -> 59;
                case 60 -> 103;
                case 61 -> 121;
                case 62 -> 191;
                case 63 -> 2;
                case 64 -> 220;
                case 65 -> 195;
                case 66 -> 51;
                case 67 -> 160;
                case 68 -> 148;
                case 69 -> 165;
                case 70 -> 18;
                case 71 -> 77;
                case 72 -> 162;
                case 73 -> 75;
                case 74 -> 147;
                case 75 -> 98;
                case 76 -> 57;
                case 77 -> 254;
                case 78 -> 130;
                case 79 -> 12;
                case 80 -> 6;
                case 81 -> 142;
                case 82 -> 145;
                case 83 -> 161;
                case 84 -> 223;
                case 85 -> 126;
                case 86 -> 3;
                case 87 -> 239;
                case 88 -> 207;
                case 89 -> 0;
                case 90 -> 139;
                case 91 -> 241;
                case 92 -> 93;
                case 93 -> 237;
                case 94 -> 176;
                case 95 -> 194;
                case 96 -> 246;
                case 97 -> 118;
                case 98 -> 115;
                case 99 -> 41;
                case 100 -> 229;
                case 101 -> 193;
                case 102 -> 24;
                case 103 -> 247;
                case 104 -> 26;
                case 105 -> 67;
                case 106 -> 129;
                case 107 -> 217;
                case 108 -> 255;
                case 109 -> 215;
                case 110 -> 244;
                case 111 -> 179;
                case 112 -> 85;
                case 113 -> 71;
                case 114 -> 4;
                case 115 -> 39;
                case 116 -> 213;
                case 117 -> 107;
                case 118 -> 132;
                case 119 -> 181;
                case 120 -> 177;
                case 121 -> 218;
                case 122 -> 122;
                case 123 -> 188;
                case 124 -> 222;
                case 125 -> 236;
                case 126 -> 141;
                case 127 -> 190;
                case 128 -> 113;
                case 129 -> 134;
                case 130 -> 233;
                case 131 -> 238;
                case 132 -> 23;
                case 133 -> 240;
                case 134 -> 7;
                case 135 -> 48;
                case 136 -> 192;
                case 137 -> 175;
                case 138 -> 19;
                case 139 -> 180;
                case 140 -> 208;
                case 141 -> 150;
                case 142 -> 92;
                case 143 -> 128;
                case 144 -> 144;
                case 145 -> 252;
                case 146 -> 49;
                case 147 -> 214;
                case 148 -> 224;
                case 149 -> 219;
                case 150 -> 84;
                case 151 -> 36;
                case 152 -> 87;
                case 153 -> 35;
                case 154 -> 37;
                case 155 -> 251;
                case 156 -> 243;
                case 157 -> 201;
                case 158 -> 94;
                case 159 -> 117;
                case 160 -> 102;
                case 161 -> 31;
                case 162 -> 169;
                case 163 -> 9;
                case 164 -> 90;
                case 165 -> 108;
                case 166 -> 156;
                case 167 -> 86;
                case 168 -> 116;
                case 169 -> 245;
                case 170 -> 123;
                case 171 -> 14;
                case 172 -> 206;
                case 173 -> 72;
                case 174 -> 198;
                case 175 -> 61;
                case 176 -> 226;
                case 177 -> 131;
                case 178 -> 167;
                case 179 -> 68;
                case 180 -> 168;
                case 181 -> 186;
                case 182 -> 124;
                case 183 -> 65;
                case 184 -> 89;
                case 185 -> 152;
                case 186 -> 166;
                case 187 -> 44;
                case 188 -> 137;
                case 189 -> 182;
                case 190 -> 249;
                case 191 -> 189;
                case 192 -> 159;
                case 193 -> 146;
                case 194 -> 21;
                case 195 -> 16;
                case 196 -> 197;
                case 197 -> 69;
                case 198 -> 83;
                case 199 -> 50;
                case 200 -> 13;
                case 201 -> 204;
                case 202 -> 20;
                case 203 -> 235;
                case 204 -> 164;
                case 205 -> 227;
                case 206 -> 53;
                case 207 -> 55;
                case 208 -> 82;
                case 209 -> 149;
                case 210 -> 60;
                case 211 -> 105;
                case 212 -> 58;
                case 213 -> 34;
                case 214 -> 8;
                case 215 -> 187;
                case 216 -> 17;
                case 217 -> 185;
                case 218 -> 88;
                case 219 -> 200;
                case 220 -> 171;
                case 221 -> 210;
                case 222 -> 127;
                case 223 -> 79;
                case 224 -> 40;
                case 225 -> 114;
                case 226 -> 47;
                case 227 -> 205;
                case 228 -> 11;
                case 229 -> 1;
                case 230 -> 140;
                case 231 -> 143;
                case 232 -> 183;
                case 233 -> 163;
                case 234 -> 231;
                case 235 -> 97;
                case 236 -> 151;
                case 237 -> 232;
                case 238 -> 202;
                case 239 -> 153;
                case 240 -> 248;
                case 241 -> 203;
                case 242 -> 78;
                case 243 -> 46;
                case 244 -> 228;
                case 245 -> 209;
                case 246 -> 154;
                case 247 -> 43;
                case 248 -> 32;
                case 249 -> 199;
                case 250 -> 62;
                case 251 -> 111;
                case 252 -> 178;
                case 253 -> 155;
                case 254 -> 109;
                default -> 95;
            };
            // evenKey is the low byte of salt ^ seed minus base, and oddKey is its second byte
            // minus base, both wrapped into 0..255. Example: a low byte of 16 with base 20 gives
            // -4, wrapped to 252.
            int mixed = salt ^ seed;
            int evenKey = (mixed & 0xff) - base;
            if (evenKey < 0) evenKey += 256;
            int oddKey = ((mixed & 0xffff) >>> 8) - base;
            if (oddKey < 0) oddKey += 256;
            // Even and odd positions use separate keys, starting at position 0. After each char is
            // XORed, its key is rotated right by 3 within 8 bits and XORed with the decoded char,
            // so each output depends on the earlier ones of the same parity. Example: a key of 1
            // rotates to 32.
            for (int i = 0; i < data.length; i++) {
                if (i % 2 == 0) {
                    data[i] = (char) (data[i] ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ data[i]) & 0xff;
                } else {
                    data[i] = (char) (data[i] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ data[i]) & 0xff;
                }
            }
            // Interned and stored, so later calls with the same index skip decoding.
            stringCache[idx] = new String(data).intern();
        }
        return stringCache[idx];
    }

    static {
        String[] decoded = new String[8];
        int count = 0;
        String encoded = "";
        int length = "".length();
        char chunkLength = '\f';
        int pos = -1;
        int key = 49;
        boolean secondPart = false;
        // each chunk is preceded by its length; two encoded blocks are read one after the other
        while (true) {
            if (encoded.isEmpty()) break; // the packed table was emptied: its entries read ""
            // The first chunk length is set directly rather than read, so pos starts at -1 and
            // lands on 0. Later, this increment steps past the length char read at the end of the
            // previous chunk.
            pos++;
            char[] chars = encoded.substring(pos, pos + chunkLength).toCharArray();
            int index = 0;
            do {
                // The mask repeats every 7 positions within a chunk, and each char is XORed with
                // key ^ mask. Example: position 8 gives mask 78, so with key 49 the char is XORed
                // with 127.
                int mask = switch (index % 7) {
                    case 0 -> 47;
                    case 1 -> 78;
                    case 2 -> 41;
                    case 3 -> 79;
                    case 4 -> 71;
                    case 5 -> 126;
                    default -> 82;
                };
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            // count advances once per chunk across both blocks; more than eight chunks would run
            // past the end of decoded.
            decoded[count++] = new String(chars).intern();
            pos += chunkLength;
            if (pos < length) {
                chunkLength = encoded.charAt(pos);
                continue;
            }
            if (secondPart) {
                break;
            }
            // The second block starts with its own first length and key. secondPart makes the loop
            // stop once that block is used up.
            encoded = "";
            length = "".length();
            chunkLength = '\u0012';
            pos = -1;
            key = 3;
            secondPart = true;
        }
        strings = decoded;
        // The cache starts empty and is filled lazily by decodeString.
        stringCache = new String[8];
    }

    /**
     * At each call T is inferred as RuntimeException, so any Throwable, checked ones included, is
     * thrown without a throws clause. The erased cast never fails. Callers write throw rethrow(t),
     * so the enclosing method needs no return statement after it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
