/*
 * Marker type with no methods, implemented by SimpleFactory and held in Log.FACTORY.
 */
package com.intellij.d.d;

public interface LogFactory {}
