/*
 * Drives a form screen for buying a personal accident insurance package: it collects the insured
 * person's details, a nominee's details, an occupation and a relationship, plus two camera photos
 * (an ID card and a nomination form). initViews binds the widgets and storage references, and
 * initData loads the product's denominations and fills the drop-downs. The occupation's class
 * prefix picks which denomination is shown in the package field. Camera results come back through
 * onActivityResult, where each photo is rotated, watermarked, shown and written back to its file.
 * The purchase button validates every field in a fixed order and then starts InsuranceSubmitTask
 * with this activity.
 */
package com.rt.srs.mobile.activity.ui;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.rt.srs.mobile.object.ProductInfo;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import app.imaging.watermark.util.WatermarkUtil;
import app.srs.ui.AppConfig;
import app.ui.listeners.BaseSrsActivity;
import app.ui.listeners.ImageLoadListener;
import app.ui.listeners.InsuranceSubmitTask;
import app.util.DialogHelper;
import app.util.SessionPrefs;
import app.util.StringUtils;
import my.srs.topup.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class InsurancePA_detailsUI extends BaseSrsActivity {

    /**
     * Firebase Storage handles; storageRoot is the bucket root and the other references are built
     * from it in initViews and uploadImage.
     */
    public FirebaseStorage storage;
    public StorageReference storageRoot;
    public StorageReference uploadFileRef;
    public StorageReference msigStorageRef;
    public FirebaseAuth firebaseAuth;

    /**
     * Filled by the purchase listener as each field passes validation, so they hold checked values
     * only once a purchase has been started; uploadFolder is rebuilt on every uploadImage call.
     */
    public String name, nric, email, mobile,
            nominationName, nominationAddress, nominationNric,
            occupation, relationship,
            tempPath, uploadFolder;

    public Uri frontIcUri, formUri;
    public ImageView frontIcView, formImageView;
    public AutoCompleteTextView relationshipInput, occupationInput;
    public TextInputEditText nameInput,
            nricInput,
            emailInput,
            mobileInput,
            nominationNameInput,
            nominationNricInput,
            nominationAddressInput,
            packageInput;
    public Button purchaseButton, frontIcButton, uploadFormButton;

    /**
     * Set true only in onActivityResult on a successful capture and reset to false before each new
     * capture, so the purchase check never relies on a file that a cancelled camera left empty.
     */
    public boolean frontIcCaptured = false, formCaptured = false;
    /**
     * Point at the app-private file the camera writes into; the paths are the absolute paths of
     * those same files, set when a capture starts.
     */
    public File frontIcFile = null;
    public String frontIcPath = "";
    public File formFile = null;
    public String formPath = "";

    public String lastValue, previousValue, pendingValue;

    public List<ProductInfo> productList = new ArrayList<>();
    public ProductInfo msigProduct = new ProductInfo();
    /**
     * Only denominationDescriptions gets an initial empty list; denominations stays null until
     * initData finds a non-empty denomination string.
     */
    public List<String> denominations, denominationDescriptions = new ArrayList<>();
    /**
     * 0 for class 1 and 1 for class 3, chosen by the occupation watcher and used as the index into
     * both denomination lists.
     */
    public int selectedIndex = 0;

    /**
     * Plain natural string order, so every "1." occupation sorts ahead of every "3." occupation
     * and each group is alphabetical.
     */
    public final Comparator<String> occupationComparator = new Comparator<String>() {
        @Override
        public int compare(String first, String second) {
            return first.compareTo(second);
        }
    };

    /**
     * Loads the product list from SessionPrefs, picks the matching product, splits its
     * denomination strings into lists, and wires the occupation and relationship drop-downs. It
     * uses occupationInput, relationshipInput and packageInput, so initViews must already have
     * bound them.
     */
    @Override
    public void initData() {
        // The leading digit and dot of each entry is the insurance class that the occupation
        // watcher reads.
        String[] occupationStringArray = new String[] {
                "1.ACCOUNTANT",
                "1.ADMINISTRATION OFFICER",
                "1.ADMIN CLERK",
                "1.TELEMARKETER",
                "1.TEACHER",
                "1.EXECUTIVE",
                "1.EDITOR",
                "1.RETIRED",
                "1.DOCTOR",
                "1.PERSONAL ASSISTANT",
                "1.AGENT AND DISTRIBUTOR",
                "1.BROKER",
                "1.IT PROGRAMMER",
                "1.MODEL",
                "1.CONSULTANT",
                "1.MANAGER",
                "1.SUPERVISOR",
                "1.DIRECTOR",
                "1.ENGINEER",
                "1.SURVEYOR",
                "1.RETAILER",
                "1.BABY SITTER",
                "1.NURSE",
                "1.ANNOUNCER",
                "1.ANIMATOR",
                "1.HOUSEWIFE",
                "1.HOUSEMAID",
                "1.CASHIER",
                "1.PHARMACIST",
                "1.TELLER",
                "1.TICKETER",
                "1.BARRISTER",
                "1.BEAUTICIAN",
                "1.SALESMAN",
                "1.BARBER",
                "1.PROMOTER",
                "1.TAILOR",
                "1.DESIGNER",
                "1.SOFTWARE ENGINEER",
                "1.ARCHITECT",
                "1.ARTIST/PAINTER",
                "1.ASTRONOMER",
                "1.MEDICAL SPECIALIST",
                "1.BAKER",
                "1.TRANSLATOR",
                "1.PASTOR",
                "1.QUALITY CONTROLLER",
                "1.STUDENT",
                "1.DEVELOPER",
                "3.CLEANER",
                "3.DRIVER",
                "3.GENERAL WORKER",
                "3.STOREKEEPER",
                "3.BELL BOY",
                "3.WAITRESS",
                "3.CHEF",
                "3.FARMER",
                "3.ROAD PATROLMAN",
                "3.TRAIN CREW",
                "3.DESPATCH RIDER",
                "3.SECURITY GUARD",
                "3.SPRAY PAINTER",
                "3.HAWKER",
                "3.WIREMAN",
                "3.CONSTRUCTION WORKER",
                "3.ENGINEMAN",
                "3.TECHICIAN",
                "3.CARPENTER",
                "3.CONSTRUCTION CONTRACTOR",
                "3.KITCHEN HELPER",
                "3.WELDER",
                "3.HARDWARE MERCHANTS/RETAILERS",
                "3.MANUFACTURING",
                "3.FOREMAN",
                "3.METAL WORKERS",
                "3.MECHANIC",
                "3.OPERATOR" };

        productList = new ArrayList<>();
        productList = SessionPrefs.getProductList();

        // If several products match, the last one wins; if none match, msigProduct stays the empty
        // ProductInfo created at construction, its denomination is empty and both lists keep their
        // initial values.
        for (ProductInfo p: productList) {
            if (p.getName().toUpperCase().equals("INSURANCE.MSIG")) {
                msigProduct = p;
            }
        }

        // When the product has no denomination, denominations stays null and the occupation
        // watcher shows "Please try again later." instead of a package.
        if (!TextUtils.isEmpty(msigProduct.getDenomination())) {
            denominations = StringUtils.splitToList(msigProduct.getDenomination());
        }

        if (!TextUtils.isEmpty(msigProduct.getDenominationDescription())) {
            denominationDescriptions = StringUtils.splitToList(msigProduct.getDenominationDescription());
        }

        // The adapter sorts its own copy in place with the comparator, so the drop-down shows
        // class 1 jobs first regardless of the order in the array.
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, occupationStringArray);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        arrayAdapter.sort(occupationComparator);
        occupationInput.setAdapter(arrayAdapter);

        // Not sorted, so these appear in the order written here.
        String[] relationshipStringArray = new String[] {
                "Child",
                "Parent",
                "Parent-in-law",
                "Sibling",
                "Sibling-in-law",
                "Spouse",
                "Cousin",
                "Other" };
        ArrayAdapter<String> relationshipArrayAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, relationshipStringArray);
        relationshipArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        relationshipInput.setAdapter(relationshipArrayAdapter);

        // Runs after every edit, including the text set when the user picks a drop-down item, and
        // rewrites the package field to match the chosen class.
        occupationInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // the "1." / "3." prefix of the occupation selects the insurance class
                String occupation = occupationInput.getText().toString();
                // For example "3.DRIVER" gives "3.", which takes the class 3 branch; any prefix
                // other than "1." is treated as class 3.
                String classPrefix = occupation.substring(0, 2);

                // this is to show price once user select
                if (null == denominations) {
                    Toast.makeText(context, "Please try again later.", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (denominations.size() < 1) {
                    Toast.makeText(context, "Please try again later.", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Descriptions are preferred only when the two lists have the same length, so each
                // index names the same package in both.
                if (classPrefix.equals("1.")) {
                    selectedIndex = 0;
                    // Example: denominations of two items and descriptions of two items show
                    // "Class 1 - RM" plus description 0; if the descriptions list is empty, the
                    // sizes differ and denomination 0 is shown instead.
                    if (denominationDescriptions.size() != denominations.size()) {
                        packageInput.setText(new StringBuilder()
                                .append("Class 1 - RM")
                                .append(denominations.get(selectedIndex)).toString());
                    } else {
                        packageInput.setText(new StringBuilder()
                                .append("Class 1 - RM")
                                .append(denominationDescriptions.get(selectedIndex)).toString());
                    }
                } else {
                    // Class 3 reads the second element of whichever list is used, which requires
                    // that list to hold at least two items.
                    selectedIndex = 1;
                    if (denominationDescriptions.size() != denominations.size()) {
                        packageInput.setText(new StringBuilder()
                                .append("Class 3 - RM")
                                .append(denominations.get(selectedIndex)).toString());
                    } else {
                        packageInput.setText(new StringBuilder()
                                .append("Class 3 - RM")
                                .append(denominationDescriptions.get(selectedIndex)).toString());
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
    }

    /**
     * Reads the JPEG at path, re-encodes it smaller and uploads the bytes under a folder built
     * from the signed-in user and filename, with prefix as the file name. The upload runs
     * asynchronously; the method returns before it finishes, and a success hands off to
     * UploadSuccessListener.
     */
    public void uploadImage(String path, String prefix, String filename) {
        File fileUpload;

        // Example: user name "ali", user id 7 and filename "X" give the folder "ALI_7_X".
        uploadFolder = new StringBuilder().append(SessionPrefs.getUserName().toUpperCase()).append("_").append(SessionPrefs.getUserId()).append("_").append(filename).toString();

        // Points at folder/prefix.jpg under the bucket root; the bytes themselves are put under
        // the same relative path below the fixed child folder held in msigStorageRef.
        uploadFileRef = storageRoot.child(new StringBuilder().append(uploadFolder).append("/").append(prefix).append(".jpg").toString());

        Boolean folderExists = msigStorageRef.getBucket().equals(uploadFileRef.getBucket());

        folderExists = msigStorageRef.getPath().equals(uploadFileRef.getPath());

        FileInputStream is;
        Bitmap bitmap;
        try {
            fileUpload = new File(path);
            is = new FileInputStream(fileUpload);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // RGB_565 uses two bytes per pixel instead of four, halving the decoded bitmap's
            // memory before it is re-encoded.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            bitmap = BitmapFactory.decodeStream(is, null, options);

            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            // Quality 30 of 100 trades image detail for a much smaller upload than the quality 100
            // file written after capture.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 30, baos);     //compress here
            byte[] jpegBytes = baos.toByteArray();

            // putBytes uploads the in-memory JPEG, so nothing is written to local storage for the
            // upload.
            UploadTask uploadTask = msigStorageRef.child(new StringBuilder().append(uploadFolder).append("/").append(prefix).append(".jpg").toString()).putBytes(jpegBytes);
            uploadTask.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception exception) {
                    // upload failures are ignored
                }
            });
            uploadTask.addOnSuccessListener(new UploadSuccessListener());

        } catch (FileNotFoundException e) {
            // the image to upload is missing; nothing is uploaded
        }
    }

    /**
     * Reacts to a finished upload by asking Storage for a download URL and passing it to
     * ImageLoadListener on the main thread.
     */
    public class UploadSuccessListener implements OnSuccessListener<UploadTask.TaskSnapshot> {
        /**
         * Exposes the enclosing activity to code that holds only this listener object.
         */
        public final InsurancePA_detailsUI outer = InsurancePA_detailsUI.this;

        @Override
        public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
            taskSnapshot.getMetadata().getName();
            msigStorageRef.getDownloadUrl();

            // The URL is requested for the reference held in msigStorageRef, the base folder, not
            // for the child path that was just uploaded.
            Task<Uri> task = msigStorageRef.getDownloadUrl();

            // MAIN_THREAD makes the listener run on the UI thread, so it may touch views directly.
            task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new ImageLoadListener(this));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_insurance_pa_details_ui;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu that holds the web-page action handled below.
        getMenuInflater().inflate(R.menu.pa_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Every branch returns true, so this activity reports each menu item as handled, including
        // ones it does not act on.
        switch (item.getItemId()) {
            // The toolbar's up arrow, enabled in initViews, behaves like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;

            case R.id.action_goto_msigpage:

                // ACTION_VIEW hands the page to whatever app handles web links; if none is
                // installed, startActivity throws.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://portal.example/insurance.html")));
                return true;
            default:
                return true;
        }
    }

    /**
     * Creates an empty, uniquely named JPEG file in the app's private files directory for the
     * camera to write into.
     */
    public static File createImageFile(InsurancePA_detailsUI activity) throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        // The name is "JPEG_", a 14-digit second-resolution timestamp and "_"; createTempFile then
        // adds a random part so two captures in the same second still get different files.
        String imageFileName = new StringBuilder().append("JPEG_").append(timeStamp).append("_").toString();
        // getFilesDir is private to the app, so the camera app can reach the file only through the
        // FileProvider URI granted in the click listeners.
        File storageDir = activity.getFilesDir();
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
        return image;
    }

    /**
     * Handles both camera results; request code 12 is the nomination form and 2 is the ID photo,
     * matching the codes used when each capture was started. On a cancelled capture resultCode is
     * not RESULT_OK, so the captured flag stays false from when the capture began.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {
            if (requestCode == 12) {
                if (resultCode == RESULT_OK) {
                    // Set before the existence check, so a successful result counts as captured
                    // even if the file could not be read back.
                    formCaptured = true;

                    Uri uri = FileProvider.getUriForFile(context, "my.srs.topup.fileprovider", formFile);
                    // Reads the file the camera wrote through the EXTRA_OUTPUT URI, not the
                    // intent's data.
                    File image = new File(formFile.getAbsolutePath());

                    if (image.exists()) {

                        Bitmap bitmap = BitmapFactory.decodeFile(image.getAbsolutePath());
                        // Camera apps often store pixels unrotated and record the turn in EXIF;
                        // the matrix below applies that turn so the preview and saved file appear
                        // upright.
                        int rotation = getExifRotation(image.getAbsolutePath());

                        Matrix matrix = new Matrix();
                        matrix.postRotate(rotation);

                        // Builds a new rotated bitmap from the full image; with a rotation of 0
                        // the matrix is the identity and only a copy is made.
                        Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

                        Bitmap watermarked = WatermarkUtil.addWatermark(context, scaledBitmap, "");
                        FileOutputStream fos = null;
                        formImageView.setImageBitmap(watermarked);
                        try {
                            // Overwrites the captured file with the rotated, watermarked image at
                            // full JPEG quality; Bitmap.compress writes no EXIF, so the
                            // orientation now lives only in the pixels.
                            fos = new FileOutputStream(formFile);
                            watermarked.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                            try {
                                fos.flush();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            try {
                                fos.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (ActivityNotFoundException anfe) {
            //display an error message
            String errorMessage = "Sorry - your device doesn't support the crop action!";
            Toast toast = Toast
                    .makeText(InsurancePA_detailsUI.this, errorMessage, Toast.LENGTH_SHORT);
            toast.show();
        }

        try {
            // A separate check from the form branch; only one of the two request codes can match a
            // given call.
            if (requestCode == 2) {
                if (resultCode == RESULT_OK) {
                    // Same rule as the form branch: marked captured as soon as the camera reports
                    // success.
                    frontIcCaptured = true;

                    Uri uri = FileProvider.getUriForFile(context, "my.srs.topup.fileprovider", frontIcFile);
                    File image = new File(frontIcFile.getAbsolutePath());

                    if (image.exists()) {

                        Bitmap bitmap = BitmapFactory.decodeFile(image.getAbsolutePath());
                        int rotation = getExifRotation(image.getAbsolutePath());

                        Matrix matrix = new Matrix();
                        matrix.postRotate(rotation);

                        // Same EXIF-based rotation as the form photo, so the ID preview is
                        // upright.
                        Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

                        // The ID photo is watermarked with the app name plus " USE ONLY", while
                        // the form photo above gets an empty watermark text.
                        Bitmap watermarked = WatermarkUtil.addWatermark(context, scaledBitmap, new StringBuilder().append(getString(R.string.app_name)).append(" USE ONLY").toString());

                        FileOutputStream fos = null;
                        frontIcView.setImageBitmap(watermarked);
                        try {
                            // Replaces the camera's file with the watermarked version, so any
                            // later upload of this path sends the watermarked image.
                            fos = new FileOutputStream(frontIcFile);
                            watermarked.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                            try {
                                fos.flush();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            try {
                                fos.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (ActivityNotFoundException anfe) {
            //display an error message
            String errorMessage = "Sorry - your device doesn't support the crop action!";
            Toast toast = Toast
                    .makeText(InsurancePA_detailsUI.this, errorMessage, Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    /**
     * Converts the EXIF orientation tag into clockwise degrees for Matrix.postRotate.
     */
    public static int getExifRotation(String imgPath) {
        try {
            ExifInterface exif = new ExifInterface(imgPath);
            // Files without the tag read as ORIENTATION_NORMAL, which falls to the default case
            // and returns 0.
            int rotationParam = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (rotationParam) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                // Mirrored orientations and normal both map to 0, so flipped images are left as
                // they are.
                default:
                    return 0;
            }
        } catch (IOException e) {
            // A file that cannot be read for EXIF is treated as needing no rotation.
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Binds every widget, attaches the three button listeners and sets up the storage references;
     * initData and the listeners depend on the fields set here.
     */
    @Override
    public void initViews() {

        // Installs the toolbar as the action bar so the options menu and up arrow defined above
        // appear on it.
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        progressBar = (ProgressBar)findViewById(R.id.progressBar);

        relationshipInput = (AutoCompleteTextView) findViewById(R.id.ac_relation);
        occupationInput = (AutoCompleteTextView) findViewById(R.id.filled_exposed_dropdown);
        frontIcView = (ImageView) findViewById(R.id.frontIC);
        formImageView = (ImageView) findViewById(R.id.imgUploadForm);
        packageInput = (TextInputEditText) findViewById(R.id.edPackage);
        nameInput = (TextInputEditText) findViewById(R.id.edSurname);
        nricInput = (TextInputEditText) findViewById(R.id.edNRIC);
        emailInput = (TextInputEditText) findViewById(R.id.edEmail);
        mobileInput = (TextInputEditText) findViewById(R.id.edMobileNo);
        nominationNameInput = (TextInputEditText) findViewById(R.id.edNominationName);
        nominationNricInput = (TextInputEditText) findViewById(R.id.edNominationNRIC);
        nominationAddressInput = (TextInputEditText) findViewById(R.id.edNominationAddress);
        purchaseButton = (Button) findViewById(R.id.btnPurchase);
        // Each button gets its own inner listener class defined below.
        purchaseButton.setOnClickListener(new PurchaseClickListener());
        uploadFormButton = (Button) findViewById(R.id.btnUploadForm);
        uploadFormButton.setOnClickListener(new UploadFormClickListener());
        frontIcButton = (Button) findViewById(R.id.btnFrontIC);
        frontIcButton.setOnClickListener(new FrontIcClickListener());

        // Starting the screen without either photo, so purchase is blocked until both captures
        // succeed.
        formCaptured = false;
        frontIcCaptured = false;

        // Firebase
        storage = FirebaseStorage.getInstance();
        // msigStorageRef is the fixed child folder that uploadImage puts its files under.
        storageRoot = storage.getReference();
        msigStorageRef = storageRoot.child("MSIG");

    }

    /**
     * Signs in to Firebase with the app's configured account every time the screen starts,
     * asynchronously; the result arrives in the listener below.
     */
    @Override
    public void onStart() {
        super.onStart();

        firebaseAuth = FirebaseAuth.getInstance();

        // Passing the activity scopes the listener to it, so the callback is dropped if the
        // activity stops first.
        firebaseAuth.signInWithEmailAndPassword(AppConfig.supportEmail, AppConfig.apiPassword)
                .addOnCompleteListener(InsurancePA_detailsUI.this, new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(Task<AuthResult> task) {
                // On success the user id is read but not kept; on failure only a warning is logged
                // and the screen stays usable.
                if (task.isSuccessful()) {
                    firebaseAuth.getCurrentUser().getUid();
                } else {
                    // If sign in fails, display a message to the user.
                    Log.w(className, "signInWithEmail:failure", task.getException());
                }
            }
        });
    }

    /**
     * Validates the form top to bottom and stops at the first failing field, focusing it, showing
     * an inline error and a toast; only when all pass does it start the submit task.
     */
    public class PurchaseClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {

            if (nameInput.getText().length() < 3) {
                nameInput.requestFocus();
                nameInput.setError("Name cannot be empty!");
                showIncompleteInfo();
                return;
            }
            name = nameInput.getText().toString();

            // The minimums are 8 for the ID, 8 for the email and 9 for the mobile number.
            if (nricInput.getText().length() < 8) {
                nricInput.requestFocus();
                nricInput.setError("NRIC/Passport cannot be empty!");
                showIncompleteInfo();
                return;
            }
            nric = nricInput.getText().toString();

            if (emailInput.getText().length() < 8) {
                emailInput.requestFocus();
                emailInput.setError("Email cannot be empty!");
                showIncompleteInfo();
                return;
            }
            email = emailInput.getText().toString();

            if (mobileInput.getText().length() < 9) {
                mobileInput.requestFocus();
                mobileInput.setError("Mobile No cannot be empty!");
                showIncompleteInfo();
                return;
            }
            mobile = mobileInput.getText().toString();

            // nomination info
            if (nominationNameInput.getText().length() < 4) {
                nominationNameInput.requestFocus();
                nominationNameInput.setError("Please enter Nomination Name.");
                showIncompleteInfo();
                return;
            }
            nominationName = nominationNameInput.getText().toString();

            // The nominee ID and nominee address each need at least 9 characters, the nominee name
            // at least 4.
            if (nominationNricInput.getText().length() < 9) {
                nominationNricInput.requestFocus();
                nominationNricInput.setError("Please enter Nomination Mobile No.");
                showIncompleteInfo();
                return;
            }
            nominationNric = nominationNricInput.getText().toString();

            if (nominationAddressInput.getText().length() < 9) {
                nominationAddressInput.requestFocus();
                nominationAddressInput.setError("Please enter Nomination Address");
                showIncompleteInfo();
                return;
            }
            nominationAddress = nominationAddressInput.getText().toString();

            // Length checks on the drop-down fields accept any typed text that meets the minimum,
            // not only listed items.
            if (relationshipInput.getText().length() < 2) {
                relationshipInput.requestFocus();
                relationshipInput.setError("Please select relationship");
                showIncompleteInfo();
                return;
            }
            relationship = relationshipInput.getText().toString();

            // Every listed occupation is at least 5 characters long including its prefix, so any
            // item picked from the list passes.
            if (occupationInput.getText().length() < 5) {
                occupationInput.requestFocus();
                occupationInput.setError("Please select Occupation");
                showIncompleteInfo();
                return;
            }
            occupation = occupationInput.getText().toString();

            // The photos are checked by the captured flags: a cancelled camera leaves its path on an
            // empty file.
            if (!frontIcCaptured) {
                // Buttons can show an error icon like text fields; it is cleared once the matching
                // photo is present.
                frontIcButton.requestFocus();
                frontIcButton.setError("Please upload NRIC/Passport");
                showIncompleteInfo();
                return;
            }
            frontIcButton.setError(null);

            if (!formCaptured) {
                uploadFormButton.requestFocus();
                uploadFormButton.setError("Please upload Nomination Form");
                showIncompleteInfo();
                return;
            }
            uploadFormButton.setError(null);

            // The task receives this activity, whose public fields now hold the validated values
            // and captured file paths.
            InsuranceSubmitTask submitTask = new InsuranceSubmitTask(InsurancePA_detailsUI.this);
            submitTask.execute();
            // The progress bar is shown after the task is started; hiding it is left to code
            // outside this listener.
            progressBar.setVisibility(View.VISIBLE);
        }

        /**
         * Shared toast for every failed check, in addition to the field-specific error.
         */
        private void showIncompleteInfo() {
            Toast.makeText(context, "Please fill in info to continue.", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Starts a camera capture for the nomination form, writing the full image into a new private
     * file; the result comes back to onActivityResult with request code 12.
     */
    public class UploadFormClickListener implements View.OnClickListener {
        @Override
        public void onClick(final View v) {

            // The whole capture path is inside this check, so on API levels below 23 a click does
            // nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                // Without the camera permission this tap only asks for it, with request code
                // 99001, and does not start the camera.
                if (InsurancePA_detailsUI.this.checkSelfPermission(Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {

                    InsurancePA_detailsUI.this.requestPermissions(
                            new String[]{Manifest.permission.CAMERA},
                            99001);
                    System.out.println("go to requestPermissions");

                } else {

                    try {
                        //use standard intent to capture an image
                        formCaptured = false;
                        // resolveActivity guards against devices with no camera app, where
                        // startActivityForResult would throw.
                        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        //we will handle the returned data in onActivityResult
                        if (captureIntent.resolveActivity(getPackageManager()) != null) {
                            // Create the File where the photo should go
                            try {
                                // If file creation throws, formFile keeps any file from an earlier
                                // capture and that file is reused as the target.
                                formFile = createImageFile(InsurancePA_detailsUI.this);
                                formPath = formFile.getAbsolutePath();
                                File.createTempFile(
                                        "mCropSELFIE",  /* prefix */
                                        ".jpg",         /* suffix */
                                        getFilesDir()      /* directory */
                                );
                            } catch (IOException ex) {
                                // keep the previous file, if any
                            }
                            // Continue only if the File was successfully created
                            if (formFile != null) {
                                // The FileProvider authority must match the one used in
                                // onActivityResult for the same file.
                                formUri = FileProvider.getUriForFile(context, "my.srs.topup.fileprovider", (formFile));
                                // EXTRA_OUTPUT makes the camera write the full-size photo to this
                                // URI instead of returning a thumbnail in the intent.
                                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, formUri);
                                startActivityForResult(captureIntent, 12);
                            }
                        }

                    }
                    catch(ActivityNotFoundException anfe){
                        //display an error message
                        String errorMessage = "This device doesn't support the crop action!";
                        Toast toast = Toast
                                .makeText(context, errorMessage, Toast.LENGTH_SHORT);
                        toast.show();
                    }
                }
            }
        }
    }

    /**
     * Same capture flow as the form button but for the ID photo, stored in frontIcFile and
     * returned with request code 2.
     */
    public class FrontIcClickListener implements View.OnClickListener {
        @Override
        public void onClick(final View v) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                if (InsurancePA_detailsUI.this.checkSelfPermission(Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {

                    InsurancePA_detailsUI.this.requestPermissions(
                            new String[]{Manifest.permission.CAMERA},
                            99001);
                    System.out.println("go to requestPermissions");

                } else {

                    try {
                        //use standard intent to capture an image
                        frontIcCaptured = false;
                        // Clears the flag first so that a cancelled or failed capture leaves the
                        // ID photo marked as missing.
                        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        //we will handle the returned data in onActivityResult
                        if (captureIntent.resolveActivity(getPackageManager()) != null) {
                            // Create the File where the photo should go
                            try {
                                frontIcFile = createImageFile(InsurancePA_detailsUI.this);
                                File.createTempFile(
                                        "CROPFRontIC",  /* prefix */
                                        ".jpg",         /* suffix */
                                        getFilesDir()      /* directory */
                                );
                                // Runs after the second temp-file call, so if that call throws,
                                // frontIcFile is already the new file but frontIcPath still holds
                                // the previous path.
                                frontIcPath = frontIcFile.getAbsolutePath();
                            } catch (IOException ex) {
                                // keep the previous file, if any
                            }
                            // Continue only if the File was successfully created
                            if (frontIcFile != null) {
                                // Uses the same provider authority as the form capture and as
                                // onActivityResult.
                                frontIcUri = FileProvider.getUriForFile(context, "my.srs.topup.fileprovider", (frontIcFile));
                                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, frontIcUri);
                                // Code 2 routes the result to the ID-photo branch of
                                // onActivityResult.
                                startActivityForResult(captureIntent, 2);
                            }
                        }

                    }
                    catch(ActivityNotFoundException anfe){
                        //display an error message
                        String errorMessage = "This device doesn't support the crop action!";
                        Toast toast = Toast
                                .makeText(context, errorMessage, Toast.LENGTH_SHORT);
                        toast.show();
                    }
                }
            }
        }
    }

    /**
     * A dialog listener that ignores all three choices, for dialogs that only need to be
     * dismissed.
     */
    public class NoOpCallback implements DialogHelper.DialogListener {
        @Override
        public void onPositive() {
                /* No-Op */
        }

        @Override
        public void onNegative() {
                /* No-Op */
        }

        @Override
        public void onAlternative() {
                /* No-Op */
        }
    }
}
