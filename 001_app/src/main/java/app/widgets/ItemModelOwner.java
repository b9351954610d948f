package app.widgets;

/**
 * Takes the values inserted into a model.
 */
interface ItemModelOwner
{
    void itemAdded(Object value);
}
