package com.jetbrains.codeWithMe.certificate

/** What a verified certificate chain yields; the ticket reads it by numeric key only, so it has no members here. */
class CertificateInfo
