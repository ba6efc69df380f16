/*
 * Decodes barcodes from camera preview frames with a ZXing MultiFormatReader and routes each
 * decoded text to a screen. onPreviewFrame rotates a portrait frame when needed, crops it to the
 * framing rectangle, and tries a normal decode and then an inverted one. On a miss it re-arms the
 * one-shot preview callback. On a hit it posts to the main thread, clears resultHandler so only
 * one result is handled, stops the preview, and branches on how many parts the text splits into.
 * Scanning restarts two seconds later. setFormats rebuilds the decoder with new format hints.
 */
package app.scan;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import app.account.ui.ScannerFragment;
import app.account.ui.ScannerStartRunnable;
import app.srs.ui.AppConfig;
import app.util.DisplayUtils;
import app.util.StringUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.InvertedLuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.rt.srs.mobile.activity.ui.ScanPayUI;
import com.rt.srs.mobile.activity.ui.ShareCreditUI;

import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.List;

import me.dm7.barcodescanner.core.BarcodeScannerView;

public class ScanCameraView extends BarcodeScannerView  {

   /**
    * Shared across frames; it is reset after every decode attempt.
    */
   public MultiFormatReader decoder;
   /**
    * While null, frames are ignored. The handler is cast to ScannerFragment when a result arrives.
    */
   public ResultHandler resultHandler;
   /**
    * When null, the decoder uses supportedFormats.
    */
   public List<BarcodeFormat> formats;

   /**
    * The default list of all 17 formats, filled once when the class loads.
    */
   public static final List<BarcodeFormat> supportedFormats = new ArrayList<>();

   static {
      supportedFormats.add(BarcodeFormat.AZTEC);
      supportedFormats.add(BarcodeFormat.CODABAR);
      supportedFormats.add(BarcodeFormat.CODE_39);
      supportedFormats.add(BarcodeFormat.CODE_93);
      supportedFormats.add(BarcodeFormat.CODE_128);
      supportedFormats.add(BarcodeFormat.DATA_MATRIX);
      supportedFormats.add(BarcodeFormat.EAN_8);
      supportedFormats.add(BarcodeFormat.EAN_13);
      supportedFormats.add(BarcodeFormat.ITF);
      supportedFormats.add(BarcodeFormat.MAXICODE);
      supportedFormats.add(BarcodeFormat.PDF_417);
      supportedFormats.add(BarcodeFormat.QR_CODE);
      supportedFormats.add(BarcodeFormat.RSS_14);
      supportedFormats.add(BarcodeFormat.RSS_EXPANDED);
      supportedFormats.add(BarcodeFormat.UPC_A);
      supportedFormats.add(BarcodeFormat.UPC_E);
      supportedFormats.add(BarcodeFormat.UPC_EAN_EXTENSION);
   }

   /**
    * Returns null when there is no framing rectangle or when the crop does not fit the frame.
    * dataWidth and dataHeight must describe data after any rotation.
    */
   public PlanarYUVLuminanceSource cropPreviewFrame(byte[] data, int dataWidth, int dataHeight) {
      PlanarYUVLuminanceSource planarYUVLuminanceSource = null;
      // The framing rect scaled from view size to preview size
      Rect rect = getFramingRectInPreview(dataWidth, dataHeight);
      if (rect == null) {
         return null;
      }
      try {
         planarYUVLuminanceSource = new PlanarYUVLuminanceSource(data, dataWidth, dataHeight, rect.left, rect.top, rect.width(), rect.height(), false);
      } catch (Exception e) {
      }
      return planarYUVLuminanceSource;
   }

