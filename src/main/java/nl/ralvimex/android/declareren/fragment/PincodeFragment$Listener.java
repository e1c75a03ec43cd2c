package nl.ralvimex.android.declareren.fragment;

/**
 * Host activity callbacks: onPinValid on an accepted PIN, onLogout from either dialog, onPinReset
 * on retry.
 */
public interface PincodeFragment$Listener {

		public void onPinValid();

		public void onLogout();

		public void onPinReset();
	}
