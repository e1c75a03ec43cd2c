package nl.ralvimex.android.declareren.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;

import nl.ralvimex.android.declareren.cyvaren.ImageProcessor;
import nl.ralvimex.android.declareren.cyvaren.ImageProcessor.Listener;
import nl.ralvimex.android.declareren.util.Log;

/**
 * A {@link Fragment} subclass that provides access to an instance of the {@link ImageProcessor}.
 */
public class RetainedImageProcessorFragment extends Fragment implements ImageProcessor.Listener {
	// region Fields
	private boolean inProgress = false;
	/**
	 * Must be set through setProcessor before startProcessing is called.
	 */
	private ImageProcessor processor;

	// Fields which are used to pass information from this fragment to the parent activity
	private Listener listener;
	private Bitmap preview;
	private boolean processed = false;
	private boolean persisted = false;
	private boolean succeeded;
	private ErrorInfo error;
	private Uri imageUri;
	// endregion

	/**
	 * Starts the processor with this fragment as its listener.
	 */
	public void startProcessing() {
		processor.start(this);
	}

	// region Setters
	public Uri getImageUri() {
		return imageUri;
	}

	/**
	 * When set, the activity will be able to display a thumbnail of the image which is being
	 * processed.
	 *
	 * @param preview Thumbnail version of the image.
	 */
	public void setPreview(Bitmap preview) {
		this.preview = preview;
	}

	/**
	 * Stores the Uri of the image which is being processed.
	 *
	 * @param imageUri Uri of the image.
	 */
	public void setImageUri(Uri imageUri) {
		this.imageUri = imageUri;
	}

	/**
	 * Marks whether an image is being processed.
	 *
	 * @param inProgress Whether an image is being processed.
	 */
	public void setInProgress(boolean inProgress) {
		this.inProgress = inProgress;
	}

	/**
	 * Stores the cause of a failure.
	 *
	 * @param error {@link ErrorInfo} object describing the cause of the failure.
	 */
	public void setError(ErrorInfo error) {
		this.error = error;
	}

	/**
	 * Marks whether this fragment has processed an image.
	 *
	 * @param processed Whether the image was processed.
	 */
	public void setProcessed(boolean processed) {
		this.processed = processed;
	}

	/**
	 * When true, this fragment was able to successfully persist the new document.
	 *
	 * @param persisted Whether the image was successfully persisted.
	 */
	public void setPersisted(boolean persisted) {
		this.persisted = persisted;
	}

	/**
	 * Sets the processor which is retained by this fragment.
	 *
	 * @param processor {@link ImageProcessor} instance.
	 */
	public void setProcessor(ImageProcessor processor) {
		this.processor = processor;
	}
	// endregion

	// region Getters
	/**
	 * @return The preview {@link android.graphics.Bitmap} which was passed by the processor.
	 */
	public Bitmap getPreview() {
		return preview;
	}

	/**
	 * @return Whether an image is being processed.
	 */
	public boolean isInProgress() {
		return inProgress;
	}

	/**
	 * @return Whether this fragment was already able to process an image.
	 */
	public boolean isProcessed() {
		return processed;
	}

	/**
	 * @return whether this fragment was able to successfully persist the image.
	 */
	public boolean isPersisted() {
		return persisted;
	}

	/**
	 * @return {@link ErrorInfo} object describing the cause of a failure, or <code>null</code> if no error was passed
	 * to this fragment.
	 */
	public ErrorInfo getError() {
		return error;
	}

	public boolean isSucceeded() {
		return succeeded;
	}

	/**
	 * @return The used {@link ImageProcessor} instance.
	 */
	public ImageProcessor getProcessor() {
		return processor;
	}
	// endregion

	/**
	 * This method is used to reset the fragment in the case that it is used to process multiple
	 * images over the lifetime of its parent activity.
	 */
	public void reset() {
		// inProgress, succeeded, imageUri and processor are left untouched.
		preview = null;
		processed = false;
		persisted = false;
		error = null;
	}

	// region Lifecycle
	@Override
	public synchronized void onAttach(Context context) {
		super.onAttach(context);

		// Runs under the same lock as the callbacks, so a result arriving during attach or detach
		// is either forwarded or buffered.
		if (context instanceof Listener) {
			this.listener = (Listener) context;
		} else {
			Log.logWarning(this, "Activity should implement " + Listener.class.getSimpleName());
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Retained across activity recreation, so the processor and any buffered results survive a
		// rotation. onAttach then binds the new activity.
		setRetainInstance(true);
	}

	@Override
	public synchronized void onDetach() {
		super.onDetach();

		// With no listener, later callbacks store their results in fields for the next activity to
		// read through the getters.
		listener = null;
	}
	// endregion

	// region Callbacks
	@Override
	public synchronized void onPreviewCreated(Bitmap preview) {
		Log.logWarning(this, "preview created");
		// Call through to listener if possible
		if (listener != null) {
			listener.onPreview(preview);
		} else {
			this.preview = preview;
		}
	}

	/**
	 * Without a listener, succeeded holds previouslyProcessed and processed is set. With a
	 * listener, neither field changes.
	 */
	@Override
	public synchronized void onProcessingSucceeded(boolean previouslyProcessed) {
		Log.logWarning(this, "processing succeeded");
		if (listener != null) {
			listener.onProcessed(previouslyProcessed);
		} else {
			this.succeeded = previouslyProcessed;
			this.processed = true;
		}
	}

	@Override
	public synchronized void onProcessingFailed(ErrorInfo error) {
		Log.logWarning(this, "Failed to process image");
		if (listener != null) {
			listener.onError(error);
		} else {
			this.error = error;
		}
	}

	@Override
	public synchronized void onPersistSucceeded() {
		Log.logWarning(this, "persist succeeded");
		// Forwarding needs both processor and listener; otherwise only persisted is set, readable
		// through isPersisted.
		if (processor != null && listener != null) {
			listener.onPersisted(imageUri);
		} else {
			persisted = true;
		}
	}

	@Override
	public void onPersistFailed() {
		// Only logged; no field records this failure.
		Log.logWarning(this, "Failed to store the new image");
	}
	// endregion

	/**
	 * Implemented by the host activity. Each method receives a result the fragment would otherwise
	 * buffer.
	 */
	public interface Listener {
		void onPreview(Bitmap preview);

		void onError(ErrorInfo error);

		void onPersisted(Uri imageUri);

		void onProcessed(boolean previouslyProcessed);
	}
}
