/*
 * Static helpers that store, fetch and clean up the app's media: alarm and face pictures,
 * snapshots, recordings, roll files and small text files. An alarm picture arrives either as one
 * JPEG or as a single multi-picture body. The download methods decode a small preview for the
 * caller and pass the raw bytes to a background thread, which writes them under AlarmPic/<mac>:
 * either as <IPCTimes><MediaPre>.jpg or as numbered files in an Img subfolder. The path readers,
 * loadAlarmPic and the Img bitmap loaders later find the files by those same names. Folders are
 * built from AppState.storageRootPath and created on demand, many only when external storage is
 * mounted, and alarm and promotion folders get a .nomedia marker. Gallery exports go either
 * through MediaStore with RELATIVE_PATH or through a plain copy into the public Pictures folder,
 * while the delete methods remove a device's folders and its cached alarm messages.
 */
package com.zendevo.zendevo.util;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.api.db.AlarmDeleteEvent;
import com.zendevo.zendevo.api.db.CameraStore;
import com.zendevo.zendevo.api.db.DeviceDeleteEvent;
import com.zendevo.zendevo.api.db.MessageDatabase;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.SslHelper;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.FaceDetectMessage;
import com.zendevo.zendevo.entity.MessageAlarm;
import com.zendevo.zendevo.entity.RollFile;
import com.zendevo.zendevo.entity.SmartReview;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.basestation.BpiInfo;
import com.zendevo.zendevo.entity.basestation.EDeviceType;
import com.zendevo.zendevo.entity.nvr.NVR;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

public class FileUtil {
	/**
	 * MediaStore relative path used by every gallery export below: a subfolder of the shared
	 * Pictures collection, ending in a slash. The MediaColumns.RELATIVE_PATH column it fills
	 * exists from Android 10 (API 29) on.
	 */
	public static final String RELATIVE_PATH;
	
	static {
		RELATIVE_PATH = Environment.DIRECTORY_PICTURES + "/AccuLenz/";
	}

	/**
	 * Returns <storageRootPath>/FaceDetect/<picName>.jpg. The folder is created only when external
	 * storage is mounted, but the path is returned either way.
	 */
	public static String getFaceDetectPath(String picName) {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			String path = AppState.storageRootPath + File.separator + "FaceDetect"
					+ File.separator;

			File parent_file = new File(path);
			if (!(parent_file.exists() && parent_file.isDirectory())) {
				parent_file.mkdirs();
			}
		}

