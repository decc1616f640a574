package com.app.android.homepad.pro.pdfjet.pdf;

import android.content.Context;
import android.graphics.Color;

import com.app.android.homepad.pro.dao.Company_Configuration;
import com.app.android.homepad.pro.dao.PI_key_defects;
import com.app.android.homepad.pro.dao.PI_keys;
import com.app.android.homepad.pro.dao.TenantsTable;
import com.app.android.homepad.pro.database.KeysList;
import com.app.android.homepad.pro.database.KeysRemarksList;
import com.app.android.homepad.pro.database.ManagerTypes;
import com.app.android.homepad.pro.database.TenantType;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.pdf.KeysDetails;
import com.app.android.homepad.pro.pdf.TenantsDetails;
import com.app.android.homepad.pro.pdfjet.PDFConstants;
import com.pdfjet.CoreFont;
import com.pdfjet.Font;
import com.pdfjet.Line;
import com.pdfjet.PDF;
import com.pdfjet.Page;
import com.pdfjet.TextBox;
import com.pdfjet.TextLine;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

// Lays out the manager, tenant and key sections of a PDF page.
public class Templet

{
    float height, y, mm, initY;
    Page page;
    PDF pdf;
    Font f3;
    TenantsDetails mTenantsDetails;
    PDFConstants pdfConstance;
    ArrayList<String> strings;
    List<Object> keyRender, tenantInfoToDraw, managerList;
    List<PI_keys> keyList;
    List<PI_key_defects> defectList;
    List<TenantsTable> tenantList;
    private KeysList keylistdb;
    Company_Configuration companyList;
    private KeysRemarksList keyRemarksListdb;
    KeysDetails keyDetails;
    TenantType tenantdb;
    ManagerTypes managerType;
    boolean sign = Global.isSignDocument();
    boolean isEmpty;
    int flag, lang;
    Context ctx;

