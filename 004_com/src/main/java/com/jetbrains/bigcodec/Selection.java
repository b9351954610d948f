package com.jetbrains.bigcodec;

/**
 * An object taken from a {@link CandidateSelector} until it is given back; it is read only by numeric key, so it has no
 * members here.
 */
final class Selection {
  private Selection() {
  }
}
