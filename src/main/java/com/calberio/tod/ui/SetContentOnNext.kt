package com.calberio.tod.ui

private class SetContentOnNext(private val fragment: TodSearchFragment) : () -> Unit {

    /**
     * TodMap's onNext is forwarded straight to the view model.
     */
    override fun invoke() {
        fragment.viewModel.onNext()
    }
}
