/*
 * Lays out the object, tenant, charges, acknowledgement and signature part of a pdfjet document,
 * all from the constructor. printGeneralSection reads the object record, the OC_master row and its
 * OC_charges through a greenDAO session, tenants through TenantsDetails and three configurable
 * texts from the PDFConfigTexts table. It stacks TextLine and TextBox items down the page by
 * advancing the shared y cursor. Items wait in generalList and are painted by drawOnPage only when
 * Global.isDrawOnPDF() holds; checkHeight and the inline breaks flush that list, open the next
 * page through CreatePage and reset the cursor. Page numbers, the current page and signature
 * positions are left in Global.
 */
package com.app.android.homepad.pro.pdfjet.pdf;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Color;

import com.app.android.homepad.pro.dao.Company_Configuration;
import com.app.android.homepad.pro.dao.DaoSession;
import com.app.android.homepad.pro.dao.OC_charges;
import com.app.android.homepad.pro.dao.OC_chargesDao;
import com.app.android.homepad.pro.dao.OC_master;
import com.app.android.homepad.pro.dao.OC_masterDao;
import com.app.android.homepad.pro.dao.ObjectsTable;
import com.app.android.homepad.pro.dao.PI_master;
import com.app.android.homepad.pro.dao.TenantsTable;
import com.app.android.homepad.pro.database.DefaultDataBaseHelper;
import com.app.android.homepad.pro.database.Etage;
import com.app.android.homepad.pro.database.ManagerTypes;
import com.app.android.homepad.pro.database.NumberOfRooms;
import com.app.android.homepad.pro.database.ObjectType;
import com.app.android.homepad.pro.database.TenantType;
import com.app.android.homepad.pro.helper.ConstantLocalization;
import com.app.android.homepad.pro.helper.DBHelper;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.helper.NumbersToWords;
import org.apache.commons.text.WordUtils;
import com.app.android.homepad.pro.pdf.CompanyDetails;
import com.app.android.homepad.pro.pdf.CustomTextBox;
import com.app.android.homepad.pro.pdf.PDFGen;
import com.app.android.homepad.pro.pdf.TenantSign;
import com.app.android.homepad.pro.pdf.TenantsDetails;
import com.app.android.homepad.pro.pdfjet.PDFConstants;
import com.ibm.icu.text.RuleBasedNumberFormat;
import com.pdfjet.Align;
import com.pdfjet.CoreFont;
import com.pdfjet.Font;
import com.pdfjet.Line;
import com.pdfjet.PDF;
import com.pdfjet.Page;
import com.pdfjet.TextBox;
import com.pdfjet.TextLine;

