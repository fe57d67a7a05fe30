package android.support.v7.app;

import android.support.v7.widget.Toolbar;

/**
 * Stand-in for the v7 support library's AppCompatActivity, handing on to the framework Activity.
 */
public class AppCompatActivity extends c {

    public void setSupportActionBar(Toolbar toolbar) {
        a(toolbar);
    }
}
