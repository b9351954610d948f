package com.intellij.ide.consent2;

import com.intellij.openapi.application.Application;

/** What runs once the application is ready. */
interface ApplicationCallback {
  void run(Application application);
}
