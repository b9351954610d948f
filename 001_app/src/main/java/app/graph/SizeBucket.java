/*
 * Collects nodes under one shared size value and orders buckets by that size through
 * NumericComparator.
 */
package app.graph;

import app.util.NumericComparator;

import java.util.ArrayList;

final class SizeBucket implements Comparable
{
	final double size;
	
	SizeBucket(double size)
	{
		this.size = size;
	}
	
	public int compareTo(Object o)
	{
		// Comparing with anything other than a SizeBucket throws ClassCastException.
		SizeBucket that = (SizeBucket) o;
		return NumericComparator.compare(size, that.size);
	}
	
	public String toString()
	{
		StringBuffer b = new StringBuffer();
		b.append("Entry{");
		b.append("nodes=").append(nodes).append(", ");
		b.append("size=").append(size);
		b.append('}');
		return b.toString();
	}
	
	/**
	 * The node list plays no part in ordering, so buckets of equal size compare as equal whatever
	 * they hold.
	 */
	final ArrayList nodes = new ArrayList();
}
