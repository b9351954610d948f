package app.graph;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

/**
 * A map-like store that holds both its keys and its values through weak references.
 * Once a key is garbage collected its association is dropped as well.
 */
final class WeakDataMap
{
	private final WeakHashMap entries = new WeakHashMap();

	/**
	 * Associates the given value with the given key.
	 */
	void associate( final Object key, final Object value ){
		entries.put( key, new WeakReference( value ) );
	}

	/**
	 * Returns the value associated with the key, or null if there is none.
	 */
	Object lookup( final Object key ){
		final WeakReference wr = (WeakReference)entries.get( key );
		return wr == null ? null : wr.get();
	}

	/**
	 * Clears all associations between keys and values.
	 */
	void clear(){
		entries.clear();
	}
}
