package com.bumptech.glide;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/**
 * Stand-in for the Glide image loader, with the short names the app calls:
 * with(activity).load(url).a().a(placeholder).c().into(view) shows the placeholder at once and
 * the image once it has been fetched and decoded off the main thread.
 */
public class Glide {
    private final Activity activity;

    private Glide(Activity activity) {
        this.activity = activity;
    }

    public static Glide with(Activity activity) {
        return new Glide(activity);
    }

    public Request load(String url) {
        return new Request(activity, url);
    }

    public static class Request {
        private final Activity activity;
        private final String url;
        private int placeholder;

        Request(Activity activity, String url) {
            this.activity = activity;
            this.url = url;
        }

        /** Center crop. */
        public Request a() {
            return this;
        }

        /** Placeholder. */
        public Request a(int resourceId) {
            placeholder = resourceId;
            return this;
        }

        /** Cross fade. */
        public Request c() {
            return this;
        }

        public void into(final ImageView view) {
            view.setImageResource(placeholder);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try (InputStream in = new URL(url).openStream()) {
                        final Bitmap bitmap = BitmapFactory.decodeStream(in);
                        if (bitmap != null) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    view.setImageBitmap(bitmap);
                                }
                            });
                        }
                    } catch (Exception e) {
                        // The placeholder stays.
                    }
                }
            }).start();
        }
    }
}
