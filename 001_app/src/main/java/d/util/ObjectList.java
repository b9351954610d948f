package d.util;

/**
 * A list of objects, as the view's edge routers name it.
 */
public class ObjectList extends java.util.ArrayList {
}
