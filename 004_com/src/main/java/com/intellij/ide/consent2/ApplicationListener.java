package com.intellij.ide.consent2;

import com.intellij.openapi.application.Application;

/** What a licence session runs with the application once a candidate is chosen. */
public interface ApplicationListener {
  void run(Application application);
}
