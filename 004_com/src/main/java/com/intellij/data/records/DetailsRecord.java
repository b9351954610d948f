package com.intellij.data.records;

/** The details of a plug-in's licence; it is reached only by numeric key, so it has no members here. */
public interface DetailsRecord {
}
