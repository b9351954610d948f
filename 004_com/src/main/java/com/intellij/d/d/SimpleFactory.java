/*
 * Empty package-private LogFactory implementation that Log installs as its factory when the class
 * loads.
 */
package com.intellij.d.d;

class SimpleFactory implements LogFactory {}
