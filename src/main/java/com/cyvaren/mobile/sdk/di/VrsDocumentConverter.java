/*
 * Converts an image into a parsed Document. The image bitmap is loaded into a VrsImage, Vrs turns
 * it and the image metadata into an XML string, and the Serializer parses that XML into the
 * returned Document.
 */
package com.cyvaren.mobile.sdk.di;

import com.cyvaren.android.abc.document.Document;
import com.cyvaren.android.abc.document.Serializer;
import com.cyvaren.android.abc.vrs.Vrs;
import com.cyvaren.android.abc.vrs.VrsImage;
import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.mobile.sdk.settings.DocumentDeserializer;

public class VrsDocumentConverter
  implements DocumentDeserializer
{
  @Override
  public Document toDocument(Image image)
  {
    Vrs vrs = new Vrs();
    VrsImage vrsImage = new VrsImage();
    Serializer serializer = new Serializer();
    // The representation is read before conversion so that, afterwards, only file-backed images
    // have their bitmap cleared; other images keep theirs.
    boolean isFile = image.getImageRepresentation().equals(Image.ImageRep.IMAGE_REP_FILE);
    String metaData = image.getImageMetaData();
    vrsImage.fromBitmap(image.getImageBitmap());
    String ktdxXml = vrs.getKtdxXML(vrsImage, metaData);
    // The VrsImage is no longer needed once the XML string exists, so it is disposed before
    // deserializing.
    vrsImage.dispose();
    if (isFile)
      image.imageClearBitmap();
    return serializer.deserialize(ktdxXml);
  }
}
