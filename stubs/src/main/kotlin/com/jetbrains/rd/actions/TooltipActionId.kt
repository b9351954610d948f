// Stand-in for the rd platform's id of an action shown in a tooltip: the text that the action shows there.
package com.jetbrains.rd.actions

class TooltipActionId(val myActionText: String)
