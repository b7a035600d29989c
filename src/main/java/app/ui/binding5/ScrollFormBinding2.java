/*
 * Binds a scrolling form layout, whose root is a ScrollView, to thirty-six typed child views:
 * images, buttons, texts, dividers, a panel, three ConstraintLayout Group helpers, a SpinKitView
 * loader, a content layout and hint texts. inflate builds the tree from Layout.scroll_form and
 * passes its root to bind. bind looks up each id in one fixed order, going one level deeper per
 * success. At the first id not found, it records that id and throws a NullPointerException naming
 * it. The root is cast and the instance created only when all thirty-six lookups succeed, so every
 * field of a bound instance is non-null.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.button.MaterialButton;

import app.resources3.Layout;
import app.resources3.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Instances are immutable holders: every field is final and is set once by the constructor.
 */
public final class ScrollFormBinding2 implements ViewBinding {

    /**
     * Returned by getRoot as a ScrollView; bind casts rootView to this type only after every child
     * lookup succeeded.
     */
    public final ScrollView root;
    /**
     * logo is the first id bind looks up, so its absence is reported before any other.
     */
    public final ImageView logo;
    /**
     * Every button here (closeButton, firstButton, thirdButton, fourthButton, retryButton,
     * submitButton) is cast to MaterialButton, so a plain Button under one of those ids throws
     * ClassCastException.
     */
    public final MaterialButton closeButton;
    /**
     * heroImage, logo and badge are all plain ImageView casts, so any ImageView subclass is
     * accepted under their ids.
     */
    public final ImageView heroImage;
    public final TextView heading;
    public final MaterialButton firstButton;
    public final TextView firstText;
    public final TextView secondText;
    public final MaterialButton thirdButton;
    /**
     * The three dividers are typed as plain View and their lookups are not cast, so any view class
     * under those ids is accepted.
     */
    public final View dividerOne;
    public final View dividerTwo;
    public final View dividerThree;
    public final MaterialButton fourthButton;
    /**
     * infoOne and infoTwo are lookups thirteen and fourteen, found right after fourthButton.
     */
    public final TextView infoOne;
    public final TextView infoTwo;
    /**
     * panel and contentLayout are both ConstraintLayout instances, found under the panel and
     * content_layout ids.
     */
    public final ConstraintLayout panel;
    /**
     * Group is a ConstraintLayout helper that sits in the view tree, so it is found by id like an
     * ordinary child. The three groups are looked up sixteenth, seventeenth and twenty-second.
     */
    public final Group groupOne;
    public final Group groupTwo;
    public final TextView rowOne;
    public final TextView rowTwo;
    public final TextView rowThree;
    public final TextView rowFour;
    public final Group groupThree;
    /**
     * badge is lookup twenty-three and comes right after groupThree.
     */
    public final ImageView badge;
    public final TextView noteOne;
    public final TextView noteTwo;
    /**
     * The loader is typed with SpinKitView from the imported spinkit package; it is looked up
     * twenty-sixth, just before loaderText.
     */
    public final SpinKitView loader;
    public final TextView loaderText;
    public final MaterialButton retryButton;
    /**
     * Found under content_layout, the same id ScrollDetailBinding uses for its container field.
     */
    public final ConstraintLayout contentLayout;
    public final TextView errorText;
    /**
     * errorText and errorDetail are lookups thirty and thirty-one, between contentLayout and
     * submitButton.
     */
    public final TextView errorDetail;
    public final MaterialButton submitButton;
    public final TextView hintOne;
    public final TextView hintTwo;
    public final TextView hintThree;
    /**
     * hintFour is the thirty-sixth and last lookup.
     */
    public final TextView hintFour;

