package purchasesummary2

/** État du formulaire client (mail, CGVU). */
data class PurchaseFormState(
  val mail: String = "",
  val mailErrorResId: Int? = null,
  val cgvuAccepted: Boolean = false,
  val showCgvuRequired: Boolean = false,
)
