// Stand-in for the IDE platform's documentation results: the HTML of a documentation, at once or from a suspending supplier.
package com.intellij.platform.backend.documentation

sealed interface DocumentationResult {
  /** A documentation in [html]. */
  class Documentation(val html: String) : DocumentationResult

  /** A documentation that [supplier] computes when the IDE shows it; null when there is none. */
  class AsyncDocumentation(val supplier: suspend () -> Documentation?) : DocumentationResult

  companion object {
    @JvmStatic
    fun documentation(html: String): Documentation = Documentation(html)

    @JvmStatic
    fun asyncDocumentation(supplier: suspend () -> Documentation?): DocumentationResult = AsyncDocumentation(supplier)
  }
}