   @Override
   public void onPreviewFrame(byte[] data, Camera camera) {
      // A null handler means a result was already taken. The callback is not re-armed, so frames
      // stop arriving until scanning is restarted.
      if (this.resultHandler == null) {
         return;
      }
      try {
         Camera.Size size = camera.getParameters().getPreviewSize();
         int width = size.width;
         int height = size.height;
         byte[] frame = data;
         if (DisplayUtils.getOrientation(getContext()) == Configuration.ORIENTATION_PORTRAIT) {
            int rotationCount = getRotationCount();
            // Rotation counts 1 and 3 turn the frame sideways, so its dimensions swap. For
            // example, 1280x720 becomes 720 wide and 1280 tall.
            if (rotationCount == 1 || rotationCount == 3) {
               int swap = height;
               height = width;
               width = swap;
            }
            Camera.Size previewSize = camera.getParameters().getPreviewSize();
            int previewWidth = previewSize.width;
            int previewHeight = previewSize.height;
            byte[] original = data;
            int rotationCount2 = getRotationCount();
            // Counts 0 and 2 leave the frame unrotated.
            if (rotationCount2 == 1 || rotationCount2 == 3) {
               int srcHeight = previewHeight;
               int step = 0;
               byte[] src = original;
               int srcWidth = previewWidth;
               // Each step rotates the frame by 90 degrees clockwise
               while (step < rotationCount2) {
                  byte[] rotated = new byte[src.length];
                  for (int y = 0; y < srcHeight; y++) {
                     for (int x = 0; x < srcWidth; x++) {
                        // Pixel (x,y) of a src that is srcWidth wide lands at row x, column
                        // srcHeight-1-y. With srcWidth 4 and srcHeight 2, pixel (3,1) goes to
                        // index 3*2+2-1-1=6. Only the first width*height luminance bytes are
                        // copied.
                        rotated[x * srcHeight + srcHeight - y - 1] = src[(y * srcWidth) + x];
                     }
                  }
                  step++;
                  src = rotated;
                  int tmp = srcWidth;
                  srcWidth = srcHeight;
                  srcHeight = tmp;
               }
               frame = src;
            } else {
               frame = original;
            }
         }
         PlanarYUVLuminanceSource cropPreviewFrame = cropPreviewFrame(frame, width, height);
         Result result = null;
         if (cropPreviewFrame != null) {
            BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(cropPreviewFrame));
            try {
               // The caught exceptions just mean no barcode in this frame. Anything else resets
               // the decoder and propagates.
               result = this.decoder.decodeWithState(binaryBitmap);
            } catch (ReaderException | NullPointerException | ArrayIndexOutOfBoundsException e) {
            } catch (Throwable th) {
               this.decoder.reset();
               throw th;
            }
            this.decoder.reset();
            // The second attempt inverts the luminance to catch light-on-dark codes.
            if (result == null) {
               // Retry with inverted luminance
               BinaryBitmap invertedBitmap = new BinaryBitmap(new HybridBinarizer(new InvertedLuminanceSource(cropPreviewFrame)));
               try {
                  result = this.decoder.decodeWithState(invertedBitmap);
               } catch (NotFoundException e2) {
               } finally {
                  this.decoder.reset();
               }
            }
         }
         if (result != null) {
            final Result finalResult = result;
            // The routing work runs on the main looper because it starts activities and shows
            // toasts.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
               @Override
               public void run() {
                  ResultHandler resultHandler = ScanCameraView.this.resultHandler;
                  // Clearing the handler before stopping makes any frames still in flight return
                  // early at the null check.
                  ScanCameraView.this.resultHandler = null;
                  stopCameraPreview();
                  if (resultHandler != null) {
                     Result scanResult = finalResult;
                     // The handler must be a ScannerFragment.
                     ScannerFragment fragment = (ScannerFragment) resultHandler;
                     try {
                        if (TextUtils.isEmpty(scanResult.getText())) {
                           String status = AppConfig.activeStatus;
                        } else {
                           String text = scanResult.getText();
                           String status = AppConfig.activeStatus;
                           List<String> split = StringUtils.split(text);
                           // A single part opens the payment screen with the whole text.
                           if (split.size() == 1) {
                              Intent intent = new Intent(fragment.getActivity(), ScanPayUI.class);
                              intent.putExtra("result", text);
                              intent.putExtra("mCategory", "SCANPAY");
                              fragment.startActivity(intent);
                           } else if (split.size() == 4) {
                              // Share code: the first part must match the salted hash of the other three
                              String payload = split.get(1) + "," + split.get(2) + "," + split.get(3) + "SALT_PLACEHOLDER";
                              // The check ignores case. Only the second and third parts are passed
                              // on; the fourth takes part only in the check.
                              if (StringUtils.encode(payload).equalsIgnoreCase(split.get(0))) {
                                 Intent intent2 = new Intent(fragment.getActivity(), ShareCreditUI.class);
                                 intent2.putExtra("shareName", split.get(1));
                                 intent2.putExtra("shareMobile", split.get(2));
                                 fragment.startActivity(intent2);
                              } else {
                                 Toast.makeText(fragment.getActivity(), "NOT VALID", Toast.LENGTH_SHORT).show();
                              }
                           } else {
                              // Any other part count, such as 2 or 3, is rejected with a toast.
                              Toast.makeText(fragment.getActivity(), "NOT VALID", Toast.LENGTH_SHORT).show();
                           }
                        }
                     } catch (Exception e) {
                        e.getMessage();
                        String status = AppConfig.activeStatus;
                     }
                     // Runs after every branch, including empty text and caught exceptions, and
                     // restarts scanning after 2000 ms.
                     new Handler().postDelayed(new ScannerStartRunnable(fragment), 2000);
                  }
               }
            });
            // Returns without re-arming the callback, since the delayed runnable restarts
            // scanning.
            return;
         }
         // The one-shot callback must be re-armed after each frame that yields no result, or no
         // further frames are delivered.
         camera.setOneShotPreviewCallback(this);
      } catch (RuntimeException e3) {
         // When a runtime error reaches here, the callback is not re-armed.
         Log.e("ZXingScannerView", e3.toString(), e3);
      }
   }

   public ScanCameraView (Context context) {
      super(context);
      // The decoder is built right away so frames can be decoded before setFormats is ever called.
      setupDecoder();
   }

   /**
    * Format hints are fixed when setHints is called, so any change to the formats needs a new
    * reader.
    */
   public final void setupDecoder() {
      EnumMap<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
      hints.put(DecodeHintType.POSSIBLE_FORMATS, getFormats());
      this.decoder = new MultiFormatReader();
      this.decoder.setHints(hints);
   }

   public Collection<BarcodeFormat> getFormats() {
      // Falls back to the static default when no list has been set.
      return this.formats == null ? supportedFormats : this.formats;
   }

   public void setFormats(List<BarcodeFormat> list) {
      this.formats = list;
      // The decoder is rebuilt so the new list takes effect.
      setupDecoder();
   }

   public void setResultHandler(ResultHandler resultHandler) {
      this.resultHandler = resultHandler;
   }

   /**
    * An empty type; the object passed in is used as a ScannerFragment.
    */
   public interface ResultHandler {
   }
}
