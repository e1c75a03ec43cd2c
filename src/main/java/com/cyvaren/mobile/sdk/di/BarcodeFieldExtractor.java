/*
 * Reads a barcode from an image and turns its decoded value into a list of data fields. The
 * injected reader decodes the image asynchronously, and on success the injected parser converts
 * the value into fields. The constructor rejects a null reader or parser, so a built instance
 * always has both.
 */
package com.cyvaren.mobile.sdk.di;

import bolts.Continuation;
import bolts.Task;

import com.cyvaren.kmc.ken.engines.data.BarCodeResult;
import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.kmc.kut.utilities.error.KmcRuntimeException;
import com.cyvaren.mobile.sdk.barcode.BarcodeReader;
import com.cyvaren.mobile.sdk.extract.id.DataField;
import com.cyvaren.mobile.sdk.settings.BuilderProvider;
import com.cyvaren.mobile.sdk.settings.DataFieldParser;

import java.util.List;

public class BarcodeFieldExtractor
  implements BuilderProvider
{
  final DataFieldParser parser;
  private final BarcodeReader reader;

  public BarcodeFieldExtractor(BarcodeReader reader, DataFieldParser parser)
  {
    checkNotNull(reader, "reader");
    checkNotNull(parser, "parser");
    this.reader = reader;
    this.parser = parser;
  }

  private void checkNotNull(Object value, String name)
  {
    if (value == null)
      throw new IllegalArgumentException(name + " cannot be null");
  }

  @Override
  public Task<List<DataField>> readBarcodeFields(Image image)
  {
    // onSuccess runs the parser only when the read succeeds; a faulted or cancelled read passes
    // its error straight through to the returned task.
    return this.reader.readBarcode(image).onSuccess(new Continuation<BarCodeResult, List<DataField>>()
    {
      @Override
      public List<DataField> then(Task<BarCodeResult> task)
        throws Exception
      {
        BarCodeResult result = task.getResult();
        // A read that succeeds with a null result becomes a no-barcode error, which faults the
        // returned task instead of handing null to the parser.
        if (result == null)
          throw new KmcRuntimeException(ErrorInfo.KMC_BC_NO_BARCODE_FOUND);
        return BarcodeFieldExtractor.this.parser.parse(result.getValue());
      }
    });
  }
}
