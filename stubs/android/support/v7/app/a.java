package android.support.v7.app;

import android.app.ActionBar;

/**
 * Stand-in for the v7 support action bar, handing on to the framework's ActionBar.
 */
public class a {
    private final ActionBar bar;

    a(ActionBar bar) {
        this.bar = bar;
    }

    /** Home as up. */
    public void b(boolean enabled) {
        bar.setDisplayHomeAsUpEnabled(enabled);
    }

    /** Show home. */
    public void c(boolean enabled) {
        bar.setDisplayShowHomeEnabled(enabled);
    }

    /** Title. */
    public void a(CharSequence title) {
        bar.setTitle(title);
    }
}
