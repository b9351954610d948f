package app.widgets;

import javax.swing.JSlider;
import javax.swing.JTextField;

/**
 * Edits an option by a slider and a text field. The text is taken on Enter or when the field
 * loses the focus.
 */
abstract class SliderEditor extends ItemEditor
{
    final JSlider slider = new JSlider();
    final JTextField textField = new JTextField(6);
    private final Model model = new Model();

    SliderEditor(final Config item)
    {
        super(item);
    }

    /**
     * Takes the typed text and gives the slider position of its value.
     */
    abstract int acceptText();

    /**
     * Moves the slider to the position and passes its value on as the commit strategy says;
     * strategy 1 (Enter, final focus loss) commits it.
     */
    abstract void commitPosition(int position, byte commitStrategy);

    static JTextField getTextField(final SliderEditor editor)
    {
        return editor.textField;
    }

    static Model getModel(final SliderEditor editor)
    {
        return editor.model;
    }

    /**
     * The slider position behind the typed text.
     */
    final class Model
    {
        int getValue()
        {
            return acceptText();
        }

        void setValue(final int position, final byte commitStrategy)
        {
            commitPosition(position, commitStrategy);
        }
    }
}
