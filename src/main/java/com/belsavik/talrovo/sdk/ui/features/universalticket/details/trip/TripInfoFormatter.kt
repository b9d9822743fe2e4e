/*
 * Builds visible and screen-reader text for a trip on a ticket details screen, reading Trip fields
 * through getters and filling string resource templates. Each getter reads the trip again on every
 * access, so nothing is cached. buildProductLabel, hasRoute and the private route label all feed
 * accessibilityLabel, which chooses between a route template and a no-route template.
 */
package com.belsavik.talrovo.sdk.ui.features.universalticket.details.trip

import android.content.res.Resources
import com.belsavik.talrovo.sdk.R

class TripInfoFormatter(
    private val trip: Trip,
    private val resources: Resources,
) {

    fun buildProductLabel(): String {
        // A null or empty composite name falls back to the plain product name; otherwise both
        // names fill one resource template.
        return if (trip.compositeProductDisplayName.isNullOrEmpty()) {
            trip.productDisplayName
        } else {
            resources.getString(
                    R.string.com_belsavik_talrovo_sdk_universal_ticket_details_trip_product_label_with_composite,
                    trip.productDisplayName,
                    trip.compositeProductDisplayName,
            )
        }
    }

    private val route2: String?
        get() = trip.ticketStrapline
    val formattedPrice: String
        get() = trip.formattedPrice.orEmpty()
    private val originName: String?
        get() = trip.originName
    private val originZoneId: String?
        get() = trip.originZoneId
    private val destinationName: String?
        get() = trip.destinationName
    private val destinationZoneId: String?
        get() = trip.destinationZoneId

    fun hasRoute(): Boolean {
        return !originName.isNullOrEmpty() && !destinationName.isNullOrEmpty()
    }

    // Name followed by the zone id, if there is one.
    fun getOriginLabel(): String {
        // The trim drops the trailing space when there is no zone, so origin "Harbour" with a null
        // zone gives "Harbour".
        return "$originName ${originZoneId.orEmpty()}".trim()
    }

    fun getDestinationLabel(): String {
        return "$destinationName ${destinationZoneId.orEmpty()}".trim()
    }

    private val routeAccessibilityLabel: String
        get() {
        // The zones template is chosen only when both zone ids are non-null; an empty but non-null
        // id still counts as present here.
        return if (originZoneId != null && destinationZoneId != null) {
            resources.getString(
                R.string.com_belsavik_talrovo_sdk_universal_ticket_details_accessibility_label_route_zones,
                originName, originZoneId,
                destinationName, destinationZoneId
            )
        } else {
            resources.getString(
                R.string.com_belsavik_talrovo_sdk_universal_ticket_details_accessibility_label_route_no_zones, originName,
                destinationName
            )
        }
    }

    val accessibilityLabel: String
        get() {
        // Route text is added only when both names are non-empty. The price falls back to an empty
        // string when the trip has none.
        return if (hasRoute()) {
            resources.getString(
                R.string.com_belsavik_talrovo_sdk_universal_ticket_details_accessibility_label_trip_info_route,
                buildProductLabel(),
                route2,
                formattedPrice,
                routeAccessibilityLabel
            )
        } else {
            resources.getString(
                R.string.com_belsavik_talrovo_sdk_universal_ticket_details_accessibility_label_trip_info_no_route,
                buildProductLabel(),
                route2,
                formattedPrice
            )
        }
    }
}