		return AppState.storageRootPath + File.separator + "FaceDetect"
				+ File.separator + picName + ".jpg";
	}

	/**
	 * 获取人脸详情
	 *
	 * @param faceId
	 */
	public static Bitmap downloadBaseFacePic(String faceId) {
		// Posts userTag and the face id as a form body and expects JSON whose "data" field holds a
		// Base64 image. The decoded bytes go through saveBitmapFile at getFaceDetectPath(faceId),
		// so a file already on disk is reused instead of overwritten. The returned bitmap is
		// decoded from that file. An empty id returns null at once, and any network, JSON or
		// decode failure is logged and also yields null.
		if (TextUtils.isEmpty(faceId))
			return null;

		Bitmap bitmap = null;
		BufferedReader reader = null;
		try {
			URL url = new URL(ApiUrlBuilder.getRekognitionQueryUrl());

			HttpURLConnection urlConnection = (HttpURLConnection) url
					.openConnection();
			urlConnection.setRequestProperty("test-header", "post-header-value");
			urlConnection.setRequestMethod("POST");
			urlConnection.setReadTimeout(30 * 1000);
			OutputStream os = urlConnection.getOutputStream();
			String content = "userTag=" + Account.getInstance().getUserTag()
					+ "&id=" + faceId;
			// Writing the body before getInputStream is what sends the request. getInputStream
			// then reads the reply and throws IOException for an HTTP error status, which ends in
			// the catch.
			os.write(content.getBytes());
			Logger.debug("", "getBaseFacePic url="
					+ ApiUrlBuilder.getRekognitionQueryUrl());
			InputStream inputStream = urlConnection.getInputStream();
			reader = new BufferedReader(new InputStreamReader(inputStream));
			StringBuffer buffer = new StringBuffer();
			String line = null;
			while ((line = reader.readLine()) != null) {
				buffer.append(line);
			}
			org.json.JSONObject jsonObject = new org.json.JSONObject(buffer.toString());

			// A missing or JSON-null "data" leaves bitmap null without touching the disk.
			if (!jsonObject.isNull("data")) {
				String sdatga = jsonObject.getString("data");
				byte[] decodedString = Base64.decode(sdatga, Base64.DEFAULT);
				String path = getFaceDetectPath(faceId);

				File newfile = new File(path);
				bitmap = saveBitmapFile(newfile.getAbsolutePath(), decodedString);
			}
		} catch (Exception e) {
			Logger.error("", "getBaseFacePic exception=" + e.getMessage());
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return bitmap;
	}

	/**
	 * Same layout as getFaceDetectPath, under SmartDetect: the folder is created only when storage
	 * is mounted, yet the .jpg path is returned either way.
	 */
	public static String getSmartDetectPath(String picName) {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			String path = AppState.storageRootPath + File.separator + "SmartDetect"
					+ File.separator;

			File parent_file = new File(path);
			if (!(parent_file.exists() && parent_file.isDirectory())) {
				parent_file.mkdirs();
			}
		}

		return AppState.storageRootPath + File.separator + "SmartDetect"
				+ File.separator + picName + ".jpg";
	}

	/**
	 * 解析推送的多个压缩图片
	 * {"data":[{"length0":"4400"},{"length1":"11059"},{"length2":"11530"},
	 * {"length3":"5008"},{"length4":"4343"}]}
	 *
	 * @param inputStream
	 * @param msgAlarm
	 */
	public static Bitmap decodeAlarmPics(InputStream inputStream,
			final MessageAlarm msgAlarm) throws IOException, org.json.JSONException {

		// Stream layout: four ASCII digits give headerLength, then headerLength bytes of header text,
		// then the pictures back to back in the order of the header's "lengthN" entries. With headerLength =
		// 87 and lengths 4400 and 11059, picture 0 spans bytes 91 to 4490 and picture 1 spans
		// bytes 4491 to 15549.
		long startTime = System.currentTimeMillis();
		// Returns a small preview of the first picture that decodes and starts a thread that
		// writes every picture to disk. When the alarm has no mac it returns null before either
		// step. Malformed input surfaces as IOException or JSONException, or as an unchecked
		// NumberFormatException from parsing the prefix or a length value.
		BufferedInputStream bis = new BufferedInputStream(inputStream);

		// The whole body is copied into one fixed 5 MiB array in 50 KiB reads, and finallen counts
		// the bytes actually filled. A read that would pass the end of the array throws before
		// copying, so every later offset is checked against finallen, not against the array
		// length.
		byte[] totalData = new byte[5 * 1024 * 1024];
		byte[] buff = new byte[50 * 1024];
		int len = -1;
		int finallen = 0;
		while ((len = bis.read(buff)) != -1) {
			if (len > totalData.length - finallen) {
				throw new IOException("alarm picture data too large");
			}
			System.arraycopy(buff, 0, totalData, finallen, len);
			finallen += len;
		}

		Logger.error("dadstime", (System.currentTimeMillis() - startTime) + "mm读到5张图片数据的时间");
		Logger.error("dads", totalData.length + "");

		// 前4个字节是后面json头的长度
		byte[] headBuff = new byte[4];

		// The first four bytes must be ASCII digits; trim lets a padded count such as "  87"
		// parse. Any other content throws NumberFormatException, which is unchecked and not
		// declared.
		System.arraycopy(totalData, 0, headBuff, 0, 4);
		String headStr = new String(headBuff, 0, 4);
		String jsonStr = headStr.substring(0, 4);

		int headerLength = Integer.parseInt(jsonStr.trim());
		// Bounds the header to the bytes read after the four-byte prefix: with finallen 5000, any
		// headerLength above 4996 is rejected.
		if (headerLength < 0 || headerLength > finallen - 4) {
			throw new IOException("invalid alarm picture header length");
		}
		Logger.error("dads", headerLength + "");
		// The header text is decoded with the platform default charset and must be a JSON object
		// shaped like the one in the method's doc comment.
		String json = new String(totalData, 4, headerLength);
		Logger.error("dads", json + "");

		org.json.JSONObject jsonObj = new org.json.JSONObject(json);
		org.json.JSONArray jsonArr = jsonObj.getJSONArray("data");
		if (jsonArr == null)
			return null;

		List<Integer> lengthList = new ArrayList<Integer>();

		int dataEnd = 4 + headerLength;
		// Entry i is read only under the key "length"+i, so keys must follow array position; an
		// entry under any other key is passed over and its bytes are not counted. dataEnd tracks
		// where the pictures so far end, and each length is checked against what remains. With
		// finallen 10000 and dataEnd 91, a first length of 9909 passes and leaves room only for
		// zero-length pictures after it.
		for (int index = 0; index < jsonArr.length(); index++) {
			org.json.JSONObject jsobj = jsonArr.getJSONObject(index);
			if (jsobj != null) {
				if (!jsobj.isNull("length" + index)) {
					String lengthValue = jsobj.getString("length" + index);
					int picLength = Integer.parseInt(lengthValue);
					if (picLength < 0 || picLength > finallen - dataEnd) {
						throw new IOException("invalid alarm picture length");
					}
					dataEnd += picLength;
					lengthList.add(picLength);
				}
			}
		}

		Bitmap resultBitmap = null;
		// finalIndex walks the picture offsets for the preview loop, starting right after the
		// header.
		int finalIndex = 4 + headerLength;

		int frameIndex = 0;

		// Without a mac the pictures have no folder, so the method returns before decoding a
		// preview or starting the save thread.
		if (TextUtils.isEmpty(msgAlarm.getMac())) {
			return null;
		}

		// Only the first picture that decodes to a non-empty bitmap becomes the preview. Pictures
		// that fail to decode are passed over by the continue, and the break ends the loop after
		// the first success.
		for (; frameIndex < lengthList.size(); frameIndex++) {
			byte[] pic_bytes = new byte[lengthList.get(frameIndex)];
			System.arraycopy(totalData, finalIndex, pic_bytes, 0,
					lengthList.get(frameIndex));
			finalIndex = finalIndex + lengthList.get(frameIndex);
			Bitmap large_bigmap = decodeBitmapFromBytes(pic_bytes);

			int bitmapSize = getBitmapSize(large_bigmap);
			if (bitmapSize <= 0)
				continue;

			// Type 100 gets zoomBitmap to 180x100 followed by convertThumb. Every other type goes
			// through scaleBitmap with the same 180x100 target.
			if (msgAlarm.getType() == 100) {
				final int MAX_SIZE = 180;
				int targetHeight = 100;
				int reSizeWidth = MAX_SIZE;

				Bitmap resized = BitmapUtils.zoomBitmap(
						large_bigmap, reSizeWidth, targetHeight);
				Bitmap des = BitmapUtils.convertThumb(resized);

				resultBitmap = des;
			} else {
				int w = 180;
				int h = 100;
				Bitmap sacledBitmap = BitmapUtils.scaleBitmap(large_bigmap, w,
						h);
				resultBitmap = sacledBitmap;
			}

			// Recycling frees the full-size pixels right after resizing. This relies on the
			// BitmapUtils calls returning a new bitmap rather than the one passed in.
			if (large_bigmap != null && !large_bigmap.isRecycled()) {
				large_bigmap.recycle();
			}

			break;
		}

		// The save thread gets final references to the length list and the buffer. Neither changes
		// after this point, so the thread can read them while the caller already holds its
		// preview.
		final List<Integer> tmpLen = lengthList;
		final byte[] tmpbuf = totalData;

		final int dataStart = 4 + headerLength;

		// Pictures are written as 1.jpg, 2.jpg and so on in list order through saveAlarmThumb,
		// which is the numbering getRichMediaPicPathByIndex looks up as index + 1. The thread is
		// not joined, so files may still be missing when the method returns.
		new Thread() {
			@Override
			public void run() {
				int finalIndex = dataStart;

				for (int j = 0; j < tmpLen.size(); j++) {
					byte[] pic_bytes = new byte[tmpLen.get(j)];
					System.arraycopy(tmpbuf, finalIndex, pic_bytes, 0,
							tmpLen.get(j));

					finalIndex = finalIndex + tmpLen.get(j);

					saveAlarmThumb(msgAlarm, j + 1, pic_bytes);
				}
			}
		}.start();

		Logger.error("dadsad", finalIndex + "");

		return resultBitmap;
	}

	/**
	 * Fetches one alarm JPEG over https with the socket factory from SslHelper, returns a 180x100
	 * scaled preview, and hands the raw bytes to a background thread that saves them with
	 * saveAlarmPic. A non-200 reply or any exception gives null. A picture that downloads but does
	 * not decode is still saved.
	 */
	public static Bitmap downloadRichMediaPic(String path, final MessageAlarm msgAlarm) {
		long startTime = System.currentTimeMillis();
		Bitmap resultBitmap = null;
		InputStream inputStream = null;
		HttpURLConnection urlConnection = null;
		try {
			URL url = new URL(path);
			urlConnection = (HttpURLConnection) url.openConnection();
			urlConnection.setConnectTimeout(10000);
			urlConnection.setReadTimeout(10000);
			urlConnection.setRequestMethod("GET");

			// The cast needs the connection to be an HttpsURLConnection. A URL of any other scheme
			// throws ClassCastException here, which the catch turns into a null result.
			SSLSocketFactory socketFactory = SslHelper
					.getSslSocketFactory(ZendevoApplication.getInstance());
			((HttpsURLConnection) urlConnection)
					.setSSLSocketFactory(socketFactory);

			// getResponseCode sends the request and blocks until the status line arrives, within
			// the 10 s connect and read timeouts set above.
			int responseStatus = urlConnection.getResponseCode();
			Logger.debug("FileUtil",
					"请求富媒体图片 resposeCode=" + responseStatus + " path=" + path);
			if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				Log.e("dadstime", "-----------------------------");
				Log.e("dadstime", (System.currentTimeMillis() - startTime) + "成功连接mm");

				inputStream = urlConnection.getInputStream();
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				int len = 0;
				while ((len = inputStream.read(buffer)) != -1) {
					out.write(buffer, 0, len);
				}
				Log.e("dadstime", (System.currentTimeMillis() - startTime) + "拿到图片数据mm");

				// The full body is kept in memory because it is both decoded here and written to
				// disk by the thread below.
				final byte[] data = out.toByteArray();

				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = false;
				options.inSampleSize = 1;

				Bitmap large_bigmap = BitmapFactory.decodeByteArray(data, 0,
						data.length, options);

				int bitmapSize = getBitmapSize(large_bigmap);

				// A null or zero-size decode leaves resultBitmap null; the full-size bitmap is
				// recycled only after a preview was made from it.
				if (bitmapSize > 0) {
					int w = 180;
					int h = 100;
					resultBitmap = BitmapUtils.scaleBitmap(large_bigmap, w ,h);
					if (large_bigmap != null && !large_bigmap.isRecycled()) {
						large_bigmap.recycle();
					}
				}

				// The save runs on its own thread, so the caller gets the preview without waiting
				// for the disk write.
				new Thread() {
					@Override
					public void run() {
						FileUtil.saveAlarmPic(msgAlarm, data);
					}
				}.start();

				Log.e("dadstime",
						(System.currentTimeMillis() - startTime) + "生产图片mm");
			}
		} catch (Exception e) {
			e.printStackTrace();
			Logger.debug("FileUtil", "富媒体图片下载失败:" + e.getMessage());
		} finally {
			try {
				if (inputStream != null)
					inputStream.close();
				if (urlConnection != null)
					urlConnection.disconnect();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return resultBitmap;
	}

	/**
	 * Same flow as downloadRichMediaPic, but the connection is opened as HttpsURLConnection and no
	 * socket factory is set, so the platform default TLS setup applies. A non-https URL fails at
	 * the cast and returns null.
	 */
	public static Bitmap downloadRichMediaPicHttps(String path, final MessageAlarm msgAlarm) {

		long startTime = System.currentTimeMillis();
		Bitmap resultBitmap = null;
		InputStream inputStream = null;
		HttpsURLConnection urlConnection = null;
		try {
			URL url = new URL(path);
			urlConnection = (HttpsURLConnection) url.openConnection();
			urlConnection.setConnectTimeout(10000);
			urlConnection.setReadTimeout(10000);
			urlConnection.setRequestMethod("GET");

			int responseStatus = urlConnection.getResponseCode();

			Logger.debug("FileUtil",
					"请求富媒体图片 resposeCode=" + responseStatus + " path=" + path);
			if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				Log.e("dadstime", "-----------------------------");
				Log.e("dadstime", (System.currentTimeMillis() - startTime) + "成功连接mm");

				inputStream = urlConnection.getInputStream();
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				int len = 0;
				while ((len = inputStream.read(buffer)) != -1) {
					out.write(buffer, 0, len);
				}
				Log.e("dadstime", (System.currentTimeMillis() - startTime) + "拿到图片数据mm");

				final byte[] data = out.toByteArray();

				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = false;
				options.inSampleSize = 1;

				Bitmap large_bigmap = BitmapFactory.decodeByteArray(data, 0,
						data.length, options);

				int bitmapSize = getBitmapSize(large_bigmap);

				if (bitmapSize > 0) {
					int w = 180;
					int h = 100;
					resultBitmap = BitmapUtils.scaleBitmap(large_bigmap, w ,h);
					if (large_bigmap != null && !large_bigmap.isRecycled()) {
						large_bigmap.recycle();
					}
				}

				new Thread() {
					@Override
					public void run() {
						FileUtil.saveAlarmPic(msgAlarm, data);
					}
				}.start();

				Log.e("dadstime",
						(System.currentTimeMillis() - startTime) + "生产图片mm");
			}
		} catch (Exception e) {
			e.printStackTrace();
			Logger.debug("FileUtil", "富媒体图片下载失败:" + e.getMessage());
		} finally {
			try {
				if (inputStream != null)
					inputStream.close();
				if (urlConnection != null)
					urlConnection.disconnect();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return resultBitmap;
	}

	/**
	 * Downloads and returns the full-size decode without scaling or saving it. A failed or empty
	 * decode, a non-200 reply or any exception gives null.
	 */
	public static Bitmap fetchRichMediaBitmap(String path, final MessageAlarm msgAlarm) {

		HttpURLConnection urlConnection = null;
		InputStream inputStream = null;
		Bitmap large_bigmap = null;
		try {
			URL url = new URL(path);
			urlConnection = (HttpURLConnection) url.openConnection();
			urlConnection.setConnectTimeout(10000);
			urlConnection.setReadTimeout(10000);
			urlConnection.setRequestMethod("GET");

			SSLSocketFactory socketFactory = SslHelper
					.getSslSocketFactory(ZendevoApplication.getInstance());
			((HttpsURLConnection) urlConnection)
					.setSSLSocketFactory(socketFactory);

			Logger.debug("FileUtil",
					"请求富媒体图片 resposeCode=" + urlConnection.getResponseCode());

			if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {

				inputStream = urlConnection.getInputStream();

				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				int len = 0;
				while ((len = inputStream.read(buffer)) != -1) {
					out.write(buffer, 0, len);
				}

				final byte[] data = out.toByteArray();

				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = false;
				options.inSampleSize = 1;

				large_bigmap = BitmapFactory.decodeByteArray(data, 0,
						data.length, options);

				int bitmapSize = getBitmapSize(large_bigmap);

				if (bitmapSize <= 0) {
					large_bigmap = null;
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
			Logger.debug("FileUtil", "富媒体图片下载失败:" + e.getMessage());
		} finally {
			try {
				if (inputStream != null)
					inputStream.close();
				if (urlConnection != null)
					urlConnection.disconnect();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return large_bigmap;
	}

	/**
	 * Https variant of fetchRichMediaBitmap that relies on the default socket factory instead of
	 * the one from SslHelper.
	 */
	public static Bitmap fetchRichMediaBitmapHttps(String path,
			final MessageAlarm msgAlarm) {
		HttpsURLConnection urlConnection = null;
		InputStream inputStream = null;
		Bitmap large_bigmap = null;
		try {
			URL url = new URL(path);
			urlConnection = (HttpsURLConnection) url.openConnection();
			urlConnection.setConnectTimeout(10000);
			urlConnection.setReadTimeout(10000);
			urlConnection.setRequestMethod("GET");

			Logger.debug("FileUtil",
					"请求富媒体图片 resposeCode=" + urlConnection.getResponseCode());

			if (urlConnection.getResponseCode() == HttpsURLConnection.HTTP_OK) {

				inputStream = urlConnection.getInputStream();

				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				int len = 0;
				while ((len = inputStream.read(buffer)) != -1) {
					out.write(buffer, 0, len);
				}
				final byte[] data = out.toByteArray();

				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = false;
				options.inSampleSize = 1;
				large_bigmap = BitmapFactory.decodeByteArray(data, 0,
						data.length, options);

				int bitmapSize = getBitmapSize(large_bigmap);

				if (bitmapSize <= 0) {
					large_bigmap = null;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Logger.debug("FileUtil", "富媒体图片下载失败:" + e.getMessage());
		} finally {
			try {
				if (inputStream != null)
					inputStream.close();
				if (urlConnection != null)
					urlConnection.disconnect();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return large_bigmap;
	}

	/**
	 * Removes everything from the last dot on: "clip.mp4" becomes "clip" and "a.b.c" becomes
	 * "a.b". Null, empty and dot-free names come back unchanged.
	 */
	public static String stripFileExtension(String filename) {

		if (filename != null && filename.length() > 0) {
			int i = filename.lastIndexOf('.');
			if (i > -1 && i < filename.length()) {
				filename = filename.substring(0, i);
			}
		}

		return filename;
	}

	/**
	 * Returns a scaled-down frame of the video at uri, or null below API 10 or when no frame can
	 * be read. For a clip of at least one second it tries whole seconds from 1 upward until
	 * getFrameAtTime returns a frame: a 4500 ms clip gives totalSec 4 and tries 1 s to 4 s.
	 * getFrameAtTime takes microseconds, hence time * 1000 * 1000.
	 */
	@SuppressLint("NewApi")
	public static Bitmap getVideoFrame(String uri) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD_MR1)
			return null;
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		Bitmap bitmap = null;
		try {
			// setDataSource throws an unchecked exception for an unreadable source, and a null
			// duration makes Integer.valueOf throw NumberFormatException. Both land in the
			// RuntimeException catch, which returns whatever frame was already taken.
			retriever.setDataSource(uri);
			String videoLengthStr = retriever
					.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
			int totalSec = Integer.valueOf(videoLengthStr) / 1000;
			if (totalSec > 0) {

				for (int time = 1; time <= totalSec; time++) {

					Bitmap fitBitmap = retriever.getFrameAtTime(time * 1000
							* 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);

					if (fitBitmap != null) {
						bitmap = fitBitmap;
						break;
					}
				}
			} else {
				// A clip shorter than a second is sampled at its midpoint: 800 ms gives 400 * 1000
				// = 400000 microseconds.
				bitmap = retriever.getFrameAtTime(Integer
						.valueOf(videoLengthStr) / 2 * 1000,
						MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
			}

			if (bitmap != null)
				bitmap = BitmapUtils.scaleDown(bitmap, 5);
		} catch (RuntimeException e) {
			// 无法读取的视频，返回已取到的帧
		} finally {
			try {
				// release runs in finally, so the retriever is freed on every path; any exception
				// it throws is ignored.
				retriever.release();
			} catch (RuntimeException | IOException e) {
			}
		}
		return bitmap;
	}

	/**
	 * Fetches a multi-picture alarm body over https with the factory from SslHelper and passes the
	 * open stream to decodeAlarmPics, returning its preview. The read timeout is 30 s, three times
	 * that of the single-picture downloads. Exceptions give null, including the IOException and
	 * NumberFormatException that decodeAlarmPics throws for bad lengths.
	 */
	public static Bitmap downloadAlarmPics(String path,
			final MessageAlarm msgAlarm) {
		long startTime = System.currentTimeMillis();
		Log.e("path", path);
		InputStream inputStream = null;
		HttpURLConnection urlConnection = null;
		Bitmap large_bigmap = null;

		try {
			URL url = new URL(path);
			urlConnection = (HttpURLConnection) url.openConnection();
			urlConnection.setConnectTimeout(10000);
			urlConnection.setReadTimeout(30000);
			urlConnection.setRequestMethod("GET");

			long stepStartTime = System.currentTimeMillis();

			SSLSocketFactory factory = SslHelper
					.getSslSocketFactory(ZendevoApplication.getInstance());

			((HttpsURLConnection) urlConnection).setSSLSocketFactory(factory);

			Log.e("dadstime", (System.currentTimeMillis() - stepStartTime)
					+ "setSSLSocket");

			stepStartTime = System.currentTimeMillis();

			int responseStatus = urlConnection.getResponseCode();
			Logger.debug("FileUtil",
					"请求富媒体图片 resposeCode=" + responseStatus + " path=" + path);
			Logger.error("statusCode", responseStatus + "");

			if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				Logger.error("dadstime",
						(System.currentTimeMillis() - stepStartTime) + "成功连接mm");
				inputStream = urlConnection.getInputStream();
				large_bigmap = decodeAlarmPics(inputStream, msgAlarm);
				Log.e("dadstime", (System.currentTimeMillis() - startTime) + "总时间");
			}
		} catch (Exception e) {
			Logger.error("dads", "Exception");
			e.printStackTrace();
			Logger.debug("FileUtil",
					"富媒体图片下载失败:" + e.getMessage() + ",," + "path=" + path);
		} catch (OutOfMemoryError e) {
			System.gc();
			System.runFinalization();
			e.printStackTrace();
		} finally {
			try {
				if (inputStream != null)
					inputStream.close();
				if (urlConnection != null)
					urlConnection.disconnect();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return large_bigmap;
	}

	/**
	 * Https variant of downloadAlarmPics without the factory from SslHelper, so the default TLS
	 * setup applies; the 30 s read timeout and the error handling are the same.
	 */
	public static Bitmap downloadAlarmPicsHttps(String path,
			final MessageAlarm msgAlarm) {

		long startTime = System.currentTimeMillis();
		HttpsURLConnection urlConnection = null;
		InputStream inputStream = null;
		Bitmap large_bigmap = null;
		try {
			URL url = new URL(path);
			urlConnection = (HttpsURLConnection) url.openConnection();
			urlConnection.setConnectTimeout(10000);
			urlConnection.setReadTimeout(30000);
			urlConnection.setRequestMethod("GET");

			Log.d("FileUtil",
					"请求富媒体图片 resposeCode=" + urlConnection.getResponseCode() + " path=" + path);

			if (urlConnection.getResponseCode() == HttpsURLConnection.HTTP_OK) {
				Log.e("dadstime", "-----------------------------");
				Log.e("dadstime", (System.currentTimeMillis() - startTime) + "成功连接mm");

				inputStream = urlConnection.getInputStream();
				large_bigmap = decodeAlarmPics(inputStream, msgAlarm);

				Log.e("dadstime", (System.currentTimeMillis() - startTime) + "总时间");
			}
		} catch (Exception e) {
			e.printStackTrace();
			Logger.debug("FileUtil", "富媒体图片下载失败 gif:" + e.getMessage() + " bitmap="
					+ large_bigmap);
		} catch (OutOfMemoryError e) {
			System.gc();
			System.runFinalization();
			e.printStackTrace();
		} finally {
			try {
				if (inputStream != null)
					inputStream.close();
				if (urlConnection != null)
					urlConnection.disconnect();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return large_bigmap;
	}

	/**
	 * Picks the promotion picture for the current theme: themeStyle 0 selects homepop_light.jpg
	 * and any other value selects homepop_dark.jpg. The file is only named, not created or
	 * checked, and null comes back when storage is not mounted.
	 */
	public static File getPromotionFile() {

		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED))
			return null;

		int theme = AppState.appSetting.themeStyle;

		String pic_name = "homepop_light.jpg";

		if (theme == 0) {
			pic_name = "homepop_light.jpg";
		} else {
			pic_name = "homepop_dark.jpg";
		}

		String fullDirectory = AppState.storageRootPath + "Promotion"
				+ File.separator + pic_name;

		return new File(fullDirectory);
	}

	/**
	 * Creates <storageRootPath>PresetPic/<uid> on demand, without a .nomedia file.
	 */
	public static File getPresetPicDir(String uid) {
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED))
			return null;

		String path = AppState.storageRootPath + "PresetPic" + File.separator + uid;

		File parent_file = new File(path);

		if (!(parent_file.exists() && parent_file.isDirectory())) {
			parent_file.mkdirs();
		}

		return parent_file;
	}

	/**
	 * Creates the Promotion folder on demand and writes its .nomedia marker on every call, not
	 * only on creation; null when storage is not mounted.
	 */
	public static File getPromotionDir() {

		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED))
			return null;

		String path = AppState.storageRootPath + "Promotion";

		File parent_file = new File(path);

		if (!(parent_file.exists() && parent_file.isDirectory())) {
			parent_file.mkdirs();
		}

		ensureNoMediaFile(parent_file.getPath());

		return parent_file;
	}

	/**
	 * Like getPromotionDir, but for a named subfolder of Promotion, which also gets its own
	 * .nomedia marker.
	 */
	public static File getPromotionSubDir(String pic_name) {

		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED))
			return null;

		String path = AppState.storageRootPath + "Promotion" + File.separator
				+ pic_name;

		File parent_file = new File(path);

		if (!(parent_file.exists() && parent_file.isDirectory())) {
			parent_file.mkdirs();
		}

		ensureNoMediaFile(parent_file.getPath());

		return parent_file;
	}

	/**
	 * Local path of an alarm's picture. isPic 1 names the single saved JPEG under AlarmPic/<mac>
	 * without checking that it exists. isPic 2 looks in the Img folder that saveAlarmThumb fills
	 * and returns the first existing file other than .nomedia, after sorting by parseImgIndex. A
	 * null alarm, any other isPic value, unmounted storage or an Img path that is not a directory
	 * gives "". An Img folder with no entries gives null, so callers must handle both.
	 */
	public static String getRichMediaPicPath(final MessageAlarm msgAlarm) {
		String filePath = "";
		if (msgAlarm != null) {
			if (msgAlarm.getIsPic() == 1) {
				filePath = AppState.storageRootPath + "AlarmPic" + File.separator
						+ msgAlarm.getMac() + File.separator
						+ msgAlarm.getIPCTimes() + msgAlarm.getMediaPre()
						+ ".jpg";
			} else if (msgAlarm.getIsPic() == 2) {
				File rootDic = FileUtil.getAlarmPicFile(msgAlarm.getMac()
						+ File.separator + msgAlarm.getIPCTimes()
						+ msgAlarm.getMediaPre() + File.separator + "Img");

				if (rootDic == null)
					return "";

				if (rootDic.isDirectory()) {
					File[] childs = rootDic.listFiles();

					if ((childs == null) || (childs.length == 0))
						return null;

					// Sorting puts 1.jpg before 2.jpg. ".nomedia" parses to 0 and sorts first,
					// which is why the loop below skips it by name.
					Arrays.sort(childs, new Comparator<File>() {
						public int compare(File f1, File f2) {
							int result = parseImgIndex(f1.getName())
									- parseImgIndex(f2.getName());

							if (result > 0) {
								return 1;
							} else if (result < 0) {
								return -1;
							}

							return 0;
						}
					});

					for (int file_path_index = 0; file_path_index < childs.length; file_path_index++) {
						File childFile = childs[file_path_index];

						if (childFile.exists()
								&& !childFile.getAbsolutePath().contains(
										".nomedia")) {
							String childFilePath = childFile.getAbsolutePath();
							Logger.error("", "getRichMediaBitmapURL"
									+ childFilePath);
							return childFilePath;
						}
					}
				}
			}
		}
		return filePath;
	}

	/**
	 * Same result rules as getRichMediaPicPath, but for isPic 2 it first tries <index+1>.jpg,
	 * matching the 1-based names of saveAlarmThumb: index 0 looks for 1.jpg. That file is returned
	 * only if a trial decode through decodeSampledFile with 4 gives a non-empty bitmap; otherwise
	 * the first file in sorted order is used.
	 */
	public static String getRichMediaPicPathByIndex(
			final MessageAlarm msgAlarm, int index) {
		String filePath = "";
		if (msgAlarm != null) {
			if (msgAlarm.getIsPic() == 1) {
				filePath = AppState.storageRootPath + "AlarmPic" + File.separator
						+ msgAlarm.getMac() + File.separator
						+ msgAlarm.getIPCTimes() + msgAlarm.getMediaPre()
						+ ".jpg";
			} else if (msgAlarm.getIsPic() == 2) {
				File rootDic = FileUtil.getAlarmPicFile(msgAlarm.getMac()
						+ File.separator + msgAlarm.getIPCTimes()
						+ msgAlarm.getMediaPre() + File.separator + "Img");

				if (rootDic == null)
					return "";

				if (rootDic.isDirectory()) {
					File[] childs = rootDic.listFiles();

					if ((childs == null) || (childs.length == 0))
						return null;

					File fileByIndex = new File(rootDic, (index + 1) + ".jpg");

					if (fileByIndex.exists()) {
						Bitmap tmp = BitmapUtils.decodeSampledFile(
								fileByIndex.getAbsolutePath(), 4);

						if (tmp != null && getBitmapSize(tmp) > 0) {
							return fileByIndex.getAbsolutePath();
						}
					}

					Arrays.sort(childs, new Comparator<File>() {
						public int compare(File f1, File f2) {
							int result = parseImgIndex(f1.getName())
									- parseImgIndex(f2.getName());

							if (result > 0) {
								return 1;
							} else if (result < 0) {
								return -1;
							}

							return 0;
						}
					});

					for (int file_path_index = 0; file_path_index < childs.length; file_path_index++) {
						File childFile = childs[file_path_index];

						if (childFile.exists()
								&& !childFile.getAbsolutePath().contains(
										".nomedia")) {
							String childFilePath = childFile.getAbsolutePath();
							Logger.error("", "getRichMediaBitmapURL"
									+ childFilePath);
							return childFilePath;
						}
					}

				}
			}
		}
		return filePath;
	}

	/**
	 * Subfolder of the public Pictures directory, created on demand, or null when storage is not
	 * mounted. The path string is the File's text plus a trailing separator, rebuilt into a File
	 * here.
	 */
	public static File getAccuLenzDir() {
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			return null;
		}

		String path = getPublicPictureDir("/AccuLenz/") + File.separator;

		File parent_file = new File(path);

		if (!(parent_file.exists() && parent_file.isDirectory())) {
			parent_file.mkdirs();
		}

		return parent_file;
	}

	/**
	 * Alarm folder AlarmPic/<uid>, where uid may itself contain separators, as saveAlarmThumb
	 * passes <mac>/<event>/Img. The .nomedia marker is written only when this call creates the
	 * folder. Delete callers also go through here, so they create the folder just before removing
	 * it.
	 */
	public static File getAlarmPicDir(String uid) {
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED))
			return null;

		String path = AppState.storageRootPath + "AlarmPic" + File.separator + uid;

		File parent_file = new File(path);

		if (!(parent_file.exists() && parent_file.isDirectory())) {
			parent_file.mkdirs();
			ensureNoMediaFile(parent_file.getPath());
		}

		return parent_file;
	}

	/**
	 * Builds the path under AlarmPic without creating anything; callers check isDirectory or
	 * exists themselves. null only when storage is not mounted.
	 */
	public static File getAlarmPicFile(String pic_name) {

		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED))
			return null;

		File parent_file = null;
		String path = AppState.storageRootPath + "AlarmPic" + File.separator
				+ pic_name;
		parent_file = new File(path);
		return parent_file;
	}

	/**
	 * Path of the public pictures subfolder with a trailing separator, created if absent; null
	 * when storage is not mounted.
	 */
	public static String getAccuLenzDirPath() {
		String path = null;
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED))
			return path;

		path = getPublicPictureDir("/AccuLenz/") + File.separator;
		mkdirsIfAbsent(path);
		return path;
	}

	public static String getAccuLenzDirPathWithArg(String path) {
		String accuLenzPath = null;
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED))
			return accuLenzPath;
		accuLenzPath = getPublicPictureDir("/AccuLenz/") + File.separator;
		mkdirsIfAbsent(accuLenzPath);
		return accuLenzPath;
	}

	/**
	 * Resolves picName inside the shared Pictures directory and tries to create it. mkdirs also
	 * returns false when the folder already exists, so the log line does not by itself mean the
	 * folder is missing.
	 */
	public static File getPublicPictureDir(String picName) {
		// Get the directory for the user's public pictures directory.
		File resultDir = new File(
				Environment
						.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				picName);
		if (!resultDir.mkdirs()) {
			Logger.error("FileUtil", "Directory not created");
		}
		return resultDir;
	}

	/**
	 * 收集roll相册里的文件
	 *
	 * @param file
	 * @param rollFiles
	 */
	public static void collectRollFiles(File file, ArrayList<RollFile> rollFiles) {

		// Walks file depth-first and appends one RollFile for each .mp4, .jpg or .png file found.
		// The suffix match is case-sensitive, so ".JPG" is skipped. Missing paths and directories
		// whose listFiles returns null add nothing. Entries go into the caller's list, so repeated
		// calls accumulate.
		if (!file.exists())
			return;

		if (file.isDirectory()) {
			File[] children = file.listFiles();
			if (children == null) {
				return;
			}

			for (File tempFile : children) {
				collectRollFiles(tempFile, rollFiles);
			}

		} else {
			if (file.getAbsolutePath().endsWith(".mp4")
					|| file.getAbsolutePath().endsWith(".jpg")
					|| file.getAbsolutePath().endsWith(".png")) {
				RollFile rfile = new RollFile();
				rfile.set_fileName(file.getName());
				rfile.set_filePath(file.getAbsolutePath());
				rfile.set_isVideo(file.getAbsolutePath().endsWith(".mp4"));
				rollFiles.add(rfile);
			}
		}
	}

	/**
	 * Asks the review-cover endpoint for a Base64 picture of a smart review and saves it at the
	 * review's getPicFilePath, returning a bitmap decoded from that file. An existing file longer
	 * than 10 bytes is reused by saveBitmapFile. The read timeout is 150 s. A null review, a null
	 * "data" field or any failure gives null.
	 */
	public static Bitmap getSmartReviewPic(SmartReview smartReview) {
		Bitmap bitmap = null;
		if (smartReview == null)
			return null;

		BufferedReader reader = null;
		try {
			Calendar cal = Calendar.getInstance();
			TimeZone tz = cal.getTimeZone();
			// createTime is the start time in seconds shifted by the zone's raw offset, with
			// daylight saving not included. A start of 1000 in a zone at +8 h adds 28800000 / 1000
			// = 28800, giving 29800. startTime must parse as a long, or the catch returns null.
			long createTimeSec = Long.valueOf(smartReview.getStartTime())
					+ tz.getRawOffset() / 1000;
			String params = "?userTag=" + Account.getInstance().getUserTag()
					+"&mac="+smartReview.getMacAdd() + "&messageType="
					+ smartReview.getContentType() + "&createTime="
					+ createTimeSec;
			URL url = new URL(ApiUrlBuilder.getReviewCoverUrl() + params);
			HttpURLConnection urlConnection = (HttpURLConnection) url
					.openConnection();
			urlConnection.setRequestMethod("GET");
			urlConnection.setReadTimeout(1000 * 150);
			Logger.debug("FileUtil", "getSmartReviewPic params= StartTime="
					+ smartReview.getStartTime());
			Logger.debug("FileUtil", "getSmartReviewPic params="
					+ ApiUrlBuilder.getReviewCoverUrl() + params);
			Logger.debug("FileUtil", "getSmartReviewPic url="
					+ ApiUrlBuilder.getReviewCoverUrl());
			InputStream inputStream = urlConnection.getInputStream();
			reader = new BufferedReader(new InputStreamReader(inputStream));
			StringBuffer buffer = new StringBuffer();
			String line = null;
			while ((line = reader.readLine()) != null) {
				buffer.append(line);
			}
			org.json.JSONObject jsonObject = new org.json.JSONObject(buffer.toString());

			if (!jsonObject.isNull("data")) {
				String sdatga = jsonObject.getString("data");
				byte[] decodedString = Base64.decode(sdatga, Base64.DEFAULT);
				File newfile = new File(smartReview.getPicFilePath());
				Logger.debug("FileUtil",
						"newfile.getAbsolutePath="
								+ newfile.getAbsolutePath());
				bitmap = saveBitmapFile(newfile.getAbsolutePath(),
						decodedString);
			}
		} catch (Exception e) {
			Logger.debug("FileUtil", "getSmartReviewPic exception=" + e.getMessage());
			Logger.error("", e.getMessage());
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return bitmap;
	}

	/**
	 * Writes the 44-byte RIFF/WAVE header for PCM data in little-endian order. It holds
	 * totalDataLen at bytes 4-7, format 1 (PCM), channels, sample rate and byte rate at 24-31, and
	 * the data size at 40-43. Block align is fixed at 4 and bits per sample at 16, which fits
	 * stereo 16-bit data, so channels should be 2, as writePcmAsWav passes. Each 32-bit field
	 * keeps only the low 32 bits of its long.
	 */
	private static void writeWavHeader(FileOutputStream out, long totalAudioLen,
			long totalDataLen, long longSampleRate, int channels, long byteRate)
			throws IOException {
		byte[] header = new byte[44];
		header[0] = 'R'; // RIFF
		header[1] = 'I';
		header[2] = 'F';
		header[3] = 'F';
		// Low byte first: a totalDataLen of 32036 is 0x7D24, stored as 0x24, 0x7D, 0x00, 0x00.
		header[4] = (byte) (totalDataLen & 0xff);// 数据大小
		header[5] = (byte) ((totalDataLen >> 8) & 0xff);
		header[6] = (byte) ((totalDataLen >> 16) & 0xff);
		header[7] = (byte) ((totalDataLen >> 24) & 0xff);
		header[8] = 'W';// WAVE
		header[9] = 'A';
		header[10] = 'V';
		header[11] = 'E';
		// FMT Chunk
		header[12] = 'f'; // 'fmt '
		header[13] = 'm';
		header[14] = 't';
		header[15] = ' ';
		// 数据大小
		header[16] = 16; // 4 bytes: size of 'fmt ' chunk
		header[17] = 0;
		header[18] = 0;
		header[19] = 0;
		// 编码方式 1为PCM编码格式
		header[20] = 1; // format = 1
		header[21] = 0;
		// 通道数
		header[22] = (byte) channels;
		header[23] = 0;
		// 采样率，每个通道的播放速度
		header[24] = (byte) (longSampleRate & 0xff);
		header[25] = (byte) ((longSampleRate >> 8) & 0xff);
		header[26] = (byte) ((longSampleRate >> 16) & 0xff);
		header[27] = (byte) ((longSampleRate >> 24) & 0xff);
		// 音频数据传送速率,采样率*通道数*采样深度/8
		header[28] = (byte) (byteRate & 0xff);
		header[29] = (byte) ((byteRate >> 8) & 0xff);
		header[30] = (byte) ((byteRate >> 16) & 0xff);
		header[31] = (byte) ((byteRate >> 24) & 0xff);
		// 确定系统一次要处理多少个这样字节的数据，确定缓冲区，通道数*采样位数/8
		header[32] = (byte) (2 * 16 / 8);
		header[33] = 0;
		// 每个样本的数据位数
		header[34] = 16;
		header[35] = 0;
		// Data chunk
		header[36] = 'd';// data
		header[37] = 'a';
		header[38] = 't';
		header[39] = 'a';
		header[40] = (byte) (totalAudioLen & 0xff);
		header[41] = (byte) ((totalAudioLen >> 8) & 0xff);
		header[42] = (byte) ((totalAudioLen >> 16) & 0xff);
		header[43] = (byte) ((totalAudioLen >> 24) & 0xff);
		out.write(header, 0, 44);
	}

	/**
	 * Asks the server for a face box of the alarm's media as a "data" JSON string with width,
	 * height, left and top. That string is parsed a second time. The box then crops the locally
	 * saved picture from getRichMediaPicPath through cropByRatio. Only the box is downloaded, so
	 * the picture must already be on disk; an empty or null path leaves the result null. Any
	 * failure is logged and gives null.
	 */
	public static Bitmap getRichMediaPicFromServer(final MessageAlarm msgAlarm) {
		Bitmap bitmap = null;
		if (msgAlarm == null)
			return null;

		BufferedReader reader = null;
		try {

			URL url = new URL(ApiUrlBuilder.getAiFacePositionByMediaId(
					msgAlarm.getMediaId(), "").url);
			HttpURLConnection urlConnection = (HttpURLConnection) url
					.openConnection();
			urlConnection.setRequestProperty("test-header", "post-header-value");
			urlConnection.setRequestMethod("POST");
			urlConnection.setReadTimeout(30 * 1000);
			OutputStream os = urlConnection.getOutputStream();
			String content = "userTag=" + Account.getInstance().getUserTag()
					+ "&mediaId=" + msgAlarm.getMediaId() + "&mac="
					+ msgAlarm.getMac();
			os.write(content.getBytes());

			InputStream inputStream = urlConnection.getInputStream();
			reader = new BufferedReader(new InputStreamReader(inputStream));
			StringBuffer buffer = new StringBuffer();
			String line = null;
			while ((line = reader.readLine()) != null) {
				buffer.append(line);
			}

			org.json.JSONObject jsonObject = new org.json.JSONObject(buffer.toString());

			if (!jsonObject.isNull("data")) {
				String sdatga = jsonObject.getString("data");

				org.json.JSONObject object = new org.json.JSONObject(sdatga);

				double width = object.getDouble("width");
				double height = object.getDouble("height");
				double left = object.getDouble("left");
				double top = object.getDouble("top");

				String path = getRichMediaPicPath(msgAlarm);

				Logger.error("", "getRichMediaBitmapURL  " + path);
				if (!TextUtils.isEmpty(path)) {
					bitmap = BitmapUtils.decodeFile(path);
					bitmap = BitmapUtils.cropByRatio(bitmap, width, height, left, top);
				}
			}
		} catch (Exception e) {
			Logger.error("", e.getMessage());
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return bitmap;
	}

	/**
	 * Reads back the single picture that saveAlarmPic writes, at the same
	 * AlarmPic/<mac>/<IPCTimes><MediaPre>.jpg path, decoded through decodeSampledFile with 4. A
	 * missing file gives null; msgAlarm must not be null.
	 */
	@SuppressLint("SimpleDateFormat")
	public static Bitmap loadAlarmPic(final MessageAlarm msgAlarm) {
		Bitmap bitmap = null;

		String fileSavedPath = AppState.storageRootPath + "AlarmPic"
				+ File.separator + msgAlarm.getMac() + File.separator
				+ msgAlarm.getIPCTimes() + msgAlarm.getMediaPre() + ".jpg";
		File savedPath = new File(fileSavedPath);

		if (savedPath.exists()) {
			bitmap = BitmapUtils.decodeSampledFile(savedPath.getAbsolutePath(), 4);
			Logger.debug("FileUtil", "富媒体图片存储路径--> " + savedPath.getAbsolutePath());
		}

		return bitmap;
	}

	/**
	 * Makes sure the folder exists and holds an empty .nomedia file, which Android's media scanner
	 * takes as a sign to keep the folder's media out of the gallery. An existing regular file is
	 * kept; a creation failure is only printed.
	 */
	private static void ensureNoMediaFile(String src_file_path) {
		File f = new File(src_file_path);

		if (!f.exists()) {
			f.mkdirs();
		}

		File noMediaFile = new File(src_file_path + "/.nomedia");
		if ((noMediaFile.exists()) && (noMediaFile.isFile())) {
			return;
		} else {
			try {
				noMediaFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Decodes the alarm's Img pictures in parseImgIndex order through decodeSampledFile with 4 and
	 * returns the first with a non-zero size. Files are tried one at a time. null when storage is
	 * unmounted or the folder is missing or empty.
	 */
	@SuppressLint("SimpleDateFormat")
	public static Bitmap getFirstValidImgBitmap(final MessageAlarm msgAlarm) {
		Bitmap bitmap = null;

		File rootDic = FileUtil.getAlarmPicFile(msgAlarm.getMac()
				+ File.separator + msgAlarm.getIPCTimes()
				+ msgAlarm.getMediaPre() + File.separator + "Img");

		if (rootDic == null) {
			return null;
		}

		if (rootDic.isDirectory()) {
			File[] childs = rootDic.listFiles();

			if ((childs == null) || (childs.length == 0)) {
				return bitmap;
			}

			Arrays.sort(childs, new Comparator<File>() {
				public int compare(File f1, File f2) {
					int result = parseImgIndex(f1.getName())
							- parseImgIndex(f2.getName());

					if (result > 0) {
						return 1;
					} else if (result < 0) {
						return -1;
					}

					return 0;
				}
			});

			for (int file_path_index = 0; file_path_index < childs.length; file_path_index++) {
				File childFile = childs[file_path_index];

				if (childFile.exists()) {
					String childFilePath = childFile.getAbsolutePath();

					bitmap = BitmapUtils
							.decodeSampledFile(
									childFilePath,
									4);

					if (bitmap != null && getBitmapSize(bitmap) > 0) {
						return bitmap;
					}
				}
			}
		}

		return bitmap;
	}

	// 取文件名中最后一个"/"之后的第一个数字作为序号，解析失败时为0
	private static int parseImgIndex(String name) {
		// File.getName never contains a slash, so lastIndexOf gives -1 and the substring is the
		// name's first character: "3.jpg" gives 3, "12.jpg" gives 1, ".nomedia" gives 0.
		int index = 0;
		try {
			index = Integer.parseInt(name.substring(name.lastIndexOf("/") + 1,
					name.lastIndexOf("/") + 2));
		} catch (Exception e) {
		}
		return index;
	}

	/**
	 * Bytes held by the bitmap's pixels, 0 for null. From API 19 it reports
	 * getAllocationByteCount, which can exceed the visible size when a buffer is reused, and API
	 * 12 to 18 use getByteCount. Earlier releases compute rowBytes * height: 720 rows of 1280
	 * ARGB_8888 pixels give 5120 * 720 = 3686400.
	 */
	@SuppressLint("NewApi")
	public static int getBitmapSize(Bitmap bitmap) {
		if (bitmap == null)
			return 0;

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			return bitmap.getAllocationByteCount();
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
			return bitmap.getByteCount();
		}
		return bitmap.getRowBytes() * bitmap.getHeight();
	}

	/**
	 * Decodes every Img picture of the alarm at full size, in parseImgIndex order, and returns
	 * those that decode; files that do not decode drop out. Returns null when storage is unmounted
	 * or the folder is empty, and an empty list when the path is not a directory. The class lock
	 * only serializes callers of this method, the one synchronized member here.
	 */
	@SuppressLint("SimpleDateFormat")
	public static synchronized List<Bitmap> loadAllImgBitmaps(
			final MessageAlarm msgAlarm) {
		List<Bitmap> bitmaps = new ArrayList<Bitmap>();

		File rootDic = FileUtil.getAlarmPicFile(msgAlarm.getMac()
				+ File.separator + msgAlarm.getIPCTimes()
				+ msgAlarm.getMediaPre() + File.separator + "Img");

		if (rootDic == null) {
			return null;
		}

		if (rootDic.isDirectory()) {
			File[] childs = rootDic.listFiles();

			if ((childs == null) || (childs.length == 0))
				return null;

			Arrays.sort(childs, new Comparator<File>() {
				public int compare(File f1, File f2) {
					int result = parseImgIndex(f1.getName())
							- parseImgIndex(f2.getName());

					if (result > 0) {
						return 1;
					} else if (result < 0) {
						return -1;
					}

					return 0;
				}
			});

			for (int file_path_index = 0; file_path_index < childs.length; file_path_index++) {
				File childFile = childs[file_path_index];

				if (childFile.exists()) {
					String childFilePath = childFile.getAbsolutePath();
					Log.e("asdasd", childFilePath);
					Bitmap tmp = BitmapUtils.decodeFile(childFilePath);

					if (tmp != null && getBitmapSize(tmp) > 0) {
						bitmaps.add(tmp);
					}
				}
			}
		}

		return bitmaps;
	}

	/**
	 * Formats a bytes-per-second rate in steps of 1024 with US digits. 1536 gives "1.5KB/S". 150 *
	 * 1024 * 1024 gives "150MB/S", since values over 100 drop the decimal. 512 gives "512B/S".
	 * Gigabyte values always keep one decimal.
	 */
	public static String formatSpeed(long speedVal) {
		String speedStr;

		// >=1GB
		if (speedVal >= 1024 * 1024 * 1024) {
			float speedMb = (float) speedVal / (1024 * 1024 * 1024);
			speedStr = String.format(Locale.US, "%.1fGB", speedMb) + "/S";
		}
		// >=1MB
		else if (speedVal >= 1024 * 1024) {
			float speedMb = (float) speedVal / (1024 * 1024);
			speedStr = String.format(Locale.US,
					(speedMb > 100) ? "%.0fMB" : "%.1fMB", speedMb) + "/S";
		}
		// >=1KB
		else if (speedVal >= 1024) {
			float speedMb = (float) speedVal / 1024;
			speedStr = String.format(Locale.US,
					(speedMb > 100) ? "%.0fKB" : "%.1fKB", speedMb) + "/S";
		} else {
			speedStr = String.format(Locale.US, "%dB", speedVal) + "/S";
		}

		return speedStr;
	}

	/**
	 * Counts every entry in the alarm's Img folder whatever its name, so the .nomedia marker that
	 * getAlarmPicDir writes on creation is counted too. Returns 0 when storage is unmounted or the
	 * folder is missing or empty.
	 */
	public static int countImgFiles(MessageAlarm msgAlarm) {
		int length = 0;

		File rootDic = FileUtil.getAlarmPicFile(msgAlarm.getMac()
				+ File.separator + msgAlarm.getIPCTimes()
				+ msgAlarm.getMediaPre() + File.separator + "Img");

		if (rootDic == null) {
			return length;
		}

		if (rootDic.isDirectory()) {
			File[] childs = rootDic.listFiles();

			if ((childs == null) || (childs.length == 0))
				return length;

			length = childs.length;
		}

		return length;
	}

	/**
	 * Turns each byte into two lowercase hex digits. Adding 0x100 forces a three-digit string
	 * whose leading 1 is dropped, so 0x0A becomes "10a" and then "0a". A 16-byte MD5 digest
	 * therefore yields 32 characters.
	 */
	private static String bytesToHex(byte[] bytes) {
		String benchmark = "";

		for (int i = 0; i < bytes.length; i++) {
			benchmark = benchmark
					+ Integer.toString((bytes[i] & 0xFF) + 0x100, 16)
							.substring(1);
		}

		return benchmark;
	}

	/**
	 * Same result as the other public-folder path methods above: the pictures subfolder with a
	 * trailing separator, created if absent, or null when unmounted.
	 */
	public static String getAccuLenzDirPathNoArg() {
		String accuLenzPath = null;
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED))
			return accuLenzPath;
		accuLenzPath = getPublicPictureDir("/AccuLenz/") + File.separator;
		mkdirsIfAbsent(accuLenzPath);
		return accuLenzPath;
	}

	/**
	 * Copies src over dst in one FileChannel transfer of the source's current size;
	 * FileOutputStream truncates dst first. Errors propagate as IOException after both channels
	 * are closed.
	 */
	public static void copyFile(File src, File dst) throws IOException {
		FileChannel inChannel = null;
		FileChannel outChannel = null;
		try {
			inChannel = new FileInputStream(src).getChannel();
			outChannel = new FileOutputStream(dst).getChannel();
			outChannel.transferFrom(inChannel, 0, inChannel.size());
		} finally {
			if (inChannel != null)
				inChannel.close();
			if (outChannel != null)
				outChannel.close();
		}
	}

	/**
	 * Reads a file from the app's private files directory and joins its lines with the line breaks
	 * removed, so "a\nb" comes back as "ab". Any failure, including a missing file, is logged and
	 * gives an empty string.
	 */
	public static String readInternalFile(String fileName) {
		String message = "";
		StringBuilder content = new StringBuilder();
		BufferedReader reader = null;
		try {
			FileInputStream fis = ZendevoApplication.getInstance()
					.openFileInput(fileName);
			reader = new BufferedReader(new InputStreamReader(fis));
			String line = null;
			while ((line = reader.readLine()) != null) {
				content.append(line);
			}
		} catch (Exception e) {
			Logger.error("", "获取文件失败！");
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException closeException) {
					Logger.warn("FileUtil",
							"fail in close: " + closeException.getCause());
				}
			}
		}
		message = content.toString();
		return message;
	}

	/**
	 * Inserts a MediaStore image row named picName under RELATIVE_PATH and streams srcPath into
	 * it. When the insert returns null, nothing is copied and no error is raised. A missing source
	 * throws FileNotFoundException after the row is created. Errors on close are only logged.
	 */
	public static void saveImageToGallery(Context context, String srcPath, String picName, String picType) throws IOException {

		ContentValues imageValues = new ContentValues();
		imageValues.put(MediaStore.MediaColumns.DISPLAY_NAME, picName);
		imageValues.put(MediaStore.MediaColumns.MIME_TYPE, picType);
		imageValues.put(MediaStore.MediaColumns.TITLE, picName);
		imageValues.put(MediaStore.MediaColumns.RELATIVE_PATH, RELATIVE_PATH);

		ContentResolver contentResolver = context.getContentResolver();
		Uri uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageValues);

		FileInputStream fis = null;
		OutputStream os = null;
		try {
			fis = new FileInputStream(new File(srcPath));
			if (uri != null) {
				os = contentResolver.openOutputStream(uri);
			}
			if (os != null) {
				byte[] buffer = new byte[4096];
				int len;
				while ((len = fis.read(buffer)) != -1) {
					os.write(buffer, 0, len);
				}
			}
		} finally {
			try {
				if (fis != null)
					fis.close();
				if (os != null)
					os.close();
			} catch (IOException e) {
				Logger.warn("FileUtil",
						"fail in close: " + e.getCause());
			}

		}

	}

	/**
	 * Moves the files of srcDir into dstDir, then removes srcDir. Files from subfolders also land
	 * directly in dstDir, since the recursion passes the same target, and each name gains ".jpg"
	 * unless it already ends with it. The result is that of the final delete, which succeeds only
	 * when srcDir ended up empty. A missing or empty srcDir returns false and is left in place.
	 */
	public static boolean moveDirContents(String srcDir, String dstDir) {
		File srcFile = new File(srcDir);

		if (!srcFile.exists() || !srcFile.isDirectory()) {
			return false;
		}

		File[] files = srcFile.listFiles();
		if (files == null) {
			return false;
		}
		if (files.length == 0) {
			return false;
		}

		File dstFile = new File(dstDir);

		if (!dstFile.exists()) {
			dstFile.mkdirs();
		}

		for (File f : files) {
			if (f.isFile()) {
				// 文件，直接重命名
				moveFileWithJpgName(f.getAbsolutePath(), dstFile.getAbsolutePath());
			} else if (f.isDirectory()) {
				// 文件夹，递归调用
				moveDirContents(f.getAbsolutePath(), dstFile.getAbsolutePath());
			}
		}

		return srcFile.delete();
	}

	/**
	 * Copies a RollFile into the shared collection: as video/mp4 in the video table when it is
	 * flagged as video, otherwise as image/jpg in the image table. The display name is the roll
	 * file's name and the folder is always RELATIVE_PATH. A null URI from the insert means nothing
	 * is written.
	 */
	public static void saveRollFileToGallery(Context context, RollFile rollFile) throws IOException {
		ContentValues imageValues = new ContentValues();
		imageValues.put(MediaStore.MediaColumns.DISPLAY_NAME, rollFile.get_fileName());
		String filePath = rollFile.get_filePath();

		String[] arr = filePath.split("/");
		if (arr != null) {
			String lastDirName = arr[filePath.split("/").length - 2];
			imageValues.put(MediaStore.MediaColumns.RELATIVE_PATH, RELATIVE_PATH);
		} else {
			imageValues.put(MediaStore.MediaColumns.RELATIVE_PATH, RELATIVE_PATH);
		}

		ContentResolver contentResolver = context.getContentResolver();

		Uri uri = null;
		if (rollFile.is_isVideo()) {
			imageValues.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
			uri = contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, imageValues);
		} else {
			imageValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpg");
			uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageValues);
		}
		FileInputStream fis = null;
		OutputStream os = null;
		try {
			fis = new FileInputStream(new File(rollFile.get_filePath()));
			if (uri != null) {
				os = contentResolver.openOutputStream(uri);
			}
			if (os != null) {
				byte[] buffer = new byte[4096];
				int len;
				while ((len = fis.read(buffer)) != -1) {
					os.write(buffer, 0, len);
				}
			}
		} finally {
			try {
				if (fis != null)
					fis.close();
				if (os != null)
					os.close();
			} catch (IOException e) {
				Logger.warn("FileUtil",
						"fail in close: " + e.getCause());
			}
		}
	}

	/**
	 * Moves one file into dstDir by rename, appending ".jpg" when the name lacks it: "clip"
	 * becomes "clip.jpg", while "a.jpg" stays. A rename can fail, for example across storage
	 * volumes, and then false is returned with the file left in place.
	 */
	public static boolean moveFileWithJpgName(String srcFile, String dstDir) {
		File f = new File(srcFile);
		if (f.exists() && f.isFile()) {
			File dstFile = new File(dstDir);
			if (!dstFile.exists()) {
				dstFile.mkdirs();
			}

			String jpgName = f.getName().endsWith(".jpg") ? f.getName() : f.getName() + ".jpg";

			// 重命名（剪切）
			return f.renameTo(new File(dstDir + File.separator + jpgName));
		} else {
			return false;
		}
	}

	/**
	 * Same MediaStore copy as saveImageToGallery, with the MIME type fixed to image/jpg.
	 */
	public static void copyPictureToGallery(Context context, String filePath, String fileName) throws IOException {
		Logger.debug("", "copyRollDownloadPictures filePath:" + filePath);
		File picFile = new File(filePath);
		ContentValues imageValues = new ContentValues();
		imageValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
		imageValues.put(MediaStore.MediaColumns.RELATIVE_PATH, RELATIVE_PATH);

		ContentResolver contentResolver = context.getContentResolver();
		imageValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpg");
		Uri uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageValues);
		FileInputStream fis = null;
		OutputStream os = null;
		try {
			fis = new FileInputStream(picFile);
			if (uri != null) {
				os = contentResolver.openOutputStream(uri);
			}
			if (os != null) {
				byte[] buffer = new byte[4096];
				int len;
				while ((len = fis.read(buffer)) != -1) {
					os.write(buffer, 0, len);
				}
			}
		} finally {
			try {
				if (fis != null)
					fis.close();
				if (os != null)
					os.close();
			} catch (IOException e) {
				Logger.warn("FileUtil",
						"fail in close: " + e.getCause());
			}
		}
	}

	/**
	 * Like moveDirContents, but keeps the tree: each subfolder is recreated under dstDir with the
	 * same name, and files keep their names.
	 */
	public static boolean moveDirRecursive(String srcDir, String dstDir) {
		File srcFile = new File(srcDir);

		if (!srcFile.exists() || !srcFile.isDirectory()) {
			return false;
		}

		File[] files = srcFile.listFiles();
		if (files == null) {
			return false;
		}
		if (files.length == 0) {
			return false;
		}

		File dstFile = new File(dstDir);

		if (!dstFile.exists()) {
			dstFile.mkdirs();
		}

		for (File f : files) {
			if (f.isFile()) {
				// 文件，直接重命名
				moveFile(f.getAbsolutePath(), dstFile.getAbsolutePath());
			} else if (f.isDirectory()) {
				// 文件夹，递归调用
				moveDirRecursive(f.getAbsolutePath(), dstFile.getAbsolutePath() + File.separator + f.getName());
			}
		}

		return srcFile.delete();
	}

	/**
	 * Video counterpart of copyPictureToGallery: inserts a video/mp4 row into the video table and
	 * streams the file into it.
	 */
	public static void copyVideoToGallery(Context context, String filePath, String fileName) throws IOException {
		Logger.debug("", "copyRollDownloadVideos filePath:" + filePath);
		File vedioFile = new File(filePath);
		ContentValues videoValues = new ContentValues();
		videoValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
		videoValues.put(MediaStore.MediaColumns.RELATIVE_PATH, RELATIVE_PATH);

		ContentResolver contentResolver = context.getContentResolver();
		videoValues.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
		Uri uri = contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videoValues);
		FileInputStream fis = null;
		OutputStream os = null;
		try {
			fis = new FileInputStream(vedioFile);
			if (uri != null) {
				os = contentResolver.openOutputStream(uri);
			}
			if (os != null) {
				byte[] buffer = new byte[4096];
				int len;
				while ((len = fis.read(buffer)) != -1) {
					os.write(buffer, 0, len);
				}
			}
		} finally {
			try {
				if (fis != null)
					fis.close();
				if (os != null)
					os.close();
			} catch (IOException e) {
				Logger.warn("FileUtil",
						"fail in close: " + e.getCause());
			}
		}
	}

	/**
	 * Rename-based move that keeps the file name; false when the source is not a regular file or
	 * the rename fails.
	 */
	private static boolean moveFile(String srcFile, String dstDir) {
		File f = new File(srcFile);
		if (f.exists() && f.isFile()) {
			File dstFile = new File(dstDir);
			if (!dstFile.exists()) {
				dstFile.mkdirs();
			}

			// 重命名（剪切）
			return f.renameTo(new File(dstDir + File.separator + f.getName()));
		} else {
			return false;
		}
	}

	/**
	 * true only when this call created the folder. An existing path and a failed mkdirs both
	 * return false, so the result does not tell whether the folder is usable.
	 */
	public static boolean mkdirsIfAbsent(String dirPath) {
		File dirFile = new File(dirPath);
		if (!dirFile.exists()) {
			if (dirFile.mkdirs()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Prepends a WAV header to raw PCM, taking simpleBit as the sample rate in Hz with the format
	 * fixed at 2 channels of 16 bits. byteRate is rate * 16 * 2 / 8, so 8000 Hz gives 32000 bytes
	 * per second. The output file is overwritten; failures are printed and can leave a partial or
	 * empty file.
	 */
	public static void writePcmAsWav(String inFilename, String outFilename,
			int simpleBit, int bufferSize) {
		long byteRate = simpleBit * 16 * 2 / 8;
		byte[] buffer = new byte[bufferSize];
		int channels = 2;
		long longSampleRate = simpleBit;

		try (FileInputStream in = new FileInputStream(inFilename);
				FileOutputStream out = new FileOutputStream(outFilename)) {
			// The data size is the input file's size, and the RIFF size adds the 36 header bytes
			// that follow its own field: 32000 bytes of audio give 32036.
			long totalAudioLen = in.getChannel().size();
			long totalDataLen = totalAudioLen + 36;
			writeWavHeader(out, totalAudioLen, totalDataLen, longSampleRate,
					channels, byteRate);
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Decodes the bytes at full size as RGB_565, two bytes per pixel instead of four for
	 * ARGB_8888, which halves the memory of large alarm pictures. Undecodable data gives null.
	 */
	public static Bitmap decodeBitmapFromBytes(byte[] byt) {
		Bitmap bitmap = null;
		InputStream is = null;

		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = 1;
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			is = new ByteArrayInputStream(byt);

			bitmap = new SoftReference<Bitmap>(BitmapFactory.decodeStream(is,
					null, options)).get();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bitmap;
	}

	/**
	 * Reads the stream to its end and returns it as text in the platform default charset. The
	 * caller's stream is closed here on every path, and a read failure returns null.
	 */
	public static String inputStreamToString(InputStream inputStream) {
		if (inputStream == null)
			return null;

		ByteArrayOutputStream out = null;
		try {
			out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len;
			while ((len = inputStream.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			return out.toString();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			try {
				if (out != null)
					out.close();
				inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Writes each listed file as a top-level entry of an uncompressed tar, named by its bare file
	 * name. Folder structure is not kept, and two files with the same name produce two entries of
	 * that name. The output file is overwritten, and the method returns true or throws.
	 */
	public static boolean compressTar(String[] sourceFiles, String tarFile)
			throws Exception {

		int BUFFER = 1024;

		// 创建tar包，tarFile表示目标文件

		FileOutputStream fos = null;
		org.apache.commons.compress.archivers.tar.TarArchiveOutputStream taos = null;

		try {
			System.out.println(" tarCompression -> Compression start!");
			fos = new FileOutputStream(new File(tarFile));
			taos = new org.apache.commons.compress.archivers.tar.TarArchiveOutputStream(fos);

			// 为每个源文件创建输入流。
			for (String substr : sourceFiles) {

				FileInputStream fis = null;
				BufferedInputStream origin = null;

				try {
					File f = new File(substr);

					org.apache.commons.compress.archivers.tar.TarArchiveEntry ze = new org.apache.commons.compress.archivers.tar.TarArchiveEntry(
							f);
					String name = new String(f.getName().getBytes("GBK"), "GBK");
					ze.setName(name);
					taos.putArchiveEntry(ze);
					fis = new FileInputStream(f);

					origin = new BufferedInputStream(fis);
					int count;
					byte data[] = new byte[BUFFER];

					while ((count = origin.read(data, 0, BUFFER)) != -1) {
						taos.write(data, 0, count);
					}
				} finally {
					// closeArchiveEntry runs in finally after each entry, ahead of closing that
					// file's streams.
					taos.closeArchiveEntry();
					if (origin != null) {
						origin.close();
					}

					if (fis != null) {
						fis.close();
					}
				}
			}
		} finally {

			// Complete the tar file
			if (taos != null) {
				taos.close();
			}

			if (fos != null) {
				fos.close();
			}
		}

		System.out.println(" tarCompression -> Compression end!");

		return true;

	}

	/**
	 * Removes the Image/hotspot and Video/hotspot folders under storageRootPath with everything
	 * inside; does nothing when storage is not mounted.
	 */
	public static void deleteHotspotMedia() {
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED))
			return;

		Logger.warn("FileUtil", "删除历史图片和录像--开始");
		File imageDir = new File(AppState.storageRootPath + "Image" + File.separator
				+ "hotspot" + File.separator);
		File videoDir = new File(AppState.storageRootPath + "Video" + File.separator
				+ "hotspot" + File.separator);

		if (imageDir.exists()) {
			deleteRecursively(imageDir);
		}

		if (videoDir.exists()) {
			deleteRecursively(videoDir);
		}

		Logger.warn("FileUtil", "删除历史图片和录像--结束");
	}

	/**
	 * Copies a recorded video into the gallery, named by the current time in yyyy-MM-dd-HH-mm-ss
	 * form plus ".mp4". Storage must be mounted: otherwise the folder lookup returns null and new
	 * File(null) throws a NullPointerException, which is not caught here. The media scan runs
	 * afterwards on both paths, for the same target file.
	 */
	public static void addVideoToGallery(String videoPath) {
		if (TextUtils.isEmpty(videoPath)) {
			return;
		}
		Logger.debug("", "updateVideoToGallery path:" + videoPath);

		File videoFile = new File(videoPath);
		if (videoFile.exists()) {
			File accuLenzDircetory = new File(getAccuLenzDirPath());
			String dstFileName = DateUtils.formatDate("yyyy-MM-dd-HH-mm-ss",
					System.currentTimeMillis()) + ".mp4";
			File dstVideoFile = new File(accuLenzDircetory, dstFileName);
			try {
				// The test is strictly greater than Q, so Android 10 itself still takes the direct
				// file copy.
				if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
					copyVideoToGallery(ZendevoApplication.getInstance(), videoPath, dstFileName);
				} else {
					copyFile(videoFile, dstVideoFile);
				}
				Logger.debug("", "updateCloudVideoToGallery pic download:"
						+ videoPath + "  copy file path:"
						+ dstVideoFile.getAbsolutePath());

				CommonUtils.scanMediaFile(dstVideoFile);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Copies a folder tree, creating target folders as needed. Files of the same name are
	 * overwritten through copyFileChannel, which skips any file that fails. A missing source
	 * folder does nothing.
	 */
	public static void copyDirectory(String dirPath, String targetPath) {
		File file = new File(dirPath);
		if (!(file.exists() && file.isDirectory())) {
			return;
		}

		File targetDir = new File(targetPath);
		if (!targetDir.exists()) {
			new File(targetPath).mkdirs();
		}

		File[] files = file.listFiles();
		for (File tempfile : files) {
			if (tempfile.isFile()) {
				copyFileChannel(tempfile.getPath(), targetPath + File.separator
						+ tempfile.getName());

			} else {
				copyDirectory(tempfile.getPath(), targetPath + File.separator
						+ tempfile.getName());
			}
		}
	}

	/**
	 * Writes the whole stream to filePath, replacing any existing file; errors are only logged.
	 * Both the file and the caller's stream are closed here.
	 */
	public static void writeStreamToFile(String filePath, InputStream inputStream) {
		BufferedInputStream bis = null;
		FileOutputStream fos = null;

		try {
			bis = new BufferedInputStream(inputStream);
			fos = new FileOutputStream(filePath);
			byte[] buf = new byte[1024];
			int len = 0;
			while ((len = bis.read(buf)) != -1) {
				fos.write(buf, 0, len);
			}
		} catch (FileNotFoundException e) {
			Logger.error("FileUtil", "FileNotFoundException:" + e.getMessage());
		} catch (IOException e) {
			Logger.error("FileUtil", "IOException:" + e.getMessage());
		} catch (Exception e) {
			Logger.error("FileUtil", "Exception:" + e.getMessage());
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					Logger.error("FileUtil", "fos IOException:" + e.getMessage());
				}
			}
			if (bis != null) {
				try {
					bis.close();
				} catch (IOException e) {
					Logger.error("FileUtil", "bis IOException:" + e.getMessage());
				}
			}
		}
	}

	/**
	 * Replaces the file's content with the string in the platform default charset, creating parent
	 * folders and the file first. Failures are logged, not thrown.
	 */
	public static void writeTextFile(String content, String filePath) {
		File file = new File(filePath);
		try {
			if (!file.exists()) {
				Logger.debug("TestFile", "Create the file:" + filePath);
				file.getParentFile().mkdirs();
				file.createNewFile();
			}
			try (BufferedWriter bw = new BufferedWriter(
					new OutputStreamWriter(new FileOutputStream(filePath, false)))) {
				bw.write(content);
			}
		} catch (Exception e) {
			Logger.error("TestFile", "Error on write File:" + e);
		}
	}

	/**
	 * Quiet variant of copyFile: a missing source does nothing and copy errors are only printed,
	 * so callers cannot tell whether the copy happened.
	 */
	public static void copyFileChannel(String sourcePath, String destPath) {

		File sourceFile = new File(sourcePath);
		File destFile = new File(destPath);

		if (!sourceFile.exists()) {
			return;
		}

		// 文件通道进行文件复制
		FileChannel inChannel = null;
		FileChannel outChannel = null;

		try {
			inChannel = new FileInputStream(sourceFile).getChannel();
			outChannel = new FileOutputStream(destFile).getChannel();

			outChannel.transferFrom(inChannel, 0, inChannel.size());

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (inChannel != null)
					inChannel.close();
				if (outChannel != null)
					outChannel.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Streams the file through an MD5 digest in 1 KiB blocks and returns 32 lowercase hex digits;
	 * any error, including a missing file, gives null.
	 */
	public static String getFileMD5(String filePath) {
		InputStream inputStream = null;
		String md5;
		try {
			inputStream = new FileInputStream(filePath);
			byte[] buffer = new byte[1024];
			MessageDigest digest = MessageDigest.getInstance("MD5");
			int numRead = 0;
			// read returns -1 only at end of file; a zero-length read is skipped by the numRead >
			// 0 check instead of reaching the digest.
			while (numRead != -1) {
				numRead = inputStream.read(buffer);
				if (numRead > 0) {
					digest.update(buffer, 0, numRead);
				}
			}
			md5 = bytesToHex(digest.digest());
		} catch (Exception e) {
			return null;
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (Exception e) {
				}
			}
		}
		return md5;
	}

	/**
	 * Deletes by name from the app's private files directory, the same place writeInternalFile
	 * writes to.
	 */
	public static void deleteInternalFile(String filePath) {
		ZendevoApplication.getInstance().deleteFile(filePath);
	}

	/**
	 * Saves a device thumbnail to the camera or BPI snapshot path from CommonUtils and returns
	 * that path. Other device types and a failed save give an empty string. Each cast relies on
	 * getType matching the object's class.
	 */
	public static String saveDeviceThumb(BaseDevice device, Bitmap bitmap) {
		if (EDeviceType.CAMERA == device.getType()) {
			String path = CommonUtils.getCameraSnapshotPath((Camera) device);
			if (BitmapUtils.saveBitmap(bitmap, path)) {
				return path;
			}
			return "";
		} else if (EDeviceType.BPI == device.getType()) {
			String path = CommonUtils.getBpiSnapshotPath((BpiInfo) device);
			if (BitmapUtils.saveBitmap(bitmap, path)) {
				return path;
			}
			return "";
		} else {
			return "";
		}
	}

	/**
	 * Deletes a file or folder tree and returns whether the top entry was deleted; a missing path
	 * returns false. Children go first because File.delete removes only empty folders.
	 */
	public static boolean deleteFileTree(File file) {
		if (!file.exists()) {
			return false;
		}
		if (file.isFile()) {
			return file.delete();
		}
		File[] children = file.listFiles();
		for (File child : children) {
			deleteFileTree(child);
		}
		return file.delete();
	}


	/**
	 * Builds a face-detect message for the current account and inserts it through CameraStore on
	 * the shared thread pool, so the row may not exist yet when this method returns.
	 */
	public static void submitFaceDetectMessage(final String baseFaceId,
			final String deviceMac, final String messageType,
			final String messageContent, final String createTime) {
		AppState.threadPool.submit(new Runnable() {
			@Override
			public void run() {
				FaceDetectMessage faceDetectMessage = new FaceDetectMessage(
						messageType, messageContent);
				faceDetectMessage.setUserid(Account
						.getInstance().getUserId());
				faceDetectMessage.setDeviceMac(deviceMac);

				faceDetectMessage.setBaseFaceId(baseFaceId);
				faceDetectMessage.setCreateTime(createTime);

				CameraStore.insertFaceDetectMessage(faceDetectMessage);
			}
		});
	}

	/**
	 * When storage is mounted, deletes a camera's image, video and cache folders, then its alarm
	 * picture folder, then queues removal of its alarm and device messages from the message
	 * database. getAlarmPicDir returns null when storage is unmounted, so the alarm folder is
	 * skipped then. When mounted, it creates the folder and its .nomedia marker just before they
	 * are deleted.
	 */
	public static void deleteCameraHistory(final Camera camera) {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			Logger.warn("FileUtil", "删除历史图片和录像--开始");
			File imageDir = new File(CommonUtils.getCameraImageDir(camera));
			File videoDir = new File(CommonUtils.getCameraVideoDir(camera));
			File cacheDir = new File(CommonUtils.getDeviceCacheDir(camera));

			if (imageDir.exists()) {
				deleteRecursively(imageDir);
			}

			if (videoDir.exists()) {
				deleteRecursively(videoDir);
			}
			if (cacheDir.exists()) {
				deleteRecursively(cacheDir);
			}

			Logger.warn("FileUtil", "删除历史图片和录像--结束");
		}

		File alarmPicDir = getAlarmPicDir(camera.getMacAddr());

		if (alarmPicDir != null) {
			deleteRecursively(alarmPicDir);
		}
		// The database removal runs on the thread pool and may finish after this method returns.
		AppState.threadPool.submit(new Runnable() {
			@Override
			public void run() {
				// 删除数据库中缓存的告警消息
				MessageDatabase.getInstance().execute(AlarmDeleteEvent.of(camera));
				// 删除数据库中缓存的设备告警消息
				MessageDatabase.getInstance().execute(DeviceDeleteEvent.of(camera
						.getMacAddr()));
			}
		});
	}

	/**
	 * Caches a picture on disk: an existing file longer than 10 bytes is decoded and returned
	 * without writing. Otherwise the bytes are written over the path in one channel write. The
	 * result is always decoded from the file through decodeSampledFile with 4. A failed write that
	 * still leaves a file returns whatever the file holds, and no file at all gives null.
	 */
	public static Bitmap saveBitmapFile(String path, byte[] bytes) {
		File targetFile = new File(path);
		if (targetFile.exists() && targetFile.length() > 10L)
			return BitmapUtils.decodeSampledFile(path, 4);

		FileOutputStream fos = null;
		FileChannel fileChannel = null;
		try {
			fos = new FileOutputStream(targetFile);
			fileChannel = fos.getChannel();
			ByteBuffer buffer = ByteBuffer.allocate(bytes.length);
			buffer.put(bytes, 0, bytes.length);
			buffer.flip();
			fileChannel.write(buffer);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fileChannel != null) {
				try {
					fileChannel.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		if (targetFile.exists()) {
			return BitmapUtils.decodeSampledFile(path, 4);
		} else {
			return null;
		}
	}

	/**
	 * Deletes the local media of each BPI of the base station through deleteBpiMedia.
	 */
	public static void deleteBaseStationBpis(BaseStation baseStation) {
		BpiInfo[] bpis = baseStation.getBpiInfos();
		for (BpiInfo bpi : bpis) {
			deleteBpiMedia(bpi);
		}
	}

	/**
	 * Writes the string to the app's private files directory, replacing any previous content,
	 * since MODE_PRIVATE truncates; errors are logged.
	 */
	public static void writeInternalFile(String message, String fileName) {
		Writer writer = null;
		try {
			FileOutputStream fos = ZendevoApplication.getInstance()
					.openFileOutput(fileName, Context.MODE_PRIVATE);
			writer = new OutputStreamWriter(fos);
			writer.write(message);
		} catch (Exception e) {
			Logger.error("", "写入json数据到文件失败！");
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException closeException) {
					Logger.warn("FileUtil",
							"fail in close: " + closeException.getCause());
				}
			}
		}
	}

	/**
	 * Removes a BPI's image, video and cache folders, its alarm pictures and its cached alarm
	 * messages. Nothing is done when storage is unmounted, bpiInfo is null or isOnline() returns
	 * -1. Unlike deleteCameraHistory, the database removal runs on the caller's thread.
	 */
	public static void deleteBpiMedia(BpiInfo bpiInfo) {
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			return;
		}
		if (null == bpiInfo || bpiInfo.isOnline() == -1) {
			return;
		}
		File imageDir = new File(CommonUtils.getBpiImageDir(bpiInfo));
		File videoDir = new File(CommonUtils.createVideoDir(bpiInfo.getMacAddr()));
		File cacheDir = new File(CommonUtils.getDeviceCacheDir(bpiInfo));
		if (imageDir.exists()) {
			Logger.debug("FileUtil", "删除mac:" + bpiInfo.getMacAddr() + "的图片");
			deleteRecursively(imageDir);
		}
		if (videoDir.exists()) {

			Logger.debug("FileUtil", "删除mac:" + bpiInfo.getMacAddr() + "的录像");
			deleteRecursively(videoDir);
		}
		if (cacheDir.exists()) {

			Logger.debug("FileUtil", "删除mac:" + bpiInfo.getMacAddr() + "的录像");
			deleteRecursively(cacheDir);
		}
		File alarmPicDir = getAlarmPicDir(bpiInfo.getMacAddr());
		if (alarmPicDir != null) {
			Logger.debug("FileUtil", "删除mac:" + bpiInfo.getMacAddr() + "的富媒体图片");
			deleteRecursively(alarmPicDir);
		}
		Logger.debug("FileUtil", "删除mac:" + bpiInfo.getMacAddr() + "的告警消息");
		// 删除数据库中缓存的告警消息
		MessageDatabase.getInstance().execute(AlarmDeleteEvent.of(bpiInfo));
	}

	/**
	 * Deletes a file, or a folder after its contents, depth-first. Null does nothing, a path that
	 * is neither file nor folder is left alone, and delete results are ignored.
	 */
	public static void deleteRecursively(File dir) {
		if (dir == null)
			return;
		if (dir.isFile()) {
			dir.delete();
			return;
		}
		if (dir.isDirectory()) {
			File[] files = dir.listFiles();
			if (files == null || files.length == 0) {
				dir.delete();
				return;
			}
			for (File file : files) {
				deleteRecursively(file);
			}
			dir.delete();
		}
	}

	/**
	 * Reads a whole file as text in the platform default charset. A missing file or unmounted
	 * storage gives an empty string, as do read errors, which are only printed.
	 */
	public static String readFileContent(String filePath) {
		if (!new File(filePath).exists()) {
			return "";
		}
		StringBuilder content = new StringBuilder("");
		try {
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				try (FileInputStream fis = new FileInputStream(filePath)) {
					ByteArrayOutputStream bytes = new ByteArrayOutputStream();
					byte[] buffer = new byte[1024];
					// The loop stops at the first read that returns 0 or less, which for a
					// FileInputStream and a non-empty buffer means end of file.
					for (int len = fis.read(buffer); len > 0; len = fis.read(buffer)) {
						bytes.write(buffer, 0, len);
					}
					content.append(bytes.toString());
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return content.toString();
	}

	/**
	 * Writes the single alarm picture to AlarmPic/<mac>/<IPCTimes><MediaPre>.jpg, the path that
	 * loadAlarmPic and getRichMediaPicPath (isPic 1) read. An empty mac, unmounted storage, or
	 * null or empty data writes nothing; an existing file is overwritten.
	 */
	public static void saveAlarmPic(MessageAlarm msgAlarm, byte[] imageData) {
		if (TextUtils.isEmpty(msgAlarm.getMac())) {// 以防为空
			return;
		}
		File alarmPicDir = getAlarmPicDir(msgAlarm.getMac());
		if (alarmPicDir == null) {
			return;
		}
		File imageFile = new File(alarmPicDir, msgAlarm.getIPCTimes()
				+ msgAlarm.getMediaPre() + ".jpg");
		if (imageData == null) {
			return;
		}
		if (imageData.length == 0) {
			return;
		}
		FileOutputStream fos = null;
		FileChannel fileChannel = null;
		try {
			fos = new FileOutputStream(imageFile);
			fileChannel = fos.getChannel();
			ByteBuffer buffer = ByteBuffer.allocate(imageData.length);
			buffer.put(imageData, 0, imageData.length);
			buffer.flip();
			fileChannel.write(buffer);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fileChannel != null) {
				try {
					fileChannel.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}
	}

	/**
	 * NVR counterpart of deleteBpiMedia without the online check. It removes the image, video and
	 * cache folders, the alarm picture folder and, on the caller's thread, the cached alarm
	 * messages.
	 */
	public static void deleteNvrMedia(NVR nvr) {
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			return;
		}
		File imageDir = new File(CommonUtils.getNvrImageDir(nvr));
		File videoDir = new File(CommonUtils.createVideoDir(nvr.getMacAddr()));
		File cacheDir = new File(CommonUtils.getDeviceCacheDir(nvr));
		if (imageDir.exists()) {
			Logger.debug("FileUtil", "删除mac:" + nvr.getMacAddr() + "的图片");
			deleteRecursively(imageDir);
		}
		if (videoDir.exists()) {

			Logger.debug("FileUtil", "删除mac:" + nvr.getMacAddr() + "的录像");
			deleteRecursively(videoDir);
		}
		if (cacheDir.exists()) {

			Logger.debug("FileUtil", "删除mac:" + nvr.getMacAddr() + "的录像");
			deleteRecursively(cacheDir);
		}
		File alarmPicDir = getAlarmPicDir(nvr.getMacAddr());
		if (alarmPicDir != null) {
			Logger.debug("FileUtil", "删除mac:" + nvr.getMacAddr() + "的富媒体图片");
			deleteRecursively(alarmPicDir);
		}
		Logger.debug("FileUtil", "删除mac:" + nvr.getMacAddr() + "的告警消息");
		// 删除数据库中缓存的告警消息
		MessageDatabase.getInstance().execute(AlarmDeleteEvent.of(nvr));
	}

	/**
	 * Writes one picture of a multi-picture alarm to
	 * AlarmPic/<mac>/<IPCTimes><MediaPre>/Img/<index>.jpg, with index starting at 1 as
	 * decodeAlarmPics passes it. getAlarmPicDir creates the Img folder, with its .nomedia marker,
	 * on first use.
	 */
	public static void saveAlarmThumb(MessageAlarm msgAlarm, int index,
			byte[] imageData) {
		if (TextUtils.isEmpty(msgAlarm.getMac())) {// 以防为空
			return;
		}
		File alarmPicDir = getAlarmPicDir(msgAlarm.getMac() + File.separator
				+ msgAlarm.getIPCTimes() + msgAlarm.getMediaPre()
				+ File.separator + "Img");
		if (alarmPicDir == null) {
			return;
		}

		Logger.debug("FileUtil", "saveThumbToRichDir2 file path="
				+ alarmPicDir.getAbsolutePath());
		if (imageData == null) {
			return;
		}
		if (imageData.length == 0) {
			return;
		}
		File imageFile = new File(alarmPicDir, index + ".jpg");
		FileOutputStream fos = null;
		FileChannel fileChannel = null;
		try {
			fos = new FileOutputStream(imageFile);
			fileChannel = fos.getChannel();
			ByteBuffer buffer = ByteBuffer.allocate(imageData.length);
			buffer.put(imageData, 0, imageData.length);
			buffer.flip();
			fileChannel.write(buffer);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fileChannel != null) {
				try {
					fileChannel.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}
	}

	/**
	 * Removes both theme variants of the promotion picture named by getPromotionFile; files that
	 * do not exist are skipped.
	 */
	public static void deletePromotionPics() {
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
			return;
		String light_path = AppState.storageRootPath + "Promotion"
				+ File.separator + "homepop_light.jpg";

		File light_file = new File(light_path);

		if (light_file.exists()) {
			light_file.delete();
		}

		String dark_path = AppState.storageRootPath + "Promotion"
				+ File.separator + "homepop_dark.jpg";

		File dark_File = new File(dark_path);

		if (dark_File.exists()) {
			dark_File.delete();
		}
	}

	// ---- Names the screens call for the members above ----

	public static String getAlarmPic(MessageAlarm msgAlarm, int index) {
		// Returns the local path of picture index (0-based) through getRichMediaPicPathByIndex;
		// getCutImagePath below gives the same result.
		return getRichMediaPicPathByIndex(msgAlarm, index);
	}

	public static String getCutImagePath(MessageAlarm msgAlarm, int index) {
		return getRichMediaPicPathByIndex(msgAlarm, index);
	}

	public static Bitmap getSinglePicture(String path, MessageAlarm msgAlarm) {
		// Single-picture download that uses the socket factory from SslHelper.
		return downloadRichMediaPic(path, msgAlarm);
	}

	public static Bitmap getSinglePictureDirect(String path, MessageAlarm msgAlarm) {
		// Single-picture download that uses the default socket factory.
		return downloadRichMediaPicHttps(path, msgAlarm);
	}

	public static Bitmap getMultiPicture(String path, MessageAlarm msgAlarm) {
		// Multi-picture download that uses the socket factory from SslHelper.
		return downloadAlarmPics(path, msgAlarm);
	}

	public static Bitmap getMultiPictureDirect(String path, MessageAlarm msgAlarm) {
		// Multi-picture download that uses the default socket factory.
		return downloadAlarmPicsHttps(path, msgAlarm);
	}

	/** Downloads the face picture of a face alarm to savePath, on the shared thread pool. */
	public static void downloadAlarmPicture(final String baseFaceId, String mac, String msgId,
			final String savePath, String msgDate) {
		// Runs on the shared pool. downloadBaseFacePic already stores the picture under
		// FaceDetect, and the decoded copy is then also saved to savePath. A failed download saves
		// nothing and reports nothing.
		AppState.threadPool.submit(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = downloadBaseFacePic(baseFaceId);
				if (bitmap != null) {
					BitmapUtils.saveBitmap(bitmap, savePath);
				}
			}
		});
	}

	/** The folder of live snapshots of the device. */
	public static String getSnapshotDir(String mac) {
		// Creates Image/<mac> under storageRootPath if needed and returns its path without a
		// trailing separator. Unlike getAlarmPicDir, it does not check that storage is mounted.
		String path = AppState.storageRootPath + "Image" + File.separator + mac;
		mkdirsIfAbsent(path);
		return path;
	}

	public static String getDownloadDirPath() {
		// Returns null when storage is not mounted.
		return getAccuLenzDirPath();
	}

	public static File getGalleryDir() {
		return getAccuLenzDir();
	}

	public static void saveToAlbum(String videoPath) {
		addVideoToGallery(videoPath);
	}

	public static void createDir(String path) {
		mkdirsIfAbsent(path);
	}

	public static boolean renameDirectory(String srcDir, String dstDir) {
		// Delegates to moveDirContents, which flattens subfolders and appends ".jpg" to names, so
		// this is more than a plain rename.
		return moveDirContents(srcDir, dstDir);
	}

	public static String getFileMd5(String filePath) {
		return getFileMD5(filePath);
	}

	public static String readCacheFile(String fileName) {
		// Reads from the app's private files directory through readInternalFile.
		return readInternalFile(fileName);
	}

	public static String readStream(InputStream inputStream) {
		// The stream passed in is closed once it has been read.
		return inputStreamToString(inputStream);
	}

	public static String readStreamAsString(InputStream inputStream) {
		return inputStreamToString(inputStream);
	}

	public static String readTextFile(String filePath) {
		// Returns an empty string when the file is missing or storage is not mounted.
		return readFileContent(filePath);
	}
}
