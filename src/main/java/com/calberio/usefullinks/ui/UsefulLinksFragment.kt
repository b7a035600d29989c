/*
 * Shows a bottom sheet with a heading row and a scrollable list of useful links, and handles a tap
 * on each link. The list comes from the Koin-provided view model. SetContent places that list
 * inside Header. A tap is matched against the UsefulLinkItem values. Depending on the value, it
 * records a tracking event, dismisses the sheet, and then opens alerts, navigates to a fragment
 * named by its fully qualified class name, or asks the view model to open a URL. Where a branch
 * navigates away, dismiss() runs before the navigation call, while the URL branches leave the
 * sheet open.
 */
package com.calberio.usefullinks.ui

import androidx.annotation.Keep
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import alerts.openAlerts
import design.compose.common.AppStringRes2
import com.calberio.design.compose.ui.ComposeBottomSheetDialogFragment
import com.calberio.design.compose.ui.trackingLocal as LocalFeedbackTracker
import app.design.theme.SpacingTokens as Spacing
import app.design.theme.toDp
import app.feature.modules.HomeOptions
import app.feature.modules.loadFragmentClass
import app.feature.modules.navigateToFragment
import app.bottombar.requireNavControllerOfFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.tracking2.EventNames
import app.tracking2.ValueEvent
import app.resources6.StringIds2
import usefullinks.ui.UsefulLinksButton
import usefullinks.ui.UsefulLinksViewModel
import links.UsefulLinkItem
import linkres.LabelIds as UsefulLinksStrings
import app.preferences.contract.ScreenKey
import validation.HowToValidateRoute

@Keep
class UsefulLinksFragment : ComposeBottomSheetDialogFragment() {

    /**
     * Created lazily by Koin's viewModel delegate on first access and scoped to this fragment. It
     * supplies the link list, URL opening, the sdkTagManager tracker and trackRenlera.
     */
    private val viewModel: UsefulLinksViewModel by viewModel()

