/*
 * Shows a full-screen, non-cancelable dialog in which the user marks up a captured photo with
 * colors, pencil, shapes or an eraser and adds a note of up to 200 characters. On save, the photo
 * is written back into its own file. Each constructor sets its optional state and then calls
 * callEditor, which builds the dialog and shows it. Saving takes a snapshot of the frame that
 * holds the photo background and the DrawingView overlay, writes it as a JPEG on a background
 * thread, refreshes the thumbnail through Picasso and passes the note to the OnImageSaved
 * callback. Removing notifies the callback, adjusts global photo counters and deletes the file on
 * a separate thread.
 */
package com.app.android.homepad.pro.controller;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.camera.OnImageSaved;
import com.app.android.homepad.pro.helper.BitmapHelper;
import com.app.android.homepad.pro.helper.ConstantLocalization;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.helper.HpAlertDialog;
import com.app.android.homepad.pro.listener.FurnitureListener;
import com.app.android.homepad.pro.listener.ImageCountListener;
import com.app.android.homepad.pro.view.DrawingView;
import com.app.android.homepad.pro.view.Image_Editor_View;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ImageEditorController {
    private Image_Editor_View mainView;
    TextView textView, txt_photo;
    EditText editText_comment;
    Button remove, save;
    String imagepath;
    boolean isEdited;
    Dialog dialog;
    Drawable d;
    Bitmap bm;
    private Handler mHandler;
    ImageView close, loadImg;
    CheckBox red_cb, green_cb, black_cb, pencil, eraser, rect, circle, arrow;
    int bWidth, bHeight;
    Bitmap b, resizedBitmap;
    FrameLayout viewframe;
    DrawingView view;
    LayoutInflater inflator;
    InputMethodManager imm;
    View editorView;
    ImageButton img;
    LinearLayout background;
    Context ctx;
    private File captureImageFile;
    OnImageSaved mImageSavedImpl_;
    ConstantLocalization constanceLocalization;
    boolean isHideComment;
    HpAlertDialog alert_dialog;
    int inspectioType;
    /**
     * Holds the default message, which callEditor replaces with the localized text. The "%ld"
     * token is swapped for "200" with a plain String.replace, not with String.format.
     */
    String ExceededMaximumCharactersAllowed = "Please limit your Description to %ld characters";
    /**
     * Static, so every instance shares it. Only the two constructors that take a listener assign
     * it, so an editor built with another constructor notifies whatever listener an earlier editor
     * stored.
     */
    static FurnitureListener furnitureListener;
    private FirebaseAnalytics firebaseAnalytics;
    /**
     * inspectioType decides which global counter the remove button decrements. Both fields are set
     * before callEditor because its click handlers read them.
     */
    public ImageEditorController(Context context, ImageButton img, File captureImageFile, OnImageSaved mImageSavedImpl, String caption, String position, boolean isEdited, int inspectioType, FurnitureListener furnitureListener) {
        this.inspectioType = inspectioType;
        ImageEditorController.furnitureListener = furnitureListener;
        if (firebaseAnalytics == null) {
            firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        }
        callEditor(context, img, captureImageFile, mImageSavedImpl, caption, position, isEdited);
    }

    /**
     * Leaves inspectioType at 0, so removal decrements Global.photos. The static listener is left
     * as it was.
     */
    public ImageEditorController(Context context, ImageButton img, File captureImageFile, OnImageSaved mImageSavedImpl, String caption, String position, boolean isEdited) {

        if (firebaseAnalytics == null) {
            firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        }
        callEditor(context, img, captureImageFile, mImageSavedImpl, caption, position, isEdited);
    }

    public ImageEditorController(Context context, ImageButton img, File captureImageFile, OnImageSaved mImageSavedImpl, String caption, String position, boolean isEdited, boolean isHideComment) {

        if (firebaseAnalytics == null) {
            firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        }
        // This must come before callEditor, which hides the note views while it builds the layout.
        this.isHideComment = isHideComment;
        callEditor(context, img, captureImageFile, mImageSavedImpl, caption, position, isEdited);
    }

    public ImageEditorController(Context context, ImageButton img, File captureImageFile, OnImageSaved mImageSavedImpl, String caption, String position, boolean isEdited, int inspectioType, FurnitureListener furnitureListener, boolean isHideComment) {
        this.inspectioType = inspectioType;
        ImageEditorController.furnitureListener = furnitureListener;
        if (firebaseAnalytics == null) {
            firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        }
        this.isHideComment = isHideComment;
        callEditor(context, img, captureImageFile, mImageSavedImpl, caption, position, isEdited);
    }

    /**
     * Builds, wires and shows the dialog in one pass, so callers never call show themselves. The
     * Handler created here is bound to the calling thread's looper, and the thumbnail refresh is
     * later posted to it.
     */
    private void callEditor(Context context, ImageButton img, File captureImageFile, OnImageSaved mImageSavedImpl, String caption, String position, boolean isEdited) {
        if (firebaseAnalytics == null) {
            firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        }
        this.isEdited = isEdited;
        int height = 0, width = 0;
        // Drawable.createFromPath returns null for a file it cannot decode, so getMinimumHeight
        // throws. That exception is caught with height and width still 0.
        try {
            if (d != null)
                d = null;
            d = Drawable.createFromPath(captureImageFile.getAbsolutePath());
            height = d.getMinimumHeight();
            width = d.getMinimumWidth();
        } catch (Exception e) {
            // unreadable image: fall back to the landscape layout
        }
        inflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dialog = new Dialog(context);
        alert_dialog=new HpAlertDialog(context);
        // A strict comparison picks the layout. For example, minimum height 1200 and width 900
        // selects image_view, while a square image or 0 by 0 selects image_view_h.
        if (height > width)
            editorView = inflator.inflate(R.layout.image_view, null);// potrait

        else
            editorView = inflator.inflate(R.layout.image_view_h, null);// lands
        // cape

        mainView = (Image_Editor_View) editorView.findViewById(R.id.image_view);
        this.img = img;
        this.ctx = context;
        constanceLocalization = ConstantLocalization.getInstance(ctx);
        mHandler = new Handler();
        this.captureImageFile = captureImageFile;
        mImageSavedImpl_ = mImageSavedImpl;
        // The widgets are looked up inside the Image_Editor_View, not the whole inflated layout.
        remove = (Button) mainView.findViewById(R.id.remove_image_btn);
        textView = (TextView) mainView.findViewById(R.id.textView);
        if (isHideComment) {
            textView.setVisibility(View.GONE);
        }
        txt_photo = (TextView) mainView.findViewById(R.id.txt_photo);
        if (position != null) {
            // A position of "Kitchen/Wall" becomes "Kitchen / Wall / " followed by the localized
            // photo label.
            String positionText = position.replace("/", " / ");
            txt_photo.setText(positionText + " / " + constanceLocalization.photo_element);
        } else
            txt_photo.setText(constanceLocalization.photo_element);
        textView.setText(constanceLocalization.notes);
        remove.setText(constanceLocalization.removeImage);
        editText_comment = (EditText) mainView.findViewById(R.id.editText);
        if (isHideComment) {
            editText_comment.setVisibility(View.GONE);
        }
        // The length filter caps the note at 200 characters, so the watcher's check for length
        // above 199 fires exactly when the cap is reached.
        editText_comment.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
        remove.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Removal runs in a fixed order: callback, thumbnail reset to the camera icon,
                // dialog dismissal, counter update, listener notifications, then file deletion.
                if (mImageSavedImpl != null)
                    mImageSavedImpl.onImageDeleted();
                if (img != null)
                    img.setImageResource(R.drawable.camera_icon);
                try {
                    if (dialog != null && dialog.isShowing()) {

                        dialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Inspection type 2 counts against Global.photos_fi and any other type against
                // Global.photos. Neither changes when the note views are hidden.
                if (inspectioType == 2) {
                    if (!isHideComment)
                        Global.photos_fi = Global.photos_fi - 1;
                } else {
                    if (!isHideComment)
                        Global.photos = Global.photos - 1;
                }
                // The count listeners are called whenever an image is removed, whichever counter
                // changed.
                ImageCountListener imageCountListener = Global.imageCountListener;
                if (imageCountListener != null)
                    imageCountListener.addImageCount();
                if (furnitureListener != null) {
                    furnitureListener.addFIImageCount();
                }
                // The file is deleted off the UI thread. The deleter checks that the file exists,
                // so a file that is already gone does nothing.
                Thread tdelete = new Thread(new ImageDeleteProcess(captureImageFile));
                tdelete.start();

            }
        });
        imagepath = "photo.png";
        // The localized template replaces the default before any text is typed.
        ExceededMaximumCharactersAllowed=constanceLocalization.ExceededMaximumCharactersAllowed;
        editText_comment.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 200 - 1) {
                    // The alert appears only while the field has focus, so text set from code,
                    // such as the caption, stays silent.
                    if(editText_comment.hasFocus())
                    alert_dialog.showInfo(ExceededMaximumCharactersAllowed.replace("%ld", "200"));
                // The listener is registered again on every over-limit change, and any button
                // simply dismisses the alert.
                alert_dialog.setListener(new HpAlertDialog.HPAlertDialogListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, int className) {
                        alert_dialog.dismissAlert();
                    }
                });
                }
            }
        });
        editText_comment.setHint(constanceLocalization.your_comment);
        editText_comment.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {

                    // Focus is forced before the soft keyboard is requested, because showSoftInput
                    // needs the view to have focus. Any failure is only printed.
                    editText_comment.setFocusable(true);
                    editText_comment.setFocusableInTouchMode(true);
                    editText_comment.requestFocus();

                    imm = (InputMethodManager) ctx.getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(editText_comment, InputMethodManager.SHOW_IMPLICIT);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        close = (ImageView) mainView.findViewById(R.id.close);
        // Close drops the dialog without writing anything to disk or calling the callback.
        close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    if (dialog != null && dialog.isShowing())
                        dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        // The caption is set after the watcher is added, so a 200-character caption runs the
        // watcher once; the alert stays silent unless the field has focus.
        if (caption != null)
            editText_comment.setText(caption);

        // All eight checkboxes share one listener. Its setChecked calls on the other boxes feed
        // back into that same listener.
        red_cb = (CheckBox) mainView.findViewById(R.id.red_color);
        red_cb.setOnCheckedChangeListener(listener);
        green_cb = (CheckBox) mainView.findViewById(R.id.green_color);
        green_cb.setOnCheckedChangeListener(listener);
        black_cb = (CheckBox) mainView.findViewById(R.id.black_color);
        black_cb.setOnCheckedChangeListener(listener);
        pencil = (CheckBox) mainView.findViewById(R.id.pencil);
        pencil.setOnCheckedChangeListener(listener);
        eraser = (CheckBox) mainView.findViewById(R.id.eraser);
        eraser.setOnCheckedChangeListener(listener);
        rect = (CheckBox) mainView.findViewById(R.id.rect);
        rect.setOnCheckedChangeListener(listener);
        circle = (CheckBox) mainView.findViewById(R.id.circle);
        circle.setOnCheckedChangeListener(listener);
        arrow = (CheckBox) mainView.findViewById(R.id.arrow);
        arrow.setOnCheckedChangeListener(listener);

        viewframe = (FrameLayout) mainView.findViewById(R.id.viewframe);
        // The drawing cache lets saving capture the frame's pixels as one bitmap, photo background
        // and strokes together.
        viewframe.setDrawingCacheEnabled(true);

        background = (LinearLayout) mainView.findViewById(R.id.loadmap);
        // The layout keeps the photo drawable, so setting d to null below leaves the background in
        // place.
        background.setBackground(d);

        // The drawing surface is placed inside the frame, on top of the photo background, so the
        // snapshot includes it.
        view = new DrawingView(mainView.getContext());//Canvas
        d = null;
        LinearLayout draw = (LinearLayout) mainView.findViewById(R.id.drawview);
        draw.addView(view);

        save = (Button) mainView.findViewById(R.id.save_image);
        // Inventory types 1, 2 and 3 each get their own theme color, and any other value keeps the
        // layout's color.
        if (Global.inventory_type == 1) {
            save.setBackgroundResource(R.color.pi_theme_color);
        } else if (Global.inventory_type == 2) {
            save.setBackgroundResource(R.color.fi_theme_color);
        } else if (Global.inventory_type == 3) {
            save.setBackgroundResource(R.color.oc_color);
        }
        save.setText(constanceLocalization.Save_picture);

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null bitmap is passed because SaveImageAsync takes its own snapshot in
                // onPreExecute, on the UI thread.
                new SaveImageAsync(null, captureImageFile).execute();

            }
        });

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // INVISIBLE, unlike GONE, keeps the close icon's space in the layout for new photos.
        if (isEdited)
            close.setVisibility(View.VISIBLE);
        else
            close.setVisibility(View.INVISIBLE);

        // Android requires window features to be requested before content is set, so this call
        // must stay ahead of setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(editorView);
        // Not cancelable, so the back key and outside taps do nothing; only close, save or remove
        // end the dialog.
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.show();

    }

    /**
     * Takes a snapshot of the frame and, if BitmapHelper returns a bitmap, starts SaveImageAsync.
     * The previous b and bm are recycled before they are replaced.
     */
    private void saveImage() {

        if (b != null)
            b.recycle();
        b = viewframe.getDrawingCache();

        bWidth = b.getWidth();
        bHeight = b.getHeight();
        if (bm != null)
            bm.recycle();
        bm = BitmapHelper.decodeFile(b, bWidth, bHeight, false);

        if (bm != null) {
            try {
                new SaveImageAsync(bm, captureImageFile).execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * The constructor and onPreExecute run on the UI thread, doInBackground runs on a worker
     * thread, and onPostExecute runs back on the UI thread. What gets written is always the bm
     * that onPreExecute builds.
     */
    class SaveImageAsync extends AsyncTask<String, String, String> {


        private File toFile;

        public SaveImageAsync(Bitmap bitmap, File toFile) {
            this.toFile = toFile;
            // Save, remove and close are disabled so the user cannot start a second write or a
            // delete while the file is open. onPostExecute enables only remove again, since the
            // dialog is dismissed at that point.
            save.setEnabled(false);
            remove.setEnabled(false);
            close.setEnabled(false);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (b != null)
                b.recycle();
            // The snapshot reads view state, so it has to happen here on the UI thread rather than
            // in doInBackground.
            b = viewframe.getDrawingCache();

            bWidth = b.getWidth();
            bHeight = b.getHeight();

            if (bm != null)
                bm.recycle();
            bm = BitmapHelper.decodeFile(b, bWidth, bHeight, false);
        }

        @Override
        protected String doInBackground(String... strings) {
            // Renaming the worker thread makes it easy to spot in thread dumps.
            Thread.currentThread().setName("Asynctask " + SaveImageAsync.class.getName());

            OutputStream output = null;

            try {
                // FileOutputStream truncates the capture file, so the annotated JPEG at quality 80
                // replaces the original photo. An IOException is only printed, and onPostExecute
                // still runs.
                output = new FileOutputStream(toFile);

                bm.compress(Bitmap.CompressFormat.JPEG, 80, output);

                output.flush();
                output.close();

            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // The close in finally covers the failure paths. Closing an already closed
                // FileOutputStream again has no effect.
                if (output != null) {
                    try {
                        output.close();
                    } catch (IOException ignored) {
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (Exception e) {
                // A failed dismissal is logged to Analytics under the "Exception" event, with the
                // task class name and the message.
                if (firebaseAnalytics != null) {
                    Bundle params = new Bundle();
                    params.putString("Exception", SaveImageAsync.class.getName());
                    params.putString("Exception_Message", e.getLocalizedMessage());
                    firebaseAnalytics.logEvent("Exception", params);
                }
                e.printStackTrace();
            }
            // The bitmaps are recycled and set to null so their pixel memory is freed before the
            // next edit, and then a collection is requested.
            remove.setEnabled(true);
            if (bm != null)
                bm.recycle();
            bm = null;
            if (b != null)
                b.recycle();
            b = null;
            if (bm != null)
                bm.recycle();
            bm = null;
            System.runFinalization();
            System.gc();
            // The thumbnail refresh is posted to the handler created in callEditor, so it runs on
            // that thread after this method returns.
            mHandler.post(new UpdateView());
            // The note is handed to the callback even if the file write failed.
            if (mImageSavedImpl_ != null)
                mImageSavedImpl_.saveComment(editText_comment.getText().toString());
        }
    }

    /**
     * Writes a given bitmap on whatever thread runs it, recycles it along with the shared b and
     * bm, and then posts the thumbnail refresh. On an IOException the cleanup and refresh are
     * skipped.
     */
    private class ImageSaveProcess implements Runnable {

        private File toFile;
        private Bitmap bitmap;

        public ImageSaveProcess(Bitmap bitmap, File toFile) {
            this.bitmap = bitmap;
            this.toFile = toFile;
        }

        public void run() {

            OutputStream output;

            try {

                output = new FileOutputStream(toFile);

                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, output);

                output.flush();
                output.close();
                if (bitmap != null)
                    bitmap.recycle();
                bitmap = null;

                if (b != null)
                    b.recycle();
                b = null;
                if (bm != null)
                    bm.recycle();
                bm = null;

                System.runFinalization();

                System.gc();

                mHandler.post(new UpdateView());

            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    private class ImageDeleteProcess implements Runnable {

        private File toDelete;

        ImageDeleteProcess(File toDelete) {
            this.toDelete = toDelete;
        }

        /**
         * The existence check makes deleting a missing file a no-op. The result of delete is not
         * checked.
         */
        public void run() {
            if (toDelete.exists()) {
                toDelete.delete();
            }
        }
    }

    /**
     * Picasso caches by file, so the entry is invalidated first; otherwise the thumbnail would
     * show the old image. The reload is resized to the thumb_width and thumb_height dimensions,
     * and nothing happens when there is no button.
     */
    private class UpdateView implements Runnable {
        public void run() {
            if (img != null) {
                Picasso.get().invalidate(captureImageFile);
                Picasso.get().load(captureImageFile).resizeDimen(R.dimen.thumb_width, R.dimen.thumb_height).into(img);
            }
        }
    }

    /**
     * Only checks are handled, so the setChecked(false) calls that feed back into this listener
     * return at once. CompoundButton notifies only on a real change, so setChecked(true) on a box
     * that is already checked does not re-enter.
     */
    private CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                switch (buttonView.getId()) {
                    case R.id.red_color:
                        // If the eraser is active when a color is picked, pencil is checked first.
                        // That call re-enters this listener through the pencil case, which sets
                        // draw type 0.
                        red_cb.setChecked(true);
                        view.changeColor(Color.RED);

                        green_cb.setChecked(false);
                        black_cb.setChecked(false);
                        if (eraser.isChecked()) {
                            pencil.setChecked(true);
                        }
                        eraser.setChecked(false);
                        break;

                    case R.id.green_color:
                        green_cb.setChecked(true);
                        view.changeColor(Color.GREEN);

                        black_cb.setChecked(false);
                        red_cb.setChecked(false);
                        if (eraser.isChecked()) {
                            pencil.setChecked(true);
                        }
                        eraser.setChecked(false);
                        break;

                    case R.id.black_color:
                        black_cb.setChecked(true);
                        view.changeColor(Color.BLACK);

                        green_cb.setChecked(false);
                        red_cb.setChecked(false);
                        if (eraser.isChecked()) {
                            pencil.setChecked(true);
                        }
                        eraser.setChecked(false);
                        break;

                    // Pencil, rect, circle, eraser and arrow map to draw types 0, 1, 2, 3 and 4.
                    // Tool cases never call changeColor, so the DrawingView keeps the last color
                    // picked.
                    case R.id.pencil:
                        black_cb.setChecked(false);
                        green_cb.setChecked(false);
                        red_cb.setChecked(false);
                        pencil.setChecked(true);
                        eraser.setChecked(false);
                        rect.setChecked(false);
                        circle.setChecked(false);
                        arrow.setChecked(false);
                        view.setdrawType(0);
                        break;

                    case R.id.eraser:
                        black_cb.setChecked(false);
                        green_cb.setChecked(false);
                        red_cb.setChecked(false);
                        pencil.setChecked(false);
                        eraser.setChecked(true);
                        rect.setChecked(false);
                        circle.setChecked(false);
                        arrow.setChecked(false);
                        view.setdrawType(3);
                        // Only the eraser case calls changeMode, right after draw type 3 is set.
                        view.changeMode();

                        break;

                    case R.id.rect:
                        black_cb.setChecked(false);
                        green_cb.setChecked(false);
                        red_cb.setChecked(false);
                        pencil.setChecked(false);
                        eraser.setChecked(false);
                        rect.setChecked(true);
                        circle.setChecked(false);
                        arrow.setChecked(false);
                        view.setdrawType(1);
                        break;

                    case R.id.circle:
                        black_cb.setChecked(false);
                        green_cb.setChecked(false);
                        red_cb.setChecked(false);
                        pencil.setChecked(false);
                        eraser.setChecked(false);
                        rect.setChecked(false);
                        circle.setChecked(true);
                        arrow.setChecked(false);

                        view.setdrawType(2);
                        break;

                    case R.id.arrow:
                        black_cb.setChecked(false);
                        green_cb.setChecked(false);
                        red_cb.setChecked(false);
                        pencil.setChecked(false);
                        eraser.setChecked(false);
                        rect.setChecked(false);
                        circle.setChecked(false);
                        arrow.setChecked(true);
                        view.setdrawType(4);

                        break;

                }
            }
        }
    };
}
