/*
 * Shows the help page in a WebView and turns taps on YouTube links into playback in
 * VideoPlayActivityNew. The page URL is built from the server address and the current language,
 * and link navigation stays inside the WebView. A touch listener detects taps on anchors and asks
 * the WebView for the link's address. That address arrives as a message on the main-thread
 * handler, which decides whether to start the video screen.
 */
package com.app.android.homepad.pro.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.activity.VideoPlayActivityNew;
import com.app.android.homepad.pro.controller.HelpController;
import com.app.android.homepad.pro.helper.ConstantLocalization;
import com.app.android.homepad.pro.helper.Constants;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.view.HelpView;

public class HelpFragment extends Fragment {

    public WebView wView;
	public TextView textView2,help_show_btn;
    /**
     * Help page address, with the language passed as the lang query parameter.
     */
    private final String link = Constants.SERVER_URL + "mobile/help?lang="+ Global.getLanguage(getContext());

    public static HelpFragment newInstance() {

        return new HelpFragment();

    }
    View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.help, container, false);
        return view;

    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        HelpView helpView = (HelpView) view
                .findViewById(R.id.mainview);

        wView = (WebView) view.findViewById(R.id.help_webview);
        textView2 = (TextView) view.findViewById(R.id.help_textView2);
        help_show_btn = (TextView) view.findViewById(R.id.show_btn);

        new HelpController(helpView);

        wView = (WebView) view.findViewById(R.id.help_webview);
        wView.getSettings().setJavaScriptEnabled(true); // enable javascript

        wView.loadUrl(link);
        // Loading every clicked URL in this same WebView and returning true keeps navigation
        // inside the help screen instead of handing it to another app.
        wView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        // Receives the href requested in the touch listener under the "url" key. Only addresses
        // containing "youtube" open the video player, with isPromo false; all others are ignored
        // here.
        hamdler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {

                Bundle bundle = msg.getData();
                String string = bundle.getString("url");

                if(!string.contains("youtube"))
                    return;

                Intent intent = new Intent(getActivity(), VideoPlayActivityNew.class);
                intent.putExtra("url", string);
                intent.putExtra("isPromo", false);
                startActivity(intent);

            }

        };

        TextView menu_btn = (TextView) view.findViewById(R.id.show_btn);
        menu_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().getActionBar().show();
            }
        });

        // If reading the localized strings fails, the exception is swallowed and the views keep
        // whatever text they already had.
        try {
        	textView2.setText(ConstantLocalization.getInstance(getActivity()).video);
        	help_show_btn.setText(ConstantLocalization.getInstance(view.getContext()).menu);
        } catch(Exception err) {

        }

        this.wView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Only a press on a link is handled: requestFocusNodeHref fills the message with
                // the link's url and sends it to hamdler. Returning false lets the WebView still
                // process the touch itself.
                if(event.getAction() == MotionEvent.ACTION_DOWN) {
                    WebView.HitTestResult hr = ((WebView)v).getHitTestResult();
                    if(hr.getType() == WebView.HitTestResult.SRC_ANCHOR_TYPE) {

                        Message msg = hamdler.obtainMessage();
                        wView.requestFocusNodeHref(msg);

                    }
                }
                return false;
            }
        });



    }

    Handler hamdler;
}
