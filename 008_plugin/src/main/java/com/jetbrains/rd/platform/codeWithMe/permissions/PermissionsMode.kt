package com.jetbrains.rd.platform.codeWithMe.permissions

/** The sets of permissions that the host can give a guest at once, from the least to the most; CUSTOM is set one by one. */
enum class PermissionsMode {
  READ_ONLY,
  EDIT_FILES,
  FULL_ACCESS,
  CUSTOM,
}
