package com.jetbrains.codeWithMe.certificate

/** The checker of a ticket's signature; the ticket reaches its steps by numeric key only, so it has no members here. */
class Sha1SignatureVerifier
