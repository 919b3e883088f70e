/*
 * Tests PrivacyActivity, which decides between a privacy notice and a splash by the "privacycheck"
 * flag in the SharedPreferences file named after the package. On a first launch, Get Started sets
 * the flag, finishes and opens MainActivity. When the flag is already set, the notice stays hidden
 * and MainActivity starts only later, once work from another thread reaches the main looper.
 */
package com.sample.photoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;

import com.oxigenkeyline.peacockphotoframes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The privacy notice on the first launch, the splash on later ones. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest {
    @Test
    public void firstLaunchShowsNoticeAndGetStartedOpensHome() {
        PrivacyActivity activity = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.privacyLayout.getVisibility());
        // Takes the links in the first 1000 characters of the notice; the first must point at
        // privacy_url, and the test throws ArrayIndexOutOfBoundsException when there is none.
        URLSpan[] links = ((Spanned) activity.privacytext.getText()).getSpans(0, 1000, URLSpan.class);
        assertEquals(activity.getString(R.string.privacy_url), links[0].getURL());

        activity.getstart.performClick();
        assertTrue(activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE)
                .getBoolean("privacycheck", false));
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void laterLaunchHidesNoticeAndOpensHomeAfterSplash() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // commit writes the flag synchronously, so it is stored before the activity reads it
        // during setup.
        context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit()
                .putBoolean("privacycheck", true).commit();
        PrivacyActivity activity = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        assertEquals(View.GONE, activity.privacyLayout.getVisibility());
        // peek leaves the queue untouched; null shows that nothing has started right after setup.
        assertNull(shadowOf(activity).peekNextStartedActivity());

        // Polls for up to 10 seconds, idling the main looper each time, until the splash has
        // finished the activity.
        TestHost.await(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
