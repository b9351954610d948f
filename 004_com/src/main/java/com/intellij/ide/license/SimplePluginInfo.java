package com.intellij.ide.license;

import com.intellij.openapi.extensions.PluginId;
import com.intellij.util.Producer;

import java.util.Date;

import org.jetbrains.annotations.NotNull;

/** A {@link PluginInfo} of the values it is made with; its availability is asked of the provider on each call. */
final class SimplePluginInfo implements PluginInfo {
  private final String displayName;
  private final PluginId pluginId;
  private final String description;
  private final Date buildDate;
  private final int expirationNotificationId;
  private final boolean bundled;
  private final Producer<Boolean> availabilityProvider;

  SimplePluginInfo(String displayName, PluginId pluginId, String description, Date buildDate, int expirationNotificationId,
                   boolean bundled, Producer<Boolean> availabilityProvider) {
    this.displayName = displayName;
    this.pluginId = pluginId;
    this.description = description;
    this.buildDate = buildDate;
    this.expirationNotificationId = expirationNotificationId;
    this.bundled = bundled;
    this.availabilityProvider = availabilityProvider;
  }

  @Override
  public String getDisplayName(long jbLicenseProductId) { return displayName; }

  @Override
  public @NotNull PluginId getPluginId(long jbLicenseProductId) { return pluginId; }

  @Override
  public String getDescription(long jbLicenseProductId) { return description; }

  @Override
  public Date getBuildDate(short licenseStatus, char productPurchase, int jbLicenseSubscriptionId) { return buildDate; }

  @Override
  public int getCount(short licenseStatus, char productPurchase, int jbLicenseSubscriptionId) { return expirationNotificationId; }

  /** Nothing it is made with names a feature. */
  @Override
  public boolean hasFeature(short licenseStatus, char productPurchase, int jbLicenseSubscriptionId) { return false; }

  @Override
  public boolean isAvailable(long jbLicenseProductId) { return Boolean.TRUE.equals(availabilityProvider.produce()); }

  @Override
  public boolean isBundled(long jbLicenseProductId) { return bundled; }
}
