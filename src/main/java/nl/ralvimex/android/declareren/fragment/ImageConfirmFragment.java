package nl.ralvimex.android.declareren.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyvaren.kmc.ken.engines.data.Image;
import com.ortiz.touch.TouchImageView;

import nl.ralvimex.android.declareren.R;
import nl.ralvimex.android.declareren.ApplicationEx;

/**
 * Fragment that displays an image that can be rejected/accepted by the user and warns if the pcitures qualtity is low.
 * 
 */
public class ImageConfirmFragment extends Fragment {
   /** Key used to retrieve {@link #imageUri} from bundle. */

   private static final String KEY_IMAGE_URI = "IMAGE_URI";

   /** Key used to retrieve {@link #bitmap} from bundles. */
   private static final String KEY_IMAGE_BITMAP = "nl.ralvimex.android.declareren.CYVAREN_IMAGE";

   /**
    * Key for whether the spinner was visible on save; on restore it also decides whether the
    * buttons and zoom are enabled again.
    */
   private static final String KEY_SPINNER_VISIBILITY = "nl.ralvimex.android.declareren.CYVAREN_SPINNER_VISIBILITY";

   /** Uri of image to display. */
   Uri imageUri;

   /** Image currently displayed. */
   private Bitmap bitmap;

   /** TouchImageView instance that displays {@link #bitmap}. */
   TouchImageView imageView;

   /** Progress bar spinner which indicates loading of the image. */
   private ProgressBar spinner;

   /** Listener. Should point to an {@link Activity} instance, set in onAttach. */
   Listener listener;

   /** ImageButton used to confirm the current image. */
   ImageButton acceptButton;

   /** ImageButton used to decline the current image. */
   ImageButton declineButton;

   /**
    * Interface that has to be implemented to safely call methods on activity instance.
    * 
    */
   public interface Listener {
      /**
       * Indicates request for image from cyvaren.
       */
      void onImageRequested();

      /**
       * Indicates the confirmation of an image.
       * 
       * @param imageUri
       *           Uri of image which was confirmed or declined.
       * @param accepted
       *           the image has been accepted or declined
       */
      void onImageConfirmed(Uri imageUri, boolean accepted);

      /**
       * Called from onStart each time the fragment starts.
       */
      void onConfirmStart();

      /**
       * Called after a button click, once onImageConfirmed has been called for the clicked button.
       */
      void onImageDecided();
   }

   /**
    * Creates a new instance of {@link ImageConfirmFragment} with given Arguments.
    * 
    * @param imageUri
    *           Uri of the image to display
    * @return new Instance of {@link ImageConfirmFragment} with imageUri set.
    */
   public static ImageConfirmFragment newInstance(Uri imageUri) {
      ImageConfirmFragment result = new ImageConfirmFragment();
      Bundle args = new Bundle();
      // Stored as a string and parsed back in onCreate; imageUri must not be null here.
      args.putString(KEY_IMAGE_URI, imageUri.toString());
      result.setArguments(args);
      return result;
   }

   public Uri getImageUri() {
      return imageUri;
   }

   /**
    * Scales the bitmap to fit the screen and keeps its aspect ratio. Width is matched first; if
    * the resulting height is taller than the screen, height is matched instead. A recycled bitmap
    * is only logged and is not shown.
    */
   public void displayBitmap(Bitmap bm) {
      if (!bm.isRecycled()) {

         int wid, height;
         DisplayMetrics metrics = new DisplayMetrics();
         getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
         double screenWidth = metrics.widthPixels;
         double screenHeight = metrics.heightPixels;

         // Example: on a 1080x1920 screen, a 2000x4000 bitmap gives factor 0.54 and scaled height
         // 2160. That is too tall, so the image becomes 960x1920.
         double scaleFactor = screenWidth / bm.getWidth();
         int scaledHeight = (int) (bm.getHeight() * scaleFactor);
         if (screenHeight < scaledHeight) {
            wid = (int) (bm.getWidth() * (screenHeight / bm.getHeight()));
            height = (int) screenHeight;
         } else {
            wid = (int) screenWidth;
            height = scaledHeight;
         }
         // The scaled bitmap, not bm, is kept in bitmap, so onSaveInstanceState stores the scaled
         // version.
         Bitmap bitmapResized = Bitmap.createScaledBitmap(bm, wid, height, false);

         bitmap = bitmapResized;

         imageView.setImageBitmap(bitmapResized);
         imageView.setVisibility(View.VISIBLE);

      } else {
         Log.d("ImageConfirmFragment", "displayBitmap: used recycled bitmap! This is not allowed");
      }

   }

