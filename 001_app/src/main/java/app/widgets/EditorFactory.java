package app.widgets;

/**
 * Creates the editors of options.
 */
interface EditorFactory
{
    /** Attribute with the key of the text under a slider's minimum. */
    String MIN_LABEL = "EditorFactory.minLabel";
    /** Attribute with the key of the text under a slider's maximum. */
    String MAX_LABEL = "EditorFactory.maxLabel";

    Item createItem(ItemAttributes attributes);

    MessageBundle getMessages();
}
