/*
 * Lists the supported ID regions, pairing each with the matching capture-side region constant and
 * a region name string returned by getRegionName.
 */
package com.cyvaren.mobile.sdk.extract.id;

import com.cyvaren.mobile.sdk.capture.id.IdParameters;

public enum IdRegion {
   US(IdParameters.IdRegion.UNITED_STATES, "USIDs"),
   ASIA(IdParameters.IdRegion.ASIA, "AsianIDs"),
   AUSTRALIA(IdParameters.IdRegion.AUSTRALIA, "AustralianIDs");

   /**
    * No getter exposes it, so code in this package reads the field directly.
    */
   IdParameters.IdRegion captureRegion;
   String regionName;

   IdRegion(IdParameters.IdRegion aIdRegion, String aRegionName) {
      captureRegion = aIdRegion;
      regionName = aRegionName;
   }

   public String getRegionName() {
      return regionName;
   }
}
