package cn.cyrenia.takeawayplatform;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import cn.cyrenia.takeawayplatform.base.BaseContant;
import cn.cyrenia.takeawayplatform.function.rider.ErrandsOrderOperateAct;
import cn.cyrenia.takeawayplatform.util.PublicUtil;
import cn.cyrenia.takeawayplatform.util.YygyResourceDirGenerator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start or confirm delivery of an errand order, with the receipt code and photos. */
public class ErrandsOrderOperateTest extends OrderListBase {
	private int taken;

	/** Logs in and taps the order's button in the home list; returns the operate screen it opens. */
	private ErrandsOrderOperateAct fromHome(boolean delivering, String orderId, int button) {
		openHome(PHONE, MINE);
		PublicUtil.initBaseDisplaySize(home); // as the start does
		if (delivering) {
			showTab(R.id.homepage_rel_delivery, "2004,1007,2003");
		}
		tap(list, orderId, button);
		return openNext(ErrandsOrderOperateAct.class);
	}

	/** Small JPEGs in the phone's Pictures folder, where the picker looks. */
	private void pictures(int count, int width, int height, int exifOrientation) throws IOException {
		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		assertTrue(dir.isDirectory() || dir.mkdirs());
		for (int i = 0; i < count; i++) {
			File file = new File(dir, "p" + width + "_" + i + ".jpg");
			Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			bitmap.eraseColor(0xFF3366CC);
			try (FileOutputStream out = new FileOutputStream(file)) {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			}
			ExifInterface exif = new ExifInterface(file.getPath());
			exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(exifOrientation));
			exif.saveAttributes();
			assertTrue(file.setLastModified(1_700_000_000_000L + 1000L * taken++)); // the picker offers the newest first
		}
	}

	private static GridView grid(ErrandsOrderOperateAct operate) {
		return operate.findViewById(R.id.gv_pic);
	}

	/** Taps the add tile, chooses the first count pictures that the picker offers, and OK. */
	private void pick(ErrandsOrderOperateAct operate, int count) {
		GridView photos = grid(operate);
		int add = photos.getAdapter().getCount() - 1;
		assertTrue(photos.getAdapter().getView(add, null, photos).performClick());
		AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
		GridView offered = find(picker.getWindow().getDecorView());
		for (int i = 0; i < count; i++) {
			assertTrue(offered.getAdapter().getView(i, null, offered).performClick());
		}
		assertTrue(picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick());
		shadowOf(Looper.getMainLooper()).idle(); // the dialog hands the click on through its handler
	}

	private static GridView find(View view) {
		if (view instanceof GridView) {
			return (GridView) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			GridView found = find(((ViewGroup) view).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	public void confirmDeliveryUploadsThePhotosWithTheCode() throws Exception {
		pictures(2, 40, 30, ExifInterface.ORIENTATION_NORMAL);
		ErrandsOrderOperateAct operate = fromHome(true, "2003", R.id.order_item_tv_btn_sure_arrive);
		assertEquals(app.getString(R.string.sureArrive), text(operate, R.id.tv_title));
		assertEquals(View.VISIBLE, operate.findViewById(R.id.ll_receipt_code).getVisibility());
		pick(operate, 2);
		assertEquals(3, grid(operate).getAdapter().getCount()); // two photos and the add tile
		type(operate, R.id.et_receipt_code, "5273");
		click(operate, R.id.btn_sure);
		// the photos are made ready and sent off the main thread: they reach the server while it waits
		long end = System.currentTimeMillis() + 10000;
		while (server.getPhotos("2003").isEmpty()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(10);
		}
		waitUntil(operate::isFinishing);
		assertEquals(BaseContant.RESULT_OK, shadowOf(operate).getResultCode());
		assertEquals(2, server.getPhotos("2003").size());
	}

	@Test
	public void receiptCodeMustBeTheOrdersFourDigits() {
		ErrandsOrderOperateAct operate = fromHome(true, "2003", R.id.order_item_tv_btn_sure_arrive);
		click(operate, R.id.btn_sure);
		assertEquals("请填写收货码", toast());
		type(operate, R.id.et_receipt_code, "527");
		click(operate, R.id.btn_sure);
		assertEquals("请填写4位收货码", toast());
		// four digits but not the order's: the server's message, the screen stays for another try
		type(operate, R.id.et_receipt_code, "1234");
		ShadowToast.reset();
		click(operate, R.id.btn_sure);
		waitUntil(() -> toast() != null);
		assertEquals("收货码错误", toast());
		assertFalse(operate.isFinishing());
	}

	@Test
	public void upToNinePhotosAreSentScaledAndUpright() throws IOException {
		pictures(9, 40, 30, ExifInterface.ORIENTATION_NORMAL);
		pictures(1, 2000, 1000, ExifInterface.ORIENTATION_ROTATE_90);
		// start delivery: no receipt code asked, even for an order that has one
		ErrandsOrderOperateAct operate = fromHome(false, "2002", R.id.order_item_tv_btn_start_deliver);
		assertEquals(View.GONE, operate.findViewById(R.id.ll_receipt_code).getVisibility());
		pick(operate, 10);
		assertEquals(9, grid(operate).getAdapter().getCount()); // full: no add tile
		GridView photos = grid(operate);
		assertTrue(photos.getAdapter().getView(8, null, photos).findViewById(R.id.iv_icon).performClick());
		assertEquals(9, photos.getAdapter().getCount()); // eight and the add tile again

		click(operate, R.id.btn_sure);
		waitUntil(operate::isFinishing);
		List<byte[]> sent = server.getPhotos("2002");
		assertEquals(8, sent.size());
		// the big one, newest first: scaled to the screen's width and turned upright
		Bitmap big = BitmapFactory.decodeByteArray(sent.get(0), 0, sent.get(0).length);
		assertEquals(BaseContant.screenWidth / 2, big.getWidth());
		assertEquals(BaseContant.screenWidth, big.getHeight());
		// each photo sent is a file saved in the upload folder
		File upload = new File(YygyResourceDirGenerator.getInstance().getSDcardFolderPath(BaseContant.IMAGE_CACHE_UPLOAD));
		for (byte[] photo : sent) {
			boolean saved = false;
			for (File file : upload.listFiles()) {
				saved |= Arrays.equals(photo, Files.readAllBytes(file.toPath()));
			}
			assertTrue(saved);
		}
	}
}
