/*
 * Runs a community membership validation flow in one fragment container, choosing the first step
 * from the membership rule carried in the launching intent. With EMAIL_AND_CODE the email step is
 * shown first. Once its listener callback reports an address, a code step is built with that
 * address. With CODE the code step starts at once with the signed-in user's email. The caller gets
 * result 302 on success and 303 when the close button is pressed.
 */
package com.is.android.views.communities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.is.android.views.base.BaseActivity;

import kn0.ActivityUtils;

import rn0.CodeFragment;
import rn0.CommunityValidationListener;
import rn0.EmailFragment;

import wb0.App;
import wb0.IdResources;
import wb0.LayoutResources;

public class CommunityValidationActivity extends BaseActivity implements CommunityValidationListener {
    public Button closeButton;
    public Fragment currentFragment;
    public String communityId;
    public CodeFragment codeFragment;
    public EmailFragment emailFragment;
    public String communityName;
    public String memberShipRule;

    /**
     * Builds a new code fragment on every call, with the three community extras plus the email,
     * and replaces any earlier codeFragment.
     */
    public final void createCodeFragment(String communityEmail) {
        Bundle bundle = new Bundle();
        bundle.putString("member_ship_rule", this.memberShipRule);
        bundle.putString("community_name", this.communityName);
        bundle.putString("community_id", this.communityId);
        bundle.putString("email", communityEmail);
        this.codeFragment = CodeFragment.newInstance(bundle, this);
    }

    public final void createEmailFragment() {
        Bundle bundle = new Bundle();
        bundle.putString("member_ship_rule", this.memberShipRule);
        bundle.putString("community_name", this.communityName);
        bundle.putString("community_id", this.communityId);
        this.emailFragment = EmailFragment.newInstance(bundle, this);
    }

    /**
     * If the intent or its extras are missing, all three fields stay null; onCreate then shows no
     * step.
     */
    public final void readExtras() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            this.communityId = getIntent().getExtras().getString("community_id");
            this.communityName = getIntent().getExtras().getString("community_name");
            this.memberShipRule = getIntent().getExtras().getString("member_ship_rule");
        }
    }

    @Override // rn0.CommunityValidationListener
    public void finishWithSuccess() {
        setResult(302);
        finish();
    }

    @Override // rn0.CommunityValidationListener
    public void onEmailEntered(String communityEmail) {
        createCodeFragment(communityEmail);
        switchFragment(this.codeFragment);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Extras are read before anything else so the fields are set before any fragment bundle is
        // built.
        readExtras();
        super.onCreate(savedInstanceState);
        setContentView(LayoutResources.activityCommunityValidation);
        ActivityUtils.setupToolbar(this, IdResources.toolbar);
        // The email fragment is always created, even under the CODE rule, where it is never shown.
        createEmailFragment();
        String str = this.memberShipRule;
        if (!TextUtils.isEmpty(str)) {
            // Any other rule value leaves the fragment container empty.
            switch (str) {
                case "EMAIL_AND_CODE":
                    switchFragment(this.emailFragment);
                    break;
                case "CODE":
                    // The code step reuses the signed-in user's e-mail
                    createCodeFragment(App.getInstance().getSessionManager().getUser().getEmail());
                    switchFragment(this.codeFragment);
                    break;
            }
        }
        this.closeButton = (Button) findViewById(IdResources.closeButton);
        this.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                CommunityValidationActivity.this.setResult(303);
                CommunityValidationActivity.this.finish();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        // The home button finishes without setting a result, unlike the close button, which sets
        // 303.
        finish();
        return true;
    }

    @Override
    public void switchFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // currentFragment is recorded even when null, but a null fragment commits nothing and the
        // container is left unchanged.
        this.currentFragment = fragment;
        if (fragment != null) {
            transaction.replace(IdResources.fragmentContainer, fragment);
            transaction.commit();
        }
    }
}
