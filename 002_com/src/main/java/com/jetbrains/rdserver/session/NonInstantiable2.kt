/*
 * Empty class whose private constructor prevents creating instances from outside.
 */
package com.jetbrains.rdserver.session

class NonInstantiable2 private constructor()
