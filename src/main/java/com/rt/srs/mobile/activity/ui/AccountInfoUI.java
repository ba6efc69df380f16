/*
 * Shows the signed-in account's status, phone number and email from SessionPrefs, lets the user
 * replace the profile picture from the camera or the gallery, and runs a two-step password change.
 * onCreate binds the views, colours the status text by its value and starts LoadAccountTask. The
 * picture sheet launches camera or picker activities whose results arrive in onActivityResult,
 * which stores a file path or content URI under profilePic in SessionPrefs. onResume reads that
 * stored value back and decodes it into the image view, so a picture chosen earlier reappears
 * whenever the screen returns.
 */
package com.rt.srs.mobile.activity.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import androidx.appcompat.app.AppCompatActivity;

import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import app.util.SessionPrefs;
import gdsoap.ApiRepository;
import app.ui.listeners.LoadAccountTask;
import app.ui.listeners.NewPasswordKeyboard;
import app.ui.listeners.PasswordChangeClickListener;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import my.srs.topup.R;

public class AccountInfoUI extends AppCompatActivity {

    public Context activityContext;
    public ImageView userImageView;
    public Button changePicButton;
    public Button changePasswordButton;

    public BottomSheetDialog changePicDialog;
    public TextView takePhotoView;
    public TextView selectPicView;

    public static final int defaultRequestCode = 0;
    /**
     * Request codes that tell the camera result apart from the gallery result in onActivityResult,
     * so they must differ from each other.
     */
    private static final int cameraRequestCode = 991;
    private static final int selectRequestCode = 998;

    /**
     * photoUri is the FileProvider URI handed to the camera app, and photoPath is the absolute
     * path of the same file, set by createImageFile and decoded once the capture succeeds.
     */
    public Uri photoUri;
    public String photoPath;

    public TextView accountStatusView;
    public TextView msisdnView;
    public TextView emailView;
    public TextView balanceView;
    public String tag = getClass().getName();

