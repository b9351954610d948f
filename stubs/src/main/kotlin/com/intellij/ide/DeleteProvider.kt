// Stand-in for the IDE platform's delete provider: what a view hands out to delete its selection.
package com.intellij.ide

interface DeleteProvider
