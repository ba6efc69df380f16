/*
 * Collects the agent's handwritten signature and sends it to Firebase Storage. The submit button
 * refuses an empty pad, compresses the drawn bitmap to JPEG at quality 80, and starts the upload
 * of those bytes. On the same reference it also asks for the file's download address. The upload's
 * outcome goes to VerifyAccountSuccessListener or VerifyAccountFailureListener, and the address
 * request's outcome goes to VerifyAccountUriListener or VerifyAccountErrorListener, each given
 * this activity.
 */
package com.rt.srs.mobile.activity.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.github.gcacace.signaturepad.views.SignaturePad;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import app.ui.listeners.VerifyAccountErrorListener;
import app.ui.listeners.VerifyAccountFailureListener;
import app.ui.listeners.VerifyAccountSuccessListener;
import app.ui.listeners.VerifyAccountUriListener;
import app.util.SessionPrefs;
import my.srs.topup.R;

/**
 * Verify the account: the agent signs and the signature is uploaded to storage under
 * AccountVerification/<mobile no>_<time>/Signature.jpg, then its download address is asked for.
 */
public class VerifyAccountUI extends AppCompatActivity {

    public Context context;
    public SignaturePad signaturePad;
    /**
     * Replaced on each submit, because the path includes the time of that submit.
     */
    public StorageReference signatureRef;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_account_ui);
        context = this;

        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Verify Account");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        signaturePad = findViewById(R.id.signaturePad);
        Button clearButton = findViewById(R.id.btnClear);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing only wipes the pad; nothing has been uploaded until submit is pressed.
                signaturePad.clear();
            }
        });
        Button submitButton = findViewById(R.id.btnSubmit);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (signaturePad.isEmpty()) {
                    Toast.makeText(context, "Please sign before submitting.", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The whole compressed image is held in memory and then passed to putBytes as a
                // single array.
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                signaturePad.getSignatureBitmap().compress(Bitmap.CompressFormat.JPEG, 80, out);
                // The stamp is local time to the second, 14 digits. Two submits within the same
                // second therefore produce the same path.
                String stamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
                signatureRef = FirebaseStorage.getInstance().getReference()
                        .child("AccountVerification/" + SessionPrefs.getMsisdn() + "_" + stamp + "/Signature.jpg");
                signatureRef.putBytes(out.toByteArray())
                        .addOnSuccessListener(new VerifyAccountSuccessListener(VerifyAccountUI.this))
                        .addOnFailureListener(new VerifyAccountFailureListener(VerifyAccountUI.this));
                // Requested on the same reference right after the upload call; the reply is
                // delivered to its own pair of listeners.
                signatureRef.getDownloadUrl()
                        .addOnSuccessListener(new VerifyAccountUriListener(VerifyAccountUI.this))
                        .addOnFailureListener(new VerifyAccountErrorListener(VerifyAccountUI.this));
                // The toast appears as soon as both requests are started, before any of the
                // listeners report back.
                Toast.makeText(context, "Submitted for verification.", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
