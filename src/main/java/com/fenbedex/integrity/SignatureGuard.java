package com.fenbedex.integrity;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Handler;
import android.os.Looper;

import java.util.Random;

public class SignatureGuard {

    /**
     * Terminates the process after a random delay of 2 to 6 seconds when the
     * hash of the app's first signing certificate differs from the expected one.
     */
    public static void verifySignature(Context context) {
        Signature[] sigs = null;
        // Any lookup failure leaves sigs null, which skips the check and lets the process keep
        // running.
        try {
            sigs = context
                    .getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
        } catch (Exception e) {
        }
        if (sigs != null && sigs[0] != null) {
            String pm = sigs[0].toCharsString();

            // Compares the String hashCode of the certificate's character form with the expected
            // value.
            if (pm != null && pm.hashCode() != Integer.valueOf("1064545897")) {

                Handler handler = new Handler(Looper.getMainLooper());
                // nextInt(5) gives 0 to 4, so the exit comes 2 to 6 seconds later.
                int delay = new Random().nextInt(5) + 2;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        System.exit(0);
                    }
                }, delay * 1000);
            }

        }
    }

}