    /**
     * Builds the manager box into managerList without drawing it. companyList, managerType,
     * pdfConstance and pdf must be set first. Any exception is printed and leaves the box partly
     * built.
     */
    private void printManagerInfoBox() throws Exception
    {
        try
        {

            String mgrTitle = "", strName = "",
                        strTag = "", strFax = "", strAddress = "", strPostCode = "", strTelephone = "", strFaxNum = "", strContactPersonEmail = "";


                // Each part is added only when non-null and non-empty, so a missing part adds
                // nothing to the address block.
                if (companyList.getCompany_name() != null && !companyList.getCompany_name().equals(""))
                {
                    strName = companyList.getCompany_name().trim()+"\n";

                }
                if (companyList.getContact_person_firstname() != null && !companyList.getContact_person_firstname().equals(""))
                {

                    strName += companyList.getContact_person_firstname().trim() + " ";
                }
                if (companyList.getContact_person_lastname() != null && !companyList.getContact_person_lastname().equals(""))
                {

                    // The last name ends the contact line. Without it, the first name runs into
                    // the address on the same line.
                    strName += companyList.getContact_person_lastname().trim()+"\n";
                }

                if (companyList.getNPA() != null && !companyList.getNPA().equals(""))
                {

                    strPostCode = companyList.getNPA().trim() + " ";
                }
                if (companyList.getCity() != null && !companyList.getCity().equals(""))
                {

                    strPostCode += companyList.getCity()+"\n";
                }
                if (companyList.getContact_person_type() != null && !companyList.getContact_person_type().equals(""))
                {

                    // The heading is the title for the contact person type. With no type it stays
                    // empty.
                    mgrTitle = managerType.getManagerTitle(companyList.getContact_person_type().trim());
                    mgrTitle = mgrTitle + "\n";
                }
                if (companyList.getTelephone_number() != null && !companyList.getTelephone_number().equals(""))
                {

                    strTelephone = companyList.getTelephone_number().trim() + "\n";
                }
                if (companyList.getFax() != null && !companyList.getFax().equals(""))
                {

                    strFaxNum = companyList.getFax().trim() + "\n";
                }
                if (companyList.getContact_person_email_address() != null && !companyList.getContact_person_email_address().equals(""))
                {

                    strContactPersonEmail = companyList.getContact_person_email_address().trim() + "\n";
                }
                if (companyList.getAddress() != null && !companyList.getAddress().equals(""))
                {

                    strAddress = companyList.getAddress().trim() + "\n";
                }

            //  manager details

            Font f = new Font(pdf, CoreFont.HELVETICA);
            f.setSize(1);
            TextBox m_maneger = new TextBox(f);
            m_maneger.setText(" ");
            m_maneger.setBorder(3, true);
            m_maneger.setPosition(30.2, y);
            m_maneger.setHeight(height);
            m_maneger.setWidth(544.4);
            m_maneger.setPenColor(Color.parseColor(Global.pdf_headings_bg_color));
            managerList.add(m_maneger);

            // The 18-point line centred on y forms the heading band across the top of the box, and
            // the title at y + 5 sits on it. The bordered box uses a 1-point font so its blank
            // text adds no height.
            Line l_maneger = new Line(30.0f, y, 575.0f, y);
            l_maneger.setWidth(18.0f);
            l_maneger.setColor(Color.parseColor(Global.pdf_headings_bg_color));
            managerList.add(l_maneger);

            f.setSize(12);
            TextLine maneger = new TextLine(f);
            maneger.setColor(Color.parseColor(Global.pdf_headings_text_color));
            maneger.setText(mgrTitle);
            maneger.setPosition(34.0f, y + 5.0f);
            managerList.add(maneger);

            // create new TextBox for Manager address
            TextBox managerAdd = new TextBox(f);
            managerAdd.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
            managerAdd.setPenColor(Color.parseColor(Global.pdf_headings_bg_color));
            managerAdd.setText(strName + strAddress + strPostCode);
            managerAdd.setTextAlignment(0);
            managerAdd.setNoBorders();
            managerAdd.setPosition(34.0f, y + 15.0f);
            managerAdd.setHeight(height);
            managerAdd.setWidth(250.0f);
            managerList.add(managerAdd);

            // labels in the middle column

            f.setSize(12);
            TextBox m_maneger1 = new TextBox(f);
            m_maneger1.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
            // These equals checks require non-null telephone and fax values. The e-mail check has
            // its own try, so a failure there keeps the labels built so far.
            if(!companyList.getTelephone_number().equals("")) {
                strTag += pdfConstance.getTel().trim() + "\n";
                strFax += strTelephone;
            }
            if(!companyList.getFax().equals("")) {
                strTag += pdfConstance.getFax().trim() + "\n";
                strFax += strFaxNum;
            }
            try {
                if (!companyList.getContact_person_email_address().equals("")) {
                    strTag += pdfConstance.getEmail().trim() + "\n";
                    strFax += strContactPersonEmail;
                }
            }catch(Exception e){
                e.printStackTrace();
            }

            m_maneger1.setText(strTag);
            m_maneger1.setTextAlignment(0);
            m_maneger1.setNoBorders();
            m_maneger1.setPosition(300.0f, y + 15.0f);
            m_maneger1.setHeight(height);
            m_maneger1.setWidth(160.0f);
            managerList.add(m_maneger1);

            // values in the right column
            f.setSize(12);
            TextBox m_maneger2 = new TextBox(f);
            m_maneger2.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
            m_maneger2.setText(strFax);
            m_maneger2.setTextAlignment(0);
            m_maneger2.setNoBorders();
            m_maneger2.setPosition(400.0f, y + 15.0f);
            m_maneger2.setHeight(height);
            m_maneger2.setWidth(150.0f);
            managerList.add(m_maneger2);
            // The next section starts 20 points below this box.
            Global.setyPos(height + y + 20.0f);

        }catch(Exception e)
        {
            e.printStackTrace();
        }

    }



