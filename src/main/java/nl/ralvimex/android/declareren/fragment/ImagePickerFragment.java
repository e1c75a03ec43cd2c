package nl.ralvimex.android.declareren.fragment;

import android.content.Context;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import nl.ralvimex.android.declareren.R;
import nl.ralvimex.android.declareren.ApplicationEx;
import nl.ralvimex.android.declareren.view.FontButton;

/**
 * Fragment that offers the user to pick an image, either by using the gallery, or by taking a picture.
 * 
 */
public class ImagePickerFragment extends Fragment {

   /** Listener. Should point to an {@link Activity} instance, set in onAttach. */
   Listener listener;
   Button galleryButton;

   Button cameraButton;

   /**
    * Interface that has to be implemented to safely call methods on activity instance.
    * 
    */
   public interface Listener {
      /**
       * Called when the gallery option was choosen.
       */
      void onGalleryChosen();

      /**
       * Called when the camera option was choosen.
       */
      void onCameraChosen();

      /**
       * Triggered by the help button, which is shown only when this fragment has no arguments.
       */
      void onHelpRequested();

   }

   /**
    * Creates a new instance of {@link ImagePickerFragment}.
    * 
    * @return new Instance of {@link ImagePickerFragment}
    */
   public static ImagePickerFragment newInstance() {
      ImagePickerFragment result = new ImagePickerFragment();
      return result;
   }

   private FontButton helpButton;

   /** Requires a camera and a gyroscope sensor. */
   private boolean hasCamera() {
      boolean result = true;
      SensorManager sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
      // The camera option needs at least one camera and a gyroscope sensor; if either is missing,
      // the camera button is hidden.
      if (Camera.getNumberOfCameras() == 0 || sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE) == null) {
         result = false;
      }
      return result;
   }

   @Override
   public void onAttach(Context context) {
      super.onAttach(context);
      // The cast is unchecked, so attaching throws ClassCastException if the host does not
      // implement Listener.
      listener = (Listener) context;
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View result = inflater.inflate(R.layout.fragment_image_picker, container, false);

      galleryButton = (Button) result.findViewById(R.id.button_imagePicker_toGallary);
      cameraButton = (Button) result.findViewById(R.id.button_imagePicker_takePicture);
      helpButton = (FontButton) result.findViewById(R.id.button_restartCyvarenHelp);

      // CyvarenHelpMainFragment sets arguments when it uses this fragment as its last page, which
      // hides the help button there. newInstance sets no arguments, so the button shows.
      if (this.getArguments() == null) {
         helpButton.setVisibility(View.VISIBLE);
      } else {
         helpButton.setVisibility(View.GONE);
      }

      helpButton.setOnClickListener(new View.OnClickListener() {

         @Override
         public void onClick(View v) {
            listener.onHelpRequested();
         }
      });

      View.OnClickListener buttonListener = new View.OnClickListener() {

         @Override
         public void onClick(View v) {
            if (v.equals(galleryButton)) {
               ApplicationEx.analytics.trackEvent("btn_prs_choose_image_to_gallery");
               listener.onGalleryChosen();
            } else if (v.equals(cameraButton)) {
               ApplicationEx.analytics.trackEvent("btn_prs_choose_image_take_pic");
               listener.onCameraChosen();
            }
         }
      };
      galleryButton.setOnClickListener(buttonListener);
      // Without a camera, no click listener is attached and the button is removed from the layout.
      if (hasCamera()) {
         cameraButton.setOnClickListener(buttonListener);
      } else {
         cameraButton.setVisibility(View.GONE);
      }
      return result;
   }
}
