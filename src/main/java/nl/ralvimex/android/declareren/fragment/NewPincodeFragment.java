/*
 * Lets the user set a new pincode in two entries. While the session store is locked, an entry is
 * handed to the session service and the prompt asks for confirmation. Once the store is unlocked,
 * the next entry is verified against it. The activity must supply both the session service
 * interface and the listener through onAttach. onResume binds SessionService and onPause unbinds
 * it. pinConfirmed, firstPin and the prompt text survive recreation through the saved state.
 * Server events settle a verified pin when the user is not yet logged in.
 */
package nl.ralvimex.android.declareren.fragment;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import nl.ralvimex.android.declareren.R;
import nl.ralvimex.android.declareren.events.CouldNotReachServerEvent;
import nl.ralvimex.android.declareren.events.ObjectReceivedEvent;
import nl.ralvimex.android.declareren.interfaces.SessionServiceInterface;
import nl.ralvimex.android.declareren.service.SessionService;
import nl.ralvimex.android.declareren.util.Log;
import nl.ralvimex.android.declareren.view.CenteredAlertDialogBuilder;

import org.greenrobot.eventbus.Subscribe;

public class NewPincodeFragment extends PincodeFragment {
   /**
    * True only when the view was rebuilt from saved state, so onResume then keeps the restored
    * prompt instead of resetting it.
    */
   private boolean restored = false;
   private SessionServiceInterface sessionService2;

   /**
    * False between a first entry and its confirmation. In that window onPause reports an abort and
    * a service reconnect replays the entry.
    */
   boolean pinConfirmed;
   /**
    * Last entry made while the store was locked. It is kept as a String so it can go into the
    * saved state and be replayed.
    */
   String firstPin;

   boolean serviceBound = false;

   NewPincodeFragment.Listener listener2;

   View progressView;

   public interface Listener {
      /**
       * Called when pin prompt is shown.
       */
      void onPinPromptShown();

      /**
       * Indicates whether the user canceled the new pin request.
       */
      void onPinAborted();

      void onPinReset();

      /**
       * Called when the pin has been confirmed.
       */
      void onPinConfirmed();

      void onPinRetry();
   }

   /**
    * Instead of showing progress, marks the pin as confirmed and tells the listener. Called when a
    * verified pin finds the user logged in, and when the server answer arrives.
    */
   @Override
   public void showProgress() {
      pinConfirmed = true;
      listener2.onPinConfirmed();
   }

   @Override
   public void checkPincode(char[] pin) {

      // A locked store means this is a first entry; an unlocked one means it is the confirmation.
      if (!sessionService2.isStoreUnlocked()) {
         String pincode = new String(pin);
         sessionService2.setPincode(pin);
         // Clearing the flag makes a later pause count as an abort until the confirmation
         // succeeds.
         pinConfirmed = false;

         // Each entry while the store is locked, also a new one after a refused confirmation,
         // is asked to be confirmed.
         showMessageDelayed(getResources().getString(R.string.pincode_titel_bevestigen),
               getResources().getString(R.string.taakBalk_titel_pinBevestigen), true);

         firstPin = pincode;
      } else {
         if (sessionService2.verifyPincode(pin)) {
            pinConfirmed = true;
            // When not logged in, confirmation waits for a server answer: the progress view shows
            // until onEvent(ObjectReceivedEvent) hides it and calls showProgress.
            if (sessionService2.isLoggedIn()) {
               showProgress();
            } else {
               listener2.onPinPromptShown();
               progressView.setVisibility(View.VISIBLE);
            }
         } else {
            // A wrong confirmation only shows an error prompt, so pinConfirmed stays as it was.
            showMessageDelayed(getResources().getString(R.string.pincode_titel_foutievePin),
                  getResources().getString(R.string.taakBalk_titel_pinInstellen), true);
         }
      }
   }

   private final ServiceConnection serviceConnection = new ServiceConnection() {
      @Override
      public void onServiceConnected(ComponentName name, IBinder service) {
         serviceBound = true;

         // Example: after recreation with pinConfirmed false and firstPin "1234" restored, the
         // reconnect calls checkPincode with "1234" again. On a still locked store this sets the
         // pincode once more and shows the confirm prompt.
         if (!pinConfirmed && firstPin != null) {
            // herhaal aanroep
            checkPincode(firstPin.toCharArray());
         }
      }

      @Override
      public void onServiceDisconnected(ComponentName name) {
         serviceBound = false;
      }
   };

