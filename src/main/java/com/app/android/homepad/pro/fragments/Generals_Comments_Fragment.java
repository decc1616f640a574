/*
 * Shows the general-comments screen through a GeneralCommentsController bound to the
 * GeneralCommentsView in the layout, and saves comments through that controller on demand and
 * whenever the fragment pauses. It also receives JSON request results, one from the web and one
 * local. Once both have arrived, it builds a new controller over the same view.
 */
package com.app.android.homepad.pro.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.controller.GeneralCommentsController;
import com.app.android.homepad.pro.fragments.container.ContainerListener;
import com.app.android.homepad.pro.listener.GeneralCommentsControllerListener;
import com.app.android.homepad.pro.services.JosnListener;
import com.app.android.homepad.pro.view.GeneralCommentsView;

import org.json.JSONObject;

public class Generals_Comments_Fragment extends Fragment implements GeneralCommentsControllerListener, JosnListener {

    /**
     * Static, so the most recent newInstance call sets the listener shared by all instances.
     */
    static ContainerListener listener;
    GeneralCommentsController mGeneralCommentsController;
    JSONObject helpobj_web, helpobj_loc;
    boolean first = false, scnd = false;

    public static Generals_Comments_Fragment newInstance(
            ContainerListener containerListener) {

        listener = containerListener;

        return new Generals_Comments_Fragment();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.generals_comments, container,
                false);

        return view;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        mGeneralCommentsController = new GeneralCommentsController(
                (GeneralCommentsView) getView().findViewById(
                        R.id.general_comment_mainView), this);
        super.onActivityCreated(savedInstanceState);

    }

    public void save() {
        if (mGeneralCommentsController != null)
            mGeneralCommentsController.saveGeneralComments();
    }

    @Override
    public void onPause() {

        if (mGeneralCommentsController != null)
            mGeneralCommentsController.saveGeneralComments();

        super.onPause();
    }

    /**
     * type true marks the web result and false the local one. For example, a web result followed
     * by a local one sets first, then scnd, and only the second call rebuilds the controller. The
     * flags are only ever set to true here, so every result after both have arrived rebuilds it
     * again.
     */
    @Override
    public void RequestComplete(JSONObject result, boolean type) {
        if (type) {
            first = true;
            helpobj_web = result;
        } else {
            scnd = true;
            helpobj_loc = result;
        }

        if (first && scnd)
            mGeneralCommentsController = new GeneralCommentsController(
                    (GeneralCommentsView) getView().findViewById(
                            R.id.general_comment_mainView), this);
    }

    @Override
    public void DownLoadFile(boolean result) {

    }


}
