package nl.ralvimex.android.declareren.fragment;

import android.graphics.Bitmap;
import android.net.Uri;

import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;

/**
 * Implemented by the host activity. Each method receives a result the fragment would otherwise
 * buffer.
 */
public interface RetainedImageProcessorFragment$Listener {
		void onPreview(Bitmap preview);

		void onError(ErrorInfo error);

		void onPersisted(Uri imageUri);

		void onProcessed(boolean previouslyProcessed);
	}
