package com.intellij.platform.split.connection.controlCenterTab;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.components.Service;
import com.intellij.platform.split.connection.controlCenterTab.state.ConnectionConfigurationWidgetState;

/**
 * The application's connection configuration widget: whether it is on (each change told on
 * {@link ConnectionConfigurationWidgetInternalListener#TOPIC}) and the state that its user set.
 */
@Service(Service.Level.APP)
public final class ConnectionConfigurationWidgetService {
  private final ConnectionConfigurationWidgetState state = new ConnectionConfigurationWidgetState();
  private volatile boolean enabled;

  public boolean isAvailable() {
    return true;
  }

  public boolean isEnabled() {
    return enabled;
  }

  public void setEnabled(boolean enabled) {
    if (this.enabled == enabled) return;
    this.enabled = enabled;
    ApplicationManager.getApplication().getMessageBus()
      .syncPublisher(ConnectionConfigurationWidgetInternalListener.TOPIC).onStateChanged(enabled);
  }

  public ConnectionConfigurationWidgetState getState() {
    return state;
  }
}
