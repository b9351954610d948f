package com.jetbrains.bigcodec;

/**
 * A pool of up to a given number of objects that its provider makes, such as {@link XmlBinder}'s document builders. They
 * are taken from it as a {@link Selection} and given back only through members reached by numeric key, so it holds only
 * what it is made with.
 */
final class CandidateSelector<T> {
  private final int capacity;
  private final DocumentBuilderProvider provider;

  CandidateSelector(short keyHigh, int capacity, char keyMiddle, int keyLow, DocumentBuilderProvider provider) {
    this.capacity = capacity;
    this.provider = provider;
  }
}
