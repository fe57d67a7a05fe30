/*
 * Binds AppItem entries to the exit screen's grid cells. Each cell is inflated from
 * list_appstore_exit and shows the item's title and an icon that Glide loads from the item's image
 * URL, center-cropped, with the launcher icon as placeholder. A ViewHolder kept in the view's tag
 * lets recycled cells skip findViewById.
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

public class AppListAdapter extends BaseAdapter {

    private static LayoutInflater inflater = null;
    ArrayList<AppItem> items = new ArrayList<>();
    private Activity activity;
    int screenWidth;
    boolean compact;

    /**
     * The list is kept by reference, not copied, and must not be null, since getCount calls size
     * on it.
     */
    public AppListAdapter(Activity a, ArrayList<AppItem> d, boolean compact) {
        activity = a;
        items = d;
        this.compact = compact;
        inflater = (LayoutInflater) this.activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * Returns the position itself, not the AppItem; getItemId does the same.
     */
    @Override
    public Object getItem(int position) {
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
        if (convertView == null) {
            // Inflated with attachToRoot false because the GridView adds the cell itself.
            convertView = LayoutInflater.from(this.activity).inflate(R.layout.list_appstore_exit, parent, false);
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.imglogo);
            holder.title = (TextView) convertView.findViewById(R.id.txtname);
            holder.title.setSelected(true);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.title.setText(items.get(position).getTitle());
        // Glide replaces any earlier request on a recycled ImageView, so a reused cell does not
        // keep the icon of a previous item.
        Glide.with(this.activity).load(items.get(position).getImageUrl()).centerCrop().placeholder(R.mipmap.ic_launcher).crossFade().into(holder.icon);
        System.gc();
        return convertView;
    }

    static class ViewHolder {
        TextView title;
        ImageView icon;
    }
}
