package com.cyvaren.mobile.sdk.store;

import com.cyvaren.mobile.sdk.extract.id.IdRegion;

import java.io.File;

/**
 * Provides files and paths of stored images for an ID region.
 */
public interface ImageFileStore {
   /**
    * Return a File object for specific file name of captured image for corresponding ID region.
    *
    * @param aIdRegion ID region.
    * @param aFilename file name of image saved on disk.
    *
    * @return File object.
    */
   File getImageFile(IdRegion aIdRegion, String aFilename);

   /**
    * Returns a path to specific file name of captured image for corresponding ID region.
    *
    * @param aIdRegion ID region.
    * @param aFilename file name of image saved on disk.
    *
    * @return File path.
    */
   String getImagePath(IdRegion aIdRegion, String aFilename);

   /**
    * Return a File object for specific file name of captured thumbnail for corresponding ID region.
    *
    * @param aIdRegion ID region.
    * @param aFilename file name of image saved on disk.
    *
    * @return File object.
    */
   File getThumbnailFile(IdRegion aIdRegion, String aFilename);

   /**
    * Returns a path to specific file name of captured thumbnail for corresponding ID region.
    *
    * @param aIdRegion ID region.
    * @param aFilename file name of image saved on disk.
    *
    * @return File path.
    */
   String getThumbnailPath(IdRegion aIdRegion, String aFilename);

   /**
    * Return a File object directory contains images for specific ID region.
    *
    * @param aIdRegion ID region.
    *
    * @return File object.
    */
   File getFolder(IdRegion aIdRegion);
}
