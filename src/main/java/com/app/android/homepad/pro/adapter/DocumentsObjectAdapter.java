/*
 * Lists object documents in the same row layout as the invoice list: date, title, amount and a
 * file icon that opens the row's PDF through SplitViewControllerFragment.startpdf. The row is
 * found again from the icon's tag at click time, and backgrounds alternate gray and white by
 * position. Titles containing one fixed English phrase are shown as a caller-supplied label, given
 * to the constructor.
 */
package com.app.android.homepad.pro.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.dao.PiDocumentsInvoice;
import com.app.android.homepad.pro.fragments.SplitViewControllerFragment;

import java.util.List;

public class DocumentsObjectAdapter extends BaseAdapter {
    Context mContext;
    LayoutInflater inflator;
    List<PiDocumentsInvoice> documents_list;
    PiDocumentsInvoice piDocuments;
    /**
     * The English default is always replaced by the constructor's third argument, which becomes
     * the text shown for matching titles.
     */
    public String previous_report_signed_pdf = "Previous report signed PDF";

    static class ViewHlder {
        TextView txt_date, txt_title, txt_amnt;
        ImageView txt_file;
        LinearLayout lnr_background;
    }

    public DocumentsObjectAdapter(Context mContext,
                                  List<PiDocumentsInvoice> documents_list,
                                  String alias_previous_report_signed_pdf) {
        this.mContext = mContext;
        inflator = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.documents_list = documents_list;
        previous_report_signed_pdf = alias_previous_report_signed_pdf;
    }

    @Override
    public int getCount() {
        return documents_list.size();
    }

    @Override
    public Object getItem(int position) {
        return documents_list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Kept in a field but only relied on within this call; each bind overwrites it.
        piDocuments = (PiDocumentsInvoice) getItem(position);
        ViewHlder holder;
        if (convertView == null) {
            convertView = inflator.inflate(R.layout.invoice_subitem, null);
            holder = new ViewHlder();
            holder.txt_date = (TextView) convertView
                    .findViewById(R.id.txt_date);
            holder.txt_title = (TextView) convertView
                    .findViewById(R.id.txt_title);
            holder.txt_amnt = (TextView) convertView
                    .findViewById(R.id.txt_amnt);
            holder.txt_file = (ImageView) convertView
                    .findViewById(R.id.txt_file);
            holder.lnr_background = (LinearLayout) convertView
                    .findViewById(R.id.lnr_background);
            convertView.setTag(holder);
        } else
            holder = (ViewHlder) convertView.getTag();

        if (piDocuments != null) {
            String str_date = piDocuments.getPdf_date();
            // Only the part before the first space is shown, so a value "A B" shows "A"; a null or
            // empty date shows "-".
            if (str_date != null && str_date.length() > 0) {
                if (str_date.contains(" ")) {
                    String[] dd = str_date.split(" ");
                    holder.txt_date.setText(dd[0]);
                } else
                    holder.txt_date.setText(piDocuments.getPdf_date());

            } else
                holder.txt_date.setText("-");

            // Stored titles are in English; show the localized label instead
            if (piDocuments.getTitle().contains("Previous report signed PDF")) {
                // The match uses contains, so any title that includes the phrase is replaced in
                // full by the label, not just the phrase.
                holder.txt_title.setText(previous_report_signed_pdf);
            } else
                holder.txt_title.setText(piDocuments.getTitle());

            holder.txt_amnt.setText(piDocuments.getAmount());
            // Rebound on each call so a recycled icon points at its current row.
            holder.txt_file.setTag(position);
        }

        holder.txt_file.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The document is looked up again from the tag rather than from the field
                // piDocuments, which by click time holds whichever row was bound last.
                PiDocumentsInvoice piDocuments = (PiDocumentsInvoice) getItem(((Integer) v
                        .getTag()).intValue());
                SplitViewControllerFragment.startpdf(piDocuments
                        .getPdfFile_name());
            }
        });

        // Even positions get #CACACA, odd ones white; set on every bind because a recycled view
        // keeps its old color.
        if (position % 2 == 0) {
            holder.lnr_background.setBackgroundColor(Color
                    .parseColor("#CACACA"));
        } else {
            holder.lnr_background.setBackgroundColor(Color
                    .parseColor("#FFFFFF"));
        }
        return convertView;
    }

}
