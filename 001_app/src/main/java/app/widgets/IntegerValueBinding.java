/*
 * Binds an integer range to a NumberEditor's slider and text field. The range comes either from a
 * PropertyMap's MINIMUM and MAXIMUM entries or from explicit bounds. It feeds an IntegerFormatter
 * used for parsing, display and the slider end labels. The slider holds the model value, and
 * writes to it run with the slider listener disabled so that listener does not handle them. Text
 * typed into the field is parsed, normalized and written back.
 */
package app.widgets;

import java.awt.Component;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import app.format.Formatter;

final class IntegerValueBinding extends NumberValueBinding {
    
    final int minValue, maxValue;
    final Formatter format;
    private final NumberEditor editor;
    
    public IntegerValueBinding(NumberEditor editor, PropertyMap dataModel) {
        super(editor);
        this.editor = editor;
        // Both entries must be present Numbers; they are truncated with intValue, so a bound of
        // 9.7 becomes 9.
        Number minValue = (Number) dataModel.get(PropertyMap.MINIMUM);
        Number maxValue = (Number) dataModel.get(PropertyMap.MAXIMUM);
        this.minValue = minValue.intValue();
        this.maxValue = maxValue.intValue();
        format = new IntegerFormatter(this.minValue, this.maxValue);
    }

    public IntegerValueBinding(NumberEditor editor, int minValue, int maxValue) {
        super(editor);
        this.editor = editor;
        this.minValue = minValue;
        this.maxValue = maxValue;
        format = new IntegerFormatter(minValue, maxValue);
    }

    /**
     * 方法重写 - NumberValueBinding
     */
    Formatter getFormat() {
        return format;
    }

    /**
     * 方法重写 - NumberValueBinding
     */
    void setModelValue(Number value) {
        // The slider listener is switched off around the write so the programmatic change is not
        // handled as user input. Null is rejected with an IllegalArgumentException.
        if (value != null) {
            NumberEditor.getSliderListener(editor).setEnabled(false);
            NumberEditor.getSlider(editor).setValue(value.intValue());
            NumberEditor.getSliderListener(editor).setEnabled(true);
        }
        else {
            throw new IllegalArgumentException("Item value may not be null.");
        }
    }

    /**
     * 方法重写 - NumberValueBinding
     */
    Number getModelValue() {
        return new Integer(NumberEditor.getSlider(editor).getValue());
    }
    
    /**
     * 方法重写 - NumberValueBinding
     */
    Number parseText() {
        Number value;
        // The slider's current value is the fallback when parsing yields null or throws
        // NumberFormatException. Either way, the field is rewritten with the formatted result, so
        // stray text is replaced. For example, with the slider at 5 and text "abc", the method
        // returns 5 and the field shows 5 formatted.
        int oldValue = NumberEditor.getSlider(editor).getValue(); 
        try {
            if ((value = (Integer)format.parse(NumberEditor.getTextField(editor).getText(), Integer.class)) == null) {
                value = new Integer(oldValue); 
            }
            NumberEditor.getTextField(editor).setText(format.format(value, Integer.class));
        }
        catch (NumberFormatException ex) {
            value = new Integer(oldValue);
            NumberEditor.getTextField(editor).setText(format.format(value, Integer.class));
        }
        return value;
    }

    /**
     * 方法重写 - NumberValueBinding
     */
    void initComponents(Number value) {
        // A fresh document replaces the text field's previous one, and it is restricted only when
        // RESTRICT_INPUT is exactly Boolean.TRUE.
        TextDocument document = new TextDocument();
        if (Boolean.TRUE.equals(editor.attributes.get(PropertyMap.RESTRICT_INPUT))) {
            document.setRestricted(true);
        }
        NumberEditor.getTextField(editor).setDocument(document); 
        // 配置滑动条标签
        JLabel minLabel = new JLabel(getMinLabel(), SwingConstants.RIGHT);
        minLabel.setFont(minLabel.getFont().deriveFont(NumberEditor.getLabelFontSize()));
        minLabel.setAlignmentX(Component.RIGHT_ALIGNMENT);
        JLabel maxLabel = new JLabel(getMaxLabel(), SwingConstants.LEFT);
        maxLabel.setHorizontalAlignment(SwingConstants.LEFT);
        maxLabel.setAlignmentX(Component.RIGHT_ALIGNMENT);
        maxLabel.setFont(minLabel.getFont());  // 设置为一样的字型
        // The label table maps only minValue and maxValue, so labels appear at the two ends alone.
        // The slider bounds are set before setModelValue so the value is not clamped to the old
        // range.
        Hashtable table = new Hashtable(5);
        table.put(new Integer(minValue), minLabel);
        table.put(new Integer(maxValue), maxLabel);
        NumberEditor.getSlider(editor).setMinimum(minValue);
        NumberEditor.getSlider(editor).setMaximum(maxValue);
        NumberEditor.getSlider(editor).setLabelTable(table);
        setModelValue(value);
        refreshText(value);
    }
    
    private String getMinLabel() {
        // Label text is chosen in priority order: first a MIN_LABEL key in the editor's label-key
        // map, then a String MIN_LABEL attribute, both localized through the editor. Otherwise the
        // formatted minimum itself is used.
        if ((NumberEditor.getLabelKeys(editor) != null) && (NumberEditor.getLabelKeys(editor).containsKey(EditorFactory.MIN_LABEL))) {
            String minLabelKey = (String) NumberEditor.getLabelKeys(editor).get(EditorFactory.MIN_LABEL);
            return NumberEditor.getLocalizedText(editor, minLabelKey);
        }
        else if (editor.attributes.get(EditorFactory.MIN_LABEL) instanceof String) {
            String minLabelKey = (String) editor.attributes.get(EditorFactory.MIN_LABEL);
            return NumberEditor.getLocalizedText(editor, minLabelKey);
        }
        else {
            return format.format(new Integer(minValue), Integer.class);
        }
    }
    
    /**
     * Same priority order as getMinLabel, using the MAX_LABEL key and the maximum.
     */
    private String getMaxLabel() {
        if ((NumberEditor.getLabelKeys(editor) != null) && (NumberEditor.getLabelKeys(editor).containsKey(EditorFactory.MAX_LABEL))) {
            String maxLabelKey = (String) NumberEditor.getLabelKeys(editor).get(EditorFactory.MAX_LABEL);
            return NumberEditor.getLocalizedText(editor, maxLabelKey);
        }
        else if (editor.attributes.get(EditorFactory.MAX_LABEL) instanceof String) {
            String maxLabelKey = (String) editor.attributes.get(EditorFactory.MAX_LABEL);
            return NumberEditor.getLocalizedText(editor, maxLabelKey);
        }
        else {
            return format.format(new Integer(maxValue), Integer.class);
        }
    }

}
