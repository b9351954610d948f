package com.jetbrains.rdserver.ui.feelLuckUi

/** Marks what the host does on a client's request to perform the action [actionId]. */
class ActionFeelLuckyUiMarker(val actionId: String) : FeelLuckyUiMarker
