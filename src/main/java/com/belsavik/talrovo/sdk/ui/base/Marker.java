/*
 * An empty interface with no members, so implementing it adds no methods or behavior.
 */
package com.belsavik.talrovo.sdk.ui.base;

public interface Marker {
}
