package nl.ralvimex.android.declareren.fragment;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.ImageView;

/**
 * Decodes the thumbnail on a background thread and sets it on the main thread, replacing the
 * placeholder. Only the first Uri is used.
 */
class DeclarationDetailFragment$3 extends AsyncTask {
    final DeclarationDetailFragment fragment;
    final int size;
    final ImageView imageView;


    DeclarationDetailFragment$3(DeclarationDetailFragment dfragment, int i, ImageView imageview) {
        this.fragment = dfragment;
        this.size = i;
        this.imageView = imageview;
    }

    protected Bitmap decodeThumbnail(Uri... params) {
        return fragment.createThumbnail(params[0], size);
    }

    protected void showBitmap(Bitmap result) {
        imageView.setImageBitmap(result);
    }

    @Override
    protected Object doInBackground(Object[] as) {
        return decodeThumbnail((Uri[]) as);
    }

    @Override
    protected void onPostExecute(Object obj) {
        showBitmap((Bitmap) obj);
    }
}