    public ApiRepository apiClient = new ApiRepository();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_info_ui);

        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        activityContext = this;

        userImageView = (ImageView) findViewById(R.id.imgUser);

        accountStatusView = (TextView) findViewById(R.id.tvAccountStatus);
        accountStatusView.setText(SessionPrefs.getAccountStatus());

        // Status matching ignores case; PENDING, REJECT and VERIFIED each get their own colour,
        // while any other value keeps the layout's default colour and the raw status text.
        if(SessionPrefs.getAccountStatus().equalsIgnoreCase("PENDING")){
            accountStatusView.setTextColor(ContextCompat.getColor(activityContext, R.color.dark_yellow));
        }

        // A rejected account gets underlined red text and becomes tappable, opening
        // VerifyAccountUI so the user can submit again.
        if(SessionPrefs.getAccountStatus().equalsIgnoreCase("REJECT")){
            accountStatusView.setTextColor(ContextCompat.getColor(activityContext, R.color.soild_dark_red));
            accountStatusView.setPaintFlags(accountStatusView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            accountStatusView.setText("REJECT \n" +  "(Click here to re-submit)");
            accountStatusView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(activityContext, VerifyAccountUI.class);
                    activityContext.startActivity(i);
                }
            });
        }

        if(SessionPrefs.getAccountStatus().equalsIgnoreCase("VERIFIED")){
            accountStatusView.setTextColor(ContextCompat.getColor(activityContext, R.color.DarkGreen));
        }

        changePicButton = (Button) findViewById(R.id.btnChangePic);
        changePicButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fresh bottom sheet is built on every click, and takePhotoView and
                // selectPicView are re-bound to that sheet's views each time.
                changePicDialog = new BottomSheetDialog(activityContext);
                changePicDialog.setContentView(R.layout.view_bs_change_pic);
                takePhotoView = (TextView) changePicDialog.findViewById(R.id.tvTakePhoto);
                selectPicView = (TextView) changePicDialog.findViewById(R.id.tvSelectPic);
                takePhotoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                        // Ensure that there's a camera activity to handle the intent
                        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                            // Create the File where the photo should go
                            File photoFile = null;
                            try {
                                // createImageFile also records photoPath, which onActivityResult
                                // needs after the camera returns; an IOException is swallowed and
                                // leaves photoFile null, so the camera is not launched.
                                photoFile = createImageFile(AccountInfoUI.this);
                            } catch (IOException ex) {
                            }
                            // Continue only if the File was successfully created
                            if (photoFile != null) {
                                // FileProvider exposes the app-private file as a content URI that
                                // the camera app may write to; the authority string has to match
                                // the provider the app declares.
                                photoUri = FileProvider.getUriForFile(activityContext,
                                        "my.srs.topup.fileprovider",
                                        photoFile);
                                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                                startActivityForResult(takePictureIntent, cameraRequestCode);
                            }
                        }
                        // The sheet closes whether or not a camera activity was found or the file
                        // could be created.
                        changePicDialog.dismiss();
                    }
                });
                selectPicView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(Intent.ACTION_PICK);
                        intent.setType("image/*");
                        // The picked image comes back through the selectRequestCode branch of
                        // onActivityResult as a content URI.
                        startActivityForResult(intent, selectRequestCode);
                        changePicDialog.dismiss();
                    }
                });
                changePicDialog.setCancelable(true);
                changePicDialog.show();
            }
        });
        Button changeEmailButton = (Button) findViewById(R.id.btnChangeEmail);

        changePasswordButton = (Button) findViewById(R.id.btnChangePassword);
        changePasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPasswordDialog("Verify password").show();
            }
        });

        msisdnView = (TextView) findViewById(R.id.tvMSISDN);
        emailView = (TextView) findViewById(R.id.tvEmail);
        balanceView = (TextView) findViewById(R.id.tvBalance);

        msisdnView.setText(SessionPrefs.getMsisdn());
        emailView.setText(SessionPrefs.getEmail());

        // Started last, after every view field has been assigned, and given this activity.
        LoadAccountTask task = new LoadAccountTask(this);
        task.execute();
    }

    /**
     * Creates an empty .jpg in the app's internal files directory, named JPEG_ plus a
     * yyyyMMddHHmmss timestamp and an underscore, with File.createTempFile appending a unique part
     * before the suffix. Two calls in the same second still get distinct files. It fills photoPath
     * on the given activity as a side effect.
     */
    public static File createImageFile(AccountInfoUI activity) throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = activity.getFilesDir();
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
        // Remember the path so the captured photo can be decoded in onActivityResult
        activity.photoPath = image.getAbsolutePath();
        return image;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // With EXTRA_OUTPUT set, the camera writes into the prepared file, so the bitmap is
        // decoded from photoPath rather than from the result intent. Saving the path as profilePic
        // lets onResume restore it, and commit writes the value synchronously before returning.
        if (requestCode == cameraRequestCode && resultCode == RESULT_OK) {
            Bitmap myBitmap = BitmapFactory.decodeFile(photoPath);
            userImageView.setImageBitmap(myBitmap);
            SessionPrefs.editor.putString("profilePic", photoPath);
            SessionPrefs.editor.commit();
        }

        if (requestCode == selectRequestCode && resultCode == RESULT_OK) {

            try {
                Uri imageUri = data.getData();
                SessionPrefs.editor.putString("profilePic",""+imageUri);
                SessionPrefs.editor.commit();
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try{
            // profilePic holds either a file path from the camera or a media content URI from the
            // gallery. An existing file path is decoded directly and a media URI goes through the
            // content resolver; any other value, or any exception such as an unreadable image,
            // leaves the image view unchanged.
            String sharedPathPic = SessionPrefs.getProfilePic();
            Uri galleryUri = Uri.parse(sharedPathPic);
            File imgFile = new File(sharedPathPic);

            if (imgFile.exists() && !sharedPathPic.contains("content://media")) {
                Bitmap myBitmap = BitmapFactory.decodeFile(SessionPrefs.getProfilePic());
                userImageView.setImageBitmap(myBitmap);
            }

            else if(sharedPathPic.contains("content://media")) {
                Bitmap myBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), galleryUri);
                userImageView.setImageBitmap(myBitmap);
            }
        }catch (Exception e){
        }
    }

    /**
     * Builds but does not show a dialog that asks for the current password under the given
     * message. OK compares the entry with SessionPrefs.getPassword(). A match opens a
     * non-cancelable dialog whose OK goes to PasswordChangeClickListener with the new-password
     * field; a mismatch builds this same dialog again with a retry message, so the loop ends only
     * on a correct entry or cancel.
     */
    public final AlertDialog showPasswordDialog(String message) {
        final EditText input = new EditText(this);
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        input.setTransformationMethod(new MaskedTransformation());
        // The keyboard request is posted with a 50 ms delay so the dialog can show and attach the
        // field first.
        input.postDelayed(new Runnable(){
            @Override
            public void run() {
                InputMethodManager inputMethodManager = (InputMethodManager)
                        activityContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(input, 0);
            }
        }, 50);
        return new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogCustom))
                .setView(input)
                .setCancelable(true)
                .setMessage(message)
                .setNegativeButton(R.string.title_cancel, null)
                .setPositiveButton(R.string.title_ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        String password = input.getText().toString();
                        AlertDialog verifyDialog;
                        if (SessionPrefs.getPassword().equals(password)) {
                            final EditText newInput = new EditText(AccountInfoUI.this);
                            newInput.setInputType(InputType.TYPE_CLASS_TEXT |
                                    InputType.TYPE_TEXT_VARIATION_PASSWORD);
                            newInput.setTransformationMethod(new MaskedTransformation());
                            newInput.postDelayed(new NewPasswordKeyboard(AccountInfoUI.this, newInput), 50);
                            verifyDialog = new AlertDialog.Builder(new ContextThemeWrapper(AccountInfoUI.this, R.style.AlertDialogCustom))
                                    .setView(newInput)
                                    .setCancelable(false)
                                    .setMessage("Please insert new password.")
                                    .setPositiveButton(R.string.title_ok, new PasswordChangeClickListener(AccountInfoUI.this, newInput))
                                    .create();
                        } else {
                            verifyDialog = showPasswordDialog("Invalid password.\nPlease try again");
                        }
                        verifyDialog.show();
                    }
                })
                .create();
    }

    /**
     * Draws every typed character as '*'. MaskedText reports the source's length but returns '*'
     * from charAt at any index, so "abc" is drawn as "***".
     */
    public class MaskedTransformation extends PasswordTransformationMethod {
        @Override
        public CharSequence getTransformation(CharSequence source, View view) {
            return new MaskedText(source);
        }

        public class MaskedText implements CharSequence {
            public CharSequence text;

            public MaskedText(CharSequence text) {
                this.text = text;
            }

            @Override
            public char charAt(int index) {
                return '*';
            }

            @Override
            public int length() {
                return text.length();
            }

            @Override
            public CharSequence subSequence(int start, int end) {
                // subSequence returns a slice of the wrapped text itself.
                return text.subSequence(start, end);
            }
        }
    }

}
