// Stand-in for the IDE platform's copy provider: what a view hands out to copy its selection.
package com.intellij.ide

interface CopyProvider