   /**
    * Needs the view to exist. blurry only selects the intro text. Buttons and zoom stay disabled
    * until an image arrives here.
    */
   public void showImage(Image image, boolean blurry) {
      TextView intro = (TextView) getView().findViewById(R.id.textView_confirmImage);
      if (blurry) {
         intro.setText(R.string.cyvaren_confirm_blurry_description);
      } else {
         intro.setText(R.string.cyvaren_confirm_description);
      }
      displayBitmap(image.getImageBitmap());
      acceptButton.setEnabled(true);
      declineButton.setEnabled(true);
      imageView.setZoomEnabled(true);
   }

   public void setButtonsEnabled(boolean enabled) {
      acceptButton.setEnabled(enabled);
      declineButton.setEnabled(enabled);
      imageView.setZoomEnabled(enabled);
   }

   public void hideSpinner() {
      spinner.setVisibility(View.INVISIBLE);
   }

   @Override
   public void onAttach(Context context) {
      super.onAttach(context);
      if (context instanceof Listener) {
         listener = (Listener) context;
      } else {
         nl.ralvimex.android.declareren.util.Log.logWarning(this,
               "Activity should implement " + Listener.class.getSimpleName());
      }
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      Bundle arguments = getArguments();
      if (arguments != null && arguments.containsKey(KEY_IMAGE_URI)) {
         imageUri = Uri.parse(arguments.getString(KEY_IMAGE_URI));
      } else {
         nl.ralvimex.android.declareren.util.Log.logWarning(this,
               "Fragment needs image uri in arguments with key: " + KEY_IMAGE_URI);
      }
      // Keeps this instance across configuration changes, so fields set in onCreate stay set when
      // onCreateView runs again.
      setRetainInstance(true);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View result = inflater.inflate(R.layout.fragment_confirm_image, container, false);

      imageView = (TouchImageView) result.findViewById(R.id.imageView_imagePicker_chosenImage);
      spinner = (ProgressBar) result.findViewById(R.id.fragment_imagepicker_progressBar);

      acceptButton = (ImageButton) result.findViewById(R.id.button_accept);
      declineButton = (ImageButton) result.findViewById(R.id.button_decline);

      View.OnClickListener buttonListener = new View.OnClickListener() {

         @Override
         public void onClick(View v) {
            // onImageConfirmed is always called before onImageDecided.
            if (v.equals(acceptButton)) {
               ApplicationEx.analytics.trackEvent("btn_prs_confirm_image_accept");
               listener.onImageConfirmed(imageUri, true);
            } else if (v.equals(declineButton)) {
               ApplicationEx.analytics.trackEvent("btn_prs_confirm_image_denied");
               listener.onImageConfirmed(imageUri, false);
            }
            listener.onImageDecided();

            // After a decision the image is hidden and getImageUri returns null.
            imageView.setVisibility(View.GONE);
            imageUri = null;
         }
      };
      acceptButton.setOnClickListener(buttonListener);
      declineButton.setOnClickListener(buttonListener);

      // On first creation the buttons stay disabled and the spinner shows until showImage delivers
      // the requested image.
      if (savedInstanceState == null) {
         setButtonsEnabled(false);
         listener.onImageRequested();
         spinner.setVisibility(View.VISIBLE);
      } else {
         imageView.setVisibility(View.VISIBLE);
         // The restored bitmap is already scaled; displayBitmap scales it again for the current
         // screen, for example after rotation.
         bitmap = (Bitmap) savedInstanceState.getParcelable(KEY_IMAGE_BITMAP);
         if (bitmap != null) {
            displayBitmap(bitmap);
         }
         if (savedInstanceState.getBoolean(KEY_SPINNER_VISIBILITY)) {
            spinner.setVisibility(View.VISIBLE);
            ImageConfirmFragment.this.setButtonsEnabled(false);
         } else {
            spinner.setVisibility(View.INVISIBLE);
            ImageConfirmFragment.this.setButtonsEnabled(true);
         }

      }

      return result;
   }

   @Override
   public void onSaveInstanceState(Bundle outState) {
      super.onSaveInstanceState(outState);
      // Stores a copy, so the bundle holds a bitmap separate from the one on screen.
      if (bitmap != null) {
         outState.putParcelable(KEY_IMAGE_BITMAP, bitmap.copy(bitmap.getConfig(), bitmap.isMutable()));
      }
      if (spinner.getVisibility() == View.VISIBLE) {
         outState.putBoolean(KEY_SPINNER_VISIBILITY, true);
      } else {
         outState.putBoolean(KEY_SPINNER_VISIBILITY, false);
      }
   }

   @Override
   public void onStart() {
      super.onStart();
      listener.onConfirmStart();
   }

}
