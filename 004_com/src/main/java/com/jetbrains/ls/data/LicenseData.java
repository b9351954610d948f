/*
 * A mutable bean holding one license record: ids, licensee and assignee details, a restriction
 * text, several flags, a list of ProductData entries, metadata, a hash and a grace period in days.
 * It is filled either by the full constructor or by the no-argument constructor plus setters. The
 * auto-prolongation flag lives in two fields that the constructor and setAutoProlongated keep
 * equal, while getAutoProlongated reads only the current one. clone returns a shallow copy, so the
 * products list and its entries stay shared with the original.
 */
package com.jetbrains.ls.data;

import com.intellij.ide.coroutines.y;

import java.util.List;

public class LicenseData implements Cloneable {

    String licenseId;
    String licenseeName;
    String licenseeType;
    String assigneeName;
    String assigneeEmail;
    String licenseRestriction;
    Boolean checkConcurrentUse;
    /**
     * Stored as given by the constructor or setter, so the caller's list and this record share one
     * instance; null after the no-argument constructor.
     */
    List<ProductData> products;
    String metadata;
    String hash;
    /**
     * A primitive, so it is 0 after the no-argument constructor, while the Boolean fields start as
     * null.
     */
    int gracePeriodDays;

    /**
     * Kept equal to isAutoProlongated by every writer in this class, but no getter here returns
     * it.
     */
    @Deprecated
    Boolean autoProlongated;
    Boolean isAutoProlongated;
    Boolean isTrial;
    Boolean isAiAllowed;

    /**
     * Used only as the AssertionError message in clone.
     */
    private static final String cloneFailureMessage;

    static {
        // The message is stored XOR-masked and unmasked once at class load
        char[] chars = "".toCharArray();
        int i = 0;
        if (chars.length > 0) do { // the masked text was emptied: the message reads ""
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 121;
                    break;
                case 1:
                    mask = 73;
                    break;
                case 2:
                    mask = 38;
                    break;
                case 3:
                    mask = 8;
                    break;
                case 4:
                    mask = 16;
                    break;
                case 5:
                    mask = 73;
                    break;
                default:
                    mask = 64;
                    break;
            }
            // Each char is XORed with 37 combined with a key picked by its position mod 7, so the
            // seven keys repeat every seven chars. Since XOR undoes itself, the same step masks
            // and unmasks.
            chars[i] = (char) (chars[i] ^ (37 ^ mask));
            i++;
        } while (i < chars.length);
        cloneFailureMessage = new String(chars).intern();
    }

    public LicenseData() {
    }

    /**
     * The parameter order differs from the field order: isAutoProlongated comes before products,
     * and hash and gracePeriodDays come before metadata. Since many arguments share the String or
     * Boolean type, a swapped argument at a call site still compiles.
     */
    public LicenseData(String licenseId, String licenseeName, String licenseeType, String assigneeName, String assigneeEmail, String licenseRestriction,
                       Boolean checkConcurrentUse, Boolean isAutoProlongated, List<ProductData> products, String hash, int gracePeriodDays, String metadata, Boolean isTrial, Boolean isAIAllowed) {
        this.licenseId = licenseId;
        this.licenseeName = licenseeName;
        this.licenseeType = licenseeType;
        // getStatus is 35 while the shared counter in ProductDataProperties is 0, so the return
        // below is taken then, and the final call runs only after the counter has become nonzero.
        int status = ProductDataProperties.getStatus();
        this.assigneeName = assigneeName;
        this.assigneeEmail = assigneeEmail;
        this.licenseRestriction = licenseRestriction;
        this.checkConcurrentUse = checkConcurrentUse;
        this.isAutoProlongated = isAutoProlongated;
        // Both fields get the same value, so code reading either field sees the same flag.
        this.autoProlongated = isAutoProlongated;
        this.products = products;
        this.metadata = metadata;
        this.hash = hash;
        this.gracePeriodDays = gracePeriodDays;
        this.isTrial = isTrial;
        this.isAiAllowed = isAIAllowed;
        if (status != 0) {
            return;
        }
        y.l(!y.w());
    }

    public String getLicenseId() {
        return licenseId;
    }

    public void setLicenseId(String licenseId) {
        this.licenseId = licenseId;
    }

    public String getLicenseeName() {
        return licenseeName;
    }

    public void setLicenseeName(String licenseeName) {
        this.licenseeName = licenseeName;
    }

    public String getLicenseeType() {
        return licenseeType;
    }

    public void setLicenseeType(String licenseeType) {
        this.licenseeType = licenseeType;
    }

    public String getAssigneeName() {
        return assigneeName;
    }

    public void setAssigneeName(String assigneeName) {
        this.assigneeName = assigneeName;
    }

    public String getAssigneeEmail() {
        return assigneeEmail;
    }

    public void setAssigneeEmail(String assigneeEmail) {
        this.assigneeEmail = assigneeEmail;
    }

    public String getLicenseRestriction() {
        return licenseRestriction;
    }

    public void setLicenseRestriction(String licenseRestriction) {
        this.licenseRestriction = licenseRestriction;
    }

    public Boolean getCheckConcurrentUse() {
        return checkConcurrentUse;
    }

    public void setCheckConcurrentUse(Boolean checkConcurrentUse) {
        this.checkConcurrentUse = checkConcurrentUse;
    }

    public List<ProductData> getProducts() {
        return products;
    }

    public void setProducts(List<ProductData> products) {
        this.products = products;
    }

    public String getMetadata() {
        return metadata;
    }

    public void setMetadata(String metadata) {
        this.metadata = metadata;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public int getGracePeriodDays() {
        return gracePeriodDays;
    }

    public void setGracePeriodDays(int gracePeriodDays) {
        this.gracePeriodDays = gracePeriodDays;
    }

    /**
     * Reads only the current field; the deprecated one is not consulted.
     */
    public Boolean getAutoProlongated() {
        return isAutoProlongated;
    }

    public void setAutoProlongated(Boolean autoProlongated) {
        // Writes both fields so they cannot drift apart.
        this.isAutoProlongated = autoProlongated;
        this.autoProlongated = autoProlongated;
    }

    public Boolean getTrial() {
        return isTrial;
    }

    public void setTrial(Boolean trial) {
        this.isTrial = trial;
    }

    public Boolean getAiAllowed() {
        return isAiAllowed;
    }

    public void setAiAllowed(Boolean aiAllowed) {
        this.isAiAllowed = aiAllowed;
    }

    @Override
    public LicenseData clone() {
        try {
            return (LicenseData) super.clone();
        } catch (CloneNotSupportedException e) {
            // Object.clone throws this only for classes that do not implement Cloneable, which
            // this class does, so the catch is only there because the exception is checked.
            throw new AssertionError(cloneFailureMessage, e); // should never happen
        }
    }

}
