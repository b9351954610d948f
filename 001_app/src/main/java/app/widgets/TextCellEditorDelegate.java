/*
 * Text-field delegate for TextCellEditor: incoming values are formatted through the editor's
 * formatter as Double and shown as empty when formatting yields null. The edited value is returned
 * as the raw, unparsed field text.
 */
package app.widgets;

import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;

class TextCellEditorDelegate extends TextCellEditor.EditorDelegate {
    
    private final JTextField textField;
    private final TextCellEditor editor;
    
    TextCellEditorDelegate(TextCellEditor editor, final JTextField textField) {
        editor.super();
        this.editor = editor;
        this.textField = textField;
    }
    
    public void setValue(Object value) {
        String text = TextCellEditor.getFormatter(editor).format(value, Double.class);
        textField.setText((text != null) ? text : "");
    }
    
    public Object getCellEditorValue() {
        return textField.getText();
    }
}
