/*
 * Function object that forwards each Boolean failure flag to the view model's tagFailure.
 */
package app.ineligibility

class TagFailureReference(private val viewModel: InstallViewModel) : (Boolean) -> Unit {
    override fun invoke(failed: Boolean) {
        viewModel.tagFailure(failed)
    }
}
