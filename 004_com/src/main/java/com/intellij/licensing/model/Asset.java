package com.intellij.licensing.model;

/**
 * An asset that a licence covers; the agreement sync reads it only by numeric key, so it has no members here.
 */
public interface Asset {
}
