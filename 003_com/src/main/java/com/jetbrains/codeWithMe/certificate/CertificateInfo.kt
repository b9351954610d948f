package com.jetbrains.codeWithMe.certificate

import java.security.cert.X509Certificate

/** What a verified certificate chain yields: its leaf [certificate]. */
class CertificateInfo(val certificate: X509Certificate)
