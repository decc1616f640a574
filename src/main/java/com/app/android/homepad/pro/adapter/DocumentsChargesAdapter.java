/*
 * Shows invoice documents as rows with date, title, amount and a file icon, shading even rows gray
 * and odd rows white. Tapping the icon passes the row's stored PDF file name to
 * SplitViewControllerFragment.startpdf. The row is found again through the icon's tag, so the
 * handler follows whatever row the recycled view currently shows.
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
import com.app.android.homepad.pro.dir.HPDirectory;
import com.app.android.homepad.pro.fragments.SplitViewControllerFragment;

import java.io.File;
import java.util.List;

public class DocumentsChargesAdapter extends BaseAdapter {
    Context mContext;
    LayoutInflater inflator;
    List<PiDocumentsInvoice> charges_list;
    /**
     * Holds the most recently bound document; getView overwrites it on each call, and the click
     * handler does its own lookup instead.
     */
    PiDocumentsInvoice piDocuments;
    File fileDir;
    HPDirectory dir;

    static class ViewHlder {
        TextView txt_date, txt_title, txt_amnt;
        ImageView txt_file;
        LinearLayout lnr_background;
    }

    public DocumentsChargesAdapter(Context mContext, List<PiDocumentsInvoice> charges_list) {
        this.mContext = mContext;
        inflator = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.charges_list = charges_list;
    }

    @Override
    public int getCount() {
        return charges_list.size();
    }

    @Override
    public Object getItem(int position) {
        return charges_list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids don't tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        piDocuments = (PiDocumentsInvoice) getItem(position);
        ViewHlder holder;
        if (convertView == null) {
            convertView = inflator.inflate(R.layout.invoice_subitem, null);
            holder = new ViewHlder();
            holder.txt_date = (TextView) convertView.findViewById(R.id.txt_date);
            holder.txt_title = (TextView) convertView.findViewById(R.id.txt_title);
            holder.txt_amnt = (TextView) convertView.findViewById(R.id.txt_amnt);
            holder.txt_file = (ImageView) convertView.findViewById(R.id.txt_file);
            holder.lnr_background = (LinearLayout) convertView.findViewById(R.id.lnr_background);
            convertView.setTag(holder);
        } else
            holder = (ViewHlder) convertView.getTag();

        if (piDocuments != null) {
            String str_date = piDocuments.getPdf_date();
            // A non-empty date containing a space keeps only the part before the first space, so a
            // value "A B" shows "A"; a null or empty date shows "-".
            if (str_date != null && str_date.length() > 0) {
                if (str_date.contains(" ")) {
                    String[] dd = str_date.split(" ");
                    holder.txt_date.setText(dd[0]);
                } else
                    holder.txt_date.setText(piDocuments.getPdf_date());

            } else
                holder.txt_date.setText("-");

            holder.txt_title.setText(piDocuments.getTitle());
            holder.txt_amnt.setText(piDocuments.getAmount());
            // The position is stored on the icon at each bind so the click handler reads the row
            // this view shows now, not the one it was first inflated for.
            holder.txt_file.setTag(position);
        }

        holder.txt_file.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PiDocumentsInvoice piDocuments = (PiDocumentsInvoice) getItem(((Integer) v.getTag()).intValue());
                SplitViewControllerFragment.startpdf(piDocuments
                        .getPdfFile_name());
            }
        });

        // Background by parity: positions 0, 2, 4 get #CACACA and 1, 3, 5 get white, set on every
        // bind because a recycled view keeps its old color.
        if (position % 2 == 0) {
            holder.lnr_background.setBackgroundColor(Color.parseColor("#CACACA"));
        } else {
            holder.lnr_background.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
        return convertView;
    }

}
