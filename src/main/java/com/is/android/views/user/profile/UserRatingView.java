/*
 * Fills a user header panel: a round avatar, a display name, a rating bar with a count, a
 * community name and loyalty points. setUser fills all of these and fetches the community name in
 * the background by its id. setLightUser sets only the avatar and alias and hides the rating, and
 * setOnlyUserAlias rewrites just the name line. Every method looks up the children by id on each
 * call, so they may run in any order after construction. A later call overwrites the name line, as
 * when the profile screen calls setUser and then setOnlyUserAlias.
 */
package com.is.android.views.user.profile;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.is.android.components.layouts.RatingBarLayout;

import res.StringResources;

import coil.Coil;
import coil.request.CachePolicy;
import coil.request.ImageRequest;
import coil.transform.CircleCropTransformation;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.AppComponent;
import app.DrawableResources;
import app.IdResources;
import app.LayoutResources;

import utils.StringUtils;

import community.CommunityResponse;

import logging.AppLogger;

import model.UserRating;
import model.UserResponse;

@Deprecated
public class UserRatingView extends RelativeLayout {

    public UserRatingView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        initView(context);
    }

    /**
     * INVISIBLE rather than GONE keeps the loyalty block's space in the layout.
     */
    public void setLoyaltyVisibility(boolean visible) {
        findViewById(IdResources.loyalty_points_layout).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public final void initView(final Context context) {
        // The layout is inflated with this view as parent, so the children are found through this
        // view's findViewById.
        inflate(context, LayoutResources.user_rating_view, this);
    }

    public void setLightUser(final UserResponse user) {
        // User Avatar
        final ImageView userImage = findViewById(IdResources.user_avatar);
        // With a URL, the placeholder appears only if loading fails. Without one, the placeholder
        // itself goes through the same circle crop, so both cases look alike.
        if(StringUtils.isNotEmpty(user.getAvatarUrl())) {
            // Disable caching for user avatar
            final ImageRequest request = new ImageRequest.Builder(getContext())
                    .target(userImage)
                    .data(user.getAvatarUrl())
                    .error(DrawableResources.user_avatar_placeholder)
                    .transformations(new CircleCropTransformation())
                    .diskCachePolicy(CachePolicy.DISABLED)
                    .memoryCachePolicy(CachePolicy.DISABLED)
                    .build();

            Coil.imageLoader(request.getContext()).enqueue(request);
        } else {
            final ImageRequest request = new ImageRequest.Builder(getContext())
                    .target(userImage)
                    .data(DrawableResources.user_avatar_placeholder)
                    .transformations(new CircleCropTransformation())
                    .diskCachePolicy(CachePolicy.DISABLED)
                    .memoryCachePolicy(CachePolicy.DISABLED)
                    .build();
            Coil.imageLoader(request.getContext()).enqueue(request);
        }

        // User Alias
        final TextView alias = findViewById(IdResources.user_alias);
        alias.setText(user.getAlias());

        final TextView tvRatingCount = findViewById(IdResources.rating_count);
        final RatingBarLayout bar = findViewById(IdResources.rating_bar);

        // setLightUser always hides the rating count and bar, whatever rating the user has.
        tvRatingCount.setVisibility(View.GONE);
        bar.setVisibility(View.GONE);
    }

    public void setOnlyUserAlias(final UserResponse user) {
        // The alias wins; otherwise a short form is built from the first and last names. If
        // neither is present, the name line keeps its earlier text.
        if(StringUtils.isNotEmpty(user.getAlias())) {
            final TextView alias = findViewById(IdResources.user_alias);
            alias.setText(user.getAlias());
        } else if(StringUtils.isNotEmpty(user.getFirstName()) && StringUtils.isNotEmpty(user.getLastName())) {
            // For example, first name "Ab" and last name "Cd" give "Ab C.".
            final String alias = user.getFirstName() + " " + user.getLastName().charAt(0) + ".";
            final TextView aliasTextView = findViewById(IdResources.user_alias);
            aliasTextView.setText(alias);
        }
    }

    /**
     * Sets the User rating view with data from {@link UserResponse}
     *
     * @param user the user to set the data from
     */
    public void setUser(final UserResponse user) {
        // User Avatar
        final ImageView avatar = findViewById(IdResources.user_avatar);
        // Unlike setLightUser, a missing URL hides the avatar with INVISIBLE instead of loading
        // the placeholder.
        if(StringUtils.isNotEmpty(user.getAvatarUrl())) {
            // Disable caching for user avatar
            final ImageRequest request = new ImageRequest.Builder(getContext())
                    .data(user.getAvatarUrl())
                    .error(DrawableResources.user_avatar_placeholder)
                    .target(avatar)
                    .transformations(new CircleCropTransformation())
                    .diskCachePolicy(CachePolicy.DISABLED)
                    .memoryCachePolicy(CachePolicy.DISABLED)
                    .build();
            Coil.imageLoader(request.getContext()).enqueue(request);
        } else {
            findViewById(IdResources.user_avatar).setVisibility(View.INVISIBLE);
        }

        // User Alias
        String alias = null;
        // Here the full name takes priority over the alias, the opposite of setOnlyUserAlias. If
        // neither is present, the name line and this view's visibility are left as they were.
        if(StringUtils.isNotEmpty(user.getFirstName()) && StringUtils.isNotEmpty(user.getLastName())) {
            final TextView aliasView = findViewById(IdResources.user_alias);
            aliasView.setText(user.getFullName());
            setVisibility(View.VISIBLE);
        } else if(StringUtils.isNotEmpty(user.getAlias())) {
            final TextView aliasView = findViewById(IdResources.user_alias);
            alias = user.getAlias();
            aliasView.setText(alias);
            setVisibility(View.VISIBLE);
        }

        final RatingBarLayout bar = findViewById(IdResources.rating_bar);

        if(user.getRating() != null) {
            final UserRating rating = user.getRating();
            bar.setScore(rating.getScore());
            bar.setVisibility(View.VISIBLE);

            final TextView tvRatingCount = findViewById(IdResources.rating_count);
            tvRatingCount.setVisibility(View.VISIBLE);
            // A rating object with a count of 0 hides both the count and the bar. A count of, say,
            // 5 shows the bar's score and the formatted count.
            if(user.getRating().getRatingCount() > 0) {
                tvRatingCount.setText(
                        getResources().getString(
                                StringResources.user_rating_count,
                                rating.getRatingCount()));
            } else {
                tvRatingCount.setVisibility(View.GONE);
                bar.setVisibility(View.GONE);
            }

            setVisibility(View.VISIBLE);
        } else {
            // With no rating only the bar is hidden; the count text keeps whatever visibility it
            // had.
            findViewById(IdResources.rating_bar).setVisibility(View.GONE);
        }

        // The community request runs in the background, so its line can appear after the rest of
        // the panel. A failed or non-successful call only logs and leaves the line unchanged,
        // while a user without a community has it hidden at once.
        if(user.hasCommunity()) {
            final Call<CommunityResponse> call = AppComponent.getInstance().getApiService().getCommunity(user.getCommunityId());
            call.enqueue(new Callback<CommunityResponse>() {
                @Override
                public void onFailure(final Call<CommunityResponse> call, final Throwable t) {
                    AppLogger.logException(t);
                }

                @Override
                public void onResponse(
                        final Call<CommunityResponse> call,
                        final Response<CommunityResponse> response) {
                    if(response.isSuccessful()) {
                        if(response.body() != null) {
                            findViewById(IdResources.user_community).setVisibility(View.VISIBLE);
                            ((TextView) findViewById(IdResources.user_community))
                                    .setText(response.body().getName());
                        }
                    } else {
                        // A non-successful response is passed to onFailure with its HTTP message
                        // so it is logged the same way.
                        onFailure(call, new Throwable(response.message()));
                    }
                }
            });
        } else {
            findViewById(IdResources.user_community).setVisibility(View.GONE);
        }

        // Loyalty Points Status
        final View loyaltyPoints = findViewById(IdResources.loyalty_points_layout);

        // The points shown come from the user manager's current user, not from the user passed in.
        // Without the option the block is INVISIBLE and keeps its space.
        if(AppComponent.getInstance().getConfiguration().hasOption("ENABLE_LOYALTY_POINTS")) {
            // Set User Loyalty points
            final TextView points = findViewById(IdResources.loyalty_points_text);
            points.setText(Integer.toString(AppComponent.getInstance().getUserManager().getLoyaltyPoints()));

            loyaltyPoints.setVisibility(View.VISIBLE);
        } else {
            loyaltyPoints.setVisibility(View.INVISIBLE);
        }
    }

    @SuppressWarnings("WeakerAccess")
    public void setUserTextColor(int textColor) {
        TextView alias = (TextView) findViewById(IdResources.user_alias);
        alias.setTextColor(textColor);
    }
}
