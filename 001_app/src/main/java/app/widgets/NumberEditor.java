package app.widgets;

import java.awt.BorderLayout;
import java.text.NumberFormat;
import java.util.Map;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Edits a numeric option by a slider and a text field. An option with
 * {@link Props#PRECISION} is edited as a double, any other as an int within
 * {@link PropertyMap#MINIMUM} and {@link PropertyMap#MAXIMUM}.
 */
class NumberEditor extends SliderEditor
{
    /**
     * The option and its attributes, under the names that the bindings use.
     */
    final PropertyMap attributes;
    final Props props;
    private final NumberValueBinding binding;
    private final SliderListener sliderListener = new SliderListener();
    private final TextFieldEditListener textListener;
    private final MessageBundle bundle;
    private final Map labelKeys;
    private final JPanel panel;

    /**
     * @param labelKeys keys of the texts under the slider's ends by {@link EditorFactory#MIN_LABEL}
     *        and {@link EditorFactory#MAX_LABEL}, or null.
     */
    NumberEditor(final Props item, final MessageBundle bundle, final Map labelKeys)
    {
        super(item);
        this.attributes = item;
        this.props = item;
        this.bundle = bundle;
        this.labelKeys = labelKeys;
        if (item.get(Props.PRECISION) != null)
        {
            binding = new NumericField(this, item);
        }
        else
        {
            binding = new IntegerValueBinding(this, item);
        }
        textListener = new SelectAllFocusHandler(this);
        slider.setPaintLabels(true);
        binding.initComponents((Number)getValue());
        slider.addChangeListener(sliderListener);
        textField.addFocusListener(textListener);
        textField.addKeyListener(textListener);
        textField.addMouseListener(textListener);
        panel = new JPanel(new BorderLayout());
        panel.add(slider, BorderLayout.CENTER);
        panel.add(textField, BorderLayout.EAST);
        active = true;
    }

    public JComponent getComponent()
    {
        return panel;
    }

    void showValue(final Object value)
    {
        if (active && value instanceof Number)
        {
            binding.setModelValue((Number)value);
            binding.refreshText((Number)value);
        }
    }

    int acceptText()
    {
        binding.setModelValue(binding.parseText());
        return slider.getValue();
    }

    void commitPosition(final int position, final byte commitStrategy)
    {
        sliderListener.setEnabled(false);
        slider.setValue(position);
        sliderListener.setEnabled(true);
        binding.commitValue(binding.getModelValue(), commitStrategy);
        if (commitStrategy == 1)
        {
            commit();
        }
    }

    static float getLabelFontSize()
    {
        return 10f;
    }

    /**
     * The format of the option's numbers, with as many decimals as its precision.
     */
    static NumberFormat getFormat(final Props props)
    {
        final NumberFormat format = NumberFormat.getNumberInstance();
        final Object precision = props.get(Props.PRECISION);
        final int decimals = (precision instanceof Number) ? ((Number)precision).intValue() : 0;
        format.setGroupingUsed(false);
        format.setMinimumFractionDigits(Math.max(0, decimals));
        format.setMaximumFractionDigits(Math.max(0, decimals));
        return format;
    }

    static javax.swing.JSlider getSlider(final NumberEditor editor)
    {
        return editor.slider;
    }

    static SliderListener getSliderListener(final NumberEditor editor)
    {
        return editor.sliderListener;
    }

    static TextFieldEditListener getTextListener(final NumberEditor editor)
    {
        return editor.textListener;
    }

    static Map getLabelKeys(final NumberEditor editor)
    {
        return editor.labelKeys;
    }

    static Map getLabelMap(final NumberEditor editor)
    {
        return editor.labelKeys;
    }

    static String getLocalizedText(final NumberEditor editor, final String key)
    {
        return (editor.bundle != null) ? editor.bundle.getString(key) : key;
    }

    static String localize(final NumberEditor editor, final String key)
    {
        return getLocalizedText(editor, key);
    }

    /**
     * Passes the slider's moves on to the value: while the slider is dragged only the text
     * follows, the value is set once it stops.
     */
    final class SliderListener extends EnabledState implements ChangeListener
    {
        public void stateChanged(final ChangeEvent e)
        {
            if (isEnabled())
            {
                setAdjusting(slider.getValueIsAdjusting());
                binding.commitValue(binding.getModelValue(), (byte)0);
            }
        }
    }
}
