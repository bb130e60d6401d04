/*
 * Robolectric tests check that SignatureGuard.verifySignature posts a delayed main-looper task
 * when the package carries a substituted certificate, and posts nothing when the package has no
 * signature.
 */
package com.fenbedex.integrity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.Signature;
import android.os.Looper;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SignatureGuardTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void foreignCertificateSchedulesExit() {
        // Overwrites the shadow package info's signatures with one two-byte certificate, so
        // verifySignature reads this value.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).signatures =
                new Signature[] {new Signature("0102")};
        SignatureGuard.verifySignature(context);
        // The scheduled time is absolute uptime, so subtracting the current uptime gives the
        // delay.
        long delay = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis();
        assertTrue(delay >= 2000 && delay <= 6000);
    }

    @Test
    public void noSignatureKeepsRunning() {
        SignatureGuard.verifySignature(context);
        // Zero means no task is queued on the main looper.
        assertEquals(0, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis());
    }
}
