// Stand-in for the ad service's listener (Google Mobile Ads): no ad ever loads, so nothing calls it.
package com.google.android.gms.ads;

/**
 * Has no callbacks, unlike the SDK's.
 */
public abstract class AdListener {
}
