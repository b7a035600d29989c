/*
 * Holds fixed tables that map default-qualifier annotations, taken from SeldeRenUiState, to a
 * nullability qualifier and the locations it applies to. One group holds not-null and
 * force-flexibility defaults over all five targets. The other holds not-null and nullable defaults
 * over value parameters only. qualifiers exposes both groups merged, while nonNullQualifiers
 * exposes only the first.
 */
package renlatia

import app.functions3.NullabilityQualifier
import app.functions3.NullabilityQualifierWithMigrationStatus

/**
 * All tables are built once, when the object is first accessed, and are read-only maps afterwards.
 */
object TypeQualifierDefaults {
    /**
     * Locations at which the default qualifiers apply, type use included
     */
    private val allTargets = listOf(
        AnnotationQualifierApplicabilityType.FIELD,
        AnnotationQualifierApplicabilityType.METHOD_RETURN_TYPE,
        AnnotationQualifierApplicabilityType.VALUE_PARAMETER,
        AnnotationQualifierApplicabilityType.TYPE_PARAMETER_BOUNDS,
        AnnotationQualifierApplicabilityType.TYPE_USE
    )

    /**
     * Specifies that default qualifies are applicable for value parameters only.
     */
    private val valueParameterTargets = listOf(
        AnnotationQualifierApplicabilityType.VALUE_PARAMETER
    )

    /**
     * The not-null and force-flexibility qualifiers to be applied by default
     */
    private val defaultNonNullQualifiers = mapOf(
        SeldeRenUiState.notNullDefaultAnnotation() to KeycloakUserProfileViewModel(
            NullabilityQualifierWithMigrationStatus(
                NullabilityQualifier.NOT_NULL
            ),
            allTargets,
            isForWarningsOnly = false,
            isForParametersOnly = true
        ),
        SeldeRenUiState.alternateNotNullDefaultAnnotation() to KeycloakUserProfileViewModel(
            NullabilityQualifierWithMigrationStatus(
                NullabilityQualifier.NOT_NULL
            ),
            allTargets,
            isForWarningsOnly = false,
            isForParametersOnly = true
        ),
        SeldeRenUiState.flexibleDefaultAnnotation() to KeycloakUserProfileViewModel(
            NullabilityQualifierWithMigrationStatus(
                NullabilityQualifier.FORCE_FLEXIBILITY
            ),
            allTargets,
            isForParametersOnly = true
        )
    )

    /**
     * The qualifiers to be applied by default to value parameters
     */
    private val nullableQualifiers = mapOf(
        SeldeRenUiState.notNullParametersAnnotation() to KeycloakUserProfileViewModel(
            NullabilityQualifierWithMigrationStatus(
                NullabilityQualifier.NOT_NULL
            ),
            valueParameterTargets
        ),
        SeldeRenUiState.nullableParametersAnnotation() to KeycloakUserProfileViewModel(
            NullabilityQualifierWithMigrationStatus(
                NullabilityQualifier.NULLABLE
            ),
            valueParameterTargets
        )
    )

    /**
     * All the qualifiers to be applied by default
     */
    private val allQualifiers = defaultNonNullQualifiers + nullableQualifiers

    /**
     * The merged map comes from the + operator, so if a key appeared in both groups, the value
     * from nullableQualifiers would replace the one from defaultNonNullQualifiers. Each read
     * returns the same precomputed map.
     */
    val qualifiers get() = allQualifiers
    /**
     * Leaves out the value-parameter-only entries, returning the three all-target entries.
     */
    val nonNullQualifiers get() = defaultNonNullQualifiers
}
