/*
 * Follows the app's start-up under Robolectric: the package's launcher intent must point at
 * Portada, and once the main looper is advanced five seconds Portada must have started Principal
 * and be finishing.
 */
package com.briratia.astronauticquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PortadaTest {

    @Test
    public void launcherOpensPrincipalWhenTheSplashEnds() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(Portada.class.getName(), launch.getComponent().getClassName());

        Portada portada = Robolectric.buildActivity(Portada.class, launch).setup().get();
        // Advancing the main looper five seconds runs delayed work Portada posted, so the hand-off
        // to Principal must be scheduled within that time.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);

        Intent next = shadowOf(portada).getNextStartedActivity();
        assertEquals(Principal.class.getName(), next.getComponent().getClassName());
        assertTrue(portada.isFinishing());
        // Building Principal from the captured intent and finding btn_test1 shows that the intent
        // opens a usable main screen.
        Principal principal = Robolectric.buildActivity(Principal.class, next).setup().get();
        assertNotNull(principal.findViewById(R.id.btn_test1));
        System.out.println("Opened: " + principal.getClass().getSimpleName());
    }
}
