package android.support.v7.app;

import android.app.Activity;
import android.support.v7.widget.Toolbar;

/**
 * Stand-in for the v7 support library's activity base, under the short name the app calls. It
 * hands on to the framework Activity: a(Toolbar) sets the toolbar as the action bar, a() gives it.
 */
public class c extends Activity {

    public void a(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public a a() {
        return new a(getActionBar());
    }
}
