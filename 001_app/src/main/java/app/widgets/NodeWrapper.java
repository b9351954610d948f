package app.widgets;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Map;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Edits a colour option in a table cell: the colour's text, the chooser button and, when the
 * properties ask for it, the colour's square, which may also open the chooser. Enter stops the
 * cell's editing.
 */
final class NodeWrapper extends TextItemEditor
{
    private final ColorFormat converter;
    private final ColorChooserButton button;
    private final ColorIcon icon = new ColorIcon(null);
    private final JPanel panel = new JPanel(new BorderLayout());

    NodeWrapper(final ItemTableCellEditor2 owner, final ColorOptionItem item, final MessageBundle bundle, final Map properties, final ColorChooserButton button)
    {
        super(item);
        this.converter = (ColorFormat)properties.get("StringBasedOptionItem.converter");
        this.button = button;
        button.setFocusable(!Boolean.FALSE.equals(properties.get("JTextFieldColorEditor.buttonIsFocusable")));
        panel.add(textField, BorderLayout.CENTER);
        panel.add(button, BorderLayout.EAST);
        if (Boolean.TRUE.equals(properties.get("JTextFieldColorEditor.showIcon")))
        {
            final JLabel square = new JLabel(icon);
            panel.add(square, BorderLayout.WEST);
            if (Boolean.TRUE.equals(properties.get("JTextFieldColorEditor.useIconAsTrigger")))
            {
                square.addMouseListener(new MouseAdapter()
                {
                    public void mouseClicked(final MouseEvent e)
                    {
                        button.doClick();
                    }
                });
            }
        }
        textField.addActionListener(new ActionListener()
        {
            public void actionPerformed(final ActionEvent e)
            {
                owner.stopCellEditing();
            }
        });
        showValue(getValue());
        active = true;
    }

    public JComponent getComponent()
    {
        return panel;
    }

    void showValue(final Object value)
    {
        final Color color = (value instanceof Color) ? (Color)value : null;
        textField.setText(converter.toText(color));
        icon.setColor(color);
        button.setColor(color);
        panel.repaint();
    }

    /**
     * Takes the typed colour as the value when the text is one, then commits the value.
     */
    public void commit()
    {
        final Color color = converter.toColor(textField.getText());
        if (color != null)
        {
            setValue(color);
        }
        super.commit();
    }
}
