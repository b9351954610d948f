// Stand-in for the IDE platform's paste provider: what a view hands out to paste its selection.
package com.intellij.ide

interface PasteProvider
