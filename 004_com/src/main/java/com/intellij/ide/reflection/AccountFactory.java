package com.intellij.ide.reflection;

/**
 * The claims that {@link ConnectionInfo} reads from a token's payload; it makes them and reads each claim only by
 * numeric key, so they have no members here.
 */
final class AccountFactory {
  private AccountFactory() {
  }
}
