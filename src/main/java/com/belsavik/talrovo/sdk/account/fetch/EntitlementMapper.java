/*
 * Converts network EntitlementDto objects into model Entitlement objects, either one at a time or
 * as a whole list.
 */
package com.belsavik.talrovo.sdk.account.fetch;

import com.belsavik.talrovo.sdk.model.ticket.Entitlement;
import com.belsavik.talrovo.sdk.network.model.account.EntitlementDto;

import java.util.LinkedList;
import java.util.List;

public class EntitlementMapper {

    /**
     * Copies id, name, description, type and the validity window, in that constructor order; a
     * null dto throws NullPointerException.
     */
    Entitlement toEntitlement(EntitlementDto entitlement) {

        return new Entitlement(entitlement.getId(),
                entitlement.getName(),
                entitlement.getDescription(),
                entitlement.getType(),
                entitlement.getValidFrom(),
                entitlement.getValidTo());
    }

    /**
     * Keeps the input order, and an empty list gives an empty LinkedList; a null list throws
     * NullPointerException.
     */
    List<Entitlement> toEntitlements(List<EntitlementDto> entitlements) {

        List<Entitlement> result = new LinkedList<>();
        for (EntitlementDto entitlement : entitlements) {
            result.add(toEntitlement(entitlement));
        }
        return result;
    }
}
