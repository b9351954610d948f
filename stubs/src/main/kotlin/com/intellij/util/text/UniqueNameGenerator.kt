// Stand-in for the IDE platform's unique names: each name given once, a name given before taking a number after it.
package com.intellij.util.text

class UniqueNameGenerator {
  private val given = HashSet<String>()

  fun generateUniqueName(name: String): String {
    val unique = generateSequence(1) { it + 1 }.map { if (it == 1) name else "$name$it" }.first { it !in given }
    given.add(unique)
    return unique
  }
}
