// Stand-in for the maker's API-status annotations, which mark an API as internal or experimental.
package org.jetbrains.annotations

class ApiStatus private constructor() {
  annotation class Internal

  annotation class Experimental
}
