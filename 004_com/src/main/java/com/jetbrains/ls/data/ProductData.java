/*
 * A mutable bean for one product entry of a license, held in the products list of LicenseData: a
 * code, two nullable dates, a nullable extended flag and a string property map. The full
 * constructor reads the static counter in ProductDataProperties first and writes back one more
 * only when y.w() is false. That counter decides what getStatus later returns to the LicenseData
 * constructor.
 */
package com.jetbrains.ls.data;

import com.intellij.ide.coroutines.y;

import java.util.Date;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

public class ProductData {

    String code;
    Date fallbackDate;
    Date paidUpTo;
    Boolean extended;
    /**
     * The getter returns the same map the constructor or setter stored, so changes through either
     * reference show in both.
     */
    Map<String, String> properties;


    public ProductData() {
    }


    public ProductData(String code, Date fallbackDate, Date paidUpTo, Boolean extended, Map<String, String> properties) {
        int counter = ProductDataProperties.getCounter();
        this.code = code;
        this.fallbackDate = fallbackDate;
        this.paidUpTo = paidUpTo;
        this.extended = extended;
        this.properties = properties;
        // The value written is the one read before the fields were assigned, e.g. counter 3
        // becomes 4.
        if (!y.w()) {
            ProductDataProperties.setCounter(counter + 1);
        }
    }


    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Nullable
    public Date getFallbackDate() {
        return fallbackDate;
    }

    public void setFallbackDate(Date fallbackDate) {
        this.fallbackDate = fallbackDate;
    }

    @Nullable
    public Date getPaidUpTo() {
        return paidUpTo;
    }

    public void setPaidUpTo(Date paidUpTo) {
        this.paidUpTo = paidUpTo;
    }

    @Nullable
    public Boolean getExtended() {
        return extended;
    }

    public void setExtended(Boolean extended) {
        this.extended = extended;
    }

    public Map<String, String> getProperties() {
        return properties;
    }

    public void setProperties(Map<String, String> properties) {
        this.properties = properties;
    }

}
