/*
 * Event carrying the Image of a finished classification; EventObject's constructor throws
 * IllegalArgumentException when the source is null.
 */
package com.cyvaren.kmc.ken.engines;

import com.cyvaren.kmc.ken.engines.data.Image;

import java.util.EventObject;

public class ImageClassificationCompleteEvent extends EventObject {

   private final Image image;

   private static final long serialVersionUID = 1L;

   public ImageClassificationCompleteEvent(final Object source, final Image image) {
	      super(source);

	      this.image = image;
   }

   public Image getImage() {
	   return image;
   }
}
