package com.intellij.cwm.connection.host

/** Gives the model of the client that a session is set up for, once the session asks for it. */
fun interface ClientModelProvider {
  fun provideModel(): Any
}
