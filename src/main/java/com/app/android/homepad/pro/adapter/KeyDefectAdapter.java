/*
 * Binds key defect records into list rows that each show a title, a charge marker and a camera
 * icon for how many of three image slots are filled. Rows are recycled through a view holder, and
 * each child view is tagged with its current position so the one shared click handler can find its
 * item. Edit clicks go to the listener. Delete clicks ask for confirmation first; the positive
 * button sets Global.is_Remarks, lowers Global.remarks and has the KeyProperty singleton remove
 * the defect at the key position given at construction.
 */
package com.app.android.homepad.pro.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.dao.PI_key_defects;
import com.app.android.homepad.pro.fragments.SplitViewControllerFragment;
import com.app.android.homepad.pro.helper.ConstantLocalization;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.helper.HpAlertDialog;
import com.app.android.homepad.pro.propertyinspection.KeyProperty;

import java.util.List;

/**
 * KeyDefectAdapter.java holds the key defects items at the comment section of Key section list view
 */
public class KeyDefectAdapter extends ArrayAdapter<PI_key_defects> implements View.OnClickListener {

    /**
     * Caches the child views found once per inflated row, so a recycled row skips the findViewById
     * lookups.
     */
    private static class ViewHolder {
        public Button editButton;
        public ImageButton deleItemButton;
        public TextView dollorSign;
        public TextView title;
        public ImageButton imageCount;
    }

    Context mContext;
    private KeyDefectEditListener mDefectEditListener;
    private LayoutInflater layoutInflater;
    /**
     * Index of the key whose comment section this adapter lists; it is sent with the row position
     * on every delete.
     */
    private int keyPostion;
    /**
     * Label for the edit button; it stays "Edit" if the localization lookup throws.
     */
    String edit = "Edit";
    /**
     * Created lazily on the first delete click and then reused for later deletes.
     */
    HpAlertDialog hpDialog;
    InputMethodManager imm;

    // INTERFACE
    public interface KeyDefectEditListener {
        void onEditDefect(PI_key_defects defect);
    }
    public KeyDefectAdapter(Context context, List<PI_key_defects> mKeyDefects, int pos,
                            KeyDefectEditListener mListener) {
        // Resource id 0 is passed because getView inflates its own row layout and never uses the
        // base class's one.
        super(context,0,mKeyDefects);

        keyPostion = pos;
        mDefectEditListener = mListener;
        layoutInflater = ( LayoutInflater ) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        mContext = context;
        // Any exception from the localization lookup is swallowed, leaving the default label in
        // place.
        try {
            ConstantLocalization constantLocalization = ConstantLocalization.getInstance(context);
            edit = constantLocalization.edit;
        } catch (Exception e) {
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        View rowView = convertView;

        // reuse views
        if (rowView == null) {
            rowView = layoutInflater.inflate( R.layout.keys_sublist_section_row_type1, parent, false);


            // configure view holder
            viewHolder = new ViewHolder();
            viewHolder.deleItemButton = (ImageButton) rowView.findViewById(R.id.comment_delete_button);
            viewHolder.editButton = (Button) rowView.findViewById(R.id.edit_button);
            // The label is set only when a row is first inflated; recycled rows keep the text they
            // already have.
            viewHolder.editButton.setText(edit);
            viewHolder.title = (TextView) rowView.findViewById(R.id.key_type);
            viewHolder.imageCount = (ImageButton) rowView.findViewById(R.id.key_image_count);
            viewHolder.dollorSign = (TextView) rowView.findViewById(R.id.dollar_sign);
            rowView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) rowView.getTag();
        }
        // Tags are reset on every bind because a recycled row may have shown another position
        // before, and onClick reads the row index from the tag.
        addTagToallTheViews(viewHolder, position);
        // set button click listeners
        viewHolder.deleItemButton.setOnClickListener(this);
        viewHolder.editButton.setOnClickListener(this);
        // fill data
        PI_key_defects item = getItem(position);

        viewHolder.title.setText(item.getSectionTitle());
        // A non-blank charge type shows the dollar sign, blue when getCharge() is 3 and red for
        // any other value. A blank or null type makes it INVISIBLE, so the row layout keeps its
        // space.
        if(item.getCharge_type() != null && item.getCharge_type().trim().length() > 0){
            viewHolder.dollorSign.setVisibility(View.VISIBLE);
            if(item.getCharge()== 3){
                viewHolder.dollorSign.setTextColor(Color.BLUE);
            }else{
                viewHolder.dollorSign.setTextColor(Color.RED);
            }
        }else {
            viewHolder.dollorSign.setVisibility(View.INVISIBLE);
        }
        // Counts the non-empty image paths across the three slots. For example, image1 and image3
        // set with image2 null gives 2, which selects camera_icon_two.
        int imageCount=0;
        if (item.getDefect_image1()!=null&& item.getDefect_image1().length()>0){
            imageCount+=1;
        }
        if (item.getDefect_image2()!=null&& item.getDefect_image2().length()>0){
            imageCount+=1;
        }
        if (item.getDefect_image3()!=null&& item.getDefect_image3().length()>0){
            imageCount+=1;
        }
        if (imageCount>0){
            switch (imageCount){
                case 1:viewHolder.imageCount.setImageResource(R.drawable.camera_icon_one);
                    viewHolder.imageCount.setVisibility(View.VISIBLE);
                    break;
                case 2:viewHolder.imageCount.setImageResource(R.drawable.camera_icon_two);
                    viewHolder.imageCount.setVisibility(View.VISIBLE);
                    break;
                case 3:viewHolder.imageCount.setImageResource(R.drawable.camera_icon_three);
                    viewHolder.imageCount.setVisibility(View.VISIBLE);
                    break;
            }
        }else {
            // Resource 0 clears any camera icon left over from the row's earlier use.
            viewHolder.imageCount.setImageResource(0);
            viewHolder.imageCount.setVisibility(View.INVISIBLE);
        }

        return rowView;
    }

