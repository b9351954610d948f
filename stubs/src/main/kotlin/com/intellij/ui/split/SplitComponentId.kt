// Stand-in for the IDE platform's id of a component that the backend splits off to the client: its place and its model.
package com.intellij.ui.split

data class SplitComponentId(val placeId: String, val modelUid: Int)
