/*
 * Shows a one-time privacy consent screen and then opens MainActivity. A boolean "privacycheck"
 * flag in the SharedPreferences file named after the package decides the path. If the flag is set,
 * the consent layout stays hidden and SplashTask waits three seconds before moving on. If it is
 * not set, the layout shows a tappable policy link, and the get-start button stores the flag
 * before leaving. Both paths finish this activity, so back from MainActivity does not return here.
 */
package com.sample.photoframes;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oxigenkeyline.peacockphotoframes.R;

import androidx.appcompat.app.AppCompatActivity;

public class PrivacyActivity extends AppCompatActivity {
    public static final int ZERO = 0;
    public TextView privacytext;
    public Button getstart;
    public RelativeLayout privacyLayout;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        privacytext = findViewById(R.id.myprivacytext);
        // The same preferences file and key are read again in the click handler below; both must
        // match for the flag to be seen on the next launch.
        SharedPreferences prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        getstart = findViewById(R.id.getstart);
        privacyLayout = findViewById(R.id.privacyLayout);
        // Hidden first so a returning user, who skips consent, never sees it flash on screen.
        privacyLayout.setVisibility(View.GONE);
        privacytext.setClickable(true);
        // Without LinkMovementMethod the anchor produced by Html.fromHtml would render as styled
        // text but not respond to taps.
        privacytext.setMovementMethod(LinkMovementMethod.getInstance());
        String text = "By continuing I agree to the <a href='" + getResources().getString(R.string.privacy_url) + "'> Privacy Policy</a>";
        privacytext.setText(Html.fromHtml(text));
        // The default false means a first install, or cleared app data, always shows the consent
        // layout.
        if (prefs.getBoolean("privacycheck", false)) {
            new SplashTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        } else {
            privacyLayout.setVisibility(View.VISIBLE);
        }
        getstart.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SharedPreferences prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("privacycheck", true);
                // commit writes synchronously, so the flag is on disk before the activity finishes
                // and the next launch takes the splash path.
                editor.commit();
                finish();
                startActivity(new Intent(PrivacyActivity.this, MainActivity.class));
            }
        });
    }


    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        return super.onOptionsItemSelected(item);
    }

    /**
     * Pause-then-navigate task for users who have already accepted; doInBackground runs off the
     * main thread, and onPostExecute runs back on it.
     */
    public final class SplashTask extends AsyncTask {

        @Override
        public final Object doInBackground(Object[] params) {
            try {
                // A fixed 3000 ms delay; an interruption is only logged and the task still
                // returns, so navigation just happens earlier.
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public final void onPostExecute(Object result) {
            super.onPostExecute(result);
            // Finishing first removes this screen from the back stack before MainActivity starts.
            finish();
            startActivity(new Intent(PrivacyActivity.this, MainActivity.class));
        }
    }
}
