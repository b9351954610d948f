package com.intellij.ide.consent2;

import com.intellij.ide.coroutines.ActionTarget;

/** Who owns a licence or consent dialog and hears its outcome; its other members are reached only by numeric key. */
public interface ActionFilter {
  /** The hint beside the offer to subscribe for the target. */
  String getOptInHint(ActionTarget target);

  /** The target that the running product is. */
  ActionTarget getCurrentTarget(long key);

  boolean isSubscribePermitted(long key, ActionTarget target);
}
