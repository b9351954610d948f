/*
 * Base for bindings between a NumberEditor's text field and its model. Subclasses supply parsing,
 * formatting and model access, while this class routes committed values and refreshes the text.
 */
package app.widgets;

import app.format.Formatter;

abstract class NumberValueBinding {
    
    private final NumberEditor editor;
    
    NumberValueBinding(NumberEditor editor) {
        this.editor = editor;
    }
    
    abstract Number parseText();
    abstract void setModelValue(Number number);
    abstract void initComponents(Number number);
    abstract Number getModelValue();
    abstract Formatter getFormat();
    
    /**
     * Strategy 1 writes the model and publishes the value. Strategy 0 only refreshes the text, and
     * publishes unless the slider is still adjusting. Any other strategy syncs model and text
     * without publishing or clearing the adjusting flag.
     */
    void commitValue(Number value, byte commitStrategy) {
        switch (commitStrategy) {
            case 1 :
                setModelValue(value);
                editor.setValue(value);
                editor.setAdjusting(false);
                break;    
            case 0 :
                refreshText(value);
                if (!NumberEditor.getSlider(editor).getValueIsAdjusting()) {
                    editor.setValue(value);
                    editor.setAdjusting(false);
                }
                break;    
            default :
                setModelValue(value);
                refreshText(value);
        }
    }
    
    void refreshText(Number value) {
        // The text listener is muted while the field is rewritten, so the refresh is not taken
        // back as input; a null format result shows as empty text.
        NumberEditor.getTextListener(editor).setEnabled(false);
        String text = getFormat().format(value, Number.class);
        NumberEditor.getTextField(editor).setText((text != null) ? text : "");
        NumberEditor.getTextListener(editor).setEnabled(true);
    }
}
