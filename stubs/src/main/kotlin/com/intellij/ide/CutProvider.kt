// Stand-in for the IDE platform's cut provider: what a view hands out to cut its selection.
package com.intellij.ide

interface CutProvider
