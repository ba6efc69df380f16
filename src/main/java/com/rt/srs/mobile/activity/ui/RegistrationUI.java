/*
 * Collects a new subscriber's details and an ID photo on two pages of a ViewFlipper, then starts
 * RegistrationSubmitTask with this activity once the required fields are filled. onCreate reads
 * the telco name and category from the launching intent, fills the plan spinner, wires the Next,
 * Back and Submit buttons, and stores the session credentials in public fields. Moving forward
 * sets menuEnabled and rebuilds the options menu so onPrepareOptionsMenu shows the photo action,
 * and going back clears it. The photo action offers a gallery pick (request code 1) or a camera
 * capture into a fixed internal file (request code 3), and onActivityResult puts the chosen image
 * into photoView.
 */
package com.rt.srs.mobile.activity.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import app.util.SessionPrefs;
import app.util.StringUtils;
import gdsoap.ApiRepository;
import app.ui.listeners.RegistrationSubmitTask;
import app.srs.mobile.core.ui.listeners.NextPageInAnimationListener;
import app.srs.mobile.core.ui.listeners.NextPageOutAnimationListener;
import app.srs.mobile.core.ui.listeners.PreviousPageInAnimationListener;
import app.srs.mobile.core.ui.listeners.PreviousPageOutAnimationListener;
import app.account.ui.DatePickerFragment;
import app.srs.mobile.core.permission.AppPermissions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import my.srs.topup.R;

/**
 * Implements OnDateSetListener so the date dialog opened from the DOB field reports back to
 * onDateSet on this same object.
 */
public class RegistrationUI extends Activity implements DatePickerDialog.OnDateSetListener {

    public EditText nameInput, regNameInput, regNricInput, addressInput, dobInput;
    public ImageView photoView;
    public Context context;

    public ViewFlipper viewFlipper;
    public TextView nextButton, backButton;
    public TextView submitButton;

    public TextView telcoInput;
    public String regType, gender;

    public Spinner telcoPlanSpinner;
    public String telcoName, planName, planCode, promoCode, category = "";
    public String regCode, nationality, raceCode, cityName, stateName, countryName, postalCode, occupation;

    List<String> plans = new ArrayList<String>();

    public ApiRepository client = new ApiRepository();
    public String className = this.getClass().getName();

    public ProgressDialog progressDialog;