    public void CreateTanentInfoBoxTemplet(Context ctx, final PDF pdf, final Page page, float currentY, float height) {

        this.pdf = pdf;
        this.page = page;
        this.y = currentY;
        this.height = height;
        sign = Global.isSignDocument();
        tenantdb = new TenantType(ctx,lang);
        tenantInfoToDraw = new ArrayList<>();
        mTenantsDetails = TenantsDetails.getInstance(ctx);
        pdfConstance = PDFConstants.getInstance(ctx);

        // sample tenants for the template
        tenantList = new ArrayList<TenantsTable>();
        TenantsTable t = new TenantsTable();
        t.setAddress(pdfConstance.getNewAddress());
        t.setCity("city");
        t.setEmail_id(pdfConstance.getEmail());
        t.setFirst_name("First name");
        t.setIs_present(true);
        t.setIs_signing(false);
        t.setLast_name("Last name");
        t.setMiscellaneous(pdfConstance.getMisc());
        t.setMobile_number(pdfConstance.getMobile());
        t.setReference(pdfConstance.getRef());
        t.setTelephone_number(pdfConstance.getTel());
        t.setType(0);
        t.setType_ref_code("loc-0");
        t.setZipcode("zip");

        TenantsTable t2= new TenantsTable();
        t2.setAddress(pdfConstance.getNewAddress());
        t2.setCity("city");
        t2.setEmail_id(pdfConstance.getEmail());
        t2.setFirst_name("First name");
        t2.setIs_present(true);
        t2.setIs_signing(false);
        t2.setLast_name("Last name");
        t2.setMiscellaneous(pdfConstance.getMisc());
        t2.setMobile_number(pdfConstance.getMobile());
        t2.setReference(pdfConstance.getRef());
        t2.setTelephone_number(pdfConstance.getTel());
        t2.setType(1);
        t2.setType_ref_code("loc-1");
        t2.setZipcode("zip");
        tenantList.add(t);
        tenantList.add(t2);

        try {

            for (int i = 0; i < tenantList.size(); i++) {
                printTanentInfoBox(i);

                if (Global.isDrawOnPDF())
                    drawOnPage(tenantInfoToDraw);

                // Clears after each tenant so the next box is not drawn with the previous one's
                // parts.
                tenantInfoToDraw.clear();
            }

        } catch(Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Builds the header band, title and three text columns for tenant i into tenantInfoToDraw,
     * then advances y past the box.
     */
    private void printTanentInfoBox(int i) throws Exception
    {

        int lineCount = 0;
        String strFinalAdrs="",strPostCode = "",strAdr="",adrs ="",adrCode = "", strTag = "", strFax = "",tenantReference = "",dateTitle = " ",tenantDate = " ";

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat df1 = new SimpleDateFormat("dd-MMMM-yyyy");
        String newDate1 = "";
            try {
                // Reformats the current date from yyyy-MM-dd to day, full month name and year
                // separated by spaces. The month name follows the default locale. If parsing
                // fails, newDate1 stays empty and the entry-date part shows no date.
                Date date = df.parse(Global.getCurrentDate());
                newDate1 = df1.format(date);
                newDate1 = newDate1.replace("-"," ");

            }catch (Exception e){
                e.printStackTrace();
            }
        String tenantTitle = "";
        if(tenantList.get(i).getType_ref_code() != null && !tenantList.get(i).getType_ref_code().equals("")) {

            tenantTitle = tenantdb.getTenantTitle(tenantList.get(i).getType_ref_code());
            tenantTitle = tenantTitle+" ";
        }


        if(tenantList.get(i).getReference() != null && !tenantList.get(i).getReference().equals("")) {
            // Reference and date combine into "( Ref.: R / Date : D )". The trims below clean up
            // the forms left when one or both are missing.
            tenantReference = "( Ref.: "+tenantList.get(i).getReference() +" / ";
        }else {
            tenantReference = " (";

        }

        // Only the presence of a date_entered value is checked. The date printed is always the
        // current date.
        if(tenantList.get(i).getDate_entered() != null && !tenantList.get(i).getDate_entered().equals("")) {
            dateTitle = pdfConstance.getEntryDate();
            tenantDate = dateTitle+" : "+newDate1+" )";
        }


            // First name, last name, address, zip and city are compared with equals directly, so
            // each must be non-null.
            if (!tenantList.get(i).getFirst_name().equals("")) {
                strFinalAdrs += tenantList.get(i).getFirst_name() + "  ";
                lineCount = lineCount + 18;
            }
            if (!tenantList.get(i).getLast_name().equals("")) {
                // The last name ends the name line. Without a last name, the first name and its
                // two spaces are followed on the same line by the address.
                strFinalAdrs += tenantList.get(i).getLast_name() + "\n";
                lineCount = lineCount + 18;

            }

            if (!tenantList.get(i).getAddress().equals("")) {
                adrs = tenantList.get(i).getAddress();
                if (strings != null)
                    strings = null;


                strings = new ArrayList<String>();
                Font f = new Font(pdf, CoreFont.HELVETICA);
                f.setSize(12);
                double maxwidth = 240;
                int cntFit1 = 0;

                //compute the number of characters that fit in the given width

                cntFit1 = f.getFitChars(adrs,
                        (float) maxwidth);

                // getFitChars gives how many characters fit in 240 points at size 12. A longer
                // address is split by splitString, and each piece adds one line and 18 to
                // lineCount. Zip and city below follow the same rule.
                if (adrs.length() > cntFit1) {

                    strings = pdfConstance.splitString(adrs, cntFit1);
                    adrCode = "";
                    for (int k = 0; k < strings.size(); k++)
                    {

                        adrCode += strings.get(k) +"\n";
                        lineCount = lineCount + 18;

                    }
                    strFinalAdrs+=adrCode;

                }else {
                    strFinalAdrs += adrs + "\n";
                    lineCount = lineCount + 18;
                }

            }
            if (!tenantList.get(i).getZipcode().equals("")) {
                strAdr = tenantList.get(i).getZipcode();
                if (strings != null)
                    strings = null;


                strings = new ArrayList<String>();
                Font f = new Font(pdf, CoreFont.HELVETICA);
                f.setSize(12);
                double maxwidth = 240;
                int cntFit1 = 0;

                //compute the number of characters that fit in the given width

                cntFit1 = f.getFitChars(strAdr,
                        (float) maxwidth);

                if (strAdr.length() > cntFit1) {

                    strings = pdfConstance.splitString(strAdr, cntFit1);
                    adrCode = "";
                    for (int k = 0; k < strings.size(); k++)
                    {

                        adrCode += strings.get(k) +"\n";
                        lineCount = lineCount + 18;

                    }
                    strFinalAdrs+=adrCode;

                }else {
                    strFinalAdrs += strAdr + "\n";
                    lineCount = lineCount + 18;
                }
            }
            if (!tenantList.get(i).getCity().equals("")) {
                strAdr = tenantList.get(i).getCity();
                if (strings != null)
                    strings = null;


                strings = new ArrayList<String>();
                Font f = new Font(pdf, CoreFont.HELVETICA);
                f.setSize(12);
                double maxwidth = 240;
                int cntFit1 = 0;

                //compute the number of characters that fit in the given width

                cntFit1 = f.getFitChars(strAdr,
                        (float) maxwidth);

                if (strAdr.length() > cntFit1) {

                    strings = pdfConstance.splitString(strAdr, cntFit1);
                    adrCode = "";
                    for (int k = 0; k < strings.size(); k++)
                    {

                        adrCode += strings.get(k) +"\n";
                        lineCount = lineCount + 18;

                    }
                    strFinalAdrs+=adrCode;

                }else {
                    strFinalAdrs += strAdr + "\n";
                    lineCount = lineCount + 18;
                }
            }


        // f is one Font instance passed to the title line and every box below. Each later setSize
        // applies to all elements built with it, so the size in effect when drawOnPage runs is the
        // last one set.
        Font f = new Font(pdf, CoreFont.HELVETICA);
        f.setSize(1);

        TextBox m_tanent = new TextBox(f);
        m_tanent.setText("");
        m_tanent.setBorder(3, true);
        m_tanent.setPenColor(Color.parseColor(Global.pdf_headings_bg_color));
        m_tanent.setPosition(30.2, y);

        Line l_tanent = new Line(30.0f, y, 575.0f, y);
        l_tanent.setWidth(18.0f);
        l_tanent.setColor(Color.parseColor(Global.pdf_headings_bg_color));
        tenantInfoToDraw.add(l_tanent);
        f.setSize(12);
        // A type 0 tenant with a non-empty address gets the new-address label in parentheses
        // before the reference.
        String strTitle = tenantTitle + (tenantList.get(i).getType() == 0 && !adrs.equals("") ? " ("+pdfConstance.getNewAddress()+")" : "")+tenantReference+tenantDate;
        if (strTitle != null) {
            try {
                // With no entry date, tenantDate is a single space, so a title ending in "( Ref.:
                // R / " trims to end with "/". The slash is cut and ")" added, giving "( Ref.: R
                // )".
                if (strTitle.trim().endsWith("/")) {
                    strTitle = strTitle.trim();
                    strTitle = strTitle.substring(0,
                            strTitle.lastIndexOf("/"))+")";
                }
            } catch (Exception e) {

            }
        }
        try{
            // With neither reference nor entry date, the title ends in " (" plus a space. The bare
            // "(" is cut so only the tenant title and any new-address label remain.
            if (strTitle != null && strTitle.trim().endsWith("(")) {
                strTitle = strTitle.trim();
                strTitle = strTitle.substring(0,
                        strTitle.lastIndexOf("("));
            }
        }catch (Exception e){

        }

        int cntFit = 0;
        double maxwidth = 520;

        // compute the number of characters that fit in the given width

        cntFit = f.getFitChars(strTitle, (float) maxwidth);
        // A title wider than 520 points at size 12 switches the font to size 8.
        if (strTitle.trim().length() > cntFit) {

            f.setSize(8);

        } else {
            f.setSize(12);

        }
        TextLine t_tanent = new TextLine(f);
        t_tanent.setColor(Color.parseColor(Global.pdf_headings_text_color));
        t_tanent.setText(strTitle);
        t_tanent.setPosition(34.0f, y + 5.0f);
        tenantInfoToDraw.add(t_tanent);

		f.setSize(12);
        TextBox m_tanent1 = new TextBox(f);
        m_tanent1.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
        m_tanent1.setText(strFinalAdrs);
        m_tanent1.setTextAlignment(0);
        m_tanent1.setNoBorders();
        m_tanent1.setPosition(34.0f, y + 15.0f);

            f.setSize(12);
            TextBox m_tanent2 = new TextBox(f);
            m_tanent2.setBrushColor(Color.parseColor(Global.pdf_general_text_color));

            int temp = 0;
            // Telephone, mobile, misc and e-mail are compared with equals directly, so each must
            // be non-null. Labels and values are appended in the same order, one line each, so
            // each label lines up with its value.
            if(!tenantList.get(i).getTelephone_number().equals("")) {
                strTag += pdfConstance.getTel().trim() + "\n";
                strFax +=  tenantList.get(i).getTelephone_number().trim() + "\n";
                temp+= 18;
            }

            if(!tenantList.get(i).getMobile_number().equals("")) {
                strTag += pdfConstance.getMobile().trim() + "\n";
                strFax +=  tenantList.get(i).getMobile_number().trim() + "\n";
                temp+= 18;
            }
            int temp1 = 0;
            if(!tenantList.get(i).getMiscellaneous().equals("")) {
                strTag += pdfConstance.getMisc().trim() + "\n";
                String strAdrsPC= tenantList.get(i).getMiscellaneous().trim();

                if (strings != null)
                    strings = null;


                strings = new ArrayList<String>();
                double maxwidthPC = 160;
                int cntFitPC = 0;

                cntFitPC = f.getFitChars(strAdrsPC,
                        (float) maxwidthPC);

                if (strAdrsPC.length() > cntFitPC) {

                    // Splits the misc text into fixed chunks of cntFitPC characters, without
                    // regard to word breaks, each on its own line in the value column.
                    for (int x = 0; x < strAdrsPC.length(); x += cntFitPC)
                        strings.add(strAdrsPC.substring(x,
                                Math.min(x + cntFitPC, strAdrsPC.length())));

                    strPostCode = "";
                    for (int k = 0; k < strings.size(); k++)
                    {

                        strPostCode += strings.get(k) + "\n";
                        temp1 = temp1 + 18;
                    }

                    strFax += strPostCode;

                }else {
                    strFax +=  strAdrsPC +"\n";
                    temp1+= 18;
                }

                temp+= temp1;
            }
            if(!tenantList.get(i).getEmail_id().equals("")) {
                int temp2 = 18;
                // pad the labels so the e-mail label lines up with its value below a wrapped misc entry
                if(temp1 > 18) {
                    for(int j=1;j<(temp1/18);j++)
                    {
                        strTag += "\n";
                    }
                }
                strTag += pdfConstance.getEmail().trim() + "\n";
                String strAdrsE= tenantList.get(i).getEmail_id().trim();

                if (strings != null)
                    strings = null;


                strings = new ArrayList<String>();
                double maxwidthE = 160;
                int cntFitE = 0;

                cntFitE = f.getFitChars(strAdrsE,
                        (float) maxwidthE);

                if (strAdrsE.length() > cntFitE) {

                    for (int x = 0; x < strAdrsE.length(); x += cntFitE)
                        strings.add(strAdrsE.substring(x,
                                Math.min(x + cntFitE, strAdrsE.length())));

                    strPostCode = "";
                    // A wrapped e-mail counts 18 per chunk instead of the default single 18. An
                    // unwrapped one keeps temp2 = 18.
                    temp2 = 0;
                    for (int k = 0; k < strings.size(); k++)
                    {

                        strPostCode += strings.get(k) + "\n";
                        temp2 = temp2 + 18;
                    }

                    strFax += strPostCode;

                }else {
                    strFax +=  strAdrsE +"\n";
                }
                temp+= temp2;
            }

            m_tanent2.setText(strTag);
            m_tanent2.setTextAlignment(0);
            m_tanent2.setNoBorders();
            m_tanent2.setPosition(300.0f, y + 15.0f);

            f.setSize(12);
            TextBox m_tanent3 = new TextBox(f);
            m_tanent3.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
            m_tanent3.setText("" + strFax);
            m_tanent3.setTextAlignment(0);
            m_tanent3.setNoBorders();
            m_tanent3.setPosition(400.0f, y + 15.0f);

            // The box height is the taller of the two text columns plus 15, and the assignment
            // also updates the height field used by the sibling boxes and the y step below. Each
            // non-empty field adds 18, first and last name once each. For a sample tenant with no
            // wrapping, lineCount is 5 × 18 = 90 and temp is 4 × 18 = 72, so height = 90 + 15 =
            // 105.
            m_tanent.setHeight(height = Math.max(temp,lineCount) +15);
            m_tanent.setWidth(544.4);

            m_tanent1.setHeight(height);
            m_tanent1.setWidth(250);
            tenantInfoToDraw.add(m_tanent1);

            m_tanent3.setHeight(height);
            m_tanent3.setWidth(180);
            tenantInfoToDraw.add(m_tanent3);

            m_tanent2.setHeight(height);
            m_tanent2.setWidth(160);
            tenantInfoToDraw.add(m_tanent2);
            tenantInfoToDraw.add(m_tanent);

            cntFit = f.getFitChars(strTitle,540.0f);
            if(strTitle.trim().length() > cntFit) {
                f.setSize(10);
            }else{
                f.setSize(12);
            }

            tenantInfoToDraw.add(t_tanent);
            // Moves the cursor below this box with a 20-point gap, so the next tenant starts at y
            // + height + 20.
            y += 20.0f + height;

            // y + height - height + 10 reduces to y + 10, and y has already been moved past this
            // box.
            Global.setyPos(y + height - height + 10.0f);

    }

    public void CreateKeySectionTemplet(Context ctx, final PDF pdf, final Page page, float currentY,
                                        float height)
    {
        int temp = 0;
        this.pdf = pdf;
        this.page = page;
        this.y = currentY;
        this.height = height;
        this.ctx = ctx;
        sign = Global.isSignDocument();
        pdfConstance = PDFConstants.getInstance(ctx);
        keyRender = new ArrayList<Object>();
        if(keyRender != null)
            keyRender.clear();
        keylistdb = new KeysList(ctx,Global.LANGUAGE_CODE);
        keyRemarksListdb = new KeysRemarksList(ctx, Global.LANGUAGE_CODE);
        initY = currentY;
        // Rows start 25 below currentY, and the first key moves up 15, so it prints at currentY +
        // 10. The box still starts at initY = currentY.
        this.y = mm = currentY + 25;

        try {
            f3 = new Font(pdf, CoreFont.HELVETICA);
            keyDetails = KeysDetails.getInstance(ctx);
            keyList = new ArrayList<PI_keys>();
            defectList=new ArrayList<PI_key_defects>();
            {
                // One sample key (3 keys) and one sample defect with charge 0. charge_type holds a
                // JSON string with the charge type code, tenant type "0" and empty amount and
                // dates.
                PI_keys keys=new PI_keys();
                keys.setDescription("Description");
                keys.setNumber_of_keys(3);
                keys.setType_ref_code("kl-"+0);
                keyList.add(keys);

                PI_key_defects defects=new PI_key_defects();
                defects.setDescription("Description");
                defects.setCharge(0);
                JSONObject jsonObject=new JSONObject();
                jsonObject.put("charge_type", "tcl-"+0);
                jsonObject.put("amount", "");
                jsonObject.put("tenant_type","0");
                jsonObject.put("date_of_creation","");
                jsonObject.put("date_of_modification", "");
                defects.setCharge_type(jsonObject.toString());
                defectList.add(defects);

            }

            		/* For the titles in the key box*/

            if (keyList.size() > 0)
            {
                isEmpty = false;
            }

            for (int i = 0; i < keyList.size(); i++)
            {

                String title = "";

                // Codes starting with "kl-" are looked up as stock key types. Any other code is
                // taken as the title text itself.
                if (!keyList.get(i).getType_ref_code().startsWith("kl-"))
                {
                    title = keyList.get(i).getType_ref_code();

                } else
                {
                    title = keylistdb.getTitleForReffCode(keyList.get(i).getType_ref_code());

                }
                if(i == 0){
                mm = mm - 15;
                }
                printSenerio1(i, mm);
                // 145 is the cursor value checkHeight sets after a page break, so the first row on
                // a new page gets no extra 10-point gap.
                temp = mm == 145? 0 : 10;
                mm = mm + temp;
                this.y = mm;


                for (int j = 0; j < defectList.size(); j++)
                {

                    String code =getDefectTitle("kdl-"+1, "kl-"+0);

                    printSenerio2(i, j, mm, true);
                    this.y = mm;
                    printSenerio3(j, mm - 30);

                    // Each defect takes an 18-point row. Its third part is printed 30 above the
                    // cursor.
                    mm = mm + 18;
                }
                this.y = mm;
            }

            // flag becomes 1 only in checkHeight after a page break. The box spans from initY to
            // the current y.
            if (flag == 1)
            {
                keyBox(30.2f, initY, y - initY, 544.4f);
                Global.setyPos(y + 30);
            }
            else if (isEmpty == false)
            {
                keyBox(30.2f, initY, y - initY, 544.4f);
                Global.setyPos(y + 30);
            }

            try {
                if (Global.isDrawOnPDF())
                    drawOnPage(keyRender);

                // Cleared after drawing so the same elements are not drawn again.
                keyRender.clear();
            }catch(Exception e){
                e.printStackTrace();
            }

        } catch (final Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * When currentY passes 700, closes the key box at 700, draws and clears pending elements,
     * opens the next page, and resets mm, y and initY to 145. Returns 165 after a break, otherwise
     * currentY unchanged.
     */
    private float checkHeight(float currentY)
    {

        if (currentY > 700)
        {

            y = 700;

            try {
                keyBox(30.2f, initY, y - initY, 544.4f);
                flag = 1;
            } catch (Exception e) {
                e.printStackTrace();
            }


            currentY = 165;
            mm = 145;
            y = 145;
            initY = 145;

            try {
                if (Global.isDrawOnPDF())
                    drawOnPage(keyRender);

                keyRender.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }

            CreatePage cpage = new CreatePage(ctx);
            try {

                // The page number is raised before printPage so the new page is printed with the
                // next number.
                Global.setPageNo(Global.getPageNo() + 1);
                page = cpage.printPage(pdf, Global.getPageNo(), sign);

            } catch (Exception e) {
                e.printStackTrace();
            }

            // If printPage threw, page still holds the previous page and that is what is stored.
            Global.setPage(page);


        }
        return currentY;
    }

}
