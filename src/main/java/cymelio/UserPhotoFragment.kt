/*
 * Shows the user-photo step of a subscription flow and marks the shared activity-scoped view model
 * as being at USER_PHOTO. Each emission of the view model's form state redraws the picture, its
 * content description and the edit, add and confirm controls. Loading, save and cancel events,
 * read through LanlaLinDelegate, either toggle a progress view or show a toast, and a success also
 * navigates back. Back and the toolbar icon both open a save dialog whose two choices start a save
 * or a cancel on the view model's scope.
 */
package cymelio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.Toast
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.autoclear.newAutoCleared
import app.bottombar.NavigationController
import app.bottombar.ToolbarConfig
import app.core.result.observeEvent
import app.feature.modules.navigateToFragment
import app.nfc.ui.BaseNavigationFragment
import app.resources.R
import app.ticket.binding.bindHeaderDelegate
import app.ui.binding5.NlUserPictureFragmentBinding
import app.util.applyNavBarPadding
import app.util.getDimenPixelOffset
import hint.clipToRoundedOutline
import nl.dortazo.LanlaLinDelegate
import nl.dortazo.OnboardingStep
import nl.dortazo.showSaveSubscriptionDialog
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import coil.transform.CircleCropTransformation
import coil.request.ImageRequest

    class UserPhotoFragment : BaseNavigationFragment() {

        /**
         * Assigned in onCreateView; every UI method below reads it and assumes the view already
         * exists.
         */
        var binding by newAutoCleared<NlUserPictureFragmentBinding>()
        /**
         * Koin scopes this to the host activity, so the same view model instance is shared with
         * other fragments of that activity.
         */
        private val viewModel: CymeLioViewModel by activityViewModel()

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): ScrollView {
            // attachToParent is false because the fragment framework adds the returned root to the
            // container itself.
            binding = NlUserPictureFragmentBinding.inflate(inflater, container, false)
            return binding.root
        }

        override fun hasToolbar(): ToolbarConfig? {
            // Uses the base configuration and, when it is non-null, routes its navigation click to
            // onToolbarClick so the icon acts like back; a null config is returned unchanged.
            return super.hasToolbar()?.apply {
                navigationClickListener = View.OnClickListener { onToolbarClick(it) }
            }
        }


        override fun provideTitle(): Int {
            return R.string.nl_user_photo_title
        }

        /**
         * Returns false after only showing the dialog, and shows nothing if there is no context.
         * The first callback starts a save and the second a cancel; the screen is left later, when
         * the matching result event reports success.
         */
        override fun onBackPressed(): Boolean {
            context?.showSaveSubscriptionDialog(
                {
                    onLeaveSuccess()
                },
                {
                    onLeaveCancel()
                }
            )
            return false
        }

        override fun onViewCreated(
            view: View,
            savedInstanceState: Bundle?
        ) {
            super.onViewCreated(view, savedInstanceState)
            binding.rootContainer.applyNavBarPadding()
            // Runs on every view creation, not only the first.
            viewModel.onProfileUpdateRequested()
            // Overwrites whatever step an earlier screen stored in the shared view model.
            viewModel.step = OnboardingStep.USER_PHOTO
            // setup header
            binding.nlHeader.bindHeaderDelegate(viewModel.delegate)

            // info layout
            binding.infoContainer.clipToRoundedOutline(getDimenPixelOffset(R.dimen.info_container_corner_radius))

            // image click listeners
            binding.userPicture.setOnClickListener { onEditPhotoClick(it) }
            // The picture and the edit icon open the same editor.
            binding.edit.setOnClickListener { onEditPhotoClick(it) }

            // buttons
            binding.confirm.setOnClickListener { onPhotoOptionsClick(it) }
            // The retry button only pops this screen, through onConfirmClick.
            binding.retryButton.setOnClickListener { onConfirmClick(it) }

            // observe photo
            viewModel.formState.asLiveData().observe(viewLifecycleOwner) { data ->
                bindPhoto(data)
            }

            // observe loading and results
            observeContractEvents(viewModel)
        }

        /**
         * Runs on each form state emission and enqueues a new Coil request every time, with null
         * data when there is no photo.
         */
        private fun bindPhoto(data: UserInfoFormData) {
            val imageView = binding.userPicture
            val photo = data.photo

            // load
            coil.Coil.imageLoader(imageView.context).enqueue(
                ImageRequest.Builder(imageView.context)
                    .data(photo)
                    .target(imageView)
                    .transformations(CircleCropTransformation())
                    .build()
            )

            // content desc
            imageView.contentDescription = if (photo != null) {
                getString(R.string.user_photo_content_description)
            } else {
                getString(R.string.add_user_photo_content_description)

            }

            // Example: with photo null, edit is GONE, addPhoto is VISIBLE and confirm is GONE, so
            // confirm cannot be tapped until a photo exists.
            binding.edit.visibility = if (photo != null) View.VISIBLE else View.GONE
            binding.addPhoto.visibility = if (photo != null) View.GONE else View.VISIBLE
            binding.confirm.visibility = if (photo != null) View.VISIBLE else View.GONE
        }


        fun onToolbarClick(view: View) {
            // The result of onBackPressed is ignored; the tap only opens the dialog.
            onBackPressed()
        }

        /**
         * All three observers are bound to viewLifecycleOwner, so they stop when this view is
         * destroyed and are registered again on the next onViewCreated.
         */
        private fun observeContractEvents(contract : LanlaLinDelegate) {
            // Observe loading state
            contract.loading.observe(viewLifecycleOwner) { isLoading ->
                onLoadingChanged(isLoading)
            }

            // Observe save and cancel results
            contract.saveResult.observeEvent(viewLifecycleOwner) { success ->
                onPhotoResultToast(success)
            }
            // Cancel results use the alternate handler, which has the cancel strings.
            contract.cancelResult.observeEvent(viewLifecycleOwner) { success ->
                onPhotoResultToastAlt(success)
            }

        }


        fun onLoadingChanged(isLoading: Boolean) {
            setLoadingState(isLoading)
        }

        private fun setLoadingState(isLoading : Boolean) {
            // The form and the progress views are mutually exclusive: true hides infoContainer and
            // shows progress and its text, and false does the reverse.
            binding.infoContainer.visibility = if (!isLoading) View.VISIBLE else View.GONE
            binding.progress.visibility = if (isLoading) View.VISIBLE else View.GONE
            binding.progressText.visibility = if (isLoading) View.VISIBLE else View.GONE
        }



        /**
         * On success the screen is left before the toast. The toast uses the context
         * captured by let.
         */
        fun onPhotoResultToast(success: Boolean) {
            // With no context, nothing happens, not even navigation. Example: success true pops
            // the screen and then shows the save success text; false stays here and shows the save
            // error text.
            context?.let {
                val strInt = if (success) {
                    findNavController().navigateBack()
                    R.string.nl_save_subscription_success
                } else {
                    R.string.nl_save_subscription_error
                }
                val toast = Toast.makeText(it, strInt, Toast.LENGTH_SHORT)
                toast.show()
            }
        }

        fun onPhotoResultToastAlt(success: Boolean) {
            // Same flow as onPhotoResultToast but with the cancel strings; a failed cancel also
            // leaves the user on this screen.
            context?.let {
                val strInt = if (success) {
                    findNavController().navigateBack()
                    R.string.nl_cancel_subscription_success
                } else {
                    R.string.nl_cancel_subscription_error
                }
                val toast = Toast.makeText(it, strInt, Toast.LENGTH_SHORT)
                toast.show()
            }
        }

        fun onLeaveSuccess() {
            // Runs on the view model's scope rather than the fragment's, so the save can finish
            // after this view is gone.
            viewModel.saveSubscription(viewModel.viewModelScope)
        }

        fun onLeaveCancel() {
            viewModel.cancelSubscription(viewModel.viewModelScope)
        }

        fun onEditPhotoClick(view: View) {
            // The target is given as a class-name string rather than a type, so the compiler does
            // not check it.
            findNavController().navigateToFragment(
                "com.app.idfm.feature.personalspace.personalinfo.ui.photo.EditPhotoFragment"
            )
        }

        fun onPhotoOptionsClick(view: View) {
            // Confirm leads to the recap screen and builds a new NlRecapUserInfoFragment on each
            // tap.
            findNavController().navigateTo(NlRecapUserInfoFragment())

        }

        fun onConfirmClick(view: View) {
            // Used by the retry button; it only pops this screen.
            findNavController().navigateBack()
        }
    }
