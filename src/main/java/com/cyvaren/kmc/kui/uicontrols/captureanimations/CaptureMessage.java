package com.cyvaren.kmc.kui.uicontrols.captureanimations;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import com.cyvaren.mobile.sdk.view.TextOverlay;
import com.cyvaren.mobile.sdk.view.Orientation;

/**
 * Public wrapper over TextOverlay. Every getter and setter forwards to messageModel, so this class
 * keeps no message state of its own.
 */
public class CaptureMessage {

	/**
	 * Names must match view.Orientation; CaptureMessage converts by name.
	 */
	public enum KUIMessageOrientation
	{
		PORTRAIT,
		LANDSCAPE,
		REVERSEPORTRAIT,
		REVERSELANDSCAPE,
		UNKNOWN
	}

	/**
	 * Message object model that this class delegates to.
	 */
	TextOverlay messageModel;

	public CaptureMessage() {
		messageModel = new TextOverlay();
	}

    /**
     * Stores the given TextOverlay reference without copying it, so changes made through either
     * object are seen by both.
     */
    CaptureMessage(TextOverlay messageModel) {
        this.messageModel = messageModel;
    }

    /**
	 * Get the background Drawable.
	 *
	 * @return background drawable.
	 */
	public Drawable getBackground() {
		return messageModel.getBackground();
	}

	/**
	 * Get the background color of the message.
	 *
	 * @return The background color.
	 */
	public int getBackgroundColor() {
		return messageModel.getBackgroundColor();
	}

	/**
	 * Get the height constraint of text message.
	 *
	 * @return height of Message.
	 */
	public int getHeight() {
		return messageModel.getHeight();
	}

	/**
	 * Get the current message to display.
	 *
	 * @return Current message string.
	 */
	public String getMessage() {
		return messageModel.getMessage();
	}

	/**
	 * Get the set of icons used to display on the message area.
	 *
	 * @return Array of icon bitmaps.
	 */
	public Bitmap[] getMessageIcons() {
		return messageModel.getMessageIcons();
	}

	/**
	 * Get the current orientation of the message box.
	 *
	 * @return Current Orientation of the Message box.
	 */

	public KUIMessageOrientation getOrientation() {
		// Converts between the two orientation enums by constant name, so their names must stay
		// identical. A name missing from KUIMessageOrientation throws IllegalArgumentException. A
		// null orientation from the model throws NullPointerException.
		return KUIMessageOrientation.valueOf(messageModel.getOrientation().name());
	}

	/**
	 * Get the X position of the Message.
	 *
	 * @return X position of the Message on the overlay.
	 */
	public int getPosX() {
		return messageModel.getPosX();
	}

	/**
	 * Get the Y position of the Message.
	 *
	 * @return Y position of the Message on the overlay.
	 */
	public int getPosY() {
		return messageModel.getPosY();
	}

	/**
	 * Get the color of text message to draw.
	 *
	 * @return The text color.
	 */
	public int getTextColor() {
		return messageModel.getTextColor();
	}

	/**
	 * Get the text size of the message.
	 *
	 * @return font size.
	 */
	public int getTextSize() {
		return messageModel.getTextSize();
	}

	/**
	 * See {@link android.graphics.Typeface}.
	 *
	 * @return set typeface.
	 */
	public Typeface getTypeface() {
		return messageModel.getTypeface();
	}

	/**
	 * Find out whether the message is visible.
	 *
	 * @return true if the message is visible.
	 */

	public boolean getVisibility() {
		return messageModel.getVisibility();
	}

	/**
	 * Get the width constraint of text message.
	 *
	 * @return width of Message.
	 */
	public int getWidth() {
		return messageModel.getWidth();
	}

	/**
	 * Set the background Drawable.
	 *
	 * @param drawable
	 *            a Drawable.
	 */
	public void setBackground(Drawable drawable) {
		messageModel.setBackground(drawable);
	}

	/**
	 * Set the background color of the message.
	 *
	 * @param color
	 *            The background color.
	 */

	public void setBackgroundColor(int color) {
		messageModel.setBackgroundColor(color);
	}

	/**
	 * Set the height constraint of text message.
	 *
	 * @param height
	 *            height of a message.
	 */
	public void setHeight(int height) {
		messageModel.setHeight(height);
	}

	/**
	 * Set Message to draw on the text message area.
	 *
	 * @param message
	 *            Message string.
	 */
	public void setMessage(String message) {
		messageModel.setMessage(message);
	}

	/**
	 * Set Icons to display next to the message on the overlay.
	 *
	 * @param messageIcons
	 *            Array of icon bitmaps.
	 */

	public void setMessageIcons(Bitmap[] messageIcons) {
		messageModel.setMessageIcons(messageIcons);
	}

	/**
	 * Set the orientation of the message.
	 *
	 * @param orientation
	 *            Orientation of the message box.
	 */

	public void setOrientation(KUIMessageOrientation orientation) {
		// Same name-based conversion in reverse. A null argument throws NullPointerException. A
		// constant with no TextOverlay$Orientation counterpart throws IllegalArgumentException.
		messageModel.setOrientation(Orientation.valueOf(orientation.name()));
	}

	/**
	 * Update the X position of the Message.
	 *
	 * @param posX X position of the Message on the overlay.
	 */
	public void setPosX(int posX) {
		messageModel.setPosX(posX);
	}

	/**
	 * Update the Y position of the Message.
	 *
	 * @param posY Y position of the Message on the overlay.
	 */
	public void setPosY(int posY) {
		messageModel.setPosY(posY);
	}

	/**
	 * Set the color of text message to draw.
	 *
	 * @param color
	 *            - The text color.
	 */
	public void setTextColor(int color) {
		messageModel.setTextColor(color);
	}

	/**
	 * Set the text size of the message.
	 *
	 * @param textSize
	 *            font size.
	 */
	public void setTextSize(int textSize) {
		messageModel.setTextSize(textSize);
	}

	/**
	 * Set typeface of text message. See {@link android.graphics.Typeface}.
	 *
	 * @param typeface
	 *            a typeface.
	 */
	public void setTypeface(Typeface typeface) {
		messageModel.setTypeface(typeface);
	}

	/**
	 * Show the message if true, otherwise hide it.
	 *
	 * @param visible whether or not the message should be displayed.
	 */
	public void setVisibility(boolean visible) {
		messageModel.setVisibility(visible);
	}

	/**
	 * Set the width constraint on text message.
	 *
	 * @param width
	 *            width of a message.
	 */
	public void setWidth(int width) {
		messageModel.setWidth(width);
	}
}
