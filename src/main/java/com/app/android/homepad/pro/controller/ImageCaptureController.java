/*
 * Launches the device camera app to take a photo into a new JPEG file, then, through
 * showImageEditor, turns the saved image upright using its EXIF orientation, rewrites the file,
 * and passes it on to an image editor. Each constructor stores its arguments, calls init, which
 * opens the camera right away through show1, and then registers the instance as
 * TabActivity.imgListener. show1 creates captureFile, and showImageEditor later reads it. Photo
 * counts in Global decide whether a limit reminder dialog comes before the camera, and nextLevel
 * raises those counts after each capture.
 */
package com.app.android.homepad.pro.controller;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.activity.TabActivity;
import com.app.android.homepad.pro.camera.OnImageSaved;
import com.app.android.homepad.pro.camera.android.CameraView;
import com.app.android.homepad.pro.camera.android.PictureTransaction;
import com.app.android.homepad.pro.dir.HPDirectory;
import com.app.android.homepad.pro.dir.HPDirectoryTypes;
import com.app.android.homepad.pro.helper.ConstantLocalization;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.listener.FurnitureListener;
import com.app.android.homepad.pro.listener.ImageCaptureListener;
import com.app.android.homepad.pro.listener.ImageCaptureListener1;
import com.app.android.homepad.pro.view.DrawingView;
import com.squareup.picasso.Picasso;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ImageCaptureController implements ImageCaptureListener1 {
	/**
	 * Request code given to startActivityForResult for the camera intent, so the activity result
	 * for this capture can be told apart from other results.
	 */
	private static final int TAKE_PHOTO_CODE = 8;
	File photoFile;
	Context ctx;
	/**
	 * Target file of the current capture, set in show1 before the camera intent is sent and read
	 * again in showImageEditor.
	 */
	File captureFile;
	ImageButton img2;
	ImageCaptureListener dismissListener;
	Bitmap bitmapSmall;
	DrawingView view;
	Bitmap bm1;
	RelativeLayout cam_menu_top_frame, cam_menu_a, cam_menu_b;
	CameraView cview;
	FrameLayout viewframe;
	PictureTransaction xact;
	BitmapFactory.Options options;
	/**
	 * Static, so all instances share it; only the eleven-argument constructor assigns it, and the
	 * other constructors keep whatever value was set last.
	 */
	static FurnitureListener furnitureListener;
	Capture capt;
	Dialog dialog;
	private OnImageSaved mImageSavedImpl;
	ImageEditorController imageEditor;
	protected float mDist;
	Context ctx2;
	LinearLayout background;
	Button save;
	TextView retake, use_photo;
	boolean fromAdavanced;
	/**
	 * An inspectioType of 2 switches nextLevel to the "_fi" counters and to the editor variant
	 * that takes the furniture listener; the shorter constructors leave it at 0.
	 */
	int inspectioType, maxZoom = 99, zoom2 = 0;
	boolean zoomLevel = true;
	private PopupWindow image_quick;
	String timestamp, title = "";
	File captureImagePath;
	boolean isEdit = true;
	ConstantLocalization constantLocalization;
	boolean isHideComment;

	public ImageCaptureController(View view, Context context, ImageButton img,
			HPDirectoryTypes type, OnImageSaved imageSaved, String imagepath,
			String title, boolean isEdit, int inspectioType,
			boolean fromAdavanced, FurnitureListener furnitureListener) {
		// fromAdavanced and inspectioType must be assigned before init, because init launches the
		// camera at once and createPhotoFile reads fromAdavanced to pick the directory.
		this.fromAdavanced = fromAdavanced;
		this.inspectioType = inspectioType;
		mImageSavedImpl = imageSaved;
		ctx = context;
		this.title = title;
		this.isEdit = isEdit;
		ImageCaptureController.furnitureListener = furnitureListener;
		init(view, img, type, imageSaved, imagepath);

		Runtime rt = Runtime.getRuntime();
		long maxMemory = rt.maxMemory();
		long totalMemory = rt.totalMemory();
		TabActivity.imgListener = this;
	}

	/**
	 * Leaves fromAdavanced false, so the photo goes under the report id; inspectioType stays 0 and
	 * isHideComment stays false.
	 */
	public ImageCaptureController(View view, Context context, ImageButton img,
			HPDirectoryTypes type, OnImageSaved imageSaved, String imagepath,
			String title, boolean isEdit) {
		mImageSavedImpl = imageSaved;
		ctx = context;
		this.title = title;
		this.isEdit = isEdit;
		this.fromAdavanced = false;
		init(view, img, type, imageSaved, imagepath);

		Runtime rt = Runtime.getRuntime();
		long maxMemory = rt.maxMemory();
		long totalMemory = rt.totalMemory();
		TabActivity.imgListener = this;
	}

	/**
	 * Like the eight-argument form, but isHideComment is stored before init; nextLevel reads it to
	 * skip the comment counters.
	 */
	public ImageCaptureController(View view, Context context, ImageButton img,
			HPDirectoryTypes type, OnImageSaved imageSaved, String imagepath,
			String title, boolean isEdit, boolean isHideComment) {
		mImageSavedImpl = imageSaved;
		ctx = context;
		this.title = title;
		this.isEdit = isEdit;
		this.fromAdavanced = false;
		this.isHideComment = isHideComment;
		init(view, img, type, imageSaved, imagepath);

		Runtime rt = Runtime.getRuntime();
		long maxMemory = rt.maxMemory();
		long totalMemory = rt.totalMemory();
		TabActivity.imgListener = this;
	}

	private void init(View view, ImageButton img, HPDirectoryTypes type,
			OnImageSaved imageSaved, String imagepath) {
		// Localization is loaded before show1 so the limit dialog can set its texts; when it is
		// null the dialog keeps its inflated texts.
		constantLocalization = ConstantLocalization.getInstance(view
				.getContext());
		show1(view, img, type, imageSaved, imagepath);
	}

	/**
	 * Cover pages go to a "Cover Images" directory keyed by today's date; other types go under the
	 * object UUID, combined with the report id or, for advanced captures, the linked inspection
	 * UUID. The result of mkdirs is not checked, and the chosen file is also kept in photoFile.
	 */
	private File createPhotoFile(HPDirectoryTypes type) {
		HPDirectory photoDir = null;
		if (type == HPDirectoryTypes.COVERPAGE) {
			photoDir = new HPDirectory(type, "Cover Images", getCurrentDate(),
					ctx);
		} else if (!fromAdavanced) {
			photoDir = new HPDirectory(type, Global.getObjectUUID(),
					Global.getReportId(), ctx);
		} else {
			photoDir = new HPDirectory(type, Global.getObjectUUID(),
					Global.linkedInspectionUuid, ctx);
		}
		File dirPath = new File(photoDir.getImageDir());
		if (!dirPath.exists()) {
			dirPath.mkdirs();
		}
		photoFile = new File(dirPath, getPhotoFilename());

		return photoFile;
	}

	protected String getPhotoFilename() {
		// Names have second resolution, so two captures in the same second in the same directory
		// get the same name; the stamp is also kept in the timestamp field.
		timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault())
				.format(new Date());
		String filename = "Photo_" + timestamp + ".jpg";
		return filename;
	}

	public String getCurrentDate() {

		// Day-only stamp, used as the key of the cover image directory.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		return df.format(new Date());
	}

	public void show1(View view, ImageButton img, HPDirectoryTypes type,
			OnImageSaved imageSaved, String imagepath) {
		// The output file is created before any dialog appears, so both dialog buttons and the
		// direct path point the camera at the same file.
		captureFile = createPhotoFile(type);
		img2 = img;

		// At certain photo counts a reminder about the picture limit is shown before the camera opens
		if ((Global.isRemind_picture_limit && Global.photos >= 80)
				|| Global.photos == 150 || Global.photos == 175
				|| Global.photos > 200) {
			// Example: with the reminder switched off, a count of 150 still shows the dialog and
			// 160 does not; with the reminder on, any count from 80 up shows it.
			LayoutInflater inflater = (LayoutInflater) (ctx)
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.image_limit_alert, null);

			TextView dialogTitle = (TextView) view.findViewById(R.id.title);
			TextView text = (TextView) view.findViewById(R.id.txt_info);

			Button btnClose = (Button) view.findViewById(R.id.btn_close);
			Button btnNotRemind = (Button) view
					.findViewById(R.id.btn_not_remind);

			if (constantLocalization != null) {
				btnClose.setText(constantLocalization.close);
				// Counts up to 150 get the first message, and 151 to 175 the third; above 175 the
				// body keeps its inflated text.
				if (Global.photos <= 150) {
					text.setText(String.format(
							constantLocalization.limti_msg1, Global.photos));
				} else if (Global.photos <= 150) {
					text.setText(String.format(
							constantLocalization.limti_msg2, Global.photos));
				} else if (Global.photos <= 175) {
					text.setText(String.format(
							constantLocalization.limti_msg3, Global.photos));
				}

				dialogTitle.setText(String.format(
						constantLocalization.reached_images, Global.photos));
				btnNotRemind.setText(constantLocalization.do_not_remind_me);
			}
			// The dialog cannot be cancelled, so the user must press one of its two buttons, and
			// each of them dismisses it and then opens the camera.
			dialog = new Dialog(ctx);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(view);
			dialog.setCancelable(false);
			dialog.getWindow().setBackgroundDrawable(
					new ColorDrawable(Color.TRANSPARENT));
			btnClose.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (dialog != null && dialog.isShowing())
						dialog.dismiss();
					Intent cameraIntent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					cameraIntent.putExtra("android.intent.extra.screenOrientation",
							ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(captureFile));
					((TabActivity) ctx).startActivityForResult(cameraIntent,
							TAKE_PHOTO_CODE);
				}
			});
			// Turning the reminder off stops counts from 80 up from triggering the dialog on their
			// own; the exact counts 150 and 175 and any count above 200 still trigger it.
			btnNotRemind.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (dialog != null && dialog.isShowing())
						dialog.dismiss();
					Global.isRemind_picture_limit = false;

					Intent cameraIntent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					cameraIntent.putExtra("android.intent.extra.screenOrientation",
							ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(captureFile));
					((TabActivity) ctx).startActivityForResult(cameraIntent,
							TAKE_PHOTO_CODE);
				}
			});

			dialog.show();
			// Runs straight after show, before any button is pressed, so at these counts the
			// reminder flag is switched back on; a later "do not remind" click clears it again.
			if ((Global.photos == 151)
					|| (Global.photos == 171)
					|| (Global.photos > 200)) {
				Global.isRemind_picture_limit = true;
			}


		} else {
			// No reminder is due, so the camera opens directly; EXTRA_OUTPUT makes the camera
			// write into captureFile, and ctx must be a TabActivity for the cast to hold.
			Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			cameraIntent.putExtra("android.intent.extra.screenOrientation",
					ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(captureFile));
			((TabActivity) ctx).startActivityForResult(cameraIntent,
					TAKE_PHOTO_CODE);
		}
	}

	/**
	 * Reports the file to the save callback with false first, then raises the photo count and
	 * notifies the count listeners. The comment counter goes up only when comments are not hidden.
	 * Last, an editor controller is built for the file with an empty string and false.
	 */
	private void nextLevel(View v, File file, ImageButton img, String title) {
		if (mImageSavedImpl != null)
			mImageSavedImpl.onImageSaved(false, file.getAbsolutePath());

		if (inspectioType == 2)
			Global.photos_fi++;
		else
			Global.photos++;

		if (Global.imageCountListener != null) {
			Global.imageCountListener.addImageCount();
		}

		if (furnitureListener != null) {
			furnitureListener.addFIImageCount();
		}

		if (inspectioType == 2) {
			if (!isHideComment)
				Global.photoCount_fi++;
		} else {
			if (!isHideComment)
				Global.photoCount++;
		}

		if (inspectioType == 2)
			imageEditor = new ImageEditorController(ctx, img, file,
					mImageSavedImpl, "", title, false,
					2, furnitureListener,
					isHideComment);
		else
			imageEditor = new ImageEditorController(ctx, img, file,
					mImageSavedImpl, "", title, false, isHideComment);
		imageEditor = null;
	}

	public void setListener(ImageCaptureListener dismissListener) {
		this.dismissListener = dismissListener;
	}

	@Override
	public void showImageEditor() {

		final File file = captureFile;

		// When ask_save_gallery is set, a media scan broadcast asks the system to index the photo
		// so it appears in the gallery.
		if (Global.ask_save_gallery) {
			if (file.exists()) {
				Intent mediaScanIntent = new Intent(
						Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
				Uri contentUri = Uri.fromFile(file);
				mediaScanIntent.setData(contentUri);
				ctx.sendBroadcast(mediaScanIntent);
			}
		}

		if (file.exists()) {
			try {
				// The first decode reads only the size into bounds.outWidth and bounds.outHeight;
				// the second decodes the full pixels with default options.
				BitmapFactory.Options bounds = new BitmapFactory.Options();
				bounds.inJustDecodeBounds = true;
				Bitmap bm1 = BitmapFactory.decodeFile(
						file.getAbsolutePath(), bounds);

				Options opts = new Options();
				Bitmap bm = BitmapFactory.decodeFile(file.getAbsolutePath(),
						opts);

				ExifInterface exif = new ExifInterface(file.getAbsolutePath());
				String orientString = exif
						.getAttribute(ExifInterface.TAG_ORIENTATION);
				// A missing tag counts as normal orientation, and any orientation other than the
				// three rotations, mirrored ones included, leaves the angle at 0.
				int orientation = orientString != null ? Integer
						.parseInt(orientString) : ExifInterface.ORIENTATION_NORMAL;

				int rotationAngle = 0;
				if (orientation == ExifInterface.ORIENTATION_ROTATE_90)
					rotationAngle = 90;
				if (orientation == ExifInterface.ORIENTATION_ROTATE_180)
					rotationAngle = 180;
				if (orientation == ExifInterface.ORIENTATION_ROTATE_270)
					rotationAngle = 270;

				// Rotation is about the image centre, and createBitmap resizes the output to fit;
				// for example, a 4000x3000 image at 90 degrees becomes 3000x4000.
				Matrix matrix = new Matrix();
				matrix.setRotate(rotationAngle, (float) bm.getWidth() / 2,
						(float) bm.getHeight() / 2);
				Bitmap bm_rotate = Bitmap.createBitmap(bm, 0, 0, bounds.outWidth,
						bounds.outHeight, matrix, true);

				// The camera's file is overwritten at JPEG quality 100; Bitmap.compress writes no
				// orientation tag, so a later read sees the pixels as already upright.
				BufferedOutputStream bos = new BufferedOutputStream(
						new FileOutputStream(file));
				bm_rotate.compress(CompressFormat.JPEG, 100, bos);
				bos.close();

			} catch (Exception | OutOfMemoryError e) {
				e.printStackTrace();
			}
		}

		if (file.exists()) {
			if (img2 != null) {
				((Activity) ctx).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Picasso.get().load(file).resize(60, 60)
								.into(img2);
					}

				});
			}
			nextLevel(view, file, img2, title);
		}

	}

	/**
	 * Holder for the inputs of one capture: image path, save callback, directory type, view and
	 * thumbnail button, each with a getter and setter.
	 */
	public class Capture {
		String imagepath;
		OnImageSaved imageSaved;
		HPDirectoryTypes type;
		public View v;
		ImageButton img2;

		public ImageButton getImg2() {
			return img2;
		}

		public void setImg2(ImageButton img2) {
			this.img2 = img2;
		}

		public HPDirectoryTypes getType() {
			return type;
		}

		public void setType(HPDirectoryTypes type) {
			this.type = type;
		}

		public OnImageSaved getImageSaved() {
			return imageSaved;
		}

		public void setImageSaved(OnImageSaved imageSaved) {
			this.imageSaved = imageSaved;
		}

		public String getImagepath() {
			return imagepath;
		}

		public void setImagepath(String imagepath) {
			this.imagepath = imagepath;
		}

		public View getV() {
			return v;
		}

		public void setV(View v) {
			this.v = v;
		}
	}

}