   /**
    * Both roles come from the same activity; if one is missing, only a warning is logged and the
    * matching field stays null.
    */
   @Override
   public void onAttach(Context context) {
      super.onAttach(context);
      if (context instanceof SessionServiceInterface) {
         sessionService2 = (SessionServiceInterface) context;
      } else {
         Log.logWarning(getResources().getString(R.string.app_name),
               String.format("Activity should implement %s", SessionServiceInterface.class.getSimpleName()));
      }
      if (context instanceof NewPincodeFragment.Listener) {
         listener2 = (NewPincodeFragment.Listener) context;
      } else {
         Log.logWarning(getResources().getString(R.string.app_name),
               String.format("Activity should implement %s", NewPincodeFragment.Listener.class.getSimpleName()));
      }
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View result = super.onCreateView(inflater, container, savedInstanceState);
      progressView = result.findViewById(R.id.progressbar_pin);
      // This screen sets a pin, so the reset button inherited from the base layout is hidden.
      result.findViewById(R.id.button_pincode_reset).setVisibility(View.GONE);

      // Restores the two-step state and the prompt text written by onSaveInstanceState.
      if (savedInstanceState != null) {
         restored = true;
         pinConfirmed = savedInstanceState.getBoolean("nl.ralvimex.android.declareren.PIN_CONFIRMED");
         firstPin = savedInstanceState.getString("nl.ralvimex.android.declareren.FIRST_ENTERED_PIN");
         String labelText = savedInstanceState.getString("nl.ralvimex.android.declareren.OUTSTATE_LABEL_TEXT");
         if (labelText != null) {
            setMessage(labelText);
         }
      } else {
         restored = false;
      }

      return result;
   }

   @Override
   public void onEvent(CouldNotReachServerEvent event) {
      // A visible progress view means a verified pin is waiting for the server, so the error
      // dialog only appears during that wait.
      if (progressView.getVisibility() == View.VISIBLE) {

         CenteredAlertDialogBuilder builder = new CenteredAlertDialogBuilder(getActivity());
         builder.setMessage(event.getMessage(getActivity()))
               .setPositiveButton(R.string.errorInfo_opnieuw, new DialogInterface.OnClickListener() {
                  public void onClick(DialogInterface dialog, int id) {
                     // The dialog cannot be cancelled, so the user must press retry, which calls
                     // onPinRetry and then onPinReset in that order.
                     listener2.onPinRetry();
                     listener2.onPinReset();
                  }
               }).setCancelable(false);

         final AlertDialog dialog = builder.create();
         // From Android N on, both dialog buttons are recoloured once the dialog is shown, because
         // the buttons only exist after show.
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
               @Override
               public void onShow(DialogInterface dialogInterface) {
                  dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#008080"));
                  dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#008080"));
               }
            });
         }
         dialog.show();
      }
   }

   @Override
   @Subscribe
   public void onEvent(ObjectReceivedEvent event) {
      if (event.getObject() instanceof String) {
         // Only a String answer that arrives during the wait counts. The view change is posted to
         // the main looper so it runs on the UI thread whichever thread delivers the event.
         if (((String) event.getObject()) != null && progressView.getVisibility() == View.VISIBLE) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
               @Override
               public void run() {
                  progressView.setVisibility(View.GONE);
               }
            });
            showProgress();
         }
      }
   }

   @Override
   public void onPause() {
      super.onPause();

      // A pause between the first entry and its confirmation tells the listener that the pin was
      // aborted.
      if (!pinConfirmed) {
         Log.logWarning(this, "abort pin");
         listener2.onPinAborted();
      }

      // Unbinds only a connection that bindService reported as made, so pause and resume stay
      // paired.
      if (serviceBound) {
         getActivity().unbindService(serviceConnection);
         serviceBound = false;
      }

   }

   @Override
   public void onResume() {
      super.onResume();

      // On a fresh start the prompt is reset and pinConfirmed is set true, so leaving before any
      // entry is not reported as an abort.
      if (!restored) {
         resetInput(getResources().getString(R.string.pincode_titel_instellen),
               getResources().getString(R.string.pincode_titel_instellen), true);
         listener2.onPinPromptShown();
         pinConfirmed = true;
      }

      // The progress view is hidden on every resume, then the service is bound again; its
      // connection may replay a pending first entry.
      progressView.setVisibility(View.GONE);

      // service bind
      serviceBound = getActivity().bindService(new Intent(getActivity(), SessionService.class), serviceConnection,
            Context.BIND_AUTO_CREATE);
   }

   @Override
   public void onSaveInstanceState(Bundle outState) {
      super.onSaveInstanceState(outState);
      // These keys must match the ones read in onCreateView.
      outState.putBoolean("nl.ralvimex.android.declareren.PIN_CONFIRMED", pinConfirmed);
      outState.putString("nl.ralvimex.android.declareren.FIRST_ENTERED_PIN", firstPin);
      outState.putString("nl.ralvimex.android.declareren.OUTSTATE_LABEL_TEXT", getMessage());
   }

}
