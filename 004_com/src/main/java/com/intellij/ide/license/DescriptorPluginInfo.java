package com.intellij.ide.license;

import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.openapi.extensions.PluginId;

import java.util.Date;

import org.jetbrains.annotations.NotNull;

/** A {@link PluginInfo} of a loaded plug-in: the descriptor gives its id, which also names it; it has no description or date. */
final class DescriptorPluginInfo implements PluginInfo {
  private final IdeaPluginDescriptor descriptor;

  DescriptorPluginInfo(IdeaPluginDescriptor descriptor) {
    this.descriptor = descriptor;
  }

  @Override
  public String getDisplayName(long jbLicenseProductId) { return descriptor.getPluginId().getIdString(); }

  @Override
  public @NotNull PluginId getPluginId(long jbLicenseProductId) { return descriptor.getPluginId(); }

  @Override
  public String getDescription(long jbLicenseProductId) { return null; }

  @Override
  public Date getBuildDate(short licenseStatus, char productPurchase, int jbLicenseSubscriptionId) { return null; }

  @Override
  public int getCount(short licenseStatus, char productPurchase, int jbLicenseSubscriptionId) { return 0; }

  @Override
  public boolean hasFeature(short licenseStatus, char productPurchase, int jbLicenseSubscriptionId) { return false; }
}
