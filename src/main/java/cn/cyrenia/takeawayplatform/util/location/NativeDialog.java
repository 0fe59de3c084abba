package cn.cyrenia.takeawayplatform.util.location;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import java.util.Locale;

/**
 * 导航对话框: offers the map apps of the phone to navigate from one place to another. Each choice
 * opens the app with an ACTION_VIEW intent that carries both points; a toast tells when the app is
 * not installed.
 */
public class NativeDialog {

	private static final String[] MAP_NAMES = {"百度地图", "高德地图", "谷歌地图"};

	private Context context;
	private Location from;
	private Location to;

	public NativeDialog(Context context, Location from, Location to) {
		this.context = context;
		this.from = from;
		this.to = to;
	}

	public void show() {
		new AlertDialog.Builder(context)
				.setTitle("选择地图导航")
				.setItems(MAP_NAMES, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						navigate(which);
					}
				})
				.setNegativeButton(android.R.string.cancel, null)
				.show();
	}

	private void navigate(int which) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getUri(which)));
		if (which == 2) {
			// A web address: only the map app, not a browser, is to take it.
			intent.setPackage("com.google.android.apps.maps");
		}
		if (intent.resolveActivity(context.getPackageManager()) == null) {
			Toast.makeText(context, "未安装" + MAP_NAMES[which], Toast.LENGTH_SHORT).show();
			return;
		}
		context.startActivity(intent);
	}

	private String getUri(int which) {
		switch (which) {
			case 0:
				return "baidumap://map/direction?origin=latlng:" + latLng(from) + "|name:" + Uri.encode(from.getName())
						+ "&destination=latlng:" + latLng(to) + "|name:" + Uri.encode(to.getName())
						+ "&mode=driving&src=" + context.getPackageName();
			case 1:
				return "amapuri://route/plan/?sourceApplication=" + context.getPackageName()
						+ "&slat=" + format(from.getLatitude()) + "&slon=" + format(from.getLongitude()) + "&sname=" + Uri.encode(from.getName())
						+ "&dlat=" + format(to.getLatitude()) + "&dlon=" + format(to.getLongitude()) + "&dname=" + Uri.encode(to.getName())
						+ "&dev=0&t=0";
			default:
				return "https://www.google.com/maps/dir/?api=1&origin=" + latLng(from) + "&destination=" + latLng(to)
						+ "&travelmode=driving";
		}
	}

	private static String latLng(Location location) {
		return format(location.getLatitude()) + "," + format(location.getLongitude());
	}

	private static String format(double value) {
		return String.format(Locale.US, "%.6f", value);
	}
}
