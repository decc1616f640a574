/*
 * Builds a yes/no popup that offers to enable the advanced furniture report, with localized title
 * and button labels and the caller's text as the description. The constructor creates the
 * QuickAction and wires both buttons at once, so the popup is ready before showPopup anchors it to
 * a view. Each button first dismisses the popup and then reports the choice to the listener given
 * at construction.
 */
package com.app.android.homepad.pro.helper;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.vos.popup.QuickAction;

public class AdvancedFurnitureCreationPopup {

    View view;
    String titleText;
    Context ctx;
    ConstantLocalization mConstantLocalization;
    AdvancedOptionListener listener;
    private TextView title;
    private TextView discription;
    private Button yesButton, noButton;
    private QuickAction advancedFiQuickAction;

    public AdvancedFurnitureCreationPopup(Context context, String text,
                                          AdvancedOptionListener listener) {
        this.titleText = text;
        this.ctx = context;
        mConstantLocalization = ConstantLocalization
                .getInstance(context);
        this.listener = listener;
        // The QuickAction owns the popup window; its content view is where the title, description
        // and buttons are looked up.
        advancedFiQuickAction = new QuickAction(context, 1,
                R.layout.advaced_furniturereport_popup);
        initAdvanedFurniturePopup();
    }

    private void initAdvanedFurniturePopup() {
        // Reads views from the QuickAction's window, so it can only run after the QuickAction is
        // created, as the constructor orders it.
        View advancedCreationnPopup = advancedFiQuickAction.mWindow.getContentView();
        title = (TextView) advancedCreationnPopup.findViewById(R.id.title);
        discription = (TextView) advancedCreationnPopup.findViewById(R.id.discription_text);
        title.setText((mConstantLocalization.advanced_furniture_report));
        discription.setText(titleText);

        yesButton = (Button) advancedCreationnPopup.findViewById(R.id.buttonYes);
        yesButton.setText(mConstantLocalization.enable_advance_furniture_report);
        noButton = (Button) advancedCreationnPopup.findViewById(R.id.buttonNo);
        noButton.setText(mConstantLocalization.dont_activate_it);

        yesButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Dismissed before the callback, so the popup is already closed when the listener
                // runs.
                advancedFiQuickAction.dismiss();
                listener.onPositiveClickListener();
            }
        });
        noButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                advancedFiQuickAction.dismiss();
                listener.onNegativeClickListener();


            }
        });
    }


    public void showPopup(View v) {
        // Remembers the anchor so getView can return it; getView returns null until the first
        // showPopup.
        view = v;
        advancedFiQuickAction.show(v);
    }

    public View getView() {
        return view;
    }

    public void dismiss() {
        advancedFiQuickAction.dismiss();
    }

    /**
     * Receives the user's choice; each button press calls exactly one of the two methods.
     */
    public interface AdvancedOptionListener {
        public void onPositiveClickListener();

        public void onNegativeClickListener();


    }
}
