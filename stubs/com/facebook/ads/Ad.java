// Stand-in for Facebook Audience Network's Ad: marker type of every ad object.
package com.facebook.ads;

/**
 * Declares no methods, unlike the library's Ad, which declares destroy() and getPlacementId().
 */
public interface Ad {
}
