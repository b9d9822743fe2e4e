package com.belsavik.talrovo.sdk.internal.model.ticket;

import com.belsavik.talrovo.sdk.data.api.base.AbstractCacheItem;

/**
 * The refund preview request: the group of tickets bought together.
 */
public class TicketGroupId extends AbstractCacheItem {

    private String groupId;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
