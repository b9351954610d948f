package com.intellij.ide.coroutines;

/** The product that the licence services are for; it is read only by numeric key, so it has no members here. */
public interface ProductInfo {
}
