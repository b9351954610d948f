/*
 * Defines answers about a plugin or product component: name, plugin id and description are looked
 * up by jbLicenseProductId, while build date, count, feature flag and label take licenseStatus,
 * productPurchase and jbLicenseSubscriptionId. Two static factories build implementations, one
 * from explicit values and one from a plugin descriptor.
 */
package com.intellij.ide.license;

import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.openapi.extensions.PluginId;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.util.Producer;

import java.util.Date;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Describes a plugin or product component by its license product id.
 */
public interface PluginInfo {

  @NlsSafe
  String getDisplayName(long jbLicenseProductId);

  @NotNull
  PluginId getPluginId(long jbLicenseProductId);

  String getDescription(long jbLicenseProductId);

  /**
   * May be null when no build date is known.
   */
  @Nullable
  Date getBuildDate(short licenseStatus, char productPurchase, int jbLicenseSubscriptionId);

  int getCount(short licenseStatus, char productPurchase, int jbLicenseSubscriptionId);

  boolean hasFeature(short licenseStatus, char productPurchase, int jbLicenseSubscriptionId);

  /**
   * Returns null unless overridden, so callers must handle a missing label.
   */
  default @Nullable String getLabel(short licenseStatus, char productPurchase, int jbLicenseSubscriptionId) {
    return null;
  }

  /**
   * Whether the plugin is available; {@code true} by default.
   */
  default boolean isAvailable(long jbLicenseProductId) {
    return true;
  }

  default boolean isBundled(long jbLicenseProductId) {
    return false;
  }

  /**
   * Whether the plugin is broken; {@code false} by default.
   */
  default boolean isBroken(long jbLicenseProductId) {
    return false;
  }

  static PluginInfo create(
    String displayName,
    PluginId pluginId,
    String description,
    Date buildDate,
    int expirationNotificationId,
    boolean bundled,
    Producer<Boolean> pluginInfoAvailabilityProvider
  ) {
    // Passes all seven arguments to SimplePluginInfo in the same order; the availability producer
    // is handed over, not called here.
    return new SimplePluginInfo(displayName, pluginId, description, buildDate, expirationNotificationId, bundled, pluginInfoAvailabilityProvider);
  }

  static PluginInfo fromDescriptor(IdeaPluginDescriptor pluginDescriptor) {
    return new DescriptorPluginInfo(pluginDescriptor);
  }
}
