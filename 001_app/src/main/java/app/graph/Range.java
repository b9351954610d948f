/*
 * An EdgeNodeMap that also exposes a low and a high Endpoint.
 */
package app.graph;

public interface Range extends EdgeNodeMap
{
	Endpoint getLow();

	Endpoint getHigh();
}
