package com.intellij.ide.consent;

/** The kind of consent that the consent panel asks for; its kinds are read only by numeric key, so it has no members here. */
public interface ConsentKind {
}
