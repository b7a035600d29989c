/*
 * Declares one typed route-parameter key for passing a FeatureFlag value.
 */
package featureflag

import route.RouteParameters

val FeatureFlagType: RouteParameters.RouteParameterKey<FeatureFlag> =
    object : RouteParameters.RouteParameterKey<FeatureFlag>() {}