    /**
     * Lays out a centred column: a heading row with title, optional subtitle and a close button,
     * then an optional divider, then the caller's content. closeScreen is called only from the
     * close button.
     */
    @Composable
    fun Header(
        title: String,
        modifier: Modifier = Modifier,
        subtitle: String? = null,
        closeScreen: () -> Unit,
        showDivider: Boolean = true,
        content: @Composable () -> Unit
    ) {
        Column(
            modifier = modifier,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = Spacing.screenHorizontal.toDp()
                    )
                    .padding(bottom = Spacing.small.toDp()),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) gives the text column all width the button does not use, so the close
                // icon stays at the row's end. Merging descendants under one heading lets
                // accessibility services read title and subtitle together as a single heading.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .semantics(mergeDescendants = true) { heading() }
                ) {
                    // The title uses a smaller style when a subtitle follows it
                    val titleStyle = if (subtitle != null) {
                        MaterialTheme.typography.overline
                    } else {
                        MaterialTheme.typography.h6
                    }
                    Text(
                        text = title,
                        style = titleStyle
                    )
                    // With a null subtitle only the title is drawn, in h6. With a subtitle, the
                    // title shrinks to overline and the subtitle follows in caption.
                    if (subtitle != null) {
                        Text(text = subtitle, style = MaterialTheme.typography.caption)
                    }
                }
                IconButton(
                    onClick = closeScreen,
                    modifier = Modifier.padding(start = Spacing.small.toDp())
                ) {
                    Icon(
                        imageVector = Icons.Default.Close,
                        contentDescription = null
                    )
                }

            }
            // SetContent keeps the default true, so its link list always sits below a divider.
            if (showDivider) {
                Divider()
            }
            content()
        }
    }


    /**
     * Context and tracker are read here, in composable scope, because CompositionLocal.current
     * cannot be read inside the onItemClick lambdas. Those lambdas run later as plain callbacks
     * and capture these values instead.
     */
    @Composable
    override fun SetContent() {
        val context = LocalContext.current
        val tracker = LocalFeedbackTracker.current
        // Passing ::dismiss makes the header's close button close this dialog fragment.
        Header(
            title = stringResource(AppStringRes2.usefulLinksTitle),
            subtitle = stringResource(UsefulLinksStrings.usefulLinksSubtitle),
            closeScreen = ::dismiss,
        ) {
            // Uses the same horizontal spacing token as the header row, so the buttons line up
            // with the title.
            LazyColumn(
                contentPadding = PaddingValues(horizontal = Spacing.screenHorizontal.toDp())
            ) {
                // The rows follow the order of the view model's items. An empty list leaves only
                // the header and divider.
                val items = viewModel.items
                // Each link becomes one button. The when below picks the action by which
                // UsefulLinkItem value the row holds.
                items(items) { link ->
                    UsefulLinksButton(
                        item = link,
                        onItemClick = {
                            when (link) {
                                // The click is tracked before dismissing. openAlerts runs only if
                                // the fragment still has an activity; when activity is null the
                                // tap just closes the sheet.
                                UsefulLinkItem.ALERTE -> {
                                    tracker.trackWithEvent(EventNames.CATEGORY_HELP.value) {
                                        matomo { setClickName(EventNames.HELP_3117.value) }
                                    }
                                    dismiss()
                                    activity?.let { openAlerts(it) }
                                }
                                // The destination is resolved from a class-name string by
                                // navigateToFragment, so renaming that class without updating the
                                // string breaks this link.
                                UsefulLinkItem.CUSTOMER_SERVICE -> {
                                    tracker.trackWithEvent(EventNames.CATEGORY_HELP.value) {
                                        matomo { setClickName(EventNames.HELP_CUSTOMER.value) }
                                    }
                                    dismiss()
                                    requireNavControllerOfFragment()
                                        .navigateToFragment(
                                            "com.is.android.billetique.nfc.sav.ui.main.GalriTiaFragment"
                                        )
                                }
                                // There is no dismiss here, so the sheet is still showing when the
                                // user returns from the URL. openUrl receives a string resource
                                // id, not a literal URL.
                                UsefulLinkItem.FAQ -> {
                                    tracker.trackWithEvent(EventNames.CATEGORY_HELP.value) {
                                        matomo { setClickName(EventNames.HELP_FAQ.value) }
                                    }
                                    viewModel.openUrl(context, StringIds2.faqUrl)
                                }
                                // After dismissing, the only further action is the view model's
                                // trackRenlera call.
                                UsefulLinkItem.RENLERA -> {
                                    tracker.trackWithEvent(EventNames.CATEGORY_HELP.value) {
                                        matomo { setClickName(EventNames.HELP_SUGGESTION.value) }
                                    }
                                    dismiss()
                                    viewModel.trackRenlera()
                                }
                                // This branch tracks a screen view through the view model's
                                // sdkTagManager instead of the composition tracker. It loads the
                                // fragment class by name, builds it with newInstance, and casts it
                                // to Fragment, which throws if the loaded class is not a Fragment.
                                // It then pushes it with a point-of-sale category filter. The same
                                // BUY_FIND_AFTERSALES value is used both for the tracked screen
                                // and as the screen-tag argument.
                                UsefulLinkItem.LOCATE_SAV -> {
                                    dismiss()
                                    viewModel.sdkTagManager.track {
                                        trackScreen(ValueEvent.BUY_FIND_AFTERSALES.value)
                                    }

                                    requireNavControllerOfFragment()
                                        .pushFragment(
                                            loadFragmentClass("com.calberio.pribevio.ui.home.HomeFragment")
                                                .newInstance() as Fragment,
                                            bundleOf(
                                                "arg_home_fragment_proximity_category_filter" to
                                                    HomeOptions.Filter.Category.POINTOFSALE.value,
                                                "args_home_fragment_tag_screen" to ValueEvent.BUY_FIND_AFTERSALES.value
                                            )
                                        )
                                }
                                // The HCE and ESE branches open the same fragment with the same
                                // route argument. They differ only in the ScreenKey passed as
                                // operation_type. The route is passed as the enum constant's name
                                // string, for example "USEFUL_LINKS".
                                UsefulLinkItem.VALIDATE_WITH_PHONE_HCE -> {
                                    dismiss()

                                    requireNavControllerOfFragment()
                                        .navigateToFragment(
                                            "com.is.android.billetique.nfc.ticketing.successbuy.HowToValidateFragment",
                                            bundleOf(
                                                "operation_type" to ScreenKey.ScreenKeyHce,
                                                "how_to_validate_route" to HowToValidateRoute.USEFUL_LINKS.name
                                            )
                                        )
                                }
                                UsefulLinkItem.VALIDATE_WITH_PHONE_ESE -> {
                                    dismiss()

                                    requireNavControllerOfFragment()
                                        .navigateToFragment(
                                            "com.is.android.billetique.nfc.ticketing.successbuy.HowToValidateFragment",
                                            bundleOf(
                                                "operation_type" to ScreenKey.ScreenKeyEse,
                                                "how_to_validate_route" to HowToValidateRoute.USEFUL_LINKS.name
                                            )
                                        )
                                }
                                // Unlike the FAQ link, this one sends no tracking event, and like
                                // it, the sheet is not dismissed.
                                UsefulLinkItem.MANAGE_MULTIPLE_TICKETS ->
                                    viewModel.openUrl(context, StringIds2.manageMultipleTicketsUrl)
                                // The event goes through the view model's sdkTagManager with empty
                                // batch, matomo and solraren blocks, and no click name is set. The
                                // sheet stays open while the agent URL is opened.
                                UsefulLinkItem.ASK_AI -> {
                                    viewModel.sdkTagManager.trackWithEvent(ValueEvent.TICKETING_BUY_ASK_AI_AGENT.value) {
                                        batch { }
                                        matomo { }
                                        solraren { }
                                    }
                                    viewModel.openUrl(context, StringIds2.askAiAgentUrl)
                                }
                            }
                        },
                    )
                }
            }
        }
    }
}
