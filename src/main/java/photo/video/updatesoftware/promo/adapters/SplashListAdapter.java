/*
 * Adapts a list of AppItem to cells built from list_appstore_splash, the same way the exit grid's
 * adapter does. Each cell shows title text and an icon loaded by Glide from the item's image URL,
 * center-cropped, with the launcher icon shown until the image arrives. Views are recycled through
 * a ViewHolder kept in each cell's tag.
 */
package photo.video.updatesoftware.promo.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import photo.video.updatesoftware.R;
import photo.video.updatesoftware.aaaaaaaa.models.AppItem;

public class SplashListAdapter extends BaseAdapter {

    private static LayoutInflater inflater = null;
    ArrayList<AppItem> items = new ArrayList<>();
    private Activity activity;
    int screenWidth;
    boolean compact;

    /**
     * Keeps the caller's list reference; a null list fails on the first getCount.
     */
    public SplashListAdapter(Activity activity, ArrayList<AppItem> items, boolean compact) {
        this.activity = activity;
        this.items = items;
        this.compact = compact;
        inflater = (LayoutInflater) this.activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // The position serves as both the item and its id.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        screenWidth = this.activity.getResources().getDisplayMetrics().widthPixels;

        ViewHolder holder;
        // Only a fresh cell is inflated and looked up; a recycled one reads its holder back from
        // the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.activity).inflate(R.layout.list_appstore_splash, parent, false);
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.imglogo);
            holder.title = (TextView) convertView.findViewById(R.id.txtname);
            // The selected state lets the title scroll as a marquee if the layout sets that
            // ellipsize mode.
            holder.title.setSelected(true);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.title.setText(items.get(position).getTitle());
        Glide.with(this.activity).load(items.get(position).getImageUrl()).centerCrop().placeholder(R.mipmap.ic_launcher).crossFade().into(holder.icon);
        System.gc();
        return convertView;
    }

    static class ViewHolder {
        TextView title;
        ImageView icon;
    }
}
