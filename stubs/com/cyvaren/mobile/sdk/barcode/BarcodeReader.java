// Stand-in for the SDK's native barcode reader (decodes PDF417 from pixels; native code, not
// available). It reads what the image carries: the text of a <Barcode><![CDATA[...]]></Barcode>
// element in the image metadata. An image without one gives a null result.
package com.cyvaren.mobile.sdk.barcode;

import bolts.Task;

import com.cyvaren.kmc.ken.engines.data.BarCodeResult;
import com.cyvaren.kmc.ken.engines.data.Image;

import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BarcodeReader {
    private static final Pattern BARCODE = Pattern.compile("<Barcode><!\\[CDATA\\[(.*?)]]></Barcode>", Pattern.DOTALL);

    public Task<BarCodeResult> readBarcode(final Image image) {
        return Task.callInBackground(new Callable<BarCodeResult>() {
            @Override
            public BarCodeResult call() {
                String metaData = image.getImageMetaData();
                Matcher m = BARCODE.matcher(metaData == null ? "" : metaData);
                return m.find() ? new BarCodeResult(m.group(1)) : null;
            }
        });
    }
}