    /**
     * Stores the row position on all five views, though onClick only reads it from the two
     * buttons.
     */
    private void addTagToallTheViews(ViewHolder viewHolder, int position){
        viewHolder.deleItemButton.setTag(position);
        viewHolder.editButton.setTag(position);
        viewHolder.title.setTag(position);
        viewHolder.imageCount.setTag(position);
        viewHolder.dollorSign.setTag(position);
    }

    // CLICK EVENTS ON DELETE AND EDIT
    @Override
    public void onClick(final View v) {

            int id = v.getId();
            if (id == R.id.comment_delete_button) {
                    hidekeyboard(v);
                    if (hpDialog==null){
                        hpDialog = new HpAlertDialog(mContext);
                    }
                    // The listener is set after the dialog is shown. Because the dialog is shared,
                    // each delete click replaces the listener, which captures this click's view.
                    // The listener's own position argument is ignored and the row index comes from
                    // the view's tag instead.
                    hpDialog.showConfirmation("Homepad",SplitViewControllerFragment.delteDefect);
                    hpDialog.setListener(new HpAlertDialog.HPAlertDialogListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which, int position) {
                            if (which== DialogInterface.BUTTON_POSITIVE){
                                final KeyProperty keyProperty = KeyProperty.getInstance();
                                Global.is_Remarks = true;
                                // The remarks counter is lowered before the defect is deleted.
                                Global.remarks--;
                                keyProperty.deleteKeyDefectFromCommentSection(keyPostion, (Integer) v.getTag());

                            }
                        }
                    });
            } else if (id == R.id.edit_button) {
                    // Passes the defect at the clicked row's tagged position to the listener.
                    mDefectEditListener.onEditDefect(getItem((Integer) v.getTag()));
            }

    }
    /**
     * Hides the soft keyboard only when the activity has a focused view. If the context is not an
     * Activity, the cast throws and the exception is silently caught.
     */
    private void hidekeyboard(View view){
        try {
            if (imm == null){
                imm = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            }

            if(((Activity)mContext).getCurrentFocus() != null)
                imm.hideSoftInputFromWindow(((Activity)mContext).getCurrentFocus().getWindowToken(),
                        0);
        }catch (Exception e){}
    }
}
