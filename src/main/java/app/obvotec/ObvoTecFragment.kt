/*
 * Shows a full-screen outcome page built with Compose, whose title, message, icon, buttons and
 * toolbar all come from fragment arguments. The two factory functions write those arguments under
 * fixed keys, and lazy argument delegates read them back the first time each property is used, so
 * the arguments must be set before SetContent or hasToolbar runs. SetContent hands the values and
 * the callbacks to ObvoTecScreen. Custom buttons report back through a fragment result under
 * "custom_action_request" and then leave the screen, while cancel, retry and disconnect each
 * navigate away. Whether a demand is being completed changes the cancel destination, the
 * back-to-menu button and the toolbar title.
 */
package app.obvotec

import android.webkit.CookieManager
import androidx.compose.runtime.Composable
import androidx.fragment.app.setFragmentResult
import app.bottombar.ToolbarConfig
import app.demands.MyDemandsFragment
import app.resources3.ResourceIds
import androidx.compose.ui.unit.dp
import user.UserViewModel
import app.util.bundleOf
import app.util.resolveColor
import com.calberio.design.compose.ui.ComposeFragment
import app.resources4.AttrIds
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import kotlin.properties.PropertyDelegateProvider

class ObvoTecFragment : ComposeFragment() {

    /**
     * Shared with the hosting activity, so logging out here acts on the same user state that other
     * screens of that activity use.
     */
    private val userViewModel: UserViewModel by activityViewModel()

    /**
     * Each of these properties is read on first access and then cached; their keys must match the
     * factory bundle keys exactly.
     */
    val type: ObvoTecType by EnumArgumentDelegate("intent-type")
    private val title: Int by IntArgumentDelegate("intent-title")
    val message: Int? by MessageArgumentDelegate("intent-message")
    val icon: Int? by IconArgumentDelegate("intent-icon")
    val iconSize: Int? by IconSizeArgumentDelegate("intent-icon-size")
    /**
     * Only newInstanceForDemand passes this key, so screens built with newInstance read null;
     * every check below compares with true, so null behaves like false.
     */
    val isCompletingDemand: Boolean? by CompletingDemandArgumentDelegate("intent_completing_demand")

    val customPrimaryButtonText: Int? by PrimaryTextArgumentDelegate("intent-primary-text")
    val customSecondaryButtonText: Int? by SecondaryTextArgumentDelegate("intent-secondary-text")

    companion object FACTORY {
        // Always passes a primary text, so a CUSTOM screen built here gets a primary button from
        // getCustomActions; the completing-demand flag is not passed.
        fun newInstance(
            type: ObvoTecType,
            title: Int,
            message: Int?,
            icon: Int? = null,
            iconSize: Int? = null,
            customPrimaryButtonText: Int,
            customSecondaryButtonText: Int? = null
        ): ObvoTecFragment {
            return ObvoTecFragment().apply {
                arguments = bundleOf(
                    "intent-type" to type,
                    "intent-title" to title,
                    "intent-message" to message,
                    "intent-icon" to icon,
                    "intent-icon-size" to iconSize,
                    "intent-primary-text" to customPrimaryButtonText,
                    "intent-secondary-text" to customSecondaryButtonText
                )
            }
        }

        // Passes no button texts, so getCustomActions returns null for screens built here even
        // when the type is CUSTOM.
        fun newInstanceForDemand(
            type: ObvoTecType,
            title: Int,
            message: Int?,
            icon: Int? = null,
            isCompletingDemand: Boolean = false
        ): ObvoTecFragment {
            return ObvoTecFragment().apply {
                arguments = bundleOf(
                    "intent-type" to type,
                    "intent-title" to title,
                    "intent-message" to message,
                    "intent-icon" to icon,
                    "intent_completing_demand" to isCompletingDemand
                )
            }
        }
    }

    /**
     * Both custom buttons use the same request key and differ only by the boolean key in the
     * bundle; the result is set before navigating back so the listener on the previous screen
     * receives it.
     */
    private fun onCustomPrimaryAction() {
        setFragmentResult(
            "custom_action_request",
            bundleOf("custom_primary_action" to true)
        )
        navigateBack()
    }

    private fun onCustomSecondaryAction() {
        setFragmentResult(
            "custom_action_request",
            bundleOf("custom_secondary_action" to true)
        )
        navigateBack()
    }

    /**
     * When completing a demand, the back stack is popped down to MyDemandsFragment instead of
     * going back one step.
     */
    private fun onCancel() {
        if (isCompletingDemand == true) {
            findNavController().popToFragmentClass(MyDemandsFragment::class.java)
        } else {
            findNavController().navigateBack()
        }
    }

    private fun navigateBack() {
        findNavController().navigateBack()
    }

    /**
     * Logs out through the shared view model, then clears the WebView cookie store; the null
     * callback means navigation does not wait for the cookie removal to finish.
     */
    fun disconnectUser() {
        userViewModel.logout()
        CookieManager.getInstance().removeAllCookies(null)
        findNavController().navigateBack()
    }

    fun getCustomActions(): ObvoTecContent.CustomButtons? {
        // Copied to locals because delegated properties cannot be smart-cast, and the null check
        // below must narrow the primary text to Int for the constructor.
        val primaryTextRes = customPrimaryButtonText
        val secondaryTextRes = customSecondaryButtonText

        // Example: CUSTOM with a primary text and no secondary text gives a primary button and a
        // null secondary button; any other type, or a missing primary text, gives null.
        return if (type == ObvoTecType.CUSTOM && primaryTextRes != null) {
            ObvoTecContent.CustomButtons(
                customPrimaryButton = ObvoTecContent.CustomButtons.CustomButton(primaryTextRes) {
                    onCustomPrimaryAction()
                },
                customSecondaryButton = secondaryTextRes?.let {
                    ObvoTecContent.CustomButtons.CustomButton(it) {
                        onCustomSecondaryAction()
                    }
                }
            )
        } else {
            null
        }
    }

