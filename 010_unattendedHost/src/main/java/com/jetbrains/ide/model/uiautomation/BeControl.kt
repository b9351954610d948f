package com.jetbrains.ide.model.uiautomation

/** A control of the UI shared with the client, as the model carries it. */
abstract class BeControl
