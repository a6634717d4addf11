/*
 * Empty final class with no fields or methods.
 */
package com.alrivik.feature.hotsite;

public final class HotSiteFeature {
}