    /**
     * Takes the root first, then the thirty-six child references in the order bind looks them up,
     * and assigns them without null or type checks.
     */
    public ScrollFormBinding2(ScrollView root, ImageView logo, MaterialButton closeButton, ImageView heroImage, TextView heading, MaterialButton firstButton, TextView firstText, TextView secondText, MaterialButton thirdButton, View dividerOne, View dividerTwo, View dividerThree, MaterialButton fourthButton, TextView infoOne, TextView infoTwo, ConstraintLayout panel, Group groupOne, Group groupTwo, TextView rowOne, TextView rowTwo, TextView rowThree, TextView rowFour, Group groupThree, ImageView badge, TextView noteOne, TextView noteTwo, SpinKitView loader, TextView loaderText, MaterialButton retryButton, ConstraintLayout contentLayout, TextView errorText, TextView errorDetail, MaterialButton submitButton, TextView hintOne, TextView hintTwo, TextView hintThree, TextView hintFour) {
        this.root = root;
        this.logo = logo;
        this.closeButton = closeButton;
        this.heroImage = heroImage;
        this.heading = heading;
        this.firstButton = firstButton;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdButton = thirdButton;
        this.dividerOne = dividerOne;
        this.dividerTwo = dividerTwo;
        this.dividerThree = dividerThree;
        this.fourthButton = fourthButton;
        this.infoOne = infoOne;
        this.infoTwo = infoTwo;
        this.panel = panel;
        this.groupOne = groupOne;
        this.groupTwo = groupTwo;
        this.rowOne = rowOne;
        this.rowTwo = rowTwo;
        this.rowThree = rowThree;
        this.rowFour = rowFour;
        this.groupThree = groupThree;
        this.badge = badge;
        this.noteOne = noteOne;
        this.noteTwo = noteTwo;
        this.loader = loader;
        this.loaderText = loaderText;
        this.retryButton = retryButton;
        this.contentLayout = contentLayout;
        this.errorText = errorText;
        this.errorDetail = errorDetail;
        this.submitButton = submitButton;
        this.hintOne = hintOne;
        this.hintTwo = hintTwo;
        this.hintThree = hintThree;
        this.hintFour = hintFour;
    }

