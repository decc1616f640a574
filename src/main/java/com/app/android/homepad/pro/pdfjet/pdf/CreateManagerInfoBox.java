/*
 * Draws the company contact box of the PDF report from the stored company configuration. It has a
 * bordered frame, a heading bar showing the contact person's role and a left column with company,
 * contact name and address. Label and value columns to the right show telephone, fax and email.
 * The constructor fills managerList through printManagerInfoBox, draws it onto the given page when
 * Global.isDrawOnPDF is set, then clears it. Placement comes from the caller's y and height, and
 * Global's y position is left 20 points below the box.
 */
package com.app.android.homepad.pro.pdfjet.pdf;

import android.content.Context;
import android.graphics.Color;

import com.app.android.homepad.pro.dao.Company_Configuration;
import com.app.android.homepad.pro.database.ManagerTypes;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.pdf.CompanyDetails;
import com.app.android.homepad.pro.pdfjet.PDFConstants;
import com.pdfjet.CoreFont;
import com.pdfjet.Font;
import com.pdfjet.Line;
import com.pdfjet.PDF;
import com.pdfjet.Page;
import com.pdfjet.Table;
import com.pdfjet.TextBox;
import com.pdfjet.TextLine;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CreateManagerInfoBox {
    /**
     * Queue of pdfjet elements built by printManagerInfoBox and drawn by drawOnPage.
     */
    List<Object> managerList;
    PDF pdf;
    float y;
    Page page;
    float height;
    ManagerTypes managerType;
    PDFConstants pdfConstance;
    Company_Configuration companyList;
    CompanyDetails company; 
    public CreateManagerInfoBox(Context ctx,PDF pdfTemp,Page page,float m,float height){
        this.pdf=pdfTemp;
        this.page=page;
        this.y=m;
        this.height=height;
        managerList = new ArrayList();
        managerType = new ManagerTypes(ctx);
        pdfConstance = PDFConstants.getInstance(ctx);
        // Any exception while loading or drawing is dropped silently, leaving the box partly drawn
        // or not drawn at all.
        try{
        company = CompanyDetails.getInstance(ctx);
        companyList = company.getCompanyDetails();
        printManagerInfoBox();  
        if(Global.isDrawOnPDF())
            drawOnPage(managerList);
        managerList.clear();
        }catch(Exception e){
        }
    }

    private void printManagerInfoBox() throws Exception {

        try{ 
            float height1 = 0;
            String data1 = "";
            // Each field present is trimmed and ends in a newline, so textBox2 stacks the fields
            // on separate lines.
            if (companyList.getCompany_name() != null && !companyList.getCompany_name().equals("")) {
                data1 = companyList.getCompany_name().trim() + "\n";
            }

            String data2 = "";
            if (companyList.getContact_person_firstname() != null && !companyList.getContact_person_firstname().equals("")) {
                data2 = companyList.getContact_person_firstname().trim() + " ";
            }

            String data3 = "";
            if (companyList.getContact_person_lastname() != null && !companyList.getContact_person_lastname().equals("")) {
                data3 = companyList.getContact_person_lastname().trim() + "\n";
            } else if (!data2.equals("")) {
                data3 = "\n";
            }

            String data12 = "";
            // Postcode and city share one line, e.g. "NPA city" followed by a newline.
            if (companyList.getNPA() != null && !companyList.getNPA().equals("")) {
                data12 = companyList.getNPA().trim() + " ";
            }

            String data13 = "";
            if (companyList.getCity() != null && !companyList.getCity().equals("")) {
                data13 = companyList.getCity() + "\n";
            }

            String data4 = "";
            if (companyList.getContact_person_type() != null && !companyList.getContact_person_type().equals("")) {
                // The contact person's type code is turned into a localized role title, which
                // becomes the heading text.
                data4 = managerType.getManagerTitle(companyList.getContact_person_type().trim()) + "\n";
            }

            String data5 = "";
            if (companyList.getTelephone_number() != null && !companyList.getTelephone_number().equals("")) {
                data5 = companyList.getTelephone_number().trim() + "\n";
            }

            String data6 = "";
            if (companyList.getFax() != null && !companyList.getFax().equals("")) {
                data6 = companyList.getFax().trim() + "\n";
            }

            String data7 = "";
            if (companyList.getContact_person_email_address() != null && !companyList.getContact_person_email_address().equals("")) {
                // The email has no trailing newline because it is the last entry in the value
                // column.
                data7 = companyList.getContact_person_email_address().trim();
            }

            String data8 = "";
            if (companyList.getAddress() != null && !companyList.getAddress().equals("")) {
                data8 = companyList.getAddress().trim() + "\n";
            }

            Font textFont = new Font(pdf, CoreFont.HELVETICA);
            // The frame box holds only a space, so its font is shrunk to size 1.
            textFont.setSize(1.0f);
            TextBox textBox = new TextBox(textFont);
            textBox.setText(" ");
            textBox.setPenColor(Color.parseColor(Global.pdf_headings_bg_color));
            textBox.setBorder(3, true);
            textBox.setPosition(30.20, y);
            textBox.setHeight(height);
            textBox.setWidth(544.40);
            managerList.add(textBox);

            //Manager Lines
            Line line = new Line(30, y, 575, y);
            line.setWidth((float) 18);
            line.setColor(Color.parseColor(Global.pdf_headings_bg_color));
            managerList.add(line);

            textFont.setSize(12f);
            TextLine text = new TextLine(textFont);
            text.setColor(Color.parseColor(Global.pdf_headings_text_color));
            text.setText(data4);
            text.setPosition(34, y + 5);
            managerList.add(text);

            // Left column at x=34, 15 points below the top, holding company, name, address and
            // postcode with city.
            TextBox textBox2 = new TextBox(textFont);
            textBox2.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
            textBox2.setText(data1 + data2 + data3 + data8 + data12 + data13);
            textBox2.setTextAlignment(0);
            textBox2.setNoBorders();
            textBox2.setPosition(34, y + 15);
            textBox2.setHeight(height);
            textBox2.setWidth(250);
            managerList.add(textBox2);

            textFont.setSize(12f);
            TextBox textBox3 = new TextBox(textFont);
            textBox3.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
            String textInfo = "";
            String textData = "";
            // Labels are added in the same order and under the same conditions as the values
            // collected in textData, so label line n matches value line n.
            if (companyList.getTelephone_number() != null && !companyList.getTelephone_number().trim().equals("")) {
                textInfo = textInfo + pdfConstance.getTel().trim() + "\n";
                textData = textData + data5;
            }

            if (companyList.getFax() != null && !companyList.getFax().trim().equals("")) {
                textInfo = textInfo + pdfConstance.getFax().trim() + "\n";
                textData = textData + data6;
            }
            // A null email throws inside this try, which skips only the Email label.
            try {
                if (!companyList.getContact_person_email_address().trim().equals("")) {
                    textInfo = textInfo + pdfConstance.getEmail().trim() + "\n";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            textBox3.setText(textInfo );
            textBox3.setTextAlignment(0);
            textBox3.setNoBorders();
            textBox3.setPosition(300, y + 15);
            textBox3.setHeight(height);
            textBox3.setWidth(160);
            managerList.add(textBox3);

            textFont.setSize(12f);
            TextBox textBox4 = new TextBox(textFont);
            String mailText = "";
            if (data7 != null) {
                // The email is split into lines that fit 130 points, joined with newlines.
                int mailLength = textFont.getFitChars(data7, 130);
                if (mailLength < data7.length()) {

                    ArrayList<String> splitMail = pdfConstance.splitString(data7, mailLength);

                    for (int x = 0; x < splitMail.size(); x++) {
                        if (x != (splitMail.size() - 1)) {
                            mailText = mailText + splitMail.get(x) + '\n';
                        } else {
                            mailText = mailText + splitMail.get(x);
                        }
                    }
                } else {
                    mailText = data7;
                }
            }
            // height1 is height times the number of email lines, e.g. two lines with height 80
            // give 160. More than one line swaps textBox4 for a 10-point font.
            String[] multiRowStringArray = mailText.split("\n");
            for (int i = 0; i < multiRowStringArray.length; i++){
                height1 = height1 + height;
            }

            if (multiRowStringArray.length > 1){
                Font mailFont = new Font(pdf, CoreFont.HELVETICA);
                mailFont.setSize(10f);
                textBox4 = new TextBox(mailFont);
            }

            textBox4.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
            textBox4.setText(textData + mailText);
            textBox4.setTextAlignment(0);
            textBox4.setNoBorders();
            // Value column at x=400, listing telephone and fax values and then the email.
            textBox4.setPosition(400, y + 15);
            textBox4.setHeight(height1);
            textBox4.setWidth(150);
            managerList.add(textBox4);

            textFont.setSize(12f);
            Global.setyPos(y+height+20);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Draws each element onto page by pdfjet type, including Table; clearing the list is left to
     * the constructor.
     */
    public void drawOnPage(List<Object> managerList) throws Exception {
        Iterator<Object> iterator = managerList.iterator();
        while (iterator.hasNext()) {
            Object object = iterator.next();
            if (object instanceof TextLine) {
                ((TextLine) object).drawOn(page);
            }
            if (object instanceof TextBox) {
                ((TextBox) object).drawOn(page);
            }
            if (object instanceof Line) {
                ((Line) object).drawOn(page);
            }
            if (object instanceof Table) {
                ((Table) object).drawOn(page);
            }

        }
    }

}