    @Composable
    override fun SetContent() {
        // An iconSize argument of 48 becomes 48.dp, and a missing size stays null; retry only
        // navigates back one step.
        ObvoTecScreen(
            type = type,
            content = ObvoTecContent(
                title = title,
                message = message,
                icon = icon,
                iconSize = iconSize?.let { it.dp },
                backToMenuButton = if (isCompletingDemand == true) {
                    // This button text is set only when completing a demand; null leaves the
                    // choice to ObvoTecScreen.
                    ResourceIds.demand_my_demands_title
                } else {
                    null
                },
                customButtons = getCustomActions(),
            ),
            onCancel = ::onCancel,
            onRetry = ::navigateBack,
            onDisconnect = ::disconnectUser
        )
    }

    /**
     * The navigation icon is hidden and elevation is zero; the title is app_ok only when
     * completing a demand, otherwise sav_end_toolbar_title.
     */
    override fun hasToolbar(): ToolbarConfig {
        return ToolbarConfig(
                bgColor = requireContext().resolveColor(AttrIds.toolbarBackground),
                title = if (isCompletingDemand == true) getString(ResourceIds.app_ok) else getString(ResourceIds.sav_end_toolbar_title),
                hideNavigationIcon = true,
                elevation = 0f,
            )
    }

    // Each delegate reads a fragment argument lazily, by its key or else by the property name.
    private class EnumArgumentDelegate(private val key: String?) :
        PropertyDelegateProvider<ObvoTecFragment, Lazy<ObvoTecType>> by PropertyDelegateProvider<ObvoTecFragment, Lazy<ObvoTecType>>({ `receiver`, property ->
            lazy {
                // Unlike the nullable delegates below, this delegate throws IllegalStateException
                // when the fragment has no arguments bundle at all.
                val arguments =
                    checkNotNull(`receiver`.arguments) { "No arguments given to the fragment" }
                val propKey = key ?: property.name
                // Assumes the stored value is the ObvoTecType put in by the factories; any other
                // value fails the cast.
                arguments.get(propKey) as ObvoTecType
            }
        })

    /**
     * Both factories pass a title, and a missing value makes the non-null cast fail on first read.
     */
    private class IntArgumentDelegate(private val key: String?) :
        PropertyDelegateProvider<ObvoTecFragment, Lazy<Int>> by PropertyDelegateProvider<ObvoTecFragment, Lazy<Int>>({ `receiver`, property ->
            lazy {
                val arguments =
                    checkNotNull(`receiver`.arguments) { "No arguments given to the fragment" }
                val propKey = key ?: property.name
                arguments.get(propKey) as Int
            }
        })

    /**
     * This delegate and the nullable ones after it tolerate a missing bundle or key and yield null
     * instead of failing.
     */
    private class MessageArgumentDelegate(private val key: String?) :
        PropertyDelegateProvider<ObvoTecFragment, Lazy<Int?>> by PropertyDelegateProvider<ObvoTecFragment, Lazy<Int?>>({ `receiver`, property ->
            lazy {
                val arguments = `receiver`.arguments
                val propKey = key ?: property.name
                arguments?.get(propKey) as Int?
            }
        })

    private class IconArgumentDelegate(private val key: String?) :
        PropertyDelegateProvider<ObvoTecFragment, Lazy<Int?>> by PropertyDelegateProvider<ObvoTecFragment, Lazy<Int?>>({ `receiver`, property ->
            lazy {
                val arguments = `receiver`.arguments
                val propKey = key ?: property.name
                arguments?.get(propKey) as Int?
            }
        })

    private class IconSizeArgumentDelegate(private val key: String?) :
        PropertyDelegateProvider<ObvoTecFragment, Lazy<Int?>> by PropertyDelegateProvider<ObvoTecFragment, Lazy<Int?>>({ `receiver`, property ->
            lazy {
                val arguments = `receiver`.arguments
                val propKey = key ?: property.name
                arguments?.get(propKey) as Int?
            }
        })

    /**
     * Only newInstanceForDemand passes this flag; a stored false and a missing key both keep the
     * normal cancel path and title.
     */
    private class CompletingDemandArgumentDelegate(private val key: String?) :
        PropertyDelegateProvider<ObvoTecFragment, Lazy<Boolean?>> by PropertyDelegateProvider<ObvoTecFragment, Lazy<Boolean?>>({ `receiver`, property ->
            lazy {
                val arguments = `receiver`.arguments
                val propKey = key ?: property.name
                arguments?.get(propKey) as Boolean?
            }
        })

    /**
     * Read by getCustomActions, which builds no custom buttons when this is null.
     */
    private class PrimaryTextArgumentDelegate(private val key: String?) :
        PropertyDelegateProvider<ObvoTecFragment, Lazy<Int?>> by PropertyDelegateProvider<ObvoTecFragment, Lazy<Int?>>({ `receiver`, property ->
            lazy {
                val arguments = `receiver`.arguments
                val propKey = key ?: property.name
                arguments?.get(propKey) as Int?
            }
        })

    /**
     * Optional; when it is null, the custom layout gets only the primary button.
     */
    private class SecondaryTextArgumentDelegate(private val key: String?) :
        PropertyDelegateProvider<ObvoTecFragment, Lazy<Int?>> by PropertyDelegateProvider<ObvoTecFragment, Lazy<Int?>>({ `receiver`, property ->
            lazy {
                val arguments = `receiver`.arguments
                val propKey = key ?: property.name
                arguments?.get(propKey) as Int?
            }
        })
}
