/*
 * ArrayList of VersionKey, filled by copying the given list so that later changes to the source do
 * not show here.
 */
package com.belsavik.talrovo.sdk.ticket.list;

import com.belsavik.talrovo.sdk.keys.VersionKey;

import java.util.ArrayList;
import java.util.List;

public class ValueList extends ArrayList<VersionKey> {

    public ValueList(List<VersionKey> list) {
        super(list);
    }

}
