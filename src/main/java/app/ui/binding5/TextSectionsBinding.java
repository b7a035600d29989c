/*
 * Binds a ConstraintLayout layout that holds a title, a footer text and two nested sections, with
 * each section wrapped in its own binding. inflate builds the tree from Layout.text_sections and
 * hands it to bind. bind checks four ids in order and throws a NullPointerException naming the
 * first absent one. The views under first_section and second_section are passed to
 * CardItemBinding5.bind and CardSummaryBinding.bind, and the resulting bindings are stored instead
 * of the raw views.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources3.Layout;
import app.resources3.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TextSectionsBinding implements ViewBinding {

    public final ConstraintLayout root;
    public final TextView titleText;
    /**
     * The binding returned by CardItemBinding5.bind for the view found under first_section.
     */
    public final CardItemBinding5 firstSection;
    public final TextView footerText;
    public final CardSummaryBinding secondSection;

    public TextSectionsBinding(ConstraintLayout root, TextView titleText, CardItemBinding5 firstSection, TextView footerText, CardSummaryBinding secondSection) {
        this.root = root;
        this.titleText = titleText;
        this.firstSection = firstSection;
        this.footerText = footerText;
        this.secondSection = secondSection;
    }

    public static TextSectionsBinding bind(View rootView) {
        TextView titleText;
        CardItemBinding5 firstSection;
        View firstSectionView;
        TextView footerText;
        View secondSectionView;
        CardSummaryBinding secondSection;
        int missingId;
        {
            // The title is found under section_title_text, not under an id matching the field
            // name.
            titleText = (TextView) ViewBindings.findChildViewById(rootView, ResourceIds.section_title_text);
            if (titleText != null) {
                firstSectionView = ViewBindings.findChildViewById(rootView, ResourceIds.first_section);
                if (firstSectionView != null) {
                    // This nested bind runs before section_footer_text is checked, so any
                    // exception it throws propagates first, and its work is done even if a later
                    // id turns out to be missing.
                    firstSection = CardItemBinding5.bind(firstSectionView);
                    footerText = (TextView) ViewBindings.findChildViewById(rootView, ResourceIds.section_footer_text);
                    if (footerText != null) {
                        secondSectionView = ViewBindings.findChildViewById(rootView, ResourceIds.second_section);
                        if (secondSectionView != null) {
                            secondSection = CardSummaryBinding.bind(secondSectionView);
                            // rootView is cast to ConstraintLayout only after both sections were
                            // bound.
                            return new TextSectionsBinding((ConstraintLayout) rootView, titleText, firstSection, footerText, secondSection);
                        }
                        missingId = ResourceIds.second_section;
                    }
                    else {
                        missingId = ResourceIds.section_footer_text;
                    }
                }
                else {
                    missingId = ResourceIds.first_section;
                }
            }
            else {
                missingId = ResourceIds.section_title_text;
            }
        }
        // Example: if first_section is absent, only two lookups run and the message names
        // first_section, even when second_section is absent too.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }

    public static TextSectionsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        int bindingRoot;
        bindingRoot = Layout.text_sections;
        // The root is inflated unattached and added to parent only when asked, so bind always
        // receives the layout root; parent must be non-null when attachToParent is true.
        View root = inflater.inflate(bindingRoot, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
