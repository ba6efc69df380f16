/*
 * Second sign-up step, started by PrepaidVerifyTask. For POSTPAID it uploads the signature bytes
 * to Firebase Storage under ServicesRegistration, in a folder named from the telco, a timestamp
 * and, when present, the name and MSISDN. For every telco it then calls uploadPhoto for the SIM
 * pack, front IC and back IC images with the same timestamp, so the files of one sign-up share one
 * suffix. Success or failure of the signature upload is reported through listeners bound to the
 * activity, and the task itself always returns true.
 */
package app.ui.listeners;

import android.os.AsyncTask;

import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.rt.srs.mobile.activity.ui.PrepaidSignUpUI;

import app.srs.ui.AppConfig;
import app.util.SettingsUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class UploadSignatureTask extends AsyncTask {

    public final PrepaidSignUpUI activity;


    public UploadSignatureTask(PrepaidSignUpUI prepaidSignUpUI) {
        this.activity = prepaidSignUpUI;
    }

    @Override
    public Object doInBackground(Object[] voids) {
        Void[] params = (Void[]) voids;
        // The suffix is precise to the second; a time of 14:05:09 gives a suffix ending in 140509.
        String dateSuffix = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        // The check ignores case, so "postpaid" also takes the signature branch.
        boolean postPaid = activity.telco.equalsIgnoreCase("POSTPAID");
        if (postPaid) {
            byte[] data = activity.signatureBytes;
            String logTag = AppConfig.appTag;
            StorageReference ref = FirebaseStorage.getInstance().getReference();
            StorageReference childRef = ref.child("ServicesRegistration");
            StorageReference signatureRef = ref.child("ServicesRegistration/images/Signature.jpg");
            childRef.getBucket().equals(signatureRef.getBucket());
            childRef.getPath().equals(signatureRef.getPath());

            String telco = activity.telco;

            try {
                String subFolder = telco + "_" + dateSuffix;
                // With telco POSTPAID, name A and MSISDN 0123, the path is
                // "POSTPAID_<stamp>_A_0123/Signature.jpg". With an empty name, the path is
                // "POSTPAID_<stamp>/Signature.jpg".
                if (SettingsUtil.isNotEmpty(activity.nameEdit.getText().toString())) {
                    subFolder = subFolder + "_" + activity.nameEdit.getText();
                    subFolder = subFolder + "_" + activity.msisdnEdit.getText();
                }
                StringBuilder fullPath = new StringBuilder().append(subFolder).append("/Signature.jpg");
                String childPathAndName = fullPath.toString();
                StorageReference storageRef = childRef.child(childPathAndName);
                // putBytes returns at once and the upload continues in the background. The two
                // listeners report its outcome later.
                UploadTask uploadTask = storageRef.putBytes(data);
                uploadTask.addOnFailureListener(new PrepaidSignUpFailureListener(activity));
                uploadTask.addOnSuccessListener(new PrepaidSignUpSuccessListener(activity));
            } catch (Exception exception) {
            }
        }

        // The photo uploads run for every telco, right after the signature upload has only been
        // started.
        activity.uploadPhoto(activity.confirmedSimPackPath, "Sim_Pack", dateSuffix);
        activity.uploadPhoto(activity.confirmedFrontIcPath, "NRIC", dateSuffix);
        activity.uploadPhoto(activity.confirmedBackIcPath, "NRIC_Back", dateSuffix);

        return true;
    }

    @Override
    public void onPostExecute(Object result) {
        Boolean bol = (Boolean) result;
        super.onPostExecute(bol);
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        // This relies on the progress dialog that PrepaidVerifyTask created and showed; only its
        // message is replaced here.
        activity.progressDialog.setMessage("Uploading ... ");
    }
}
