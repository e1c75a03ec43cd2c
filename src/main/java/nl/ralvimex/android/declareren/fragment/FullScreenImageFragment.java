/*
 * Shows one image, given as a Uri argument, full screen in a zoomable view. The image is loaded
 * only after the enter animation ends and is scaled to the display width. Without a large heap,
 * onPause recycles the bitmap and onResume loads it again; with a large heap, the view keeps its
 * image across a pause.
 */
package nl.ralvimex.android.declareren.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;

import com.ortiz.touch.TouchImageView;

import nl.ralvimex.android.declareren.R;
import nl.ralvimex.android.declareren.util.IOUtil;
import nl.ralvimex.android.declareren.util.ImageFileMemoryOptimizer;

public class FullScreenImageFragment extends Fragment
{

    private View rootView;

    private TouchImageView imageView;
    private ProgressBar progressBar;
    private Bitmap bitmap;
    /**
     * Set from IOUtil.hasLargeHeap on attach; decides whether onPause frees the bitmap.
     */
    private boolean keepBitmap;
    /**
     * True only after onPause has recycled a bitmap, so onResume reloads once.
     */
    private boolean bitmapReleased;

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        keepBitmap = IOUtil.hasLargeHeap(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fragment_full_screen_image, container, false);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressbar);
        imageView = (TouchImageView) rootView.findViewById(R.id.imageView_fullscreen);

        return rootView;
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim)
    {
        Animation animation;
        // On enter, the image is loaded when the incoming animation finishes, so the progress bar
        // keeps showing until then.
        if (enter) {
            animation = AnimationUtils.loadAnimation(getActivity(), R.anim.incoming);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) { }

                @Override
                public void onAnimationRepeat(Animation animation) { }

                @Override
                public void onAnimationEnd(Animation animation)
                {
                    loadImage();
                }
            });
        } else {
            animation = AnimationUtils.loadAnimation(getActivity(), R.anim.re_outgoing);
        }
        return animation;
    }

    public void loadImage()
    {
        Uri imagePath = getArguments().getParcelable("nl.ralvimex.android.declareren.IMAGEPATH");

        // Without an IMAGEPATH argument, the progress bar keeps spinning and the view stays empty.
        if (imagePath != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // The display width in pixels is passed as the target width for decoding.
            bitmap = ImageFileMemoryOptimizer.loadBitmap(getActivity(), imagePath, metrics.widthPixels);

            // if the bitmap is too big to fit the screen
            if (bitmap.getWidth() > metrics.widthPixels) {
                bitmap = ImageFileMemoryOptimizer.loadBitmap(getActivity(), imagePath,
                        metrics.widthPixels);
            }

            imageView.setImageBitmap(bitmap);
            progressBar.setVisibility(View.GONE);
            imageView.setZoom(1);
        }
    }

    @Override
    public void onPause()
    {
        // The view is cleared before the recycle so it does not draw a recycled bitmap. The field
        // is dropped in both cases, but with a large heap the view still holds the image.
        if (!keepBitmap) {
            imageView.setImageBitmap(null);
            if (bitmap != null) {
                bitmap.recycle();
                bitmapReleased = true;
            }
        }
        bitmap = null;
        System.gc();

        super.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Reloads only if onPause recycled the bitmap; on the first resume, the load comes from
        // the enter animation instead.
        if (bitmapReleased) {
            bitmapReleased = false;
            loadImage();
        }
    }

}
