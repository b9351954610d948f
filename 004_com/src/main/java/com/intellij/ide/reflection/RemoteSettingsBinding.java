package com.intellij.ide.reflection;

import com.intellij.ide.coroutines.ActionTarget;
import com.intellij.ide.coroutines.Commands;
import com.intellij.ide.coroutines.Descriptor;

/** A licence setting of its owner's session: its id, target, item, mode, message and text; read only by numeric key. */
abstract class RemoteSettingsBinding {
  final LicensingSession owner;
  final String id;
  final ActionTarget target;
  final Commands.ItemDescriptor item;
  final Commands.Mode mode;
  final Descriptor message;
  final String text;

  RemoteSettingsBinding(LicensingSession owner, String id, ActionTarget target, Commands.ItemDescriptor item, long key,
                        Commands.Mode mode, Descriptor message, String text) {
    this.owner = owner;
    this.id = id;
    this.target = target;
    this.item = item;
    this.mode = mode;
    this.message = message;
    this.text = text;
  }

  /** The base has nothing of its own to set up. */
  public void scheduleInit(boolean settings, long key) {
  }
}
