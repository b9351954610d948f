// Stand-in for the IDE platform's updater of a chooser's items while they load in the background.
package com.intellij.openapi.ui

interface GenericListComponentUpdater<T>
