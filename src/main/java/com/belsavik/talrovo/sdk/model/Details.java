/*
 * Mutable bean with entitlement entries, tags and a title. equals compares the three fields in
 * that order, stops at the first difference, and treats null as equal only to null. hashCode folds
 * the same fields together with multiplier 31.
 */
package com.belsavik.talrovo.sdk.model;

import java.util.List;

public class Details {

    private List<EntitlementRecord> entries;
    private List<String> tags;
    private String title;

    public List<EntitlementRecord> getEntries() {
        return entries;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show up here and in equality.
     */
    public void setEntries(List<EntitlementRecord> entries) {
        this.entries = entries;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Details details = (Details) o;

        // List equality is order-sensitive, so the same entries in another order make two Details
        // unequal.
        if (entries != null ? !entries.equals(details.entries) : details.entries != null) {
            return false;
        }
        if (tags != null ? !tags.equals(details.tags) : details.tags != null) {
            return false;
        }
        return title != null ? title.equals(details.title) : details.title == null;
    }

    @Override
    public int hashCode() {
        // Example: an entries hash of 2, null tags and a title hash of 5 give (2 × 31 + 0) × 31 +
        // 5 = 1927.
        int result = entries != null ? entries.hashCode() : 0;
        result = 31 * result + (tags != null ? tags.hashCode() : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        return result;
    }
}
