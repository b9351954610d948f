package com.jetbrains.thinclient.connection

/** An error that ends a client's connection, with the text that the user is shown of it. */
interface ConnectionErrors {
  fun displayMessage(): String
}
