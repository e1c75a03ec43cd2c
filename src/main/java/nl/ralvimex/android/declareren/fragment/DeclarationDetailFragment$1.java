package nl.ralvimex.android.declareren.fragment;

import android.net.Uri;
import android.view.View;

import nl.ralvimex.android.declareren.ApplicationEx;

class DeclarationDetailFragment$1 implements View.OnClickListener {
    final DeclarationDetailFragment fragment;


    DeclarationDetailFragment$1(DeclarationDetailFragment dfragment) {
        this.fragment = dfragment;
    }

    /**
     * Uses the Uri tag set in addThumbnail and needs listener set by onAttach.
     */
    @Override
    public void onClick(View v) {
        ApplicationEx.analytics.trackEvent("btn_prs_claim_details_image");
        fragment.listener.onThumbnailClick((Uri) v.getTag());
    }
}
