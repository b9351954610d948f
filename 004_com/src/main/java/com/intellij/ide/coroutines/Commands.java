package com.intellij.ide.coroutines;

/** The parts of a licence setting's command: what it shows and how; both are read only by numeric key. */
public final class Commands {
  private Commands() {
  }

  /** What a licence setting shows. */
  public interface ItemDescriptor {
  }

  /** How a licence setting is shown. */
  public interface Mode {
  }
}
