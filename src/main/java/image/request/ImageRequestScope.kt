/*
 * Declares an interface with no members that is a FeatureKey.
 */
package image.request

import app.feature.FeatureKey

interface ImageRequestScope : FeatureKey
