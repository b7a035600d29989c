package app.tracking.demat

import app.tracking2.ValueSource

/**
 * Events of the pass transfer (dematerialisation) read by the card reader. Each value is the
 * constant's name in lower case.
 */
enum class DematEvent(override val value: String) : ValueSource {
    DEMAT_NA_LECTURE_PASSE("demat_na_lecture_passe"),
    DEMAT_NA_DEBUT_LECTURE_STEP_2("demat_na_debut_lecture_step_2"),
    DEMAT_NA_OPERATION_ATTENTE("demat_na_operation_attente"),
    DEMAT_NA_ABSENCE_CONTRAT("demat_na_absence_contrat"),
}
