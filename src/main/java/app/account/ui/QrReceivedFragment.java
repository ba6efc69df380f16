/*
 * Builds and shows a QR code that identifies the current user, and lets the user share it as a
 * PNG. The constructor builds a comma-separated user string. onCreateView hashes that string with
 * a fixed suffix through StringUtils.hash and puts the hash in front to form qrContent, then
 * starts QrGenerateTask. The task encodes qrContent into an 800 by 800 bitmap off the main thread.
 * onPostExecute draws the launcher icon in its centre, stores the result in qrBitmap and displays
 * it. The share button writes whatever qrBitmap holds when tapped to the cache directory and sends
 * it through a FileProvider URI.
 */
package app.account.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import app.util.SessionPrefs;
import app.util.StringUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

import my.srs.topup.R;

public class QrReceivedFragment extends Fragment {

    public String tag = getClass().getName();
    public ImageView qrImage;
    public ProgressDialog progressDialog;
    public TextView statusText;
    public Button shareButton;
    public Bitmap qrBitmap;
    public String userInfo;
    public String qrSeed;
    public String qrSignature;
    public String qrContent;
    public Context context;

    public QrReceivedFragment() {
        // Built at construction from SessionPrefs, in the form "userId,appVersion,0".
        userInfo = SessionPrefs.getUserId() + "," + SessionPrefs.getAppVersion() + "," + "0";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_qrcode_received, viewGroup, false);
        qrImage = view.findViewById(R.id.imgQR);
        shareButton = view.findViewById(R.id.btnShare);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Context context = getActivity();
                final Bitmap btm = qrBitmap;
                // The leading slash is needed because name is joined to the directory path by
                // string concatenation below.
                final String name = "/srsQR_" + SessionPrefs.getAppVersion() + ".png";
                try {
                    File path = new File(context.getCacheDir(), "images");
                    // Creates cache/images if it is absent; an existing directory is fine, and the
                    // result is not checked.
                    path.mkdirs();
                    FileOutputStream fOut = new FileOutputStream(path + name);
                    btm.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                    fOut.close();
                    File imageCacheDir = new File(context.getCacheDir(), "images");
                    // The authority must match the FileProvider declared for this app, and the
                    // file must lie in a path that provider exposes.
                    Uri uri = FileProvider.getUriForFile(context, "my.srs.topup.fileprovider", new File(imageCacheDir, name));
                    if (uri != null) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_SEND);
                        // Lets the receiving app read the content URI.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        // The provider works out the MIME type from the .png extension.
                        String imageType = context.getContentResolver().getType(uri);
                        intent.setDataAndType(uri, imageType);
                        intent.putExtra(Intent.EXTRA_STREAM, uri);
                        context.startActivity(Intent.createChooser(intent, "Choose an app"));
                    }
                } catch (Exception e) {
                    e.getMessage();
                    e.printStackTrace();
                }

            }
        });
        this.context = this.getActivity();
        // The signature depends only on userInfo, so the same user id and version always give the
        // same QR content.
        qrSeed = userInfo + "QR_SIGNATURE_SALT";

        qrSignature = StringUtils.hash(qrSeed);
        // Final payload: "hash,userId,appVersion,0".
        qrContent = qrSignature + "," + userInfo;
        statusText = view.findViewById(R.id.tvInfo);
        new QrGenerateTask().execute();

        return view;
    }

    /**
     * Encodes qrContent into a bitmap in the background and returns null if any step throws.
     */
    public class QrGenerateTask extends AsyncTask<Void, Void, Bitmap> {

        @Override
        public Bitmap doInBackground(Void... params) {
            Bitmap bitmap = null;
            try {
                HashMap hints = new HashMap();
                hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
                DisplayMetrics displayMetrics = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int imgHeight = displayMetrics.heightPixels / 2;
                int imgWidth = displayMetrics.widthPixels / 2;
                // Level H keeps the code readable with the most damage, which leaves room for the
                // logo drawn over its centre.
                hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
                MultiFormatWriter writer = new MultiFormatWriter();
                String finalData = new String(qrContent.getBytes("UTF-8"), "UTF-8");
                // The size is fixed at 800 by 800 whatever the screen, with UTF-8 and level H set
                // in the hints.
                BitMatrix bitMatrix = writer.encode(finalData, BarcodeFormat.QR_CODE, 800, 800, hints);

                Bitmap generated = Bitmap.createBitmap(800, 800, Bitmap.Config.ARGB_8888);
                int[] pixels = new int[640000];
                for (int y = 0; y < 800; y++) {
                    int offset = y * 800;
                    for (int x = 0; x < 800; x++) {
                        // Each module of the matrix becomes one black or white pixel.
                        generated.setPixel(x, y, bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE);
                        int index = offset + x;
                        int pixelColor;
                        if (bitMatrix.get(x, y)) {
                            Resources resources = getResources();
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                pixelColor = resources.getColor(R.color.Black, null);
                            } else {
                                pixelColor = resources.getColor(R.color.Black);
                            }
                        } else {
                            pixelColor = R.color.solid_white;
                        }
                        pixels[index] = pixelColor;
                    }
                }
                bitmap = generated;

            } catch (Exception e) {
                e.getMessage();
            }
            return bitmap;
        }

        @Override
        public void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            // The plain code is shown first, then replaced below by the version with the logo.
            if (result != null) {
                qrImage.setImageBitmap(result);
            }

            Bitmap logoBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
            Bitmap bitmapWithLogo;

            if (result == null) {
                // If encoding failed, the earlier qrBitmap is shown, which may be null.
                bitmapWithLogo = qrBitmap;
            } else {
                int h = 50;
                int w = 50;


                try {
                    h = result.getHeight();
                    w = result.getWidth();
                } catch (Exception ignored) {
                }

                // Same size and config as the code, so the code is drawn unscaled and the logo is
                // laid over it.
                bitmapWithLogo = Bitmap.createBitmap(w, h, result.getConfig());
                Canvas canvas = new Canvas(bitmapWithLogo);
                int canvasWidth = canvas.getWidth();
                int canvasHeight = canvas.getHeight();
                canvas.drawColor(Color.TRANSPARENT);
                Paint paint = new Paint();
                int alpha = 255;
                paint.setAlpha(alpha);
                canvas.drawBitmap(result, new Matrix(), null);
                // Centres the logo; for an 800 pixel canvas and a 96 pixel icon, (800 - 96) / 2 =
                // 352 on each axis.
                int centreX = (canvasWidth - logoBitmap.getWidth()) / 2;
                int centreY = (canvasHeight - logoBitmap.getHeight()) / 2;
                logoBitmap.setHasAlpha(true);
                canvas.drawBitmap(logoBitmap, centreX, centreY, null);
                // Only the version with the logo is stored, so sharing sends the code with the
                // logo.
                qrBitmap = bitmapWithLogo;
            }
            qrImage.setImageBitmap(bitmapWithLogo);
            statusText.setVisibility(View.GONE);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

        }

        @Override
        public void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
            statusText.setText("Generating QR Code " + values);

        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Generating QRCode...");
            // The status text stays visible while generating and is hidden in onPostExecute.
            statusText.setVisibility(View.VISIBLE);

        }
    }
}
