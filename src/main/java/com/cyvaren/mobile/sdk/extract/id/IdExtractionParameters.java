/*
 * Bundles the inputs for one ID extraction: the region, a front image, either a back image or a
 * barcode string, and the listener to notify. The two public constructors check their arguments
 * and throw on the first bad one, while the package-private constructor stores its values
 * unchecked. Every field is final, so an instance keeps the values it was built with.
 */
package com.cyvaren.mobile.sdk.extract.id;

import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.kmc.kut.utilities.error.KmcRuntimeException;

import org.apache.commons.lang3.StringUtils;

public class IdExtractionParameters {
   private final IdRegion region;
   private final Image frontImage;
   private final Image backImage;
   private final String barcodeString;
   private final IIdExtractionListener listener;

   /**
    * No checks run here, so callers in this package must keep the rules the public constructors
    * enforce themselves, such as a non-null region and listener.
    */
   IdExtractionParameters(IdRegion aRegion, Image aFrontImage, Image aBackImage, String aBarcodeString, IIdExtractionListener aListener) {
      region = aRegion;
      frontImage = aFrontImage;
      backImage = aBackImage;
      barcodeString = aBarcodeString;
      listener = aListener;
   }

   public IdExtractionParameters(IdRegion aRegion, Image aFrontImage, Image aBackImage, IIdExtractionListener aListener) {
      this.region = aRegion;
      this.frontImage = aFrontImage;
      this.backImage = aBackImage;
      this.barcodeString = null;
      this.listener = aListener;


      // Checks run in the order region, images, listener, so a call with a null region and no
      // images reports only the region; one image on either side is enough to pass.
      if (aRegion == null) throw new com.cyvaren.kmc.kut.utilities.error.IllegalArgumentException("region");
      else if (this.frontImage == null && this.backImage == null) throw new KmcRuntimeException(ErrorInfo.KMC_CL_NO_IMAGE_SUPPLIED);
      else if (aListener == null) throw new com.cyvaren.kmc.kut.utilities.error.IllegalArgumentException("listener");
   }

   /**
    * The back image is always null here. A missing front image is accepted only when the barcode
    * string is not empty; otherwise it fails with KMC_CL_INVALID_BARCODE_STRING.
    */
   public IdExtractionParameters(IdRegion aRegion, Image aFrontImage, String aBarcodeString, IIdExtractionListener aListener) {
      this.region = aRegion;
      this.frontImage = aFrontImage;
      this.backImage = null;
      this.barcodeString = aBarcodeString;
      this.listener = aListener;


      // StringUtils.isEmpty treats null and "" alike, but a string of only spaces counts as
      // non-empty and passes the check.
      if (aRegion == null) throw new com.cyvaren.kmc.kut.utilities.error.IllegalArgumentException("region");
      else if (this.frontImage == null && StringUtils.isEmpty(barcodeString)) throw new KmcRuntimeException(ErrorInfo.KMC_CL_INVALID_BARCODE_STRING);
      else if (aListener == null) throw new com.cyvaren.kmc.kut.utilities.error.IllegalArgumentException("listener");
   }

   public Image getBackImage() {
      return backImage;
   }

   public String getBarcodeString() {
      return barcodeString;
   }

   public Image getFrontImage() {
      return frontImage;
   }

   public IIdExtractionListener getListener() {
      return listener;
   }

   public IdRegion getRegion() {
      return region;
   }
}
