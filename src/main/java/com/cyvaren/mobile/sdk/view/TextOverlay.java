package com.cyvaren.mobile.sdk.view;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * Information class for text message overlaid on top of preview session.
 */
public class TextOverlay {
   /**
    * Defaults are white text on a transparent background. Position, width, height and text size
    * stay at -1 until a setter changes them.
    */
   private int textColor = Color.WHITE;
   private int backgroundColor = Color.TRANSPARENT;
   private Drawable background;
   private int posX = -1;
   private int posY = -1;
   private int width = -1;
   private int height = -1;
   private int textSize = -1;
   private String message;
   private Typeface typeface;
   private boolean visibility = true;
   private Orientation orientation = Orientation.UNKNOWN;
   /**
    * Starts as an empty array, so getMessageIcons returns null only after null is passed to
    * setMessageIcons.
    */
   private Bitmap[] messageIcons = {};
   private int position = 1;

   public void setOrientation(Orientation aOrientation) {
      orientation = aOrientation;
   }

   public Orientation getOrientation() {
      return orientation;
   }

   /**
    * Compares background color, text color, X, Y, text size, background drawable, message,
    * orientation and typeface, in that order, and stops at the first difference. Width, height,
    * visibility, icons and position do not take part in equality.
    */
   @Override
   public boolean equals(Object aO) {
      boolean equals = true;

      // Same reference, so the objects are equal and the result stays true.
      if (this == aO) {
         // no operation because reference compare.
      } else if (!(aO instanceof TextOverlay)) {
         equals = false;
      } else {
         TextOverlay that = (TextOverlay) aO;

         if (backgroundColor != that.backgroundColor) {
            equals = false;
         }
         else if (textColor != that.textColor) {
            equals = false;
         }
         else if (posX != that.posX) {
            equals = false;
         } else if (posY != that.posY) {
            equals = false;
         }
         else if (textSize != that.textSize) {
            equals = false;
         } else if (background != null ? !background.equals(that.background) : that.background != null) {
            equals = false;
         } else if (message != null ? !message.equals(that.message) : that.message != null) {
            equals = false;
         } else if (orientation != that.orientation) {
            equals = false;
         } else if (typeface != null ? !typeface.equals(that.typeface) : that.typeface != null) {
            equals = false;
         }
      }

      return equals;
   }

   public Drawable getBackground() {
      return background;
   }

   public int getBackgroundColor() {
      return backgroundColor;
   }

   public int getHeight() {
      return height;
   }

   public String getMessage() {
      return message;
   }

   public Bitmap[] getMessageIcons() {
      return messageIcons;
   }

   public int getPosX() {
      return posX;
   }

   public int getPosY() {
      return posY;
   }

   public int getPosition() {
      return position;
   }

   public int getTextColor() {
      return textColor;
   }

   public int getTextSize() {
      return textSize;
   }

   public Typeface getTypeface() {
      return typeface;
   }

   public boolean getVisibility() {
      return visibility;
   }

   public int getWidth() {
      return width;
   }

   /**
    * Hashes the same fields that equals compares, combined with the usual factor of 31. When a
    * field is added to one method, add it to the other as well, or equal overlays could hash
    * differently.
    */
   @Override
   public int hashCode() {
      int result = textColor;
      result = 31 * result + backgroundColor;
      result = 31 * result + (background != null ? background.hashCode() : 0);
      result = 31 * result + posX;
      result = 31 * result + posY;
      result = 31 * result + textSize;
      result = 31 * result + (typeface != null ? typeface.hashCode() : 0);
      result = 31 * result + (message != null ? message.hashCode() : 0);
      result = 31 * result + (orientation != null ? orientation.hashCode() : 0);
      return result;
   }

   public void setPosition(int aPosition) {
      position = aPosition;
   }

   /**
    * Set a drawable as background of the overlay.
    * 
    * @param background
    *            drawable of background on the overlay view.
    */
   public void setBackground(Drawable background) {
      this.background = background;
   }

   /**
    * Set background color of the overlay.
    * 
    * @param backgroundColor
    *            color in integer form, e.g. `Color.RED'.
    */
   public void setBackgroundColor(int backgroundColor) {
      this.backgroundColor = backgroundColor;
   }

   /**
    * Set the height of overlay.
    * 
    * @param height
    *            height in pixels.
    */
   public void setHeight(int height) {
      this.height = height;
   }

   /**
    * Set the text message to be displayed on overlay for user instruction.
    * 
    * @param aMessage
    *            text message in `String' form.
    */
   public void setMessage(String aMessage) {
      message = aMessage;
   }

   /**
    * Set the icons shown within the overlay.
    * 
    * @param messageIcons
    *            images drawn inside the overlay.
    */
   public void setMessageIcons(Bitmap[] messageIcons) {
      // The array is stored as passed, not copied, so later changes the caller makes to it show up
      // in the overlay's icons.
      this.messageIcons = messageIcons;
   }

   /**
    * Set the X component of the overlay position.
    *
    * @param aX X position.
    */
   public void setPosX(int aX) {
      posX = aX;
   }

   /**
    * Set the Y component of the overlay position.
    * 
    * @param aY
    *           Y position.
    */
   public void setPosY(int aY) {
      posY = aY;
   }

   /**
    * Set the color of overlaid text message.
    * 
    * @param textColor
    *           color in integer form, e.g. `Color.RED'.
    */
   public void setTextColor(int textColor) {
      this.textColor = textColor;
   }

   /**
    * Set display text size of the message.
    * 
    * @param textSize
    *            size of text.
    */
   public void setTextSize(int textSize) {
      this.textSize = textSize;
   }

   /**
    * Set typeface of the text message.
    * 
    * @param typeface
    *            typeface for text component of the overlay view.
    */
   public void setTypeface(Typeface typeface) {
      this.typeface = typeface;
   }

   /**
    * Change visibility of the overlay.
    * 
    * @param visibility
    *            visible or invisible.
    */
   public void setVisibility(boolean visibility) {
      this.visibility = visibility;
   }

   /**
    * Set the width of overlay.
    * 
    * @param width
    *            width in pixels.
    */
   public void setWidth(int width) {
      this.width = width;
   }
}
