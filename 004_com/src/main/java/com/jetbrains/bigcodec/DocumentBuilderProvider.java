package com.jetbrains.bigcodec;

/**
 * Makes the document builders of {@link XmlBinder}'s pool; the pool asks it only by numeric key, so it has no members
 * here.
 */
final class DocumentBuilderProvider {
}
