package com.jetbrains.rdserver.ui.feelLuckUi

/** Marks what the host does on a client's answer in the controls that the host shows it (a popup that the client closed). */
class BeControlsFeelLuckyUiMarker : FeelLuckyUiMarker
