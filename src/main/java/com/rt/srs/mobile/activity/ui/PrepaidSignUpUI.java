/*
 * Collects a prepaid or postpaid service registration: the user's name and mobile number, up to
 * three camera photos (SIM pack, front IC, back IC), and for postpaid a chosen plan and a drawn
 * signature. The TELCO intent extra picks the mode, and that choice decides which controls are
 * shown and which checks submit applies. Each photo first gets a pending file path; only a
 * successful camera result copies it into the matching confirmed path that submit checks. Passing
 * validation hands the activity to PrepaidVerifyTask, and results stay in public fields.
 * uploadPhoto compresses one photo to Firebase Storage, and the NRIC_Back upload ends the flow
 * with a thank-you dialog.
 */
package com.rt.srs.mobile.activity.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.github.gcacace.signaturepad.views.SignaturePad;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import app.srs.ui.AppConfig;
import gdsoap.ApiRepository;
import app.ui.listeners.PrepaidVerifyTask;
import app.ui.adapter.StringListAdapter;
import app.util.DialogHelper;
import app.util.StringUtils;
import my.srs.topup.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class PrepaidSignUpUI extends AppCompatActivity implements View.OnClickListener {
    /**
     * Kept apart from the camera request codes 1, 2 and 3, so onActivityResult gives results under
     * it their own branch.
     */
    private static final int REQUEST_ID = 9003;

    /**
     * Shared inflater that is reassigned from the current context just before each inflate call in
     * this class.
     */
    public static LayoutInflater layoutInflater;
    /**
     * Holds whichever list or signature dialog was shown last; the plan list item handlers dismiss
     * through it, so it must be assigned before the dialog is shown.
     */
    public static AlertDialog currentDialog;

    /**
     * tempPhotoPath is overwritten by every createImageFile call, so it holds only the most recent
     * file, whichever photo that file was for.
     */
    public String logTag = getClass().getName(), tempPhotoPath;
    public ImageView simPackIcView, backIcView, backIcDoneView, simPackUserView;
    public ImageView simPackDoneView, frontIcDoneView;
    public Context context;
    public FirebaseAuth firebaseAuth;
    public TextView spinnerTextView, selectPackageView;
    public Spinner productSpinner;
    public BootstrapButton selectProductButton, submitButton;
    public CheckBox agreeCheckBox;
    public EditText nameEdit, msisdnEdit;
    public BottomSheetDialog productDialog;
    public StringListAdapter planAdapter;
    public LinearLayout simPackLayout, backIcLayout, frontIcLayout;

    /**
     * Content URIs handed to the camera as EXTRA_OUTPUT; each points at the file whose path is
     * kept in the matching *PhotoPath field.
     */
    public Uri simPackUri, frontIcUri, backIcUri;
    /**
     * Pending paths, set as soon as a capture file is created and before the camera starts, so
     * they may name a file the camera never wrote.
     */
    public String simPackPhotoPath = "", frontIcPhotoPath = "", backIcPhotoPath = "";
    /**
     * Confirmed paths, copied from the pending ones only when the camera returns RESULT_OK; submit
     * checks these, so a cancelled capture does not count. The empty default keeps
     * TextUtils.isEmpty true until a capture succeeds.
     */
    public String confirmedSimPackPath = "", confirmedFrontIcPath = "", confirmedBackIcPath = "";
    /**
     * telco stays empty when the TELCO extra is absent; it is compared ignoring case against
     * "prepaid" and "postpaid", so an empty value matches neither and gets the prepaid-style
     * screen without the SIM pack requirement.
     */
    public String telco = "", address, addressLine, planType;
    public String name, dateOfBirth, nric, gender, race, simSerial, email, remarks, selectedPackage;
    public String nationality, referralCode;
    public ProgressDialog progressDialog;
    public ApiRepository uploadHelper = new ApiRepository();
    /**
     * PNG bytes of the drawn signature, set only on the postpaid path and always before
     * PrepaidVerifyTask is started from the signature dialog.
     */
    public byte[] signatureBytes;

    /**
     * Creates an empty .jpg file in the app's internal files directory for the camera to write
     * into. The name is "JPEG_", a 14-digit timestamp and "_", and createTempFile adds random
     * characters, so two captures in the same second still get separate files. An IOException goes
     * to the caller, which then skips launching the camera.
     */
    public static File createImageFile(PrepaidSignUpUI ui) throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = ui.getFilesDir();

        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        // Records the path on the activity passed in; callers also copy it into their own pending
        // photo field.
        ui.tempPhotoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * Uploads one captured photo to "ServicesRegistration/<folder>/<photoName>.jpg". A missing
     * file ends in the catch below, so no upload starts and nothing dismisses the progress dialog.
     */
    public void uploadPhoto(String photoPath, String photoName, String filename) {
        String folder;
        StorageReference storage;
        StorageReference imageRef, rootRef;

        // Root of the app's default Firebase Storage bucket; every path below is built from it.
        storage = FirebaseStorage.getInstance().getReference();
        rootRef = storage.child("ServicesRegistration");
        imageRef = storage.child("ServicesRegistration/images/" + photoName + ".jpg");

        try {
            // Reads back the full-size image the camera wrote to the file created before capture.
            Bitmap mBitmap = BitmapFactory.decodeStream(new FileInputStream(new File(photoPath)));
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // JPEG quality 10 on the 0–100 scale keeps uploads small at the cost of image detail.
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 10, baos);
            byte[] imagedata = baos.toByteArray();

            // Folder name for this registration. For example, telco "prepaid", filename "A1", name
            // "Lee Kim" and number "0123456789" give "prepaid_A1_Lee Kim_0123456789". With an
            // empty name the folder is "prepaid_A1".
            if (StringUtils.isNotEmpty(this.nameEdit.getText().toString()))
                folder = telco + "_" + filename + "_" + this.nameEdit.getText().toString() + "_" + this.msisdnEdit.getText();
            else
                folder = telco + "_" + filename;

            // Final object path is ServicesRegistration/<folder>/<photoName>.jpg, for example
            // ServicesRegistration/prepaid_A1/NRIC_Back.jpg when the name field is empty.
            rootRef = rootRef.child(folder + "/" + photoName + ".jpg");

            // putBytes starts the upload asynchronously and returns at once; the listeners below
            // run later on the main thread, where touching the views is allowed.
            UploadTask uploadTask = rootRef.putBytes(imagedata);
            uploadTask.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception exception) {

                    // A failed upload only dismisses the progress dialog. It shows no message and
                    // does not retry.
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();
                }
            });
            uploadTask.addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onSuccess(UploadTask.TaskSnapshot snapshot) {
                    DialogHelper dialogHelper;

                    // Only this upload ends the flow. It dismisses the progress dialog, clears the
                    // form and shows the thank-you dialog. Uploads under any other photoName
                    // finish silently, so the back IC upload must use the type NRIC_Back (matched
                    // ignoring case).
                    if ("NRIC_Back.jpg".equalsIgnoreCase(snapshot.getMetadata().getName())) {
                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.dismiss();
                        // AlertCallbacks has empty handlers, so pressing the dialog's button
                        // triggers nothing further in this class.
                        dialogHelper = new DialogHelper(context, new AlertCallbacks());
                        // Only the two text fields are cleared; the confirmed photo paths, done
                        // ticks, package and agree box keep their state.
                        msisdnEdit.setText("");
                        nameEdit.setText("");

                        dialogHelper.showDialog(telco, "Thank You, Our customer service will contact you soon.", "OK", "");
                    }
                }
            });
        }
        catch (FileNotFoundException fne) {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Results under REQUEST_ID are kept apart from the camera branches; the extra is read only
        // when a cancelled result carries data.
        if (requestCode == REQUEST_ID) {
            if (resultCode == RESULT_OK) {
            } else if (resultCode == RESULT_CANCELED) {
                if (data != null) {
                    String status = data.getStringExtra("String");
                }
            }

        }
        else if (requestCode == 1 && resultCode == RESULT_OK) {
            this.simPackDoneView.setVisibility(View.VISIBLE);
            // Promoting the pending path here is what lets the submit check pass for this photo.
            this.confirmedSimPackPath = this.simPackPhotoPath;
        }
        else if (requestCode == 2 && resultCode == RESULT_OK) {
            this.frontIcDoneView.setVisibility(View.VISIBLE);
            this.confirmedFrontIcPath = this.frontIcPhotoPath;
        }
        else if (requestCode == 3 && resultCode == RESULT_OK) {
            try {
                // The assignment comes first, so the photo counts as confirmed even if showing the
                // tick were to throw.
                this.confirmedBackIcPath = this.backIcPhotoPath;
                this.backIcDoneView.setVisibility(View.VISIBLE);
            } catch (Exception e) {
            }
        } else
            super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onClick(View view) {
        AlertDialog.Builder builder;
        View dialogLayout;

        if (view.getId() == R.id.backic) {
            // The themed wrapper applies the AlertDialogCustom style to the dialog.
            builder = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.AlertDialogCustom));
            layoutInflater = LayoutInflater.from(context);
            dialogLayout = layoutInflater.inflate(R.layout.dialog_imageview, null);
            ImageView mImageView = dialogLayout.findViewById(R.id.d_imageview);
            mImageView.setImageResource(R.drawable.back_ic);

            builder.setView(dialogLayout);
            // A null listener means Close only dismisses the dialog.
            builder.setPositiveButton("Close", null);
            builder.show();
        }
        if (view.getId() == R.id.simpackic) {
            builder = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.AlertDialogCustom));
            layoutInflater = LayoutInflater.from(context);
            dialogLayout = layoutInflater.inflate(R.layout.dialog_imageview, null);
            ImageView mImageView = dialogLayout.findViewById(R.id.d_imageview);
            mImageView.setImageResource(R.drawable.simpack_ic);

            builder.setView(dialogLayout);
            builder.setPositiveButton("Close", null);
            builder.show();
        }
        if (view.getId() == R.id.simpackuser) {
            builder = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.AlertDialogCustom));
            layoutInflater = LayoutInflater.from(context);
            dialogLayout = layoutInflater.inflate(R.layout.dialog_imageview, null);
            ImageView mImageView = dialogLayout.findViewById(R.id.d_imageview);
            mImageView.setImageResource(R.drawable.simpack_user);

            builder.setView(dialogLayout);
            builder.setPositiveButton("Close", null);
            builder.show();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout must be set before any findViewById below, or those lookups return null.
        setContentView(R.layout.activity_prepaid_sign_up_ui);
        context = this;
        Bundle extras = getIntent().getExtras();

        // telco is overwritten only when the extra is present, so a missing value leaves it as the
        // empty string.
        if (extras.getString("TELCO") != null) {
            telco = extras.getString("TELCO");
        }

        simPackIcView = findViewById(R.id.simpackic);
        backIcView = findViewById(R.id.backic);
        simPackUserView = findViewById(R.id.simpackuser);
        simPackIcView.setOnClickListener(this);
        backIcView.setOnClickListener(this);
        simPackUserView.setOnClickListener(this);

        spinnerTextView = findViewById(R.id.tvspinnerText);
        productSpinner = findViewById(R.id.spinnerProduct);

        selectPackageView = findViewById(R.id.tvSelectPackage);
        ArrayList<String> spinnerList = new ArrayList<String>();
        // Spinner labels combine a carrier prefix with the telco value, for example "...
        // postpaid". The spinner is hidden in every mode except postpaid.
        spinnerList.add("DiGi " + telco);
        spinnerList.add("Umobile " + telco);
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, spinnerList);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        productSpinner.setAdapter(spinnerAdapter);

        firebaseAuth = FirebaseAuth.getInstance();
        // Sign-in runs asynchronously with credentials from AppConfig. The listener is tied to
        // this activity, and on failure it only logs and shows a toast, so the form stays usable
        // whatever the outcome.
        firebaseAuth.signInWithEmailAndPassword(AppConfig.supportEmail, AppConfig.apiPassword)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {

                        if (task.isSuccessful()) {
                            firebaseAuth.getCurrentUser().getUid();
                        } else {
                            Log.w(logTag, "signInWithEmail:failure", task.getException());
                            Toast.makeText(PrepaidSignUpUI.this, "Authentication failed.", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

        selectProductButton = findViewById(R.id.btnSelectProduct);

        selectProductButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new bottom sheet is built on every tap. Its two options each set planType and
                // open a list of that carrier's plans.
                productDialog = new BottomSheetDialog(context);
                productDialog.setContentView(R.layout.view_bs_service_register_postpaid);
                TextView digiTextView = productDialog.findViewById(R.id.tvDiGi);
                TextView umobileTextView = productDialog.findViewById(R.id.tvUmobile);

                digiTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        productDialog.dismiss();

                        // planType is set as soon as the carrier is tapped, and it keeps that
                        // value even if the plan list is then cancelled without a choice.
                        planType = "DIGI POSTPAID";
                        layoutInflater = LayoutInflater.from(context);
                        View listLayout = layoutInflater.inflate(R.layout.view_layout_listview, null);
                        ListView listView = listLayout.findViewById(R.id.listview);
                        ArrayList<String> planList = new ArrayList<String>();
                        planList.add("DiGi Postpaid 38");
                        planList.add("DiGi Postpaid 50");
                        planList.add("DiGi Postpaid 50 New");
                        planList.add("DiGi Postpaid 80");
                        planList.add("DiGi Postpaid 110");
                        planList.add("DiGi Postpaid 150");
                        planAdapter = new StringListAdapter(context, planList, true, false);
                        // Text filtering lets typing narrow the list, which is why the tap handler
                        // reads the item from the adapter.
                        listView.setTextFilterEnabled(true);
                        listView.setAdapter(planAdapter);
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
                                String filteredString, value;

                                // Reading through the adapter instead of planList makes the index
                                // refer to the rows currently shown, even after filtering.
                                value = (String) adapterView.getAdapter().getItem(index);
                                filteredString = value;

                                selectedPackage = filteredString;
                                selectPackageView.setText(filteredString);
                                // currentDialog was set to this list dialog just before it was
                                // shown, so this closes the list after a pick.
                                currentDialog.dismiss();
                            }
                        });

                        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.AlertDialogCustom));
                        builder.setView(listLayout);
                        builder.setCancelable(true);
                        AlertDialog dialog = builder.create();
                        // Must be assigned before show so the item handler can dismiss this
                        // dialog.
                        currentDialog = dialog;
                        dialog.show();
                    }
                });

                umobileTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        productDialog.dismiss();
                        // Same flow as the first carrier option, with a different planType and a
                        // different plan list.
                        planType = "UMOBILE POSTPAID";
                        layoutInflater = LayoutInflater.from(context);
                        View listLayout = layoutInflater.inflate(R.layout.view_layout_listview, null);
                        ListView listView = listLayout.findViewById(R.id.listview);
                        ArrayList<String> planList = new ArrayList<String>();
                        planList.add("UMobile Postpaid U28");
                        planList.add("Umobile Postpaid P38");
                        planList.add("Umobile Postpaid P48");
                        planList.add("Umobile Postpaid P70");
                        planList.add("Umobile Postpaid P78");
                        planList.add("Umobile Postpaid P98");
                        planAdapter = new StringListAdapter(context, planList, true, false);
                        listView.setTextFilterEnabled(true);
                        listView.setAdapter(planAdapter);
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
                                String filteredString, value;

                                value = (String) adapterView.getAdapter().getItem(index);
                                filteredString = value;
                                selectedPackage = filteredString;
                                selectPackageView.setText(filteredString);
                                // Closes this list through the shared field that was set just
                                // before the dialog was shown.
                                currentDialog.dismiss();
                            }
                        });

                        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.AlertDialogCustom));
                        builder.setView(listLayout);
                        builder.setCancelable(true);
                        AlertDialog dialog = builder.create();
                        currentDialog = dialog;
                        dialog.show();
                    }
                });

                productDialog.setCancelable(true);
                productDialog.show();
            }
        });

        submitButton = findViewById(R.id.btnSubmit);
        // Submit starts disabled and is enabled only while the agree box is checked.
        submitButton.setEnabled(false);
        agreeCheckBox = findViewById(R.id.chkAgree);
        agreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    // The toast appears each time the box becomes checked, not only the first
                    // time.
                    Toast.makeText(context, "I agree that the above information is correct.", Toast.LENGTH_SHORT).show();
                    submitButton.setEnabled(true);
                }
                else
                    submitButton.setEnabled(false);
            }
        });

        nameEdit = findViewById(R.id.edName);
        msisdnEdit = findViewById(R.id.edMSISDN);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    String msisdn, name;
                    // Checks run in a fixed order and stop at the first failure with a toast:
                    // name, number, photos, then package. Only lengths are checked, so a
                    // nine-character number such as "012345678" fails and any ten characters pass.
                    msisdn = msisdnEdit.getText().toString();
                    name = nameEdit.getText().toString();

                    if (TextUtils.isEmpty(name)) {
                        Toast.makeText(context, "Please enter valid Name.", Toast.LENGTH_SHORT).show();
                        return;
                    } else if (name.length() < 3) {
                        Toast.makeText(context, "Please enter valid Name.", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (TextUtils.isEmpty(msisdn)) {
                        Toast.makeText(context, "Please enter valid Mobile No.", Toast.LENGTH_SHORT).show();
                        return;
                    } else if (msisdn.length() < 10) {
                        Toast.makeText(context, "Please enter valid Mobile No.", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // The SIM pack photo is required only for prepaid. Postpaid hides that layout,
                    // so it could not be captured there anyway.
                    if (telco.equalsIgnoreCase("prepaid") && TextUtils.isEmpty(confirmedSimPackPath)) {
                        Toast.makeText(context, "SIMPACK+Front IC photo cannot be empty!!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (TextUtils.isEmpty(confirmedFrontIcPath)) {
                        Toast.makeText(context, "SIMPACK+IC+SMILE photo cannot be empty!!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (TextUtils.isEmpty(confirmedBackIcPath)) {
                        Toast.makeText(context, "Back IC photo cannot be empty!!", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // A plan is required only for postpaid, where the product button is visible.
                    if (telco.equalsIgnoreCase("postpaid") && TextUtils.isEmpty(selectedPackage)) {
                        Toast.makeText(context, "Please se lect package!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Postpaid adds a signature step. The task starts only from the dialog's
                    // positive button, so cancelling leaves nothing started and the form is
                    // unchanged.
                    if (telco.equalsIgnoreCase("POSTPAID")) {
                        layoutInflater = LayoutInflater.from(context);
                        View dialogView = layoutInflater.inflate(R.layout.view_layout_signature, null);
                        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.AlertDialogCustom));
                        SignaturePad signaturePad = dialogView.findViewById(R.id.signature_pad);
                        builder.setTitle("Please sign and confirm.");
                        builder.setView(dialogView);
                        builder.setCancelable(true);
                        builder.setNegativeButton(getString(R.string.cancel), null);
                        builder.setPositiveButton(getString(R.string.title_ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // The transparent bitmap keeps only the drawn strokes. PNG is
                                // lossless, so the quality value of 100 has no effect on the
                                // output.
                                Bitmap signatureBitmap = signaturePad.getTransparentSignatureBitmap();
                                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                signatureBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                                byte[] imagedata = baos.toByteArray();

                                // Stored before the task starts so the bytes are already in place
                                // when it begins.
                                signatureBytes = imagedata;
                                new PrepaidVerifyTask(PrepaidSignUpUI.this).execute();
                            }
                        });

                        currentDialog = builder.create();
                        currentDialog.show();
                    } else {
                        // Prepaid and any other non-postpaid value start the task straight away,
                        // with signatureBytes left as it was.
                        new PrepaidVerifyTask(PrepaidSignUpUI.this).execute();
                    }
                } catch (Exception e) {
                    // Any exception during validation or dialog setup ends in this generic toast,
                    // and nothing is started.
                    Toast.makeText(context, "Error!!! Please contact admin.", Toast.LENGTH_SHORT).show();
                }

            }
        });

        simPackDoneView = findViewById(R.id.imgSPDone);
        frontIcDoneView = findViewById(R.id.imgICDone);
        backIcDoneView = findViewById(R.id.imgICBDone);
        // The done ticks start hidden; only a successful camera result in onActivityResult shows
        // them.
        simPackDoneView.setVisibility(View.INVISIBLE);
        frontIcDoneView.setVisibility(View.INVISIBLE);
        backIcDoneView.setVisibility(View.INVISIBLE);

        // The toolbar must be installed before getSupportActionBar is called, or the calls below
        // have no action bar to work on.
        setSupportActionBar((Toolbar)findViewById(R.id.tool_bar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        simPackLayout = findViewById(R.id.llsimpack);
        frontIcLayout = findViewById(R.id.llNRICF);
        backIcLayout = findViewById(R.id.llNRICB);

        // Postpaid hides the SIM pack capture. Every other telco value, including empty, hides the
        // spinner, its label and the product button instead.
        if (telco.equalsIgnoreCase("postpaid")) {
            getSupportActionBar().setTitle("Postpaid Registration");
            simPackLayout.setVisibility(View.GONE);
        }
        else {
            getSupportActionBar().setTitle("Prepaid Registration");
            productSpinner.setVisibility(View.GONE);
            spinnerTextView.setVisibility(View.GONE);
            selectProductButton.setVisibility(View.GONE);
        }
        backIcLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the camera for the back IC photo only if some app can handle the capture
                // intent; otherwise the tap does nothing.
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                if (intent.resolveActivity(getPackageManager()) != null) {
                    // Create the File where the photo should go
                    File photoFile = null;
                    try {
                        photoFile = createImageFile(PrepaidSignUpUI.this);
                        // The pending path is recorded before launch so onActivityResult can
                        // confirm it when request code 3 returns OK.
                        backIcPhotoPath = photoFile.getAbsolutePath();
                    } catch (IOException ex) {
                        // Error occurred while creating the File
                    }
                    // Continue only if the File was successfully created
                    if (photoFile != null) {
                        // FileProvider turns the private file into a content URI the camera app
                        // can write to. The authority must match the provider declared for the
                        // app, or getUriForFile throws.
                        backIcUri =
                                FileProvider.getUriForFile(context,
                                        "my.srs.topup.fileprovider",
                                        photoFile);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, backIcUri);
                        // Request code 3 routes the result to the back IC branch of
                        // onActivityResult.
                        startActivityForResult(intent, 3);
                    }
                }
            }
        });

        frontIcLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same capture flow as the back IC layout, using request code 2 and the front IC
                // fields.
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                if (intent.resolveActivity(getPackageManager()) != null) {
                    // Create the File where the photo should go
                    File photoFile = null;
                    try {
                        photoFile = createImageFile(PrepaidSignUpUI.this);
                        frontIcPhotoPath = photoFile.getAbsolutePath();
                    } catch (IOException ex) {
                        // Error occurred while creating the File
                    }
                    // Continue only if the File was successfully created
                    if (photoFile != null) {
                        frontIcUri =
                                FileProvider.getUriForFile(context,
                                        "my.srs.topup.fileprovider",
                                        photoFile);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, frontIcUri);
                        // Request code 2 routes the result to the front IC branch.
                        startActivityForResult(intent, 2);
                    }
                }
            }
        });
        simPackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same capture flow, using request code 1 and the SIM pack fields.
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                if (intent.resolveActivity(getPackageManager()) != null) {
                    // Create the File where the photo should go
                    File photoFile = null;
                    try {
                        photoFile = createImageFile(PrepaidSignUpUI.this);
                        simPackPhotoPath = photoFile.getAbsolutePath();
                    } catch (IOException ex) {
                        // Error occurred while creating the File
                    }
                    // Continue only if the File was successfully created
                    if (photoFile != null) {
                        simPackUri =
                                FileProvider.getUriForFile(context,
                                        "my.srs.topup.fileprovider",
                                        photoFile);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, simPackUri);
                        // Request code 1 routes the result to the SIM pack branch. The permission
                        // request below also uses 1, but its result arrives through
                        // onRequestPermissionsResult, so the two do not collide.
                        startActivityForResult(intent, 1);
                    }
                }
            }
        });

        // Runtime permission requests exist only from Android M onward; earlier versions grant at
        // install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(PrepaidSignUpUI.this,
                    Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

            } else {
                ActivityCompat.requestPermissions(PrepaidSignUpUI.this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Only request code 1 is handled. An empty grantResults array, which is what arrives when
        // the request is interrupted, is reported as denied.
        switch (requestCode) {
            case 1:
                String message = (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                        ? "Permission accepted" : "Permission denied";
                Toast.makeText(PrepaidSignUpUI.this, message, Toast.LENGTH_SHORT)
                        .show();
                break;
        }
    }

    /**
     * Listener passed to DialogHelper for the thank-you dialog; all three handlers are empty, so
     * every button only closes the dialog.
     */
    public class AlertCallbacks implements DialogHelper.DialogListener {
        @Override
        public void onAlternative() {

        }

        @Override
        public void onPositive() {

        }

        @Override
        public void onNegative() {

        }
    }
}
