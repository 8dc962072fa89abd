/*
 * Stand-in for com.amap.api.services.geocoder.GeocodeResult (the map company's search SDK, old 2.x
 * API), not the original library: plain stand-in; only the type is used (forward geocoding is never
 * asked for).
 */
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
