/*
 * Extracts data fields from an identity document image in three background steps chained as Bolts
 * tasks. First, the image is processed with a setting string built from its stored image path.
 * Next, that result is deserialized and run through the extraction runner, which describes each
 * located field by label and rectangle. Finally, the original image is processed again with the
 * recognition setting, the thumbnail path and that description, and the output is validated and
 * converted into DataField objects. The collaborators are package-visible fields set by the
 * members injector, so they are null until injection has run.
 */
package com.cyvaren.mobile.sdk.di;

import android.graphics.Rect;

import bolts.Continuation;
import bolts.Task;

import com.cyvaren.android.abc.document.Document;
import com.cyvaren.android.abc.document.Field;
import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.mobile.sdk.extract.id.DataField;
import com.cyvaren.mobile.sdk.extract.id.IdRegion;
import com.cyvaren.mobile.sdk.settings.BarcodeDataExtractor;
import com.cyvaren.mobile.sdk.settings.DocumentDeserializer;
import com.cyvaren.mobile.sdk.settings.DocumentValidatorService;
import com.cyvaren.mobile.sdk.settings.ExtractionRunnerService;
import com.cyvaren.mobile.sdk.settings.BinderProvider;
import com.cyvaren.mobile.sdk.settings.ImageProcessor2;
import com.cyvaren.mobile.sdk.store.ImageFileStore;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class IdFieldExtractor implements BinderProvider
{
  ImageFileStore imageFileStore = null;
  BarcodeDataExtractor barcodeExtractor = null;
  ExtractionRunnerService extractionRunner = null;
  DocumentValidatorService documentValidator = null;
  ImageProcessor2 imageProcessor = null;
  DocumentDeserializer documentDeserializer = null;
  /**
   * Prepended to the setting string only in recognizeFields; prepareImage does not use it.
   */
  static String recognitionSetting = "_LoadSetting_<Property Name=\"CZoneExtract.PerformRecognition\" Value=\"1\" Comment=\"DEFAULT   0\" />";

  /**
   * Runs on a Bolts background thread. The setting string is the stored image path for this region
   * and class, followed by the large-metadata-buffer marker.
   */
  private Task<Image> prepareImage(final IdRegion region, final String classId, final Image image)
  {
    return Task.callInBackground(new Callable<Image>() {
      @Override
      public Image call()
        throws Exception
      {
        String str = IdFieldExtractor.this.imageFileStore.getImagePath(region, classId) + "_UseLargeMetadataBuffer_";
        return IdFieldExtractor.this.imageProcessor.processImage(str, image);
      }
    });
  }

  /**
   * Receives the original image, not the output of prepareImage. The first pass therefore only
   * feeds the field description built from its document.
   */
  final Task<Image> recognizeFields(final IdRegion region, final String classId, final Image image, final String extractedFields)
  {
    return Task.callInBackground(new Callable<Image>() {
      @Override
      public Image call()
        throws Exception
      {
        String str = IdFieldExtractor.this.imageFileStore.getThumbnailPath(region, classId) + "_UseLargeMetadataBuffer_";
        // The setting string concatenates the recognition setting, the thumbnail path with its
        // marker, and the _ExtractedFields_ block, in that order.
        return IdFieldExtractor.this.imageProcessor.processImage(IdFieldExtractor.recognitionSetting + str + extractedFields, image);
      }
    });
  }

  private Task<List<DataField>> extract(final IdRegion region, final String classId, final Image image)
  {
    // Missing inputs produce an already-faulted task rather than a thrown exception, so callers
    // see the error through the task chain.
    if ((region == null) || (classId == null) || (image == null))
      return Task.forError(new RuntimeException("No region, image or no class Id provided"));
    // Each onSuccess step runs only if the previous one succeeded; an exception in any step skips
    // the remaining steps and faults the returned task.
    return prepareImage(region, classId, image).onSuccess(new Continuation<Image, String>()
    {
      @Override
      public String then(Task<Image> task)
        throws Exception
      {
        return IdFieldExtractor.this.describeExtractedFields(region, classId, task.getResult());
      }
    }).onSuccessTask(new Continuation<String, Task<Image>>()
    {
      @Override
      public Task<Image> then(Task<String> task)
        throws Exception
      {
        // onSuccessTask is used because recognizeFields itself returns a Task, whose result is
        // unwrapped here instead of being nested.
        return IdFieldExtractor.this.recognizeFields(region, classId, image, task.getResult());
      }
    }).onSuccess(new Continuation<Image, List<DataField>>()
    {
      @Override
      public List<DataField> then(Task<Image> task)
        throws Exception
      {
        return IdFieldExtractor.this.collectDataFields(region, classId, task.getResult());
      }
    });
  }

  /**
   * Builds "_ExtractedFields_<count>" followed by ",label,left,top,right,bottom" for each field
   * and a closing "_". Example: fields A at (1,2,3,4) and B at (5,6,7,8) give
   * _ExtractedFields_2,A,1,2,3,4,B,5,6,7,8_.
   */
  final String describeExtractedFields(IdRegion region, String classId, Image image)
  {
    Document document = this.documentDeserializer.toDocument(image);
    try
    {
      List<Field> fields = this.extractionRunner.extract(region, classId, document);
      StringBuilder builder = new StringBuilder(String.format("_ExtractedFields_%d", Integer.valueOf(fields.size())));
      for (Field field : fields)
      {
        Rect rect = field.getRectangle();
        builder.append(String.format(",%s,%d,%d,%d,%d", field.getLabel(), Integer.valueOf(rect.left), Integer.valueOf(rect.top), Integer.valueOf(rect.right), Integer.valueOf(rect.bottom)));
      }
      return builder.append("_").toString();
    }
    finally
    {
      // Disposing in finally releases the document even when the extraction runner throws.
      document.dispose();
    }
  }

  /**
   * Validation runs before any conversion. If validate throws, no fields are built, the task
   * faults, and the document is still disposed.
   */
  final List<DataField> collectDataFields(IdRegion region, String classId, Image image)
  {
    Document document = this.documentDeserializer.toDocument(image);
    try
    {
      this.documentValidator.validate(region, classId, document);
      List<DataField> dataFields = new ArrayList<DataField>();
      for (Field field : document.getFields())
        dataFields.add(DataField.fromExtractorField(field));
      return dataFields;
    }
    finally
    {
      document.dispose();
    }
  }

  @Override
  public Task<List<DataField>> extractFields(IdRegion region, String classId, Image image)
  {
    return extract(region, classId, image);
  }

  @Override
  public Task<List<DataField>> extractFieldsOrBarcode(IdRegion region, String classId, Image image)
  {
    // US documents are read from their barcode
    if (region.equals(IdRegion.US))
      return this.barcodeExtractor.readBarcodeFields(image);
    return extract(region, classId, image);
  }
}
