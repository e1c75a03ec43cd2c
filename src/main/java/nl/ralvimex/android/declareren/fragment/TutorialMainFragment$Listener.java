package nl.ralvimex.android.declareren.fragment;

public interface TutorialMainFragment$Listener {
		/**
		 * Receives the skip or finish label for the current page.
		 */
		void setNavigationText(String text);
	}