import java.text.DateFormatSymbols;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class CreateOCObjectAndTenantBox {
    PDF pdf;
    Page page;
    /**
     * Running vertical cursor for the next item, growing downward from the top of the page;
     * printGeneralSection advances it after every block and checkHeight resets it to 125 after a
     * page break.
     */
    float y;
    float height;
    Context ctx;
    String[] list;
    ObjectsTable obj;
    Etage eatage;
    NumberOfRooms noOfRooms;
    ObjectType objectTypes;
    PI_master mPI_master;
    CustomTextBox textBox;
    NumberFormat nFormat;
    NumberFormat nFormatForEdit;
    /**
     * Spells the charge total in words for the closing sentence; printGeneralSection builds it for
     * the report locale, or for plain English when no country applies.
     */
    com.ibm.icu.text.RuleBasedNumberFormat format;
    /**
     * Scratch array reused by every wrap step, holding the WordUtils.wrap output split on the
     * platform line separator.
     */
    String[] lines;
    PDFConstants pdfConstanceInstance;
    ConstantLocalization constanLocalization;
    /**
     * Pending drawables in the order they are to be painted; flushed onto the current page and
     * emptied at each page break, and once more when the constructor ends.
     */
    List<Object> generalList;
    /**
     * Opened lazily on first use and reused for both the OC_master and the OC_charges queries.
     */
    DaoSession mDaoSession = null;
    PDFGen gen;
    /**
     * Locale month names for the date strings; stays null when the region code maps to no country,
     * which makes getMonthName use English full names and leaves sdf on its default symbols.
     */
    DateFormatSymbols symbols = null;
    String[] monthNames;
    /**
     * All layout happens during construction, and any exception is printed and passed on to the
     * caller, so no PDF without this section is taken as made. The y argument is the starting
     * position, and list supplies the five acknowledgement texts used further down.
     */
    public CreateOCObjectAndTenantBox(Context ctx, PDF pdf, Page page, float y, float height,
            String[] list) throws Exception {
        this.pdf = pdf;
        this.page = page;
        this.y = y;
        this.height = height;
        this.ctx = ctx;
        generalList = new ArrayList<Object>();
        this.list = list;
        pdfConstanceInstance = PDFConstants.getInstance(ctx);
        try {
            gen = PDFGen.getInstance(ctx);
            // Object record for the UUID held in Global; printGeneralSection reads its fields
            // without a null check to build the object line and the owner line.
            obj = gen.getObjectInfo(Global.getObjectUUID());
            objectTypes = new ObjectType(ctx, Global.LANGUAGE_CODE);
            noOfRooms = new NumberOfRooms(ctx, Global.LANGUAGE_CODE);
            eatage = new Etage(ctx, Global.LANGUAGE_CODE);
            constanLocalization = ConstantLocalization.getInstance(ctx);
            // Layout runs once here; whatever is still pending after the last page break is
            // painted onto the then-current page, and the list is cleared even when drawing is
            // off.
            printGeneralSection();
            if (Global.isDrawOnPDF()) {
                drawOnPage(generalList);
            }
            generalList.clear();
        } catch (Exception exe) {
            exe.printStackTrace();
            throw exe;
        }
    }

    /**
     * Lays out the object, tenant, charges and signature parts of the outgoing convention.
     */
    private void printGeneralSection() throws Exception {



        String country = null;
        // Region codes 0 to 5 map to CH, FR, BE, US, GB and LU; any other code leaves country
        // null, so amounts use English number formatting and no locale month names are loaded.
        int selectedRegion = Global.SELECTED_REGION_CODE;
        if (selectedRegion == 0) {
            country = "CH";
        }else if (selectedRegion == 1) {
            country = "FR";
        }else if (selectedRegion == 2) {
            country = "BE";
        }else if (selectedRegion == 3) {
            country = "US";
        }else if (selectedRegion == 4) {
            country = "GB";
        }else if (selectedRegion == 5) {
            country = "LU";
        }
        Locale locale = null;

        if (country != null) {
            locale = new Locale(Global.getLanguage(ctx), country);
            nFormat = NumberFormat.getNumberInstance(locale);
            symbols = new DateFormatSymbols( locale );
        } else {
            nFormat = NumberFormat.getNumberInstance(Locale.ENGLISH);
        }
        // The spell-out formatter needs a locale, so a missing country falls back to plain English
        // for it alone.
        if (locale == null) {
            locale = new Locale("en");
        }
        format = new com.ibm.icu.text.RuleBasedNumberFormat(locale, RuleBasedNumberFormat.SPELLOUT);
        // Stored amounts are read with English rules (comma grouping, dot decimal) whatever the
        // report locale, while nFormat renders them for display, so a stored 1234.5 parses the
        // same way in every region.
        nFormatForEdit = NumberFormat.getNumberInstance(Locale.ENGLISH);

        String sPurency = Global.curreny;
        // Keeps everything after the first three characters of Global.curreny. A shorter value
        // throws, and the constructor's catch then stops the layout and passes it on.
        String currency = sPurency.substring(3);

        String date_of_inspection = "";
        String Modified_date = "";
        Font font = new Font(pdf, CoreFont.HELVETICA);
        Font fontBold=new Font(pdf,CoreFont.HELVETICA_BOLD);
        // fontUnderline is a separate bold Font sized later for the dot before a charge type, and
        // sfont stays at the default size for tenant names that need splitting.
        Font fontUnderline=new Font(pdf,CoreFont.HELVETICA_BOLD);Font sfont = new Font(pdf, CoreFont.HELVETICA);

        float fontSize=8f;
        font.setSize(fontSize);
        fontBold.setSize(fontSize);
        final TextLine headerTxt = new TextLine(fontBold);
        if (mDaoSession == null) {
            mDaoSession = DBHelper.getConnectionForInspection(ctx, "InspectionsDatabase").newSession();
        }
        // greenDAO's unique() gives null when no convention row matches Global.reportId and throws
        // when several match; a null row leaves both date strings empty, which the parsing below
        // cannot accept.
        OC_master oc_master = mDaoSession.getOC_masterDao().queryBuilder()
                .where(OC_masterDao.Properties.Uuid.eq(Global.reportId)).unique();
        if (oc_master!=null) {
            date_of_inspection = oc_master.getDate_of_inspection();
            Modified_date = oc_master.getDate_of_inspection();
        }
        // sdf3 reads the stored timestamp; sdf2 gives a day, short month, year form in the default
        // locale for Global.inspectionDate; sdf gets the region symbols and produces the numeric
        // date printed on the closing place-and-date line.
        final SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        final SimpleDateFormat sdf2 = new SimpleDateFormat("dd-MMM-yyyy");
        final SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        if(symbols!=null) {
            sdf.setDateFormatSymbols( symbols );
        }

        String newstring = "";
        String inputtext = "";
        try {
            // The first parse doubles as a check: a value not in yyyy-MM-dd HH:mm form throws
            // here, the catch parses it again and throws again, so the ParseException leaves this
            // method.
            sdf2.format(sdf3.parse(date_of_inspection));
            // Builds day, month name and year by hand so the month comes from the locale symbols;
            // Date.getMonth is zero-based, matching the getMonthName index, and Date.getYear
            // counts from 1900, hence the addition.
            newstring = String.format("%d %s %d", sdf3.parse(date_of_inspection).getDate(), getMonthName(sdf3.parse(date_of_inspection).getMonth()), sdf3.parse(date_of_inspection).getYear() + 1900);
            inputtext = sdf.format(sdf3.parse(Modified_date));
        }catch (Exception e){
            e.printStackTrace();
            newstring = sdf2.format(sdf3.parse(date_of_inspection));
            inputtext = sdf.format(sdf3.parse(Modified_date));
        }
        // Global.inspectionDate receives the sdf2 form of the same stored timestamp, for use
        // outside this class.
        Modified_date = sdf2.format(sdf3.parse(Modified_date));
        Global.inspectionDate=Modified_date;
        // Dashes become spaces so the sdf2 fallback string reads like the hand-built day, month,
        // year form.
        headerTxt.setText(constanLocalization.outgoing_convention+" "+pdfConstanceInstance.getdateOn()+"  "+newstring.replace("-"," "));
        headerTxt.setColor(Color.parseColor(Global.pdf_general_text_color));
        headerTxt.setUnderline(true);
        headerTxt.setColor(Color.parseColor(Global.pdf_general_text_color));
        // Centres the header: half the page width minus half the text width, at a fixed 95 from
        // the top regardless of y.
        headerTxt.setPosition((page.getWidth() / 2) - (headerTxt.getWidth()/2), 95f);
        generalList.add(headerTxt);
        // Moves the cursor up 20 so the framed block starts above the given y.
        y = y - 20f;
        // top of the frame drawn around the object and tenant details
        float yPos = y;
        String objectId = "";
        String object_type = "";
        String floor_type = "";
        String address = "";
        String zipcode = "";
        String city = "";
        String owner_name = "";
        String access_code = "";
        String floor_level="";
        String checkTxt="";

        // Each object field is used only when non-null and non-empty, and is trimmed; type, rooms
        // and floor level are turned into localized titles through their lookup classes.
        if (obj.getReference_number() != null && !obj.getReference_number().equals("")) {
            objectId = obj.getReference_number().trim();
            checkTxt=  " (" + pdfConstanceInstance.getRef() + " : " + objectId + ")";
        }
        if (obj.getObject_type() != null && !obj.getObject_type().equals("")) {
            object_type = "" + objectTypes.getTitle(obj.getObject_type().trim());
        }
        String numberOfRooms = "";
        if (obj.getNumber_of_rooms() != null && !obj.getNumber_of_rooms().equals("")) {
            numberOfRooms = noOfRooms.getTitle(obj.getNumber_of_rooms().trim());
        }

        if (obj.getFloor_type() != null && !obj.getFloor_type().equals("")) {
            floor_type = obj.getFloor_type().trim();
        }

        if (obj.getAddress() != null && !obj.getAddress().equals("")) {
            address = obj.getAddress().trim();
        }
        if (obj.getZipcode() != null && !obj.getZipcode().equals("")) {
            zipcode = obj.getZipcode().trim();
        }
        if (obj.getCity() != null && !obj.getCity().equals("")) {
            city = obj.getCity().trim();
        }
        if (obj.getFloor_level() != null && !obj.getFloor_level().equals("")) {
            // The newline appended to the floor level is removed again by the trim when it is
            // joined into objectInfo below.
            floor_level = eatage.getTitle(obj.getFloor_level().trim()) + "\n";
        }
        if (obj.getAccess_code() != null && !obj.getAccess_code().equals("")) {
            access_code = obj.getAccess_code().trim();
        }
        if (obj.getOwner_name() != null && !obj.getOwner_name().equals("")) {
            owner_name = obj.getOwner_name().trim();
        }
        // Type, rooms, floor type and floor level are joined with ", ", but each later part only
        // when something precedes it, so without an object type the rooms, floor type and level
        // are dropped.
        String objectInfo = "";
        if (object_type != null && object_type.trim().length() > 0) {
            objectInfo = "" + object_type;
        }
        if (objectInfo.trim().length() > 0 && numberOfRooms.trim().length() > 0) {
            objectInfo = objectInfo + ", " + numberOfRooms.trim();
        }
        if (objectInfo.trim().length() > 0 && floor_type.trim().length() > 0) {
            objectInfo = objectInfo + ", " + floor_type.trim();
        }
        if (objectInfo.trim().length() > 0 && floor_level.trim().length() > 0) {
            objectInfo = objectInfo + ", " + floor_level.trim();
        }
        // Address, zip and city are always appended, even when empty: after other parts with ", ",
        // otherwise joined by bare commas, so an object with none of these fields yields ",,".
        if (objectInfo.trim().length() > 0) {
            objectInfo = objectInfo + ", " + address + ", " + zipcode + ", " + city;
        } else {
            objectInfo = objectInfo + address + "," + zipcode + "," + city;
        }
        // The address step always leaves at least the commas, so the access code is added whenever
        // it is non-empty.
        if (objectInfo.trim().length() > 0 && access_code.trim().length() > 0) {
            objectInfo = objectInfo + ", " + access_code.trim();
        }


        final TextLine headerTxt1 = new TextLine(fontBold);
        headerTxt1.setText(constanLocalization.object_existing);
        headerTxt1.setColor(Color.parseColor(Global.pdf_general_text_color));
        headerTxt1.setPosition(35, y + 12f);
        generalList.add(headerTxt1);
        final TextBox objectInfoBox = new TextBox(font);
        // The value column starts 10 points after the label, which itself starts at x 35; the box
        // is 510 wide while the fit test below uses 500.
        objectInfoBox.setPosition(headerTxt1.getWidth() + 35f + 10f, y + 3f);
        objectInfoBox.setWidth(510f);
        float height1 = 15f;
        objectInfoBox.setNoBorders();
        // getFitChars counts the characters that fit in 500 points; longer text is word-wrapped at
        // that count and the height becomes one font height per line plus one, so three wrapped
        // lines give a box four font heights tall.
        int charNo = font.getFitChars(objectInfo, 500f);
        if (objectInfo.length() > charNo) {
            height1 = font.getHeight();
            lines = WordUtils.wrap(objectInfo, charNo).split(System.getProperty("line.separator"));
            objectInfo = "";
            for (int i = 0; i < lines.length; i++) {
                objectInfo = objectInfo+lines[i]+"\n";
                height1 = height1 + font.getHeight();
            }
        }
        objectInfoBox.setHeight(height1);
        objectInfoBox.setText(objectInfo);
        objectInfoBox.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
        generalList.add(objectInfoBox);
        // The owner row reuses height1, the object box height, so a wrapped object block also
        // gives the owner row that height.
        if (owner_name.length() > 0) {
            y = y + height1;
            final TextLine ownerTxT = new TextLine(fontBold);
            ownerTxT.setText(constanLocalization.owner);
            ownerTxT.setColor(Color.parseColor(Global.pdf_general_text_color));
            ownerTxT.setPosition(35, y + 12f);
            generalList.add(ownerTxT);

            final TextBox ownerInfoBox = new TextBox(font);
            ownerInfoBox.setWidth(510f);
            ownerInfoBox.setNoBorders();
            ownerInfoBox.setHeight(height1);
            ownerInfoBox.setPosition(ownerTxT.getWidth() + 35f + 10f, y + 3f);
            ownerInfoBox.setText(owner_name);
            generalList.add(ownerInfoBox);
        }
        y = y + height1;
        TenantsDetails details = TenantsDetails.getInstance(ctx);
        // Tenants linked to the report; the loop below iterates this list directly, and the
        // heading is queued only when it is non-empty.
        List<TenantsTable> selectedTenants = details
                .getTenants(details.getReportTenant(Global.reportId));
        final TextLine headerTxt2 = new TextLine(fontBold);
        headerTxt2.setText(constanLocalization.outgng_tenant);
        headerTxt2.setColor(Color.parseColor(Global.pdf_general_text_color));
        headerTxt2.setPosition(35, y + 12f);
        // The label is positioned even when there are no tenants because its width sets the x of
        // each tenant box.
        if (selectedTenants != null && selectedTenants.size() > 0) {
            generalList.add(headerTxt2);
            y = y + 5f;
        }else{
            y = y + 10f;
        }

        for (TenantsTable data : selectedTenants) {
            String firstName = "";
            String lastName = "";
            String addressTenants = "";
            String zipcodeTenants = "";
            String cityTenants = "";
            if (data.getFirst_name() != null && data.getFirst_name().trim().length() > 0) {
                firstName = "" + data.getFirst_name() + " ";
            }
            if (data.getLast_name() != null && data.getLast_name().trim().length() > 0) {
                lastName = "" + data.getLast_name() + "";
            }
            if (data.getAddress() != null && data.getAddress().trim().length() > 0) {
                addressTenants = "" + data.getAddress() + "";
            }
            if (data.getZipcode() != null && data.getZipcode().trim().length() > 0) {
                zipcodeTenants = "" + data.getZipcode() + "";
            }
            if (data.getCity() != null && data.getCity().trim().length() > 0) {
                cityTenants = "" + data.getCity() + "";
            }
            String tenantsInfo = "";
            // Parts are joined with " ," (space before the comma); the first name already carries
            // a trailing space so first and last names read as one.
            if (firstName.trim().length() > 0) {
                tenantsInfo = "" + firstName;
            }
            if (lastName.trim().length() > 0) {
                tenantsInfo = tenantsInfo + lastName;
            }
            if (addressTenants.trim().length() > 0) {
                tenantsInfo = tenantsInfo + " ," + addressTenants;
            }
            if (zipcodeTenants.trim().length() > 0) {
                tenantsInfo = tenantsInfo + " ," + zipcodeTenants;
            }
            if (cityTenants.trim().length() > 0) {
                tenantsInfo = tenantsInfo + " ," + cityTenants;
            }
            final TextBox tenantInfoBox = new TextBox(font);
            // The box spans from 10 after the label to x 550; the fit test uses 545 minus the same
            // offset, so wrapped lines keep 5 points of slack.
            tenantInfoBox.setPosition(headerTxt2.getWidth() + 35f + 10f, y - 3f);
            tenantInfoBox.setWidth(550f - (headerTxt2.getWidth() + 35f + 10f));
            tenantInfoBox.setNoBorders();
            float tenantsHeight=15f;
            int charNoAddress = font.getFitChars(tenantsInfo,545f - (headerTxt2.getWidth() + 35f + 10f));
            if (charNoAddress < tenantsInfo.length()) {
                lines = WordUtils.wrap(tenantsInfo, charNoAddress).split(System.getProperty("line.separator"));
                tenantsInfo="";
                for (int i = 0; i < lines.length; i++) {
                    tenantsInfo =tenantsInfo+lines[i]+"\n";
                }
                // Wrapped tenant text is sized at 15 points per line, e.g. two lines make 30,
                // while unwrapped text keeps 15; the cursor then advances by that height for the
                // next tenant.
                tenantsHeight=lines.length*15;
            }
            tenantInfoBox.setHeight(tenantsHeight);
            tenantInfoBox.setText(tenantsInfo);
            tenantInfoBox.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
            generalList.add(tenantInfoBox);
            y = y + tenantsHeight;
        }

        // Queued after the lines it encloses, so it is painted after them; it spans x 30 to 580
        // and from the frame top yPos down to the current cursor.
        final TextBox textBoxGeneralBox = new TextBox(font);
        textBoxGeneralBox.setBorder(2, true);
        textBoxGeneralBox.setPenColor(Color.parseColor(Global.pdf_headings_bg_color));
        textBoxGeneralBox.setPosition(30f, yPos);
        textBoxGeneralBox.setHeight(y - yPos);
        textBoxGeneralBox.setWidth(550f);
        textBoxGeneralBox.setText("");
        generalList.add(textBoxGeneralBox);
        y = y + 4f;

        final String bears_cost = constanLocalization.conv_outtenant_bears_cost;
        final String outTennatAcknowledge= constanLocalization.conv_pdf_outtenant_acknldgmnt;
        final String finalSignatures= constanLocalization.conv_signatures_acknldgmnt;

        // Each query picks a configured text by its localized key, the language, the
        // device-default flag and category 2; single quotes in the key are doubled to stay inside
        // the SQL literal.
        String query="SELECT value from PDFConfigTexts WHERE key='"+ bears_cost.replace("'","''") + "' AND language_ref_id=+"+Global.LANGUAGE_CODE+" AND is_default_to_device=1 AND category_id=2";
        String query1 = "SELECT value from PDFConfigTexts WHERE key='"+ outTennatAcknowledge.replace("'","''") + "' AND language_ref_id="+Global.LANGUAGE_CODE+" AND is_default_to_device=1 AND category_id=2";
        String query2 = "SELECT value from PDFConfigTexts WHERE key='"+ finalSignatures.replace("'","''")+ "' AND language_ref_id="+Global.LANGUAGE_CODE+" AND is_default_to_device=1 AND category_id=2";
        String showAcknowledge="";
        String costText="";
        String btguSignText="";


        SQLiteOpenHelper db= DefaultDataBaseHelper.getDataHelper(ctx);
        SQLiteDatabase database=db.getWritableDatabase();
        // When several rows match, moveToLast keeps the last one; with none the text stays empty
        // and its block is still laid out at the minimum height.
        Cursor cursor=database.rawQuery( query1, null );
        if(cursor.getCount()>0){
            cursor.moveToLast();
            showAcknowledge=cursor.getString(cursor.getColumnIndex("value"));
        }
        cursor.close();
        cursor=database.rawQuery( query, null );
        if(cursor.getCount()>0){
            cursor.moveToLast();
            costText=cursor.getString(cursor.getColumnIndex("value"));
        }
        cursor.close();
        cursor=database.rawQuery( query2, null );
        if(cursor.getCount()>0){
            cursor.moveToLast();
            btguSignText=cursor.getString(cursor.getColumnIndex("value"));
        }
        cursor.close();
        // Database and helper are closed once all three texts are read; the layout below does not
        // query them again.
        database.close();
        db.close();

        // Height of the configured block: text longer than fits in 545 points gets one font height
        // per wrapped line plus one; shorter text with explicit newlines gets 15 plus one font
        // height per line; otherwise 15. The TextBox itself receives the original text.
        charNo = font.getFitChars(showAcknowledge,545f);
        float heightText=15f;
        if(showAcknowledge.length() > charNo) {
            heightText = font.getHeight();
            lines = WordUtils.wrap(showAcknowledge, charNo).split(System.getProperty("line.separator"));
            String newText="";
            for (int i = 0; i < lines.length; i++) {
                newText = newText+lines[i];
                heightText =heightText+font.getHeight();
            }
        }
        else if(showAcknowledge.contains("\n")){
            lines = WordUtils.wrap(showAcknowledge, charNo).split(System.getProperty("line.separator"));
            {
                heightText=15f;
            }
            for (int i = 0; i < lines.length; i++) {
                heightText =heightText+font.getHeight();
            }
        }
        // Breaks the page when the block would end below 700; checkHeight then resets y, so the
        // box is placed at the top of the new page.
        checkHeight(y+heightText, 700f);
        final TextBox textBox1 = new TextBox(font);
        textBox1.setNoBorders();
        textBox1.setPosition(30f,y );
        textBox1.setHeight(heightText);
        textBox1.setWidth(550f);
        textBox1.setTextAlignment(Align.JUSTIFY);
        textBox1.setText(showAcknowledge);
        textBox1.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
        generalList.add(textBox1);
        y = y+heightText;

        if (mDaoSession == null) {
            mDaoSession = DBHelper.getConnectionForInspection(ctx, "InspectionsDatabase").newSession();
        }
        // Charges are selected by the convention id from Global.getHandoverId(), while the master
        // row above was found by Global.reportId.
        List<OC_charges> mOC_chargesList_Count = mDaoSession
                .getOC_chargesDao()
                .queryBuilder()
                .where(OC_chargesDao.Properties.Convention_id.eq(Global.getHandoverId()))
                .list();

        final TextBox textBox2 = new TextBox(fontBold);
        // Column heading sits 10 above the cursor, right-aligned in a 150-wide box from x 430, so
        // it ends at 580 above the amount column.
        textBox2.setPosition(430f,y -10);
        textBox2.setWidth(150f);
        textBox2.setTextAlignment(Align.RIGHT);
        textBox2.setText(constanLocalization.amount +" ("+currency+")");
        textBox2.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
        textBox2.setPenColor(Color.parseColor(Global.pdf_general_text_color));
        textBox2.setUnderline(true);
        textBox2.setNoBorders();
        generalList.add(textBox2);
        // chargeTotal sums priced charges only, sno numbers every row, and unpricedTitle collects
        // the numbers of rows without an amount, each followed by ", ".
        double chargeTotal=0;
        int sno=0;
        String unpricedTitle="";
        for(int i=0;i<mOC_chargesList_Count.size();i++){
            // Each row reserves 30 points before it starts, so a row that would cross 700 moves to
            // the next page first.
            checkHeight(y+30f, 700f);
            float height3 = 15f;
            // The row top is kept because the amount column and the row background are placed
            // relative to it after y has moved past the title.
            float yPosition = y;
            OC_charges mOC_charges=mOC_chargesList_Count.get(i);
            final TextLine chargeCountTxT = new TextLine(fontBold);
            chargeCountTxT.setPosition(32f,y + 14f);
            sno=(sno+1);
            chargeCountTxT.setText(sno+")");
            chargeCountTxT.setColor(Color.parseColor(Global.pdf_general_text_color));
            final TextBox chargeAmount = new TextBox(font);
            chargeAmount.setPosition(chargeCountTxT.getWidth() + 35f, y+5f);
            chargeAmount.setWidth(445f);
            chargeAmount.setNoBorders();
            // The title wraps at the characters that fit in 445 points, with one font height per
            // wrapped line plus one.
            charNo = font.getFitChars(mOC_charges.getCharge_title(),445);
            String charge_type = mOC_charges.getCharge_title();
            if (mOC_charges.getCharge_title().length() > charNo) {
                height3 = font.getHeight();
                lines = WordUtils.wrap(mOC_charges.getCharge_title(), charNo).split(System.getProperty("line.separator"));
                charge_type = "";
                for (int j = 0; j < lines.length; j++) {
                    charge_type = charge_type+lines[j]+"\n";
                    height3 = height3 + font.getHeight();
                }
            }
            chargeAmount.setHeight(height3);
            chargeAmount.setText(charge_type );
            chargeAmount.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
            y = y + height3;
            TextBox chargeAmount1 = null;
            TextLine textDot = null;
            TextBox chargAmountBox = null;
            if (mOC_charges.getCharge_amount() != null && mOC_charges.getCharge_amount().trim().length() > 0) {
                chargeAmount1 = new TextBox(fontBold);
                // The amount box starts at the 445 title width plus the number width plus 30 and
                // is 550 minus the number width and 445 wide, so its right edge lands at 580 like
                // the frame.
                chargeAmount1.setPosition(chargeAmount.getWidth() + (chargeCountTxT.getWidth() + 30f),yPosition + 5f);
                chargeAmount1.setWidth(550f - (chargeCountTxT.getWidth() + 445f));
                chargeAmount1.setTextAlignment(Align.RIGHT);
                chargeAmount1.setNoBorders();
                charNo = font.getFitChars(mOC_charges.getCharge_amount(),470);
                nFormat.setMaximumFractionDigits(2);
                nFormat.setMinimumFractionDigits(2);
                // Spaces are stripped and the amount is parsed with English rules, then shown with
                // exactly two decimals in the report locale; "1 234.5" parses to 1234.5. A text
                // that does not start with a number throws ParseException and stops the layout.
                Number number3 = nFormatForEdit.parse(mOC_charges.getCharge_amount().replace(" ",""));
                charge_type = nFormat.format(number3);
                chargeAmount1.setHeight(15f);
                chargeAmount1.setText(charge_type);
                chargeAmount1.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
                // The same stored amount is parsed a second time for the running total.
                chargeTotal=chargeTotal+nFormatForEdit.parse(mOC_charges.getCharge_amount().replace(" ","")).doubleValue();
            } else {
                // Rows without an amount show the localized to-be-defined text, and their number
                // is remembered for the closing sentence.
                unpricedTitle=unpricedTitle+sno+", ";
                chargeAmount1 = new TextBox(fontBold);
                chargeAmount1.setPosition(chargeAmount.getWidth() + (chargeCountTxT.getWidth() + 30f),yPosition + 5f);
                chargeAmount1.setWidth(550f - (chargeCountTxT.getWidth() + 445f));
                chargeAmount1.setTextAlignment(Align.RIGHT);
                chargeAmount1.setNoBorders();
                chargeAmount1.setText(constanLocalization.to_be_defined);
                chargeAmount1.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
            }
            // An optional charge type is printed below the title after a bold dot, in a 435-wide
            // box.
            if(mOC_charges.getCharge_type()!=null && mOC_charges.getCharge_type().trim().length()>0) {
                fontUnderline.setSize(8f);
                textDot=new TextLine(fontUnderline);
                textDot.setText(".");
                textDot.setColor(Color.parseColor(Global.pdf_general_text_color));
                textDot.setPosition(chargeCountTxT.getWidth()+40f, y+8f);
                chargAmountBox = new TextBox(font);
                chargAmountBox.setPosition(textDot.getWidth() + 40f + chargeCountTxT.getWidth(),y);
                chargAmountBox.setWidth(435f);
                int space=5;
                chargAmountBox.setNoBorders();
                // Wrapped types get one font height plus (font height minus 3) per line, and the
                // cursor is pulled back 4 per line: two lines with font height h give 3h - 6 and
                // advance y by 3h - 14. Unwrapped types advance y by 15 - 5 = 10.
                height3 = 15f;
                charNo = font.getFitChars(mOC_charges.getCharge_type(),430f);
                charge_type = mOC_charges.getCharge_type();
                if (mOC_charges.getCharge_type().length() > charNo) {
                    height3 = font.getHeight();
                    lines = WordUtils.wrap(mOC_charges.getCharge_type(), charNo).split(System.getProperty("line.separator"));
                    charge_type = "";
                    space = 0;
                    for (int j = 0; j < lines.length; j++) {
                        charge_type = charge_type + lines[j] + "\n";
                        height3 = height3 + font.getHeight() - 3f;
                        space = space + 4;
                    }
                }
                chargAmountBox.setHeight(height3);
                chargAmountBox.setText(charge_type);
                chargAmountBox.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
                y = y+ height3 - space;
            }
            // The row background spans from 5 below the row top down to the current cursor,
            // lightly filled and bordered in the heading colour.
            final TextBox textBox4 = new TextBox(font);
            textBox4.setText("");
            textBox1.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
            textBox4.setUnderline(true);
            textBox4.setBorder(2, true);
            textBox4.setPosition(30f,yPosition+5f);
            textBox4.setWidth(550f);
            textBox4.setHeight(y - yPosition);
            textBox4.setBgColor(Color.parseColor(Global.pdf_lighten_bg_color));
            textBox4.setPenColor(Color.parseColor(Global.pdf_headings_bg_color));

            // The background is queued before the row's texts, so it is painted first and the
            // texts stay on top of its fill.
            generalList.add(textBox4);
            generalList.add(chargeCountTxT);
            generalList.add(chargeAmount);
            generalList.add(chargeAmount1);
            if(chargAmountBox!=null) {
                generalList.add(chargAmountBox);
                generalList.add(textDot);
            }
            // Leaves two points between rows.
            y = y+2;
        }
        // After the rows the total block needs the cursor at or above 710; beyond that it starts
        // on a new page.
        checkHeight(y, 710f);


        // The total sits 7 points above the cursor, and estimateY is kept so the value and its dot
        // line align with the label even after y grows.
        float estimateY = y - 7f;
        y = estimateY;
        final TextBox estimateTotal = new TextBox(fontBold);
        estimateTotal.setPosition(30f, y + 10f);
        estimateTotal.setWidth(450f);
        estimateTotal.setNoBorders();
        float totalHeight=15f;
        String totalText = constanLocalization.estimatedTotal;
        // Long labels raise the box height by one font height per wrapped line plus one, measured
        // against 445 points.
        charNo = font.getFitChars(constanLocalization.estimatedTotal,445f);
        if (constanLocalization.estimatedTotal.length() > charNo) {
            totalHeight = font.getHeight();
            lines = WordUtils.wrap(constanLocalization.estimatedTotal, charNo).split(System.getProperty("line.separator"));
            totalText="";
            for (int i = 0; i < lines.length; i++) {
                totalText = totalText+lines[i];
                totalHeight =totalHeight+font.getHeight();
            }
        }
        estimateTotal.setHeight(totalHeight);
        estimateTotal.setText(totalText);
        estimateTotal.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
        generalList.add(estimateTotal);
        y = y + totalHeight;
        final TextBox estimateTotalBox = new TextBox(fontBold);
        // The value box starts at 450 + 25 = 475 and is 105 wide, ending at 580 under the amount
        // column.
        estimateTotalBox.setPosition(estimateTotal.getWidth()+25f,estimateY + 10f);
        estimateTotalBox.setWidth(105f);
        estimateTotalBox.setTextAlignment(Align.RIGHT);
        estimateTotalBox.setNoBorders();
        // nFormat shows two decimals only if at least one priced charge set them in the loop;
        // otherwise its default settings apply.
        String total=""+nFormat.format(chargeTotal);
        estimateTotalBox.setHeight(15f);
        estimateTotalBox.setText(total);
        estimateTotalBox.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
        generalList.add(estimateTotalBox);
        String strDot="";
        final TextBox dotBox = new TextBox(font);
        dotBox.setPosition(estimateTotal.getWidth()+ 25f, estimateY + 2f);
        dotBox.setUnderline(true);
        dotBox.setWidth(105f);
        dotBox.setTextAlignment(Align.RIGHT);
        // Two dots per character of the formatted total, right-aligned 8 points above the value,
        // so a total of "1,234.50" (8 characters) gets 16 dots.
        for (int i=0;i<total.length();i++) {
            strDot = strDot + "..";
        }
        dotBox.setText(strDot);
        dotBox.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
        dotBox.setNoBorders();
        dotBox.setBrushColor(Color.parseColor(Global.pdf_headings_text_color));
        dotBox.setPenColor(Color.parseColor(Global.pdf_general_text_color));
        generalList.add(dotBox);
        y = y + 4f;


        // Cost text block: the same height rule as the acknowledgement above, measured against 530
        // points, with a page break past 700.
        charNo = font.getFitChars(costText,530f);
        float heightText1=15f;
        if(costText.length() > charNo) {
            heightText1 = font.getHeight();
            lines = WordUtils.wrap(costText, charNo).split(System.getProperty("line.separator"));
            String newText="";
            for (int i = 0; i < lines.length; i++) {
                newText = newText+lines[i];
                heightText1 =heightText1+font.getHeight();
            }
        }
        else if(costText.contains("\n")){
            lines = WordUtils.wrap(costText, charNo).split(System.getProperty("line.separator"));
            {
                heightText1=15f;
            }
            for (int i = 0; i < lines.length; i++) {
                heightText1 =heightText1+font.getHeight();
            }
        }
        checkHeight(y+heightText1, 700f);
        final TextBox textBox11 = new TextBox(font);
        textBox11.setNoBorders();
        textBox11.setPosition(30f,y+3f);
        textBox11.setHeight(heightText1);
        textBox11.setWidth(550f);
        textBox11.setTextAlignment(Align.JUSTIFY);
        textBox11.setText(costText);
        textBox11.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
        generalList.add(textBox11);
        y = y + heightText1;
        // The caller's list must hold at least five texts, and a shorter array throws here; each
        // non-empty text gets its own box, while an empty string skips it.
        final String outAcknowledgement = list[0];
        final String outAcknowledgement2 = list[1];
        final String outAcknowledgement3 = list[2];
        final String outAcknowledgement4 =list[3];
        final String outAcknowledgement5 =list[4];

        if (outAcknowledgement.length() > 0) {
            float outAcknowledgementHeight = 15f;
            String showacknowledgement="";
            // Newlines are stripped from the first text before measuring and wrapping, so only the
            // wrap decides its line breaks; the height is one font height per wrapped line plus
            // one.
            charNo = font.getFitChars(outAcknowledgement.replace("\n",""),535f);
            if (outAcknowledgement.replace("\n","").length() > charNo) {
                outAcknowledgementHeight = font.getHeight();
                lines = WordUtils.wrap(outAcknowledgement.replace("\n",""), charNo).split(System.getProperty("line.separator"));
                for (int i = 0; i < lines.length; i++) {
                    showacknowledgement = showacknowledgement+lines[i]+"\n";
                    outAcknowledgementHeight = outAcknowledgementHeight + font.getHeight();
                }
            } else {
                showacknowledgement=showacknowledgement+outAcknowledgement.replace("\n","");
            }
            checkHeight(y+ outAcknowledgementHeight, 690f);
            // Unlike the blocks above, these boxes are not set borderless, take a pen colour from
            // the heading colour and a 2-point margin; the cursor advances by the height plus 2.
            final TextBox outAcknowledgementBox1 = new TextBox(font);
            outAcknowledgementBox1.setMargin(2f);
            outAcknowledgementBox1.setPosition(30f, y + 5f);
            outAcknowledgementBox1.setWidth(550f);
            outAcknowledgementBox1.setHeight(outAcknowledgementHeight);
            outAcknowledgementBox1.setText(showacknowledgement);
            outAcknowledgementBox1.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
            outAcknowledgementBox1.setPenColor(Color.parseColor(Global.pdf_headings_bg_color));
            generalList.add(outAcknowledgementBox1);
            y = y + outAcknowledgementHeight+2f;
        }
        if (outAcknowledgement2.length() > 0) {
            String showacknowledgement2 = "";
            float outAcknowledgementHeight2 = 15f;
            charNo = font.getFitChars(outAcknowledgement2, 535f);
            if (outAcknowledgement2.length() > charNo) {
                outAcknowledgementHeight2 = font.getHeight();
                lines = WordUtils.wrap(outAcknowledgement2, charNo).split(System.getProperty("line.separator"));
                for (int i = 0; i < lines.length; i++) {
                    showacknowledgement2 = showacknowledgement2+lines[i]+"\n";
                    outAcknowledgementHeight2 = outAcknowledgementHeight2 + font.getHeight();
                }
            }
            else{
                showacknowledgement2=showacknowledgement2+outAcknowledgement2;
            }
            checkHeight(y+ outAcknowledgementHeight2, 690f);
            final TextBox outAcknowledgementBox11 = new TextBox(font);
            outAcknowledgementBox11.setMargin(2f);
            outAcknowledgementBox11.setPosition(30f, y + 5f);
            outAcknowledgementBox11.setWidth(550f);
            outAcknowledgementBox11.setHeight(outAcknowledgementHeight2);
            outAcknowledgementBox11.setText(showacknowledgement2);
            outAcknowledgementBox11.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
            outAcknowledgementBox11.setPenColor(Color.parseColor(Global.pdf_headings_bg_color));
            generalList.add(outAcknowledgementBox11);
            y = y + outAcknowledgementHeight2+2f;
        }
        if (outAcknowledgement3.length() > 0) {
            String showacknowledgement3 = "";
            float outAcknowledgementHeight3 = 15f;
            charNo = font.getFitChars(outAcknowledgement3, 535f);
            // The third text is sized at a fixed 12 points per wrapped line rather than the font
            // height, and its last line carries no trailing newline.
            if (outAcknowledgement3.length() > charNo) {
                outAcknowledgementHeight3 = font.getHeight();
                lines = WordUtils.wrap(outAcknowledgement3, charNo).split(System.getProperty("line.separator"));
                for (int i = 0; i < lines.length; i++) {
                    if(i==(lines.length-1)){
                        showacknowledgement3 = showacknowledgement3+lines[i].replace("\n","");
                    }
                    else{
                        showacknowledgement3 = showacknowledgement3+lines[i].replace("\n","")+"\n";    
                    }
                    outAcknowledgementHeight3 = outAcknowledgementHeight3 + 12f;
                }
            } else {
                showacknowledgement3=showacknowledgement3+outAcknowledgement3;
            }
            checkHeight(y+ outAcknowledgementHeight3, 690f);
            final TextBox outAcknowledgementBox12 = new TextBox(font);
            outAcknowledgementBox12.setMargin(2f);
            outAcknowledgementBox12.setPosition(30f, y + 5f);
            outAcknowledgementBox12.setWidth(550f);
            outAcknowledgementBox12.setHeight(outAcknowledgementHeight3);
            outAcknowledgementBox12.setText(showacknowledgement3);
            outAcknowledgementBox12.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
            outAcknowledgementBox12.setPenColor(Color.parseColor(Global.pdf_headings_bg_color));
            generalList.add(outAcknowledgementBox12);
            y = y + outAcknowledgementHeight3+2f;
        }
        if (outAcknowledgement4.length() > 0) {

            String showacknowledgement4 = "";
            float outAcknowledgementHeight4 = 15f;
            charNo = font.getFitChars(outAcknowledgement4,535f);
            if (outAcknowledgement4.length() > charNo) {
                outAcknowledgementHeight4 = font.getHeight();
                lines = WordUtils.wrap(outAcknowledgement4, charNo).split(System.getProperty("line.separator"));
                for (int i = 0; i < lines.length; i++) {
                    showacknowledgement4 = showacknowledgement4+lines[i]+"\n";
                    outAcknowledgementHeight4 = outAcknowledgementHeight4 + font.getHeight();
                }
            } else {
                showacknowledgement4=showacknowledgement4+ outAcknowledgement4;
            }
            checkHeight(y+ outAcknowledgementHeight4, 690f);
            final TextBox outAcknowledgementBox13 = new TextBox(font);
            outAcknowledgementBox13.setMargin(2f);
            outAcknowledgementBox13.setPosition(30f, y + 5f);
            outAcknowledgementBox13.setWidth(550f);
            outAcknowledgementBox13.setHeight(outAcknowledgementHeight4);
            outAcknowledgementBox13.setText(showacknowledgement4);
            outAcknowledgementBox13.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
            outAcknowledgementBox13.setPenColor(Color.parseColor(Global.pdf_headings_bg_color));
            generalList.add(outAcknowledgementBox13);
            y = y + outAcknowledgementHeight4+2f;
        }
        if (outAcknowledgement5.length() > 0) {
            String showacknowledgement5 = "";
            float outAcknowledgementHeight5 = 15f;
            charNo = font.getFitChars(outAcknowledgement5,535f);
            if (outAcknowledgement5.length() > charNo) {
                outAcknowledgementHeight5 = font.getHeight();
                lines = WordUtils.wrap(outAcknowledgement5, charNo).split(System.getProperty("line.separator"));
                for (int i = 0; i < lines.length; i++) {
                    showacknowledgement5 = showacknowledgement5+lines[i]+"\n";
                    outAcknowledgementHeight5 = outAcknowledgementHeight5 + font.getHeight();
                }
            } else  {
                showacknowledgement5=showacknowledgement5+outAcknowledgement5;
            }
            checkHeight(y+ outAcknowledgementHeight5, 690f);
            final TextBox outAcknowledgementBox14 = new TextBox(font);
            outAcknowledgementBox14.setMargin(2f);
            outAcknowledgementBox14.setPosition(30f, y + 5f);
            outAcknowledgementBox14.setWidth(550f);
            outAcknowledgementBox14.setHeight(outAcknowledgementHeight5);
            outAcknowledgementBox14.setText(showacknowledgement5);
            outAcknowledgementBox14.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
            outAcknowledgementBox14.setPenColor(Color.parseColor(Global.pdf_headings_bg_color));
            generalList.add(outAcknowledgementBox14);
            y = y + outAcknowledgementHeight5+2f;
        }
        // Reserves 30 points for the closing sentence, breaking past 690.
        checkHeight(y+30f, 690f);
        String toTotal="";
        if(format!=null) {
            // Spells the total truncated to an int, so 1234.75 is spelled as 1234 while the figure
            // before it keeps its decimals.
            toTotal = format.format((int) chargeTotal);
        }
        else{
            toTotal = new NumbersToWords().convert((int) chargeTotal);
        }
        // Reads as the acknowledgement text, the formatted total and currency, then the spelled
        // total and currency in parentheses.
        String acknowledgement=constanLocalization.finaAcknowledgement+"  "+nFormat.format(chargeTotal)+" "+currency+" ("+toTotal+" "+currency+")";
        String newText="";
        if(unpricedTitle.trim().length()>0){
            String titleNumber="";
            // Drops the trailing comma left by the collection step: "2, 4, " trims to "2, 4," and
            // becomes "2, 4".
            if(unpricedTitle.trim().endsWith(",")) {
                titleNumber = unpricedTitle.trim().substring(0,unpricedTitle.trim().lastIndexOf(","));    
            }
            else{
                titleNumber =unpricedTitle;
            }
            titleNumber =titleNumber.trim();
            // With unpriced rows the sentence lists their numbers after a plus sign and the option
            // text; otherwise it ends with a period.
            newText=acknowledgement+" + "+constanLocalization.charge_optionE_pdf+" "+titleNumber+" "+constanLocalization.amount;
        }
        else{
            newText=acknowledgement+".";
        }
        newText = newText.trim();
        float acknowledgementHeight=12f;
        // Measured with the bold font because textBox5 uses it; wrapped text is 12 plus one bold
        // font height per line, unwrapped text 15.
        charNo = fontBold.getFitChars(newText,530f);
        if (newText.length() > charNo) {
            acknowledgementHeight = 12f;
            lines = WordUtils.wrap(newText, charNo).split(System.getProperty("line.separator"));
            acknowledgement = "";
            for (int i = 0; i < lines.length; i++) {
                acknowledgement = acknowledgement+ lines[i]+"\n";
                acknowledgementHeight =acknowledgementHeight+ fontBold.getHeight();
            }
        }
        else{
            acknowledgement="" + newText;
            acknowledgementHeight=15f;
        }
        checkHeight(y+acknowledgementHeight, 700f);
        final TextBox textBox5 = new TextBox(fontBold);
        textBox5.setNoBorders();
        textBox5.setPosition(30f,y+2f);
        textBox5.setWidth(550f);
        textBox5.setHeight(acknowledgementHeight);
        textBox5.setText(acknowledgement);
        textBox5.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
        generalList.add(textBox5);
        // Both branches below add the 10 back, so the net step after the sentence is its height
        // whether or not remarks follow.
        y = (y + acknowledgementHeight) - 10f;
        if (oc_master.getRemarks() != null && oc_master.getRemarks().trim().length() > 0) {
            y = y + 10f;
            float height2 = 15f;
            // Remarks get the localized remark label in front and are flattened to one paragraph
            // by removing newlines before wrapping at 540 points.
            final String headerTxt3Text = constanLocalization.meter_remark + " : "+ oc_master.getRemarks();
            charNo=font.getFitChars(headerTxt3Text,540f);
            String remarkString="";
            int space=0;
            // Wrapped remarks get 15 per line and a 3-per-line allowance: three lines give height
            // 45 and space 9, advancing y by 45 - 9 + 3 = 39. A single unwrapped line keeps 15 and
            // advances 18.
            if (headerTxt3Text.replace("\n","").length() > charNo) {
                lines = WordUtils.wrap(headerTxt3Text.replace("\n",""), charNo).split(System.getProperty("line.separator"));
                height2 = 0f;
                for (int i = 0; i < lines.length; i++) {
                    remarkString = remarkString + lines[i] + "\n";
                    height2 = height2+15f;
                    space=space+3;
                }
            }
            else{
                remarkString=remarkString+headerTxt3Text.replace("\n","");
            }
            checkHeight(y+height2, 690f);
            final TextBox headertextbox3 = new TextBox(font);
            headertextbox3.setNoBorders();
            headertextbox3.setPosition(30f, y );
            headertextbox3.setHeight(height2);
            headertextbox3.setWidth(550f);
            headertextbox3.setText(remarkString);
            headertextbox3.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
            generalList.add(headertextbox3);
            if(space>3){
                y = y + height2-space+3f;
            }
            else {
                y = y + height2+3f;
            }
        }
        else {
            y = y + 10f;
        }
        // Signature intro text: the same sizing rule as the other configured texts, against 540
        // points, breaking past 690.
        charNo = font.getFitChars(btguSignText,540f);
        float acknowledgement2Height=15f;
        if(btguSignText.length() > charNo) {
            acknowledgement2Height = font.getHeight();
            lines = WordUtils.wrap(btguSignText, charNo).split(System.getProperty("line.separator"));
            String newText1="";
            for (int i = 0; i < lines.length; i++) {
                newText1 = newText1 +lines[i];
                acknowledgement2Height =acknowledgement2Height+font.getHeight();
            }
        }
        else if(btguSignText.contains("\n")){
            lines = WordUtils.wrap(btguSignText, charNo).split(System.getProperty("line.separator"));
            {
                acknowledgement2Height=15f;
            }
            for (int i = 0; i < lines.length; i++) {
                acknowledgement2Height =acknowledgement2Height+font.getHeight();
            }
        }
        checkHeight(y+acknowledgement2Height, 690f);
        final TextBox textBox21 = new TextBox(font);
        textBox21.setNoBorders();
        textBox21.setPosition(30f,y);
        textBox21.setHeight(acknowledgement2Height);
        textBox21.setWidth(550f);
        textBox21.setTextAlignment(Align.JUSTIFY);
        textBox21.setText(btguSignText);
        textBox21.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
        generalList.add(textBox21);
        y = y + acknowledgement2Height;
        final TextBox textBox6 = new TextBox(fontBold);
        textBox6.setNoBorders();
        textBox6.setPosition(30f,y);
        textBox6.setWidth(550f);
        textBox6.setHeight(18f);
        textBox6.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
        // Closing line with the object's city and the numeric inspection date from sdf.
        textBox6.setText(constanLocalization.wellDone+" "+city+" "+pdfConstanceInstance.getdateOn()+" "+inputtext);
        generalList.add(textBox6);
        y = y + 18f;
        // Signatures stay on this page when the cursor is at or above 565, recording the sign page
        // and a sign position 60 below the cursor. Otherwise pending items are flushed, a new page
        // opens, the cursor restarts at 130 and the sign position is reset to 0 so the first
        // tenant slot sets it.
        if (y <= 565f) {
            Global.setSignPage(Global.getPageNo());
            Global.setSignYPos(y + 50f+10f);
            Global.setPage(page);
        } else {
            try {
                if (Global.isDrawOnPDF()) {
                    drawOnPage(generalList);
                }
                generalList.clear();
            } catch (Exception exe) {
                exe.printStackTrace();
            }
            CreatePage createPage = new CreatePage(ctx);
            try {
                int pageno = Global.getPageNo() + 1;
                Global.setPageNo(pageno);
                page = createPage.printPage(pdf, Global.getPageNo(), false);
                Global.setSignPage(Global.getPageNo());

            } catch (Exception exe) {
                exe.printStackTrace();
            }
            Global.setPage(page);
            y = 130f;
            Global.setSignOutPage(Global.getPageNo());
            Global.setSignYPos(0);
        }

        fontBold.setSize(8f);
        // Signatures heading in a tall fixed-height box; the tenant slots start 16 points below
        // it.
        final TextBox signaturesBox = new TextBox(fontBold);
        signaturesBox.setText(pdfConstanceInstance.getSignatures());
        signaturesBox.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
        signaturesBox.setPenColor(Color.parseColor(Global.pdf_general_text_color));
        signaturesBox.setUnderline(true);
        signaturesBox.setTextAlignment(Align.JUSTIFY);
        signaturesBox.setNoBorders();
        signaturesBox.setPosition(30f, y);
        signaturesBox.setHeight(330f);
        signaturesBox.setWidth(545.00f);
        generalList.add(signaturesBox);
        y = y + 16;
        List<TenantSign> listofTenantSign = details.getSignTenants(details.getReportTenant(Global.getReportId()));
        float ySign = y;
        // A second check with its own limit: slots starting below 590 move to a new page at 135.
        // From here the slots are laid out from ySign and xSign.
        if (ySign > 590f) {
            try {
                if (Global.isDrawOnPDF()) {
                    drawOnPage(generalList);
                }
                generalList.clear();
            } catch (Exception exe) {
                exe.printStackTrace();
            }
            CreatePage createPage = new CreatePage(ctx);
            try {
                int pageno = Global.getPageNo() + 1;
                Global.setPageNo(pageno);
                page = createPage.printPage(pdf, Global.getPageNo(), false);

            } catch (Exception exe) {
                exe.printStackTrace();
            }
            Global.setPage(page);
            Global.setSignOutPage(Global.getPageNo());
            Global.setSignYPos(0);
            ySign = 135f;
        }
        // Slots form a grid three wide: x steps by 181.67 from 30 to 211.67 and 393.34, and the
        // next step, 575.01, passes 545 and starts a new row 150 lower at x 30.
        float xSign = 30f;
        Global.setSignPage(Global.getPageNo());
        // Every page that receives signature slots is appended to Global.signaturaPage, this one
        // included.
        Global.signaturaPage.add(Global.getPageNo());

        Font fontBoldTitle = new Font(pdf, CoreFont.HELVETICA_BOLD);

        TenantType type = new TenantType(ctx, Global.LANGUAGE_CODE);
        for (TenantSign tenant : listofTenantSign) {

            fontBold.setSize(8f);
            String tenanttype = type.getTenantTitle(tenant.getTenantType());
            // Titles wider than 180 points use a separate bold Font object of the same size; both
            // branches build the same 181.67-wide, 150-high box.
            charNo = fontBold.getFitChars(tenanttype,180f);
            if (tenanttype.length() > charNo) {
                fontBoldTitle.setSize(8f);
                final TextBox textBox10 = new TextBox(fontBoldTitle);
                textBox10.setText(tenanttype);
                textBox10.setUnderline(false);
                textBox10.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
                textBox10.setTextAlignment(Align.JUSTIFY);
                textBox10.setNoBorders();
                textBox10.setPosition(xSign, ySign);
                textBox10.setHeight(150);
                textBox10.setWidth(181.67);
                generalList.add(textBox10);
            } else {
                fontBold.setSize(8f);
                final TextBox textBox10 = new TextBox(fontBold);
                textBox10.setText(tenanttype);
                textBox10.setUnderline(false);
                textBox10.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
                textBox10.setTextAlignment(Align.JUSTIFY);
                textBox10.setNoBorders();
                textBox10.setPosition(xSign, ySign);
                textBox10.setHeight(150);
                textBox10.setWidth(181.67);
                generalList.add(textBox10);
            }
            float heigth = 0f;
            final TextBox textBox20 = new TextBox(font);
            String tSign = (tenant.getFirstName() + " " + tenant.getLastName()).trim();
            heigth = 15f;
            ArrayList<String> arrList2 = new ArrayList<String>();
            int spaceTxt =0;
            // Names wider than 178 points are split by splitString at the fitting character count
            // and joined with newlines; the height is 15 plus 5 per piece, so two pieces give 40,
            // while an unsplit name keeps 15.
            charNo = font.getFitChars(tSign, 178);
            if (tSign.length() > charNo) {
                textBox20.setFont(sfont);
                arrList2 = pdfConstanceInstance.splitString(tSign, charNo);
                String textAdd = "";
                heigth = 0f;
                for (int i = 0; i < arrList2.size(); i++) {
                        if(i==arrList2.size()-1)
                        {
                            textAdd=textAdd+arrList2.get(i);
                        }
                        else {
                            textAdd = textAdd+arrList2.get(i).toString().replace("\n","")+"\n";
                        }
                    heigth += 15f;
                    spaceTxt =spaceTxt+5;
                }
                textAdd=textAdd.trim();
                textBox20.setText(textAdd);
            } else {
                tSign=tSign.trim();
                textBox20.setText(tSign);
            }
            textBox20.setNoBorders();
            textBox20.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
            textBox20.setPosition(xSign, ySign + 10f);
            textBox20.setWidth(181f);
            textBox20.setHeight(heigth+spaceTxt);
            generalList.add(textBox20);
            // The first slot placed after the sign position was reset fixes it 50 below that
            // slot's top.
            if (Global.getSignYPos() == 0) {
                Global.setSignYPos(ySign + 50f);
            }
            xSign = xSign + 181.67f;
            if (xSign > 545f) {
                ySign = ySign + 150f;
                xSign = 30f;
            }
            // A row that starts below 600 triggers a new page; the grid restarts at 30, 135 and
            // the new page joins the signature page list.
            if (ySign > 600f) {
                try {
                    if (Global.isDrawOnPDF()) {
                        drawOnPage(generalList);
                    }
                    generalList.clear();
                } catch (Exception exe) {
                    exe.printStackTrace();
                }
                CreatePage createPage = new CreatePage(ctx);
                try {
                    int pageno = Global.getPageNo() + 1;
                    Global.setPageNo(pageno);
                    page = createPage.printPage(pdf, Global.getPageNo(), false);
                    Global.signaturaPage.add(Global.getPageNo());

                } catch (Exception exe) {
                    exe.printStackTrace();
                }
                Global.setPage(page);
                Global.setSignOutPage(Global.getPageNo());
                xSign = 30f;
                ySign = 135f;
            }
        }
        // One slot per tenant plus one for the contact person placed next.
        Global.setCanvasCount(listofTenantSign.size() + 1);
        fontBold.setSize(8f);
        final TextBox contactTBox = new TextBox(fontBold);


        // The contact person of the company configuration takes the next grid slot, with its
        // manager-type title and the name 20 below it.
        CompanyDetails details1 = CompanyDetails.getInstance(ctx);
        ManagerTypes types = new ManagerTypes(ctx);
        Company_Configuration configuration = details1.getCompanyDetails();
        String contactType = types.getManagerTitle(configuration.getContact_person_type());
        contactTBox.setText(contactType);
        contactTBox.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
        contactTBox.setUnderline(false);
        contactTBox.setTextAlignment(Align.JUSTIFY);
        contactTBox.setNoBorders();
        contactTBox.setPosition(xSign, ySign);
        contactTBox.setHeight(150);
        contactTBox.setWidth(181.67);
        generalList.add(contactTBox);

        font.setSize(8f);

        final TextLine contctPersonNameBox = new TextLine(font);
        contctPersonNameBox.setText(configuration.getContact_person_firstname() + " " + configuration.getContact_person_lastname());
        contctPersonNameBox.setColor(Color.parseColor(Global.pdf_general_text_color));
        contctPersonNameBox.setPosition(xSign, 20f + ySign);
        generalList.add(contctPersonNameBox);

        // Falls back to 40 below the contact slot when no tenant slot has set the sign position.
        if (Global.getSignYPos() == 0) {
            Global.setSignYPos(40f + ySign);
        }
        listofTenantSign.clear();
        // Leaves the cursor for following sections 190 below the last slot row top (40 plus the
        // 150 slot height), together with the page the layout ends on.
        Global.setyPos(ySign + 40f + 150f);
        Global.setFinalPageNo(Global.getPageNo());
    }

    /**
     * Paints queued items onto the page held by this instance in list order, so later items cover
     * earlier ones; TextLine, TextBox and Line are drawn, other types are skipped, and a TextBox
     * is drawn only when page is non-null.
     */
    public void drawOnPage(List<Object> objList) throws Exception {
        Iterator<Object> iter = objList.iterator();
        while (iter.hasNext()) {
            Object object = iter.next();

            if (object instanceof TextLine) {
                ((TextLine) object).drawOn(page);
            }

            if (object != null && page != null && object instanceof TextBox)
                ((TextBox) object).drawOn(page);

            if (object instanceof Line) {
                ((Line) object).drawOn(page);
            }
        }
    }
    /**
     * When the projected bottom exceeds the limit, pending items are painted if drawing is on, the
     * global page number grows by one, CreatePage builds that page and it becomes current both
     * here and in Global. Returns whether a break happened.
     */
    private boolean checkHeight(float y, float height) {
        if (y > height) {
            try {
                if (Global.isDrawOnPDF()) {
                    drawOnPage(generalList);
                }
                // The list is cleared even with drawing off, so queued items are dropped while
                // page numbers still advance.
                generalList.clear();
            } catch (Exception exe) {
                exe.printStackTrace();
            }
            CreatePage createPage = new CreatePage(ctx);
            try {
                int pageno = Global.getPageNo() + 1;
                Global.setPageNo(pageno);
                page = createPage.printPage(pdf, Global.getPageNo(), false);

            } catch (Exception exe) {
                exe.printStackTrace();
            }
            Global.setPage(page);
            // The parameter y shadows the field, so this resets the layout cursor that
            // printGeneralSection reads right after the call.
            this.y = 125f;
            return true;
        } else {
            return false;
        }
    }
    /**
     * Maps a zero-based month index, as Date.getMonth supplies it, to the locale's short month
     * name, or to the English full name when no symbols are loaded.
     */
    private String getMonthName(int month) {
        monthNames = null;
        if(symbols!=null) {
            monthNames = symbols.getShortMonths();
        }
        if( monthNames == null ) { // fall back
            String[] mnames = { "January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December" };
            monthNames = mnames;
        }

        return monthNames[month];
    }
}
