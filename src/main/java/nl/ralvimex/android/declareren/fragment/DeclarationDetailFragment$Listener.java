package nl.ralvimex.android.declareren.fragment;

import android.net.Uri;

/**
 * Implemented by the host activity. adjustOrientation2 supplies the thumbnail edge length passed
 * to createBitmap.
 */
public interface DeclarationDetailFragment$Listener {
    int adjustOrientation2();

    void onThumbnailClick(Uri attachment);
}
