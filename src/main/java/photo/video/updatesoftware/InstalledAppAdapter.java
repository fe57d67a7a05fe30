/*
 * Lists PackageInfo entries as rows showing icon, label, package name, install and update times
 * and version name, using the apklist_item1 layout. getView reuses a recycled row when one is
 * passed in, reading its cached child views from the ViewHolder tag. Otherwise it inflates the row
 * and stores a new holder. Either way, the views are then filled from the PackageInfo at the
 * requested position, with icon and label looked up through the PackageManager.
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

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

@SuppressLint("NewApi")
public class InstalledAppAdapter extends BaseAdapter {
	Activity activity;
	List<PackageInfo> apps;
	PackageManager packageManager;

	public InstalledAppAdapter(final Activity activity,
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

	/**
	 * Formats a millisecond epoch time as yyyy-MM-dd HH:mm in the default time zone and locale.
	 * For example, a firstInstallTime of 86400000 shows as 1970-01-02 00:00 in UTC.
	 */
	@SuppressLint("SimpleDateFormat")
	private String formatDate(final long timeStamp) {
		final SimpleDateFormat formatDate = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm");
		final Date date = new Date(timeStamp);
		return formatDate.format(date);
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(final int position, final View convertView,
			final ViewGroup parent) {
		View rowView = convertView;
		final LayoutInflater inflater = activity.getLayoutInflater();
		ViewHolder viewHolder;
		// Only freshly inflated rows get a holder. A reused row is assumed to carry the holder set
		// here as its tag.
		if (rowView == null) {
			rowView = inflater.inflate(R.layout.apklist_item1, null);
			viewHolder = new ViewHolder();
			// Each of the six IDs must exist in apklist_item1, or the matching field stays null
			// and binding fails.
			viewHolder.appName = (TextView) rowView.findViewById(R.id.appname);
			viewHolder.packageName = (TextView) rowView
					.findViewById(R.id.package_tv);
			viewHolder.icon = (ImageView) rowView.findViewById(R.id.icon_iv);
			viewHolder.installDate = (TextView) rowView
					.findViewById(R.id.install_tv);
			viewHolder.lastModified = (TextView) rowView
					.findViewById(R.id.lastmodify);
			viewHolder.versionName = (TextView) rowView
					.findViewById(R.id.version_tv);
			rowView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) rowView.getTag();
		}
		// getItem returns Object, so the cast restores the PackageInfo. A position outside the
		// list makes apps.get throw IndexOutOfBoundsException.
		final PackageInfo packageInfo = (PackageInfo) getItem(position);
		Drawable icon = packageManager.getApplicationIcon(packageInfo.applicationInfo);
		final String appName = packageManager.getApplicationLabel(packageInfo.applicationInfo).toString();
		final String packageName = packageInfo.packageName;

		viewHolder.icon.setImageDrawable(icon);
		viewHolder.appName.setText(appName);
		viewHolder.packageName.setText(packageName);
		viewHolder.installDate.setText("Installed:"
				+ formatDate(packageInfo.firstInstallTime));
		viewHolder.lastModified.setText("Last Modified:"
				+ formatDate(packageInfo.lastUpdateTime));
		viewHolder.versionName.setText("Version:" + packageInfo.versionName);
		return rowView;
	}

	private class ViewHolder {
		TextView appName, packageName, versionName, installDate, lastModified;
		ImageView icon;
	}
}
