// Stand-in for the rd platform's scope of the changes that one request makes (as a type only).
package com.jetbrains.rd.ide.requests

class ChangeScope