    /**
     * Every lookup goes through ViewBindings.findChildViewById, which returns null when rootView
     * is not a ViewGroup. Otherwise it calls findViewById on each direct child in turn and returns
     * the first match. Because a ScrollView holds at most one direct child, every search here runs
     * inside that single child and can also match the child itself.
     */
    public static ScrollFormBinding2 bind(View rootView) {
        ImageView logo;
        MaterialButton closeButton;
        ImageView heroImage;
        TextView heading;
        MaterialButton firstButton;
        TextView firstText;
        TextView secondText;
        MaterialButton thirdButton;
        View dividerOne;
        View dividerTwo;
        View dividerThree;
        MaterialButton fourthButton;
        TextView infoOne;
        TextView infoTwo;
        ConstraintLayout panel;
        Group groupOne;
        Group groupTwo;
        TextView rowOne;
        TextView rowTwo;
        TextView rowThree;
        TextView rowFour;
        Group groupThree;
        ImageView badge;
        TextView noteOne;
        TextView noteTwo;
        SpinKitView loader;
        TextView loaderText;
        MaterialButton retryButton;
        ConstraintLayout contentLayout;
        TextView errorText;
        TextView errorDetail;
        MaterialButton submitButton;
        TextView hintOne;
        TextView hintTwo;
        TextView hintThree;
        TextView hintFour;
        // On each failing run, exactly one failure branch assigns this: the branch for the first
        // absent id in check order. Only the throw at the end reads it.
        int missingId;
        {
            // Check one of thirty-six. If logo is absent, missingId becomes logo and no other id
            // is searched.
            logo = (ImageView) ViewBindings.findChildViewById(rootView, ResourceIds.logo);
            if (logo != null) {
                // A view under close_button that is not a MaterialButton throws ClassCastException
                // here, before the presence check; that error is not turned into the missing view
                // message.
                closeButton = (MaterialButton) ViewBindings.findChildViewById(rootView, ResourceIds.close_button);
                if (closeButton != null) {
                    heroImage = (ImageView) ViewBindings.findChildViewById(rootView, ResourceIds.hero_image);
                    if (heroImage != null) {
                        // TextView casts accept any subclass. MaterialButton is itself a TextView
                        // subclass, so a button placed under a text id would also pass this cast.
                        heading = (TextView) ViewBindings.findChildViewById(rootView, ResourceIds.heading);
                        if (heading != null) {
                            firstButton = (MaterialButton) ViewBindings.findChildViewById(rootView, ResourceIds.first_button);
                            if (firstButton != null) {
                                // Example: with first_text absent, five lookups succeed (logo
                                // through first_button) and the sixth returns null. The thrown
                                // message names first_text, and second_text onward is never
                                // searched.
                                firstText = (TextView) ViewBindings.findChildViewById(rootView, ResourceIds.first_text);
                                if (firstText != null) {
                                    secondText = (TextView) ViewBindings.findChildViewById(rootView, ResourceIds.second_text);
                                    if (secondText != null) {
                                        thirdButton = (MaterialButton) ViewBindings.findChildViewById(rootView, ResourceIds.third_button);
                                        if (thirdButton != null) {
                                            // Divider lookups skip the cast, so only a null result
                                            // can stop the chain at these three ids.
                                            dividerOne = ViewBindings.findChildViewById(rootView, ResourceIds.divider_one);
                                            if (dividerOne != null) {
                                                dividerTwo = ViewBindings.findChildViewById(rootView, ResourceIds.divider_two);
                                                if (dividerTwo != null) {
                                                    dividerThree = ViewBindings.findChildViewById(rootView, ResourceIds.divider_three);
                                                    if (dividerThree != null) {
                                                        // fourth_button is lookup twelve, after the three
                                                        // dividers; the remaining twenty-four lookups run
                                                        // only if it is found.
                                                        fourthButton = (MaterialButton) ViewBindings.findChildViewById(rootView, ResourceIds.fourth_button);
                                                        if (fourthButton != null) {
                                                            // info_one and info_two are both cast to TextView
                                                            // and must both be present before panel is searched.
                                                            infoOne = (TextView) ViewBindings.findChildViewById(rootView, ResourceIds.info_one);
                                                            if (infoOne != null) {
                                                                infoTwo = (TextView) ViewBindings.findChildViewById(rootView, ResourceIds.info_two);
                                                                if (infoTwo != null) {
                                                                    // panel is lookup fifteen. Later lookups search the
                                                                    // whole tree, not only siblings of panel, so views
                                                                    // nested inside panel are reached by them as well.
                                                                    panel = (ConstraintLayout) ViewBindings.findChildViewById(rootView, ResourceIds.panel);
                                                                    if (panel != null) {
                                                                        // A Group is checked like any view: it must be
                                                                        // present under group_one, or the chain stops here.
                                                                        groupOne = (Group) ViewBindings.findChildViewById(rootView, ResourceIds.group_one);
                                                                        if (groupOne != null) {
                                                                            groupTwo = (Group) ViewBindings.findChildViewById(rootView, ResourceIds.group_two);
                                                                            if (groupTwo != null) {
                                                                                // row_one through row_four are consecutive lookups
                                                                                // eighteen to twenty-one, between group_two and
                                                                                // group_three.
                                                                                rowOne = (TextView) ViewBindings.findChildViewById(rootView, ResourceIds.row_one);
                                                                                if (rowOne != null) {
                                                                                    rowTwo = (TextView) ViewBindings.findChildViewById(rootView, ResourceIds.row_two);
                                                                                    if (rowTwo != null) {
                                                                                        rowThree = (TextView) ViewBindings.findChildViewById(rootView, ResourceIds.row_three);
                                                                                        if (rowThree != null) {
                                                                                            rowFour = (TextView) ViewBindings.findChildViewById(rootView, ResourceIds.row_four);
                                                                                            if (rowFour != null) {
                                                                                                // group_three is lookup twenty-two and follows the
                                                                                                // four rows rather than the other two groups, so a
                                                                                                // missing row is reported ahead of a missing
                                                                                                // group_three.
                                                                                                groupThree = (Group) ViewBindings.findChildViewById(rootView, ResourceIds.group_three);
                                                                                                if (groupThree != null) {
                                                                                                    badge = (ImageView) ViewBindings.findChildViewById(rootView, ResourceIds.badge);
                                                                                                    if (badge != null) {
                                                                                                        // note_one and note_two are lookups twenty-four and
                                                                                                        // twenty-five; both must exist before the loader is
                                                                                                        // searched.
                                                                                                        noteOne = (TextView) ViewBindings.findChildViewById(rootView, ResourceIds.note_one);
                                                                                                        if (noteOne != null) {
                                                                                                            noteTwo = (TextView) ViewBindings.findChildViewById(rootView, ResourceIds.note_two);
                                                                                                            if (noteTwo != null) {
                                                                                                                // The loader must be a SpinKitView or a subclass of
                                                                                                                // it; any other view class under the loader id
                                                                                                                // throws ClassCastException.
                                                                                                                loader = (SpinKitView) ViewBindings.findChildViewById(rootView, ResourceIds.loader);
                                                                                                                if (loader != null) {
                                                                                                                    loaderText = (TextView) ViewBindings.findChildViewById(rootView, ResourceIds.loader_text);
                                                                                                                    if (loaderText != null) {
                                                                                                                        // retry_button is lookup twenty-eight; at this
                                                                                                                        // depth, twenty-seven views have already been found.
                                                                                                                        retryButton = (MaterialButton) ViewBindings.findChildViewById(rootView, ResourceIds.retry_button);
                                                                                                                        if (retryButton != null) {
                                                                                                                            // content_layout is lookup twenty-nine and the
                                                                                                                            // second ConstraintLayout after panel.
                                                                                                                            contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, ResourceIds.content_layout);
                                                                                                                            if (contentLayout != null) {
                                                                                                                                errorText = (TextView) ViewBindings.findChildViewById(rootView, ResourceIds.error_text);
                                                                                                                                if (errorText != null) {
                                                                                                                                    errorDetail = (TextView) ViewBindings.findChildViewById(rootView, ResourceIds.error_detail);
                                                                                                                                    if (errorDetail != null) {
                                                                                                                                        // submit_button is the last MaterialButton and
                                                                                                                                        // lookup thirty-two; only the four hints remain
                                                                                                                                        // after it.
                                                                                                                                        submitButton = (MaterialButton) ViewBindings.findChildViewById(rootView, ResourceIds.submit_button);
                                                                                                                                        if (submitButton != null) {
                                                                                                                                            // The four hints are cast to TextView and checked in
                                                                                                                                            // order, one through four.
                                                                                                                                            hintOne = (TextView) ViewBindings.findChildViewById(rootView, ResourceIds.hint_one);
                                                                                                                                            if (hintOne != null) {
                                                                                                                                                hintTwo = (TextView) ViewBindings.findChildViewById(rootView, ResourceIds.hint_two);
                                                                                                                                                if (hintTwo != null) {
                                                                                                                                                    hintThree = (TextView) ViewBindings.findChildViewById(rootView, ResourceIds.hint_three);
                                                                                                                                                    if (hintThree != null) {
                                                                                                                                                        // hint_four is the final check; success leads
                                                                                                                                                        // straight to construction.
                                                                                                                                                        hintFour = (TextView) ViewBindings.findChildViewById(rootView, ResourceIds.hint_four);
                                                                                                                                                        if (hintFour != null) {
                                                                                                                                                            // Reached only after all thirty-six lookups returned
                                                                                                                                                            // non-null. rootView is cast to ScrollView here, so
                                                                                                                                                            // a wrong root class is reported as
                                                                                                                                                            // ClassCastException only when every child exists.
                                                                                                                                                            return new ScrollFormBinding2(
                                                                                                                                                                (ScrollView) rootView,
                                                                                                                                                                logo,
                                                                                                                                                                closeButton,
                                                                                                                                                                heroImage,
                                                                                                                                                                heading,
                                                                                                                                                                firstButton,
                                                                                                                                                                firstText,
                                                                                                                                                                secondText,
                                                                                                                                                                thirdButton,
                                                                                                                                                                dividerOne,
                                                                                                                                                                dividerTwo,
                                                                                                                                                                dividerThree,
                                                                                                                                                                fourthButton,
                                                                                                                                                                infoOne,
                                                                                                                                                                infoTwo,
                                                                                                                                                                panel,
                                                                                                                                                                groupOne,
                                                                                                                                                                groupTwo,
                                                                                                                                                                rowOne,
                                                                                                                                                                rowTwo,
                                                                                                                                                                rowThree,
                                                                                                                                                                rowFour,
                                                                                                                                                                groupThree,
                                                                                                                                                                badge,
                                                                                                                                                                noteOne,
                                                                                                                                                                noteTwo,
                                                                                                                                                                loader,
                                                                                                                                                                loaderText,
                                                                                                                                                                retryButton,
                                                                                                                                                                contentLayout,
                                                                                                                                                                errorText,
                                                                                                                                                                errorDetail,
                                                                                                                                                                submitButton,
                                                                                                                                                                hintOne,
                                                                                                                                                                hintTwo,
                                                                                                                                                                hintThree,
                                                                                                                                                                hintFour
                                                                                                                                                            );
                                                                                                                                                        }
                                                                                                                                                        // The deepest failure branch: thirty-five lookups
                                                                                                                                                        // succeeded and only hint_four was absent.
                                                                                                                                                        missingId = ResourceIds.hint_four;
                                                                                                                                                    }
                                                                                                                                                    else {
                                                                                                                                                        missingId = ResourceIds.hint_three;
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                                else {
                                                                                                                                                    missingId = ResourceIds.hint_two;
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                            else {
                                                                                                                                                missingId = ResourceIds.hint_one;
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                        else {
                                                                                                                                            missingId = ResourceIds.submit_button;
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                    else {
                                                                                                                                        missingId = ResourceIds.error_detail;
                                                                                                                                    }
                                                                                                                                }
                                                                                                                                else {
                                                                                                                                    missingId = ResourceIds.error_text;
                                                                                                                                }
                                                                                                                            }
                                                                                                                            else {
                                                                                                                                // Reached with twenty-eight views found and
                                                                                                                                // content_layout absent; error_text, error_detail,
                                                                                                                                // submit_button and the hints are not searched.
                                                                                                                                missingId = ResourceIds.content_layout;
                                                                                                                            }
                                                                                                                        }
                                                                                                                        else {
                                                                                                                            missingId = ResourceIds.retry_button;
                                                                                                                        }
                                                                                                                    }
                                                                                                                    else {
                                                                                                                        missingId = ResourceIds.loader_text;
                                                                                                                    }
                                                                                                                }
                                                                                                                else {
                                                                                                                    // Reached when twenty-five lookups succeeded and the
                                                                                                                    // loader id returned null.
                                                                                                                    missingId = ResourceIds.loader;
                                                                                                                }
                                                                                                            }
                                                                                                            else {
                                                                                                                missingId = ResourceIds.note_two;
                                                                                                            }
                                                                                                        }
                                                                                                        else {
                                                                                                            missingId = ResourceIds.note_one;
                                                                                                        }
                                                                                                    }
                                                                                                    else {
                                                                                                        missingId = ResourceIds.badge;
                                                                                                    }
                                                                                                }
                                                                                                else {
                                                                                                    // Reached when all four rows were found but
                                                                                                    // group_three was not; badge and everything after it
                                                                                                    // are skipped.
                                                                                                    missingId = ResourceIds.group_three;
                                                                                                }
                                                                                            }
                                                                                            else {
                                                                                                missingId = ResourceIds.row_four;
                                                                                            }
                                                                                        }
                                                                                        else {
                                                                                            missingId = ResourceIds.row_three;
                                                                                        }
                                                                                    }
                                                                                    else {
                                                                                        missingId = ResourceIds.row_two;
                                                                                    }
                                                                                }
                                                                                else {
                                                                                    missingId = ResourceIds.row_one;
                                                                                }
                                                                            }
                                                                            else {
                                                                                missingId = ResourceIds.group_two;
                                                                            }
                                                                        }
                                                                        else {
                                                                            missingId = ResourceIds.group_one;
                                                                        }
                                                                    }
                                                                    else {
                                                                        // Reached when panel is absent after fourteen
                                                                        // successes; the groups, the rows and everything
                                                                        // later are not searched.
                                                                        missingId = ResourceIds.panel;
                                                                    }
                                                                }
                                                                else {
                                                                    missingId = ResourceIds.info_two;
                                                                }
                                                            }
                                                            else {
                                                                missingId = ResourceIds.info_one;
                                                            }
                                                        }
                                                        else {
                                                            missingId = ResourceIds.fourth_button;
                                                        }
                                                    }
                                                    else {
                                                        missingId = ResourceIds.divider_three;
                                                    }
                                                }
                                                else {
                                                    missingId = ResourceIds.divider_two;
                                                }
                                            }
                                            else {
                                                // Eight views were found and divider_one is absent.
                                                // Because the dividers are not cast, only absence
                                                // can lead here, never a type mismatch.
                                                missingId = ResourceIds.divider_one;
                                            }
                                        }
                                        else {
                                            missingId = ResourceIds.third_button;
                                        }
                                    }
                                    else {
                                        missingId = ResourceIds.second_text;
                                    }
                                }
                                else {
                                    missingId = ResourceIds.first_text;
                                }
                            }
                            else {
                                missingId = ResourceIds.first_button;
                            }
                        }
                        else {
                            missingId = ResourceIds.heading;
                        }
                    }
                    else {
                        missingId = ResourceIds.hero_image;
                    }
                }
                else {
                    missingId = ResourceIds.close_button;
                }
            }
            else {
                // The outermost branch: logo was absent, so only one lookup ran. A null rootView
                // also ends here, because findChildViewById returns null for a non-ViewGroup.
                missingId = ResourceIds.logo;
            }
        }
        // getResourceName renders missingId as package:type/entry, for example ending in
        // id/loader_text; it throws Resources.NotFoundException if rootView's resources do not
        // know the id. With a null rootView, getResources itself throws a NullPointerException
        // without this message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }

    public static ScrollFormBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        int bindingRoot;
        bindingRoot = Layout.scroll_form;
        // attachToRoot is false so that the inflater returns the new ScrollView rather than
        // parent, which bind needs; parent, when non-null, still supplies layout params.
        View root = inflater.inflate(bindingRoot, parent, false);
        // If attachToParent is true, parent must be non-null, because addView is called on it. The
        // view is added before binding, so if bind throws, it stays in parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Covariant override of ViewBinding.getRoot, giving callers the ScrollView without a cast.
     */
    @Override
    public ScrollView getRoot() {
        return root;
    }
}
