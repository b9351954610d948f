package com.jetbrains.ide.model.uiautomation

/** A control whose behaviour on the client is that of the control it wraps. */
class BeBehaviorControl(val control: BeControl) : BeControl()