    /**
     * Filled from SessionPrefs near the end of onCreate, after every view has been wired.
     */
    public String userName, password;
    public String nonce, hash, telco, name, nric, regName, address, alternateContact, dob, plan, dealerCode, agentUser, extraNote;
    public String userId;
    private DatePickerFragment mDialogFragment = new DatePickerFragment();
    /**
     * Only the request-code-1 (gallery) branch sets this path, so a camera capture leaves it at
     * whatever an earlier pick stored, or null.
     */
    public String imagePath;
    /**
     * Holds the gallery image after orientation correction, as shown in photoView; the camera
     * branch shows its file directly and does not update this field.
     */
    public Bitmap rotatedBitmap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_registration);

        context = this;

        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setDisplayShowCustomEnabled(true);

        photoView = (ImageView) findViewById(R.id.imgNRIC);

        // The launching intent must carry the "mName" extra, because the plan check below calls
        // equalsIgnoreCase on it; "mCat" is read only once the telco matches.
        Bundle extras = getIntent().getExtras();
        telcoName = extras.getString("mName");
        category = extras.getString("mCat");


        viewFlipper = (ViewFlipper) findViewById(R.id.viewFlipper);

        //PREPARE SPINNER
        telcoPlanSpinner = (Spinner) findViewById(R.id.telco_plan_spinner);
        List<String> plans = new ArrayList<String>();
        // Only UMOBILE with POSTPAID, both compared case-insensitively, gets the four plan codes;
        // any other telco or category leaves the spinner with no entries.
        if (telcoName.equalsIgnoreCase("UMOBILE") && category.equalsIgnoreCase("POSTPAID")) {
            plans.add("U28");
            plans.add("P50");
            plans.add("P70");
            plans.add("P98");
        }

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_dropdown_item, plans);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        telcoPlanSpinner.setAdapter(dataAdapter);

        // Shows the telco from the intent but is disabled, so the user cannot change it on this
        // screen.
        telcoInput = (EditText) findViewById(R.id.edTelco);
        telcoInput.setText(telcoName);
        telcoInput.setEnabled(false);

        nameInput = (EditText) findViewById(R.id.edName);

        regNameInput = (EditText) findViewById(R.id.edRegName);

        regNricInput = (EditText) findViewById(R.id.edRegNRIC);
        addressInput = (EditText) findViewById(R.id.edRegAddress);

        dobInput = (EditText) findViewById(R.id.edRegDOB);
        // Tapping the DOB field opens a DatePickerDialog preset to today's date; the chosen date
        // comes back through onDateSet, which writes it into this same field.
        dobInput.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Use the current date as the default date in the date picker
                final Calendar c = Calendar.getInstance();
                int year = c.get(Calendar.YEAR);
                int month = c.get(Calendar.MONTH);
                int day = c.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(context, RegistrationUI.this, year, month, day);
                datePickerDialog.show();
            }
        });


        nextButton = (TextView) findViewById(R.id.tvShowNext);
        nextButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // The slide-up pair is set before showNext so this forward step uses it; each
                // press builds new Animation objects, each with its own listener.
                viewFlipper.setInAnimation(getInFromBottomAnimation());
                viewFlipper.setOutAnimation(getOutToTopAnimation());

                try {
                    if (!StringUtils.hasText(nameInput.getText().toString())) {
                        nameInput.setText("1234");
                    }

                    viewFlipper.showNext();
                } catch (Exception e) {
                    Toast.makeText(context, "Please try again later!!!", Toast.LENGTH_SHORT).show();
                }
                // Runs even when showNext throws; invalidateOptionsMenu then makes
                // onPrepareOptionsMenu run again, which reveals the photo action.
                menuEnabled = true;
                invalidateOptionsMenu();
            }
        });


        backButton = (TextView) findViewById(R.id.tvShowBack);
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                showPreviousPage();
            }
        });

        submitButton = (TextView) findViewById(R.id.tvSubmit);
        submitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The checks run in a fixed order and stop at the first empty field, so each press
                // flags only one field: with both name and NRIC empty, only the name gets an
                // error.
                try {
                    if (!StringUtils.hasText(regNameInput.getText().toString())) {
                        regNameInput
                                .setError("Name cannot be empty");
                        Toast.makeText(context, "Please Insert Name to continue.", Toast.LENGTH_SHORT).show();
                    } else if (!StringUtils.hasText(regNricInput.getText().toString())) {
                        regNricInput
                                .setError("NRIC. cannot be empty");
                        Toast.makeText(context, "Please Insert NRIC to continue.", Toast.LENGTH_SHORT).show();
                    } else if (!StringUtils.hasText(dobInput.getText().toString())) {
                        dobInput
                                .setError("DOB cannot be empty");
                        Toast.makeText(context, "Please Insert DOB to continue.", Toast.LENGTH_SHORT).show();
                    } else if (!StringUtils.hasText(addressInput.getText().toString())) {
                        addressInput
                                .setError("Address cannot be empty");
                        Toast.makeText(context, "Please Insert Address to continue.", Toast.LENGTH_SHORT).show();
                    } else {
                        // Reached only when name, NRIC, DOB and address all have text; each such
                        // press creates and runs a new task, which receives this activity.
                        new RegistrationSubmitTask(RegistrationUI.this).execute();
                    }
                } catch (Exception e) {
                    Toast.makeText(context, "Please try again later!!!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        userName = SessionPrefs.getUserName();
        password = SessionPrefs.getPassword();
        userId = SessionPrefs.getUserId();

        // menuEnabled is still false here, so the rebuilt menu starts with the photo action
        // hidden.
        invalidateOptionsMenu();

        // Read-storage is requested at startup with code 123; the gallery and camera choices check
        // it again through AppPermissions.hasPermissions before using it.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE);
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 123);
        }
    }

    /**
     * Jumps straight to child 0 rather than stepping back one page, so any later page returns to
     * the first; on the first page it does nothing and the menu state stays as it is.
     */
    public void showPreviousPage() {
        if (viewFlipper.getDisplayedChild() > 0) {

            viewFlipper.setInAnimation(getInFromTopAnimation());
            viewFlipper.setOutAnimation(getOutToBottomAnimation());
            viewFlipper.setDisplayedChild(0);
            menuEnabled = false;
            invalidateOptionsMenu();
        }
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // The picker's month counts from 0, the stored date's from 1.
        String date = year + "-" + (month + 1) + "-" + day;
        dobInput.setText(date);
    }

    /**
     * The incoming page starts one parent height below (Y delta +1.0) and slides up to 0 over 500
     * ms, speeding up as it goes; together with getOutToTopAnimation it forms the forward
     * transition.
     */
    private Animation getInFromBottomAnimation() {

        Animation inFromBottom = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, +1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        inFromBottom.setDuration(500);
        inFromBottom.setInterpolator(new AccelerateInterpolator());

        inFromBottom.setAnimationListener(new NextPageInAnimationListener(this));

        return inFromBottom;
    }

    /**
     * The outgoing page moves from 0 to -1.0 parent heights, leaving off the top while the next
     * page rises from below.
     */
    private Animation getOutToTopAnimation() {

        Animation outToTop = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, -1.0f);
        outToTop.setDuration(500);
        outToTop.setInterpolator(new AccelerateInterpolator());

        outToTop.setAnimationListener(new NextPageOutAnimationListener(this));
        return outToTop;
    }

    /**
     * Reverse of the forward pair: the incoming page starts one parent height above (-1.0) and
     * moves down into place; showPreviousPage uses it.
     */
    private Animation getInFromTopAnimation() {

        Animation inFromTop = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, -1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        inFromTop.setDuration(500);
        inFromTop.setInterpolator(new AccelerateInterpolator());

        inFromTop.setAnimationListener(new PreviousPageInAnimationListener(this));

        return inFromTop;
    }

    /**
     * The outgoing page slides down to +1.0 parent heights, paired with getInFromTopAnimation when
     * returning to the first page.
     */
    private Animation getOutToBottomAnimation() {
        Animation outToBottom = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, +1.0f);
        outToBottom.setDuration(500);
        outToBottom.setInterpolator(new AccelerateInterpolator());

        outToBottom.setAnimationListener(new PreviousPageOutAnimationListener(this));
        return outToBottom;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Always the same fixed path, in the app's own files where no other app reads it. The capture
     * intent (through the app's FileProvider) and the request-code-3 result both resolve this
     * file, and each capture overwrites the last one.
     */
    public File getTempImageFile() {
        File pictures = getFilesDir();
        return new File(pictures, "temp.jpg");
    }

    /**
     * Dispatches on request code: 1 is a gallery pick and also needs a non-null result intent; 3
     * is a camera capture and reads only the temp file, since the camera wrote there directly.
     * Cancelled results and other codes change nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent input) {
        super.onActivityResult(requestCode, resultCode, input);
        if (requestCode == 1 && resultCode == RESULT_OK && null != input) {
            Uri selectedImage = input.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};

            // Resolves the picked content URI to a filesystem path through the DATA column, read
            // from the cursor's first row.
            Cursor cursor = managedQuery(selectedImage, filePathColumn, null, null, null);
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();

            imagePath = cursor.getString(columnIndex);
            System.out.println("Image Path : " + imagePath);

            Log.d("select pah", "path" + imagePath);
            try {
                // Target box for downsampling; the sample size below is taken from how many times
                // the image exceeds it in each dimension.
                int width = 380;
                int height = 800;
                Log.d("Get w", "width" + width);
                Log.d("Get H", "height" + height);

                BitmapFactory.Options options = new BitmapFactory.Options();
                // A bounds-only pass fills outWidth and outHeight without allocating pixels, so
                // the first decodeFile call returns no bitmap.
                options.inJustDecodeBounds = true;
                Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
                int imageHeight = options.outHeight;
                int imageWidth = options.outWidth;

                // Takes the smaller of the two integer ratios and doubles it. A 3040x4056 image
                // gives min(3040/380=8, 4056/800=5)=5, so inSampleSize is 10, which the decoder
                // rounds down to a power of two (8). An image narrower than 380 gives 0, and the
                // decoder treats any value of 1 or less as full size.
                int inSampleSize = Math.min((imageWidth / width), (imageHeight / height));

                options.inJustDecodeBounds = false;
                options.inSampleSize = inSampleSize * 2;
                options.inPurgeable = true;
                bitmap = BitmapFactory.decodeFile(imagePath, options);

                Matrix matrix = new Matrix();
                try {
                    File imgFile = new File(imagePath);

                    ExifInterface exif = new ExifInterface(imgFile.getAbsolutePath());
                    int orientation = exif.getAttributeInt(
                            ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                    Log.e("Orintation", "  :-" + orientation);

                    // Each case rotates by the EXIF angle and replaces rotatedBitmap. createBitmap
                    // can return the source object itself when no change is needed, so the source
                    // is recycled only when a different bitmap came back. Mirrored or undefined
                    // orientations fall to the default case with no rotation.
                    switch (orientation) {
                        case ExifInterface.ORIENTATION_ROTATE_90:
                            matrix.postRotate(90);
                            Bitmap bt = Bitmap.createBitmap(bitmap, 0, 0,
                                    bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                            rotatedBitmap = bt;
                            if (bt != bitmap) {
                                bitmap.recycle();
                            }
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_180:
                            matrix.postRotate(180);
                            Bitmap bt1 = Bitmap.createBitmap(bitmap, 0, 0,
                                    bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                            rotatedBitmap = bt1;
                            if (bt1 != bitmap) {
                                bitmap.recycle();
                            }
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_270:
                            matrix.postRotate(270);
                            Bitmap bt2 = Bitmap.createBitmap(bitmap, 0, 0,
                                    bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                            rotatedBitmap = bt2;
                            if (bt2 != bitmap) {
                                bitmap.recycle();
                            }
                            break;
                        case ExifInterface.ORIENTATION_NORMAL:
                        default:
                            matrix.postRotate(0);
                            Bitmap bt3 = Bitmap.createBitmap(bitmap, 0, 0,
                                    bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                            rotatedBitmap = bt3;
                            if (bt3 != bitmap) {
                                bitmap.recycle();
                            }
                            break;
                    }

                    photoView.setImageBitmap(rotatedBitmap);

                    Log.i("RotateImage", "Exif orientation: " + orientation);
                    ByteArrayOutputStream bao = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, bao);
                    byte[] bs = bao.toByteArray();
                    String imgName = new SimpleDateFormat("yyyyMMdd_HHmmss",
                            Locale.getDefault()).format(new Date());

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (NullPointerException ex) {
                ex.printStackTrace();
            }
        } else if (requestCode == 3 && resultCode == RESULT_OK) {
            //Get our saved file into a bitmap object:
            File file = getTempImageFile();
            photoView.setImageURI(Uri.fromFile(file));

            try {
                String filePath = Uri.fromFile(getTempImageFile()).toString();
                // Decodes the same file again at full size and compresses it to PNG, where the
                // quality value has no effect because PNG is lossless. The bytes are then
                // Base64-encoded into a local string.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.fromFile(getTempImageFile()));
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, baos);
                byte[] byteArrayImage = baos.toByteArray();

                String encodedImage = Base64.encodeToString(byteArrayImage, Base64.DEFAULT);
            } catch (IOException e) {
                String msg = e.getMessage();
            }
        }
    }

    /**
     * Controls the photo action: false on the first page, set true by Next and false again by
     * showPreviousPage; onPrepareOptionsMenu reads it each time the menu is rebuilt.
     */
    public Boolean menuEnabled = false;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.register_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // Builds a two-choice dialog. The Gallery choice only asks for read-storage with code
            // 1 if it is not yet granted, and opens the picker on a later tap once it is.
            case R.id.action_take_photo:
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("Select")
                        .setPositiveButton("Gallery",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(
                                            DialogInterface dialog, int id) {
                                        if (!AppPermissions.hasPermissions(context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                            ActivityCompat.requestPermissions(RegistrationUI.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                                        } else {
                                            // The picked image comes back to the request-code-1 branch.
                                            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
                                        }
                                    }
                                })
                        .setNegativeButton("Take Photo",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(
                                            DialogInterface dialog, int id) {
                                        // Needs both read-storage and camera granted; if either is
                                        // missing, this choice does nothing.
                                        if (AppPermissions.hasPermissions(context, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)) {
                                            Intent intent = new Intent(
                                                    MediaStore.ACTION_IMAGE_CAPTURE);
                                            // EXTRA_OUTPUT points the camera at getTempImageFile()
                                            // through the app's FileProvider authority, so the
                                            // photo is written to that file rather than returned
                                            // in the result intent.
                                            intent.putExtra(
                                                    MediaStore.EXTRA_OUTPUT,
                                                    FileProvider.getUriForFile(context, "my.srs.topup.fileprovider", getTempImageFile()));
                                            startActivityForResult(intent, 3);
                                        }
                                    }
                                });
                AlertDialog alert = builder.create();
                alert.show();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Sets both visibility and enabled on the menu's first item from menuEnabled; it runs again
     * after each invalidateOptionsMenu call.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (menuEnabled) {
            menu.getItem(0).setEnabled(true);
            menu.getItem(0).setVisible(true);
        } else {
            menu.getItem(0).setVisible(false);
            menu.getItem(0).setEnabled(false);
        }
        return true;
    }

}
