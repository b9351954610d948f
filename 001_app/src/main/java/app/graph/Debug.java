package app.graph;

/**
 * A switch that debugging code may flip; nothing reads it.
 */
public class Debug {

	public static boolean enabled;
}
