package com.intellij.ide.reflection;

import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/** The tokens of a {@link StringTokenizer} as an iterator, for {@link PropertyLoader}. */
final class TokenIterator implements Iterator<String> {
  private final StringTokenizer tokenizer;

  TokenIterator(StringTokenizer tokenizer) {
    this.tokenizer = tokenizer;
  }

  @Override
  public boolean hasNext() {
    return tokenizer.hasMoreTokens();
  }

  @Override
  public String next() {
    if (!tokenizer.hasMoreTokens()) {
      throw new NoSuchElementException();
    }
    return tokenizer.nextToken();
  }
}
