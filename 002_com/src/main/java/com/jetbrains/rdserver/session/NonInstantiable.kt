/*
 * Declares an empty class whose only constructor is private, so nothing can create it.
 */
package com.jetbrains.rdserver.session

public class NonInstantiable private constructor()
