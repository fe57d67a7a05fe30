/*
 * Lists PackageInfo entries as compact rows with only icon, label and version name, inflated from
 * shareapk_list. Rows passed back by the list view are reused through a ViewHolder kept as the
 * view's tag. New rows get a fresh holder. Every bind then reads the PackageInfo at the position
 * and asks the PackageManager for its icon and label.
 */
package photo.video.updatesoftware;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

@SuppressLint("NewApi")
public class ShareApkAdapter extends BaseAdapter {
	Activity activity;
	List<PackageInfo> apps;
	PackageManager packageManager;

	public ShareApkAdapter(final Activity activity,
			final List<PackageInfo> apps, final PackageManager packageManager) {
		this.activity = activity;
		this.apps = apps;
		this.packageManager = packageManager;
	}

	@Override
	public int getCount() {
		return apps.size();
	}

	@Override
	public Object getItem(final int position) {
		return apps.get(position);
	}

	@Override
	public long getItemId(final int position) {
		return 0;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(final int position, final View convertView,
			final ViewGroup parent) {
		View rowView = convertView;
		final LayoutInflater inflater = activity.getLayoutInflater();
		ViewHolder viewHolder;
		// The tag cast in the else branch holds only because every row this adapter creates gets
		// its holder attached here.
		if (rowView == null) {
			rowView = inflater.inflate(R.layout.shareapk_list, null);
			viewHolder = new ViewHolder();
			viewHolder.appName = (TextView) rowView.findViewById(R.id.appname);
			// shareapk_list must define appname, icon_iv and version_tv, the only three views this
			// holder fills.
			viewHolder.icon = (ImageView) rowView.findViewById(R.id.icon_iv);
			viewHolder.versionName = (TextView) rowView
					.findViewById(R.id.version_tv);
			rowView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) rowView.getTag();
		}
		final PackageInfo packageInfo = (PackageInfo) getItem(position);
		// Both lookups use applicationInfo, so each entry in the list must carry a non-null
		// applicationInfo.
		Drawable icon = packageManager.getApplicationIcon(packageInfo.applicationInfo);
		final String appName = packageManager.getApplicationLabel(packageInfo.applicationInfo).toString();
		final String packageName = packageInfo.packageName;
		viewHolder.icon.setImageDrawable(icon);
		viewHolder.appName.setText(appName);
		// String concatenation shows a null versionName as "Version:null".
		viewHolder.versionName.setText("Version:" + packageInfo.versionName);
		return rowView;
	}

	private class ViewHolder {
		TextView appName, versionName;
		ImageView icon;
	}
}
