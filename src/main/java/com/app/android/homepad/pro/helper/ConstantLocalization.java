/*
 * Supplies the app's user-facing text as public String fields that start with English defaults and
 * are overwritten once, in the constructor, from per-screen JSON dictionaries. getInstance builds
 * one shared instance. The constructor asks LocalizationService for a web and a local JSONObject
 * for each screen, for the region from Global.getRegion(). It then resolves each field through a
 * valuFrom* helper that tries the web object, then the local one, then a default passed in. A few
 * fields use inline getString lookups instead. Because the region is read only during
 * construction, text for another region appears only after clearInstance followed by a new
 * getInstance.
 */
package com.app.android.homepad.pro.helper;

import android.content.Context;

import com.app.android.homepad.pro.services.LocalizationService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Field initializers run before the constructor body, so every field already holds English text
 * when the lookups start. A field the constructor never assigns, or whose lookup throws before
 * assignment, keeps that initializer text. Where the constructor passes its own default to a
 * helper, that default, not the initializer, is what remains when neither dictionary has the key.
 * Values are resolved once, at construction; the public helpers later re-read only the JSONObjects
 * stored then.
 */
public class ConstantLocalization {

    /**
     * Shared instance handed out by getInstance; null until the first call and again after
     * clearInstance. No field of this class stores the Context used to build it; the constructor
     * only passes it on to LocalizationService.
     */
    static ConstantLocalization constnceLocalization;

    /**
     * Although this field is static, the constructor assigns it through valuFromCommon. Its value
     * therefore follows whichever instance was built last, including one created with new rather
     * than through getInstance.
     */
    public static String delet_object_confirmation = "Remove Object Confirmation";

    /**
     * The constructor reads this one from the signed-report popover dictionaries, under a key
     * equal to its own English text. The three texts that follow are read from the common
     * dictionaries instead.
     */
    public String create_it_as_a_new_object = "Ok, create it as a new object";
    public String add_this_inspection_to_old_object = "Add this inspection to existing object by discarding my new changes to the object";
    public String dismiss_and_update_object_details = "Add this inspection to existing object with my new changes to the object";
    public String FoundObjectWithSimilarInformation = "We have found a object similar to the object for which you are trying to create a inspection. What would you like to do ?";

    public String homePad = "homePad Pro";
    public String retake = "Retake";
    public String already_contains_inprogress = "Already contains in progress reports";
    public String removeImage = "Remove the image";
    public String notes = "Notes";
    public String your_comment = "Your Comment";
    public String Save_picture = "Save the picture";
    public String photo_element = "Photo";
    public String section_Header = "Email";
    public String Mngr_siteInternet = "Website";
    public String tel = "Tel.";
    public String fax = "Fax";
    public String keys = "Keys";
    public String advanced_furniture_report = "Advanced furniture report";
    public String room = "Rooms";
    public String furniture_of_inspections = "Furniture Inspections";
    public String defect = "Defect";
    public String enter_charge = "Enter Charge";
    public String meters = "Counter Statment";
    public String furniture = "furniture";
    public String cancel = "Cancel";
    public String continue_ = "Continue";
    public String contacts = "Contacts";
    public String enable_advance_furniture_report = "Enable the advance furniture report";
    /**
     * The \n sequences here are single-backslash escapes, so they become real line breaks. The
     * constructor reads this text from the tenant dictionaries under a key that ends with a
     * question mark.
     */
    public String CreateFurnitureReportForThisInspection = "Do you want to activate the detailed furniture inventory? \n \n The detailed furniture inventory module is ideal for furnished rentals. \n \nThe module allows you to create an additional document to your property inspection dedicated to furniture inventory furnishings.";
    public String home = "Home";
    public String dont_activate_it = "Don't activate it";
    public String furnitureInTheRoom = "Furniture in the room";
    public String logout_alert = "Do you want to logout from homePad Collaborative?\n You will no longer be able to access to your local inspection assigned to you";
    public String configuration = "Configuration";
    public String help = "Help";
    public String protab = "Pro / Back office";
    public String conform_tenant_remove = "Confirm that action please";
    /**
     * Three literals joined at compile time. The constructor passes an equivalent single literal
     * as the default for the common key "3_pvPromotionScreen", so without that key the text is the
     * same either way, including the two spaces after the blank line.
     */
    public String popverText = "The inspection is done simply and quickly. " +
            "This is a detailed PDF including all information, photos and digital signatures. \n\n " +
            " 1 document signed = 1 credit";
    public String popvertext_oc= "The outgoing convention is a document which summarizing all the charges of the outgoing tenant and " +
            "the method of payment. \n\n \n\n 1 document signed = 0.5 credit";
    public String property_inspection = "Property Inspection";
    public String outgoing_convention = "Outgoing Conevtion";
    public String first_alert_edit = "Do you want to edit the inspection ?";
    public String next_alert_edit  = "This inspection is completed and signed, if you still want to edit it all signatures will be removed";
    public String delete_object = "Are you sure you want delete the object?";

    public String delete_alert = "Do you realy want to delete this inspection?";
    public String inventoryToSend = "Sending the inspection";
    /**
     * Holds one %@ marker for the PDF's identifying code. %@ is not a java.util.Formatter
     * conversion, so the marker must be replaced as plain text, for example with String.replace,
     * and not through String.format. The same holds for every %@ text below.
     */
    public String appendHashKey = "The unique code identifying the PDF of the inspection is: (%@). " +
            "If this document is changed, this unique number will change and will not be valid anymore !";
    public String object_id = "Object ID :";
    public String order_by = "orderby :";
    public String create_new_document = "Create a new Document";
    public String document_to_receive = "Documents to receive";
    public String documents_in_Local = "Documents in Local";
    public String archives = "";
    public String creditsHeadingInHandoverDispaly = "Credits available";
    public String menu = "Menu";
    /**
     * Multi-line text with one %@ marker after the year range. The constructor replaces the whole
     * text with the common entry "651.text" when either common dictionary has that key.
     */
    public String address = "Example Solutions SA\nSample Street 1\n1000 Sampleville\nSuisse\n\n\nwww.company.example\ninfo@company.example\n\nn© Copyright 2012 - %@ Example Solutions SA";
    public String contacts_title = "Contacts and information";
    public String field_mandatory = "Fields marked in red cannot be empty";
    public String confirm_alert = "Are you sure about the confirmation information above?";
    public String confirm_alert_saved = "Configuration details are saved";
    public String manager = "Manager";
    public String user_acount = "User Account";
    /**
     * Six %@ markers, in this order: the two version values, the region, the date and time after
     * "Connected since", and the platform status. The constructor replaces the text from the
     * common key "OnlineSince_v1.2".
     */
    public String version = "Version iOS: %@\nVersion homepad pro : %@ pro\nRegion : %@\nConnected since : %@ at %@\nStatus of web plateforme : %@";
    public String syncronise_list = "Synchronize the list";
    public String save_on_device = "Save on your device";
    /**
     * One %@ marker where the user's name goes; resolved from the common key "Welcome! User".
     */
    public String welcome_home = "Welcome %@";
    public String logout = "Logout";
    public String calloborative_title = "homePad '\"'Collaborative''";
    public String hand_over_pdf_text = "Handover PDF texts";
    public String save_configuration = "Save the general information";
    public String save_and_display = "Save & display the final result";
    public String object = "Object";
    public String inspection = "Inspection";
    public String manage = "Manage";
    public String signed = "Signed";
    public String inprogress = "In progress";
    public String bytes_to_send = "Data to send : %@";
    public String pending = "Pending";
    public String company_information_header = "Information of your company";
    public String info_about_your_contract_label = "Information about your contract";
    public String configureDevice = "Texts configuration of your device";
    /**
     * The contract texts from strDate through telstng each hold one %@ marker for the value shown
     * after the label. They are resolved from common keys that start with "CAD_".
     */
    public String strDate = "Start date : %@";
    public String edDate = "End date : %@";
    public String subscr = "Annual subscription: %@ (credits)";
    public String remai = "Credits remaining: %@";
    public String faxstng = "Fax : %@";
    public String telstng = "Tel : %@";
    public String uploaded = "Uploaded to cloud on";
    /**
     * Unlike most texts here, this one uses %s and %d, which String.format understands:
     * String.format(footer, "x", 3) gives "User : x - State Number of places : 3". For such a call
     * to work, a translation from the common key "SyncRequestFooter" must keep one %s before one
     * %d.
     */
    public String footer = "User : %s - State Number of places : %d";
    public String synced = "Synced";
    public String syncedFalied = "(Failed to sync)";
    public String process_que = "(In queue for processing)";
    public String uploading_data = "Uploading data";
    public String loading_handovers_data = "Preparing inspection(ies) for synchronization %@";
    public String youHave = "You currently have ";
    public String userName = "Username : ";
    public String credits_ = "credit(s)";
    public String your_aaccount_inforamtion = "Your account Information";
    public String credit_transfor = "";
    public String back = "Back";
    public String inspection_infor = "Inspection Information";
    public String new_property_inspec = "New Property inspection";
    public String obj_info = "Object information";
    public String select_inspection = "Please select the inspection";
    public String saveText = "Save";
    public String furniture_inventory = "Furniture Inventory";
    public String newAddress = "New Address";
    public String entry_date = "Entry Date";
    public String deleteAlertDate = "Do you want to remove the entry date?";
    public String firstname = "First Name :";
    public String lastname = "Last Name :";
    public String tel_mobile = "Tel. / Mobile :";
    public String email_tan = "Email :";
    public String zip_city = "Zip Code / City:";
    public String address_tan = "Adresse :";
    public String ref_tan = "Ref. :";
    public String miscilen = "Miscellaneous :";
    public String sign = "Sign";
    public String present = "Present";
    public String available_pi = "Inspection Available";
    public String object_existing = "Object : ";
    public String remarks = "Remarks";
    public String complement = "Complement";
    public String meter_remark = "Remark";
    public String numberHint = "N Counter";
    public String readingHint = "Reading";
    public String unitHint = "Units";
    public String remark_title_hint = "Information to the dealer";
    public String complement2 = "complement";
    public String comment = "Comment";
    public String in_delete_alert = "Remarks are defined for this element. Would you like to delete them and specify this element \"In order\" ?";
    public String ne_delete_alert = "Remarks are defined for this element. Would you like to delete them and specify this element \"New\" ?";
    public String nw_delete_alert = "Remarks are defined for this element. Would you like to delete them and specify this element \"New ware\" ?";
    public String edit = "Edit";
    public String description = "Description";
    public String new_inventory = "Create a new inspection";
    public String edit_data = "Edit the data";
    public String delete = "Delete";
    public String create_lnked = "Create linked document";
    public String send_to = "Send in to the \"Cloud\" of homePad pro";
    public String view_final = "View final report(PDF)";
    public String send_by_report = "Send report by email";
    public String created_on = "Created on";
    public String inspections = "Inspections";
    public String manage_object = "Manage the object";
    public String photos = "Photos";
    public String charges = "Charges";
    public String add_person = "Add a person";
    public String object_type = "Object Type:";
    public String floor = "Floor";
    public String owner = "Owner";
    public String owner_pop = "Owner";
    public String apert_number = "Apartment Number :";
    public String surface = "Surface (m2):";
    public String miscel = "Miscellaneous:";
    public String save_general_info = "Save the general information";
    public String data = "Data";
    public String inspection_type = "Inspection type:";
    public String incomng_tenant = "Incoming tenant";
    public String outgng_tenant = "Outgoing tenant";
    public String NewAddressNotDefined = "You haven't defined a new address for the outgoing tenant";
    public String do_continue = "Do you want to continue ?";
    public String valid_email = "Please enter a valid email";
    public String Neither = "Neither";
    public String conform_remove = "Do you really wants to remove the itme ?";
    public String remove_tenant = "Do you want to remove this tenant?";
    public String saving = "Saving Inspection(s)";
    public String alert_proceed = "For this you must send the tenant inventory by e-mail. Do you want to proceed!";
    /**
     * These five meter-screen fields are set only inside the meter block of the constructor, which
     * has no else branches. When neither meter dictionary has a key, the initializer written here
     * is the final text.
     */
    public String meterTitle = "Counters";
    public String addMeter = "Add a counter/statement";
    public String zero_meter = "You currently have not defined a counter";
    public String goNestorCellTitle = "Besoin d'aide pour mettre les compteurs à votre nom?";
    public String goNestorCellContent = "Nous vous donnons un coup de pouce. Pour cela, contactez-nous au XX XX XX XX XX";
    public String diagnostics = "Checks made";
    public String clng_various = "Cleaning & various";
    public String clng = "Cleaning";
    public String out_gng_charg = "Outgoing charges";
    public String out_gng_charg_fi = "Outgoing charges";
    /**
     * Looked up only in the cleaning-configuration dictionaries, under "Cleaning level place
     * holder". With no else branch, this initializer is the fallback.
     */
    public String clng_plca_holder = "Cleaning level";
    /**
     * This heading and the next two come from the help-screen dictionaries under "1.GRCS_text",
     * "3.GRCS_text" and "2.GRCS_text"; the tenant heading uses key 3 and the manager heading key
     * 2. The two photo-date texts below come from the same dictionaries. Each keeps its
     * initializer when its key is absent.
     */
    public String general_cmnt = "General Comments";
    public String tenant_cmnt = "Tenant comment";
    public String manager_cmnt = "manager Comment";
    public String popUpDatesPhotoTitle = "Different dates detected";
    public String popUpDatesPhotoText = "We have detected that your photos have a different date, do you want to hide it?";
    public String add_room = "Add a room";
    public String add_keys = "Add a key";
    public String your_desc = "Your description";
    public String alert_inprogress = "Do you want to save the entered data ?";
    /**
     * This field and the next two resolve from the defect-configuration pair inside one try block.
     * A JSONException on one key skips the keys after it, and those keep these initializers.
     */
    public String charge_tenant = "In charge to the outgoing tenant";
    public String amort_table = "Amortization table";
    public String add_defect = "Add a new defect";
    public String info_object = "Information about the object";
    public String info_tenant = "Information of the tenants";
    public String retail_info = "Detail of the inspection";
    public String alert_delteDefectCharge = "Do you want to remove charge for this item ?";
    public String alert_delteDefect = "Do you want to remove this remark?";
    public String ImageTakingAlert = "Would you like to take general pictures of this room?";
    public String roomComment = "Comment for the room";
    public String noOfFurniture = "Furniture in the room";
    /**
     * Two %@ markers: the item first, then the place it is removed from, as the sentence reads.
     */
    public String deleteItem = "Do you really want to remove the item %@ from %@";
    public String pdf_alert = "Generating PDF Please wait";
    public String statementOfFurniture = "Statement of furniture:";
    public String addFurniture = "Add a furniture";
    public String saveRoomDefect = "Do you want to save the Room defect?";
    public String saveKeydefect = "Do you want to save the Key defect?";
    public String opened_invoices = "Opened invoices";
    public String close = "Close";
    public String date = "Date";
    public String amount = "Amount";
    public String email = "Email";
    public String goNestorBannerContent = "Vous ne voulez pas vous embêter a mettre les compteurs d'electricité à votre nom ou a commander une box internet? Nous vous assistons gratuitment au 01 00 00 00 00";
    public String goNestorEmailContent = "Afin de vous aider dans toutes vos démarches (coumpters d'electricité à votre nom, commande d'une box internet...) nous vous assistons gratuitement et sans angagement au 01 00 00 00 00 ou directement sur https://www.company.example";

    public String file = "File";
    public String title = "Title";
    public String saveComment = "You have not saved the current remark, would you like to save it ?";
    public String real_cost = "Real cost, max. estimated amount";
    public String real_cost_msg = "Enter Estimated Amount of Charge";
    public String amount_defined = "Amount defined";
    public String amnt_defined_msg = "Please enter the amount";
    /**
     * The leading % is literal text. As a java.util.Formatter pattern, "% p" would be read as a
     * specifier with a space flag and an unknown conversion, and String.format would throw. This
     * text therefore belongs in output only as plain text.
     */
    public String paid_by_msg = "% paid by the outgoing tenant";
    public String paid_by = "% paid by the outgoing tenant";
    public String generals = "Generals";
    public String no_of_photos = "Number of picture(s)";
    public String total_remarks = "Total of remark(s)";
    public String summary = "PDF & Signature";
    public String charge_info_tenant = "This remark contain a charge for the outgoing tenant";
    public String charge_info_manager = "This remark contain a charge for owner";
    /**
     * One %d for the count: String.format(imge_info, 4) gives "You have actually 4 picture(s) for
     * this remark".
     */
    public String imge_info = "You have actually %d picture(s) for this remark";
    public String finish = "Finish";
    public String add_new_complmnt = "Please add new compliment name";
    public String add_an_item = "Add an item";
    public String zero_rooms = "You currently have no room defined";
    public String no_room_alert = "To view the summary, it is necessary to have at least one room defined in the inspection";
    public String none = "none";
    public String room_name = "Name of the room";
    public String zero_keys = "You currently have no defined key";
    public String number_data = "Number :";
    public String color_data = "Color :";
    public String other = "Other";
    public String result_cloud = "Results found in cloud";
    public String result_local = "Results found in local";
    public String selectObj = "Please select the object for the referance";
    public String tap = "Tap here for more results";
    public String search_cloud_txt = "Search in Cloud";
    public String search_local_txt = "Search in Local";
    public String search_hint_inventory = "Search an inspection";
    public String search_hint_obj = "Search Object";
    public String option_title1 = "Options for creating an inventory";
    public String option_title2 = "Copy the items";
    public String option_p1 = "The ingoing tenant becomes outgoing ?";
    public String option_p2 = "Resume the remarks ?";
    public String option_p3 = "Resume the data of the furniture ?";
    public String option_p4 = "Resume the inventory photos ?";
    public String on = "on";
    public String update_obj = "Update Object information";
    public String save = "Save";
    /**
     * This field and creit_info are set from the contact-screen pair with an explicit else branch
     * that restores the same text. The result is therefore identical whether a key is missing or
     * the lookup throws before reaching it.
     */
    public String transfor_credits = "Transfer credits from my account";
    public String creit_info = "Information about your credti(s)";
    public String flat_object = "Flat Object";
    public String notConfigured = "inspection not configured";
    public String tenant_infor = "Tenant information :";
    public String no_reports = "No Reports available.";
    public String viewTutorial = "View the tutorial";
    public String app_config = "Application configuration";
    public String general_info = "General information";
    public String cmpny = "Company :";
    public String last_name = "Last Name :";
    public String first_name = "First Name :";
    public String zip_city_ = "Zip / City :";
    public String address_ = "Address :";
    public String tel_fax = "Tel. / Fax :";
    public String website = "Website :";
    public String your_email = "Your Email :";
    public String cmpny_email = "Company\nEmail :";
    public String this_email = "(This email address is used to send the inspection)";
    public String currrency = "Currency :";
    public String misceli_ = "Miscellaneous :";
    public String your_title = "Your title :";
    public String logo = "Logo :";
    public String passwrd = "Password :";
    public String hp_ref = "Ref. homePad :";
    public String your_acnt_info = "Your account information";
    public String text_config = "Text configuration";
    public String sync_device_from_web = "Would you like to sync this inspection?";
    /**
     * Looked up only in the split-view web object, because no local split-view object is loaded.
     * Any failure resets it to this same text.
     */
    public String document_invoice = "Documents & Infos";
    public String delete_furniture = "Do you want to delete this item?";
    public String synchronise_in_device = "Synchronise in device";
    public String start_the_inspection = "Start the inspection";
    public String startOutgoingConvention = "Start the outgoing Convention";
    public String zeroCreditsReceived = "Zero credit received";
    public String no_network_text = "Actually you have no network access, please check your network settings";
    public String duplicate_room_description = "Duplicate room description";
    public String room_comments = "Room Comments";
    public String done = "done";
    public String linked_furniture_inspction = "Linked Furniture Inspection";
    public String duplicate_this_room = "Duplicate this room";
    public String compliments = "compliments";
    public String duplicateRoomFormSheetTitle = "Duplicate";
    public String part_name = "Name of the room";
    public String room_general_images = "Room General Images";
    public String furniture_images = "Furniture Images";
    public String remark_images = "Remarks Images";
    public String pictures = "Pictures";
    public String AddRoomInFI = "Add room in furniture inspection also ?";
    public String ask_defalut_photos = "Ask by default taking pictures for each new room :";
    public String should_save_gallery = "Save the original photos in the gallery of the device:";
    public String can_not_edit="This inspection belongs to another user.\nYou cannot edit it.\nHowever, you can create a new\ninventory from this reference";
    /**
     * %d takes a whole number of megabytes: String.format(data_limit, 5) gives "You can not send
     * more than 5MB per request."
     */
    public String data_limit = "You can not send more than %dMB per request.";
    public String search_objects = "Objects";
    public String search_documents = "Documents";
    /**
     * The three picture-limit texts each take one %d for the picture count and differ only in the
     * PDF size they mention (10, 18 and 22 MB). They come from the common keys "Limit1_message" to
     * "Limit3_message".
     */
    public String limti_msg1 = "You have reached the number of %d pictures, \nThe generated PDF can be more than 10MB\nPlease be sure that your mailbox can send an email more than 10 MB\nMax has 10 mb by email.";
    public String limti_msg2 = "You have reached the number of %d pictures,  \nThe generated PDF can be more than 18MB \nPlease be sure that your mailbox can send an email more than 10 MB \nMax has 10 mb by email.";
    public String limti_msg3 = "You have reached the number of %d pictures,  \nThe generated PDF can be more than 22MB \nPlease be sure that your mailbox can send an email more than 10 MB \nMax has 10 mb by email.";
    public String reached_images = "You have reached %d pictures";
    /**
     * Resolved from the low-credit dictionaries under "7.LCAPnormalTitle". low_credits_text9 uses
     * the same key, so both show identical text when the key exists.
     */
    public String do_not_remind_me = "Do not remind me again";
    /**
     * The %ld marker is C-style. java.util.Formatter has no l conversion, so the character limit
     * has to be inserted by text replacement.
     */
    public String ExceededMaximumCharactersAllowed = "Please limit your Description to %ld characters";

    /**
     * The TAG_* constants are keys into the low-credit dictionaries. For transfer_credit,
     * remind_later, lc_title, lc_customer_info and lc_text, the constructor looks up the matching
     * tag and keeps the text written here when neither dictionary has it. These fields are
     * package-private, unlike the public texts above.
     */
    String TAG_TRANSFER_CREDIT = "5.LCAPnormalTitle";
    String transfer_credit = "Transfer Credits";

    String TAG_REMIND_LATER = "6.LCAPnormalTitle";
    String remind_later = "Remind me later";

    String TAG_DONT_REMIND_AGNIN = "7.LCAPnormalTitle";
    String dont_remind = "Do not remind me again";
    String TAG_LC_TITLE = "1.LCAPtitle";
    String lc_title = "You currently have 0 credit";
    String TAG_LC_CUSTOMER_INFO = "3.LCAPtext";
    /**
     * Here \r and \n are single escapes, so the text holds real carriage returns and a line break.
     * This differs from the doubled-backslash defaults used for low_credits_text3 and
     * low_credits_text4.
     */
    String lc_customer_info = "Dear Customer, \r \r You are currently using our version \"Pro\" of homePad. " +
            "\n To finalize an inspection with signatures, you must have a min of 1 credit " +
            "(1 credit = 1 inspection).";
    String TAG_LC_TEXT = "4.LCAPtext";
    String lc_text = "You can obtain credit by pressing on the button \"Transfer credits\" \r" +
            "\r The homePad team";
    /**
     * The four sync-failure texts come from common keys named after view elements.
     * sync_fail_title2 reads "infolabel1.text" and sync_fail_title3 reads "infolabel2.text".
     */
    public String sync_fail_title = "Information homePad \"Collaboratif\"";
    public String sync_fail_title2 = "The inventories which are listed below where not processed correctly in the homePad \"Collaboratif\" web platform . Please send again your inventories";
    public String sync_fail_title3 = "List of the inventories which you have to send";
    public String sync_fail_close = "Close and send the inventories";
    /**
     * The payment-option texts leave blanks as runs of dashes, which are printed as they are.
     * options_a and options_b each carry one %@ for an amount; options_c and options_e come from
     * the common dictionaries, while options_a, options_b and options_d come from the report
     * popover dictionaries.
     */
    public String options_a = "He pays now the amount of %@  as a lump sum, as the number(s) : ";
    public String options_b = "It compensates flat rate to the owner as the number(s) :" +
            "  by %@  amount, it is committed to pay by ----------------------- deadline.";
    public String options_c = "He will manage at its own expense, the works corresponding to the number(s) :" +
            "   by ----------------------- deadline, otherwise the agency will be granted to make the works and rebill him, the payment must be executed before ----------- days from the date of sending the summary / invoice.";
    public String options_d = "He allows the manager to order the works, as the number(s) :" +
            "  and agrees to pay any costs incurred in ----------- days from the date of sending the summary / invoice.";
    public String options_e = "In addition to the above points, the tenant also remains liable for items as number(s) : ";
    public String outgoing_tenants = "Outgoing tenant(s):";
    public String octenantAgrees = "The outgoing tenant agrees to be responsible for following :";
    public String addCHarge = "Add a charge";
    public String estimatedTotal = "Estimated total for the reclamation(s) and other:";
    public String viewAndSign = "View and sign the agreement";
    public String linkedProperty_inspections = "Linked Property inspections";
    public String linkedOutgoing_conventions = "Linked Outgoing conventions";
    public String newOutGoingConvention = "New Outgoing convention";
    public String oc_available = "Convention reports available";
    public String promo_heading = "Tap on a document you want to create";
    public String promo_version = "Version homePad PRO";
    public String promo_version_desc = "This optimized version offers many advanced professional features and access to our platform homepad PRO";
    public String promoVideo_youTubeID = "mOOjh6kEWJE";
    public String popup_oc_creation_heading = "Do you want to create an outgoing convention \nConsumation 0.5 credit when signing.";
    public String charges_of_inspection = "Charges of inspection";
    public String popup_create_oc = "Create the outgoing convention";
    public String noLinkedReports = "No reports where linked";
    public String convention_pdf_heading = "Convention PDF texts";
    public String sendingConvention = "Sending the outgoing convention";
    public String conv_outtenant_bears_cost = "The outgoing tenant bears the costs";
    public String alias_Conv_pdf_outtenant_acknldgmnt = "Text 2";
    public String alias_Conv_outtenant_bears_cost = "Text 1";
    public String alias_Conv_signatures_acknldgmnt = "Text 3";
    public String alias_pdf_signatures_acknldgmnt = "Text 4";
    public String conv_pdf_outtenant_acknldgmnt = "The outgoing tenant acknowledges";
    public String conv_signatures_acknldgmnt = "Hand written signatures";
    public String addCharge = "Add Charge";
    public String removeCharge = "Do you want to remove this charge ?";
    public String charges_title_alert = "The charges's title can't be empty";
    public String charge_attribute_alert = "Please select the Attribution type for charge %@";
    public String charge_due_date_alert = "Charge due date for option %@ is not defined";
    public String amount_alert = "The amount for %@ the charge(s) is / are not defined, do you want to continue ?";
    public String pdf_intenant_ackg = "The ingoing tenant acknowledges";
    public String pdf_intenant_bears_cost = "The ingoing tenant bears the costs";
    public String pdf_outtenant_acknldgmnt = "Acknowledgments of debt";
    public String finaAcknowledgement = "This agreement is an acknowledgment of debt, according to Article 82 LP, for the amount of";
    public String wellDone = "Well done and signed at";
    public String oc_remark_hint = "General remark for the outgoing convention";
    public String oc_cancel_btn = "Cancel the outgoing convention";
    public String charge_title = "Charge title";
    public String charge_description = "Charge description";
    public String charge_optionE_pdf = "Amount of expenses resulting in the reserves as number(s): ";
    public String to_be_defined = "to be defined";
    public String uncheck_alertMessage = "This inspection have linked reports.If you uncheck this" +
            " then the reports which are linked to this inspection also unchecked.Do you want to uncheck it?";
    public String pendingLinkedReportsAlertMessage = "Signed inspections have some pending linked reports.Do you want to deselect the reports which are linked?";
    public String signedLinkedReportsAlertMessage = "Pending inspections have some signed linked reports.Do you want to deselect the reports which are linked?";
    public String ocInprogressAlertMessage = "The selected report has linked in progress Outgoing Convention. Do you want to delete the in progress Outgoing convention?";
    public String removInprogressOCconfirmationMessage = "Are you sure, you want to delete the linked in progress Outgoing Convention?";
    public String alert_inprogresss_oc = "You have actually an outgoing convention in progress, if you continue all the data will be lost !";
    public String alert_edit_oc = "This convention is completed and signed, if you still want to edit it all signatures will be removed";
    public String confirm_edit = "Would you like to edit t?";
    public String link_remove = "Esting links to reports will be removed";
    public String remove_furniture_report = "Remove furniture Report?";
    public String alert_edit_signedPI = "This inspection is completed and signed and having linked O.C, if you still want to edit it all signatures and the linked O.C will be removed";
    public String alert_uncheck = "This inspection have linked reports.If you uncheck this" +
            " then the reports which are linked to this inspection also unchecked.Do you want to uncheck it?";
    public String alert_OCInprogress_delete = "The selected report has linked in progress Outgoing Convention. Do you want to delete the in progress Outgoing convention?";
    public String alert_removeInprogress_confirmation = "Are you sure, you want to delete the linked in progress Outgoing Convention?";
    public String do_you_want = "Do you want to continue ?";
    public String already_have_inprogress = "Already contains inprogress reports";
    public String O_C = "Outgoing conventions";
    public String P_I = "Property Inspections";
    public String syncIsInProgressOnCloud = "Processing inspection (s) of data on cloud";
    public String additemtoconfigure ="To add a new item, use our search engine";
    public String charge_out="Outgoing charge";
    public String PleaseAddRemarkDescription = "Please add a text in the remark first";
    public String move_to_form_screen = "Go back to the general data";
    public String addNewFurniture = "Add a furniture";
    public String itemHasCharge = "Item has following charge";
    public String furniture_inspection = "Furniture inspection";
    public String addNewItem = "Add an item";
    public String ok = "OK";
    public String add_text = "Add";
    public String category = "Category";
    public String newElementInInventory = "New item in inventory";
    public String furniture_Inventory = "Furniture Inventory";
    public String new_furniture_inspection = "New Furniture inspection";
    public String pvPromotionScreen = "The furniture inventory can be done simultaneously " +
            "with the property inspection or independently. It helps you to report " +
            "all the furniture of the property. \n\n 1 document signed=1 credit";
    public String selcondLangAlert = "Do you want to select secondary language ?";
    public String removeItemAlert = "Do you want to remove this item";
    public String doReset = "Do you want to Reset ?";
    public String removeRoom = "Remove the selected room?";
    public String fiAvailable = "Furniture inspections available";
    public String addroomtoconfigure = "To start the inspectin please add a room";
    public String pricePerPiece = "Prix/pce";
    public String start_the_furniture_inspection = "Start the furniture inspection";
    public String fillValidData = "All fields are mandatory and have to be valid";
    public String sendingFurnitureInventory = "Sending the furniture inventory";
    public String furnitureSectionHeader = "Furniture Inventory PDF texts";
    public String mis_config = "is mis configured, please verify the configuration once again";
    public String type_text = "Type your text here";
    public String noRoomsAlert = "Please select atleast one room";
    public String furnitureInsp = "Furniture inspections";
    public String signedLinkedReportAlert = "This inspection has signed linked report. " +
            "You couldn't able to add/delete a room and also not to be edited the room title.";
    public String delet_object_inspections = "Inspections related to objects are removed";
    /**
     * The *_and variants put %s markers where the plain options texts have dash blanks.
     * options_B_and mixes one %@ amount with one %s deadline, options_C_and has two %s (deadline,
     * then days), and options_D_and has one %s for days.
     */
    public String options_B_and = "It compensates flat rate to the owner as the number(s) :" +
            "  by %@  amount, it is committed to pay by %s deadline.";
    public String options_C_and = "He will manage at its own expense, the works corresponding to the number(s) :" +
            " by %s deadline, otherwise the agency will be granted to " +
            "make the works and rebill him, the payment must be executed " +
            "before %s days from the date of sending the summary / invoice.";
    public String options_D_and = "He allows the manager to order the works, as the number(s) :" +
            "  and agrees to pay any costs incurred in %s days from the date of sending the summary / invoice.";

    public String Desc_message = "DoF you want to delete the description automatically added to the charge?";
    public String YES = "Yes";
    public String NO = "No";
    public String createNewFI = "Create new furniture inspection";
    public String editExistingOne = "Edit the existing one";
    public String OpenGeneralFurniture = "Open general furniture";
    public String OpenAdvanced = "Open advanced furniture report";
    public String samp_Address="Address";
    public String samp_NPA="Zip Code";
    public String samp_City="City";
    public String sample_duedate="due date";
    public String sample_daystorespond="days to respond";
    /**
     * Starts with a space so it can follow other text directly, and carries one %@ for the amount.
     * Resolved from the common key "Amount not paid charges 2".
     */
    public String amount_not_paid_charges = " reserves for the number(s) %@ amount";
    public String linked_to = "Linked to :";
    public String signature_AlertMessage="Please sign the document on the inspection's date OR you can change the inspection's date by following the below steps:\n\n1. Go to General data screen where we provided Objects and Tenants information\n\n2. Tap on 'Date' selector which is at the top right in the General data screen\n\n3. Choose today's date";
    public String collaboratif_popover_title = "homePad Pro";
    public String at = "at";
    public String notDefined = "Not defined";
    public String reports = "Reports";
    public String addres1_2 = "Address 1 / Address 2 :";
    /**
     * Assigned last in the constructor, from the report popover dictionaries under "Search an
     * object", with this same text as the default.
     */
    public String search_hint_obj_existing = "Zoek objecten";
    public String handover_canot_be_edited = "This inspection belongs to another user.\nYou cannot edit it.\n";
    public String newHandoverCreated = "However, you can create a new inventory\nfrom this reference.";
    public String outgoing_charge = "Outgoing charge";
    public String displa_propertyInspections = "Display Property Inspections";
    public String displa_furniture_inspections = "Display Furniture Inspections";
    public String displa_outgoing_conventions = "Display Outgoing Conventions";
    public String hide_property_inspections = "Hide Property Inspections";
    public String hide_furniture_inspections = "Hide Furniture Inspections";
    public String hide_outgoing_conventions = "Hide Outgoing Conventions";
    public String view_pdf = "View PDF";
    public String select_object="Select the object";
    public String select_propertyInspcetion="Select the property inspection";
    public String deselect_propertyInspcetion="Deselect the property inspection";
    public String select_FurnitureInspcetion="Select the furniture inspection";
    public String deselect_FurnitureInspcetion="Deselect the furniture inspection";
    public String hud_starting_msg = "Saving the configuration on the device";
    public String hud_ending_msg = "The data are configured on your device";
    public String hud_alert_msg = "By saving the general data of your company, you will replace " +
            "your existing configuration. The texts, header of the PDF, list of rooms, …, will be modified. Do you want to continue ?";
    public String synch_updated_customlist_alert_msg = "The custom list has been updated at web end, you can sync it under Corporate account in pro tab";
    public String synch_updated_customlist = "The custom list has been updated at web end, Would you like to sync?";

    public String b2c_pro_text = "Pro section is reserved for B2C Pro and B2B customers";
    public String get_credits_using_token = "Get credits using token";
    public String get_it = "Get it";
    public String synced_credits = "SyncedCredits";
    public String text_updated_alert="The custom list has been updated at web end, Would you like to sync?";
    public String session_expire = "Session expired";
    /**
     * Server error texts. Codes 03 to 12 are resolved from the login dictionaries and the
     * remaining codes from the signed-report popover dictionaries, each under a key of the form
     * "hp-error-NN". error_code_loc below also comes from the signed-report popover.
     */
    public String hp_erro_03_loc="User mapping not found, please contact your administrator!";
    public String hp_erro_04_loc="Access denied, please contact your administrator!";
    public String hp_erro_05_loc="Please provide all mandatory fields.";
    public String hp_erro_06_loc="Invalid token, please enter a valid token!";
    public String hp_erro_07_loc="Something went wrong with your profile, please contact your partner!";
    public String hp_erro_08_loc="User mapping not found, please contact your partner!";
    public String hp_erro_09_loc="Something went wrong with partner information, please contact your partner!";
    public String hp_erro_10_loc="Partner mapping not found, please contact your partner!";
    public String hp_erro_11_loc="Token has expired, please provide a valid token!";
    public String hp_erro_12_loc="Token is already redeemed, please provide a valid token!";
    public String hp_erro_15_loc="Unable to communicate with our server, we are working on getting this fixed as soon as we can";
    public String hp_erro_16_loc="We couldn't process your request due to empty user information, please re-sync the report(s)";
    public String hp_erro_18_loc="We couldnâ€™t process your request due to missing user information, please re-sync the report(s)";
    public String hp_erro_19_loc="Some of the report(s) details were missing, please re-sync the report(s)";
    public String hp_erro_20_loc="Some of the report(s) details were missing, please re-sync the report(s)";
    public String hp_erro_21_loc="Some of the report(s) details were missing, please re-sync the report(s)";
    public String hp_erro_22_loc="We have noticed an issue with your token, please contact our support team";
    public String hp_erro_23_loc="Your login session got expired, please login again!";
    public String hp_erro_24_loc="There is an issue with your contract, please contact our support team!";
    public String hp_erro_25_loc="There is an issue with company details, please contact our support team!";
    public String hp_erro_26_loc="There is an issue with user details, please contact our support team!";
    public String hp_erro_28_loc="There is an issue with your contract, please contact our support team!";
    public String hp_erro_29_loc="There is an issue with missing information, please perform same action again and if you notice the same issue again by doing second time, please contact our support team\"";
    public String hp_erro_30_loc="Requested report details were not found in cloud, please contact our support team!";
    public String hp_erro_33_loc="Session expired, please login again";
    public String hp_erro_34_loc="Session expired, please login again";
    public String hp_erro_31_loc="There is an issue with user details, please contact our support team!";
    public String error_code_loc="Error code";
    public String attached_docs_for_pdf="Document(s) attached for the report";
    public String Provide_the_token = "Please provide your token and login!";
    public String invalid_token_alert = "Invalid token, Please enter a valid token!";
    public String login_failed = "Login Failed";
    public String sync_config = "SyncConfiguration";
    public String fiimages = "Resume the Photos?";
    public String fiitemimages = "Resume the item photos ?";
    public String firemarksimages = "Resume the remarks photos ?";
    public String pi_rooms = "Add room in property inspection also ?";
    public String yourInventories = "Your Inventories";
    public String Inven_send = "Inventories to Send";
    public String inve_recv = "Inventories to Receive";
    public String syncroni = "Synchronisations";
    public String inprogress_pro = "In Progress";
    public String historique = "Historique";
    public String information = "Information";
    public String useraccnt = "User Account";
    public String corporate = "Corporate Acccount";
    public String pi_roomDeletion = "Do you want to remove the room in the inspectio?";
    public String fi_roomDeletion = "This room linked with Furniture Report as well. Do you want to remove the room in Furniture Report as well?";
    public String remove_oc_inspection = "Do you want to remove the outgoing convention data? The action can't be undone";
    public String delete_inspection = "Do you want to remove this inspection?";
    public String confirm_inspection_edit = "Would you like to edit ?";
    public String warningForErasingSignaturesAndToDeleteLinkedReports = "This property inspection has linked furniture inspection, outgoing convention and in progress property inspection. If you edit this property inspection, it will delete the linked outgoing convention and in progress property inspection. Do you want to continue to edit?";
    public String warningForErasingSignaturesAndToDeleteInProgressLinkedReport = "This property inspection has linked furniture inspection, outgoing convention and in progress property inspection. If you edit this property inspection, it will delete the linked outgoing convention and in progress property inspection. Do you want to continue to edit?";
    public String warningForErasingSignaturesAndToDeleteOC = "Editing this inspection will result in the removal of all signatures and linked outgoing convention inspection, do you want to continue?";
    public String warningForErasingSignatures = "Editing this inspection will result in the removal of all signatures, do you want to continue?";
    public String alertTitleForEditingFurnitureReport = "This furniture report is completed and signed, if you still want to edit it all signatures will be removed";
    public String warningForErasingFurnitureReportSignatures = "Editing this furniture report will result in the removal of all signatures, do you want to continue?";
    public String warningForErasingFurnitureReportSignaturesSignaturesAndToDeleteInProgressLinkedReport = "Editing this furniture inspection will result in the removal of all signatures and the linked in progress furniture inspection, do you want to continue?";
    public String warningForErasingFurnitureReportSignaturesAndToRemoveOC = "Editing this furniture inspection will result in the removal of all signatures and the linked outgoing convention, do you want to continue?";
    public String waitUntilSyncSuccessful = "Please wait until the inspection synced to web successfully!";
    public String editFurnitureReport = "You currently have a furniture inspection for this property inspection. \n" +
            " \n" +
            " 1) You can unlock this advanced inventory and add your furniture. \n" +
            " \n" +
            " 2) You can add this furniture in the document of the property inspection with the options  \"simple\"";
    public String addCurrentRoomToFI = "This room does not exists in Furniture report. Would you like to add?";
    public String archivedAlert = "This inspection has signed and synched to cloud";
    public String resumeFiRemarks = "Resume the furniture report remarks";
    public String resumeFiphotos = "Resume the furniture report photos ?";
    public String resumePropertyInspection = "Resume the property inspection ?";
    public String resumeFurnitureInspection = "Resume the furniture report ?";
    public String resumeDocs = "Resume the Docs and Finance PDF";
    public String checkAllreportsAlertMsg = "This inspection has linked report(s) as well. By default, the linked reports also get selected. Do you want to continue?";
    public String pendingLinkedReportsAlert = "Signed inspections have some pending linked reports.Do you want to select the reports which are linked?";
    public String SyncedFIalert = "This furniture inspection has signed and synched to cloud.You cannot edit it.";
    public String shouldnotSendTheInspection = "You aren't allowed to send the inspection to web while handover creation is in-progress";
    public String video = "Video";
    public String chat = "Customer service";
    public String no_account = "Don't have an account ?";
    public String no_token = "Don't have a token ?";
    public String no_network = "No Internet connection is available";
    public String accept_pi = "Accept the current property inspection";
    public String accept_fi = "Accept the current furniture inspection";
    public String meter_no = "n°";
    public String other_user_PI = "This property inspection belongs to another user \n You cannot edit it." ;
    public String other_user_FI ="This furniture inspection belongs to another user \n You cannot edit it." ;
    public String other_user_oc = "This outgoing convention belongs to another user \n You cannot edit it." ;
    /**
     * Both progress texts for the text refresh come from the signed-report popover dictionaries,
     * under keys that differ from each other in form.
     */
    public String localization_loading = "The general application text has been updating from homePad, please wait...";
    public String localization_loaded = "The general application text has updated from homePad";
    public String createPI = "Create a property inspection";
    public String createFI = "Create a furniture inspection";
    public String optionsForPI = "Options for creating a property inspection";
    public String optionsForFi = "Options for creating a furniture inspection";
    public String conclude_pi_no_credits = "You do not have enough credits to complete this property inspection. You can save this property inspection and transfer credits later (the signatures will be lost) or purchase credits.";
    public String conclude_fi_no_credits = "You do not have enough credits to complete this furniture inspection. You can save this furniture inspection and transfer credits later (the signatures will be lost) or purchase credits.";
    public String conclude_oc_no_credits = "You do not have enough credits to complete this outgoing convention. You can save this outgoing convention and transfer credits later (the signatures will be lost) or purchase credits.";
    public String otherUserPiAlert = "This property inspection belongs to another user.\n  You cannot edit it.";
    public String otherUserFiAlert = "This furniture inspection belongs to another user.\n  You cannot edit it.";
    public String otherUserOcAlert = "This outgoing convention belongs to another user.\n  You cannot edit it.";
    public String refusedToSignPI = "Refuse the property inspection and did not sign it.";
    public String refusedToSignFI = "Refuse the furniture inspection and did not sign it.";
    public String refusedToSignOC = "Refuse the outgoing convention and did not sign it.";
    public String piNotConfugred = "This property inspection was not configured";
    public String fiNotConfugred = "This furniture inspection was not configured";
    public String ocNotConfugred = "This outgoing convention was not configured";
    /**
     * All nine low_credits_text fields are resolved through valuFromNewCreditView against the
     * low-credit pair that the TAG_* blocks also read. When those keys exist, text1 matches
     * lc_title, text2 matches transfer_credit and text8 matches remind_later.
     */
    public String low_credits_text1 = "You currently have 0 credit";
    public String low_credits_text2 = "Transfer credits";
    /**
     * The doubled backslashes put the two-character sequences \r, \n and \" into the text, not
     * control characters or a bare quote mark.
     */
    public String low_credits_text3 = "You can obtain credit by pressing on the button \\\"Transfer credits\\\" .\\r\\rThe homePad team";
    public String low_credits_text4 = "Dear Customer, \\r \\r You are currently using our version \\\"Pro\\\" of homePad. \\n To finalize an inspection with signatures, you must have a min of 1 credit (1 credit=1 inspection).";
    /**
     * The three offline-warning levels are read under "OfflineWarningMessage_Level_1" to "_3".
     * Texts 5 and 7 contain no marker for the number of days.
     */
    public String low_credits_text5 = "Your device is not connected to the network for  days. Please connect to the network and enjoy the Pro features.";
    public String low_credits_text6 = "You are still continuing in offline mode. Please connect to the network. Otherwise, you cannot proceed to sign the next report and your existing credits will be lost.";
    public String low_credits_text7 = "Sorry! You are not permitted to sign the report as your device not connected to the network since  days. Please contact your administrator.";
    public String low_credits_text8 = "Remind me later";
    public String low_credits_text9 = "Do not remind me again";
    public String view_packages = "View packages";
    public String advantages = "Advantages";
    public String advantages_on_upgrading = "Advantages on upgrading your account";
    /**
     * Five advantage lines joined by the separator "*#*". Splitting needs the asterisks escaped
     * for a regex, as in split("\\*#\\*"), which yields five items.
     */
    public String list_of_adv = "Continue using our professional solution*#*" +
            "Receive all the new features which will be published in the future*#*" +
            "Live support directly in our apps*#*Improve and secure your reports*#*" +
            "More than 1100 agencies trust homePad for managing their renting";
    /**
     * One %@ for the expiry date; read from the signed-report popover under
     * "subscriptionExpiredDate".
     */
    public String exp_date = "Your free subscription will be expired on : %@";
    public String upgrade_information = "Please upgrade your account to use our app without any interruption.";
    public String view_adv = "View advantages";


    public String popWithOptions10 = "Do you want to create this object as new object?";
    public String popWithOptions12 = "Resume the final PDF";
    public String entityDetails_Configuring = "The general configuration has been updating from homePad, please wait...";
    public String updated_alert = "The general configuration has updated from homePad";
    public String viewObjectInfo = "View old object information";
    public String discardObjectInfoConfirmationAlert = "Do you really wants to add this inspection to old object by discarding your new changes to the object";
    public String updateObjectInfoConfirmationAlert = "Do you really wants to add this inspection to old object " +
            "with your new changes to the object";
    public String createNewObjectConfirmationAlert = "Do you really wants to create it as a new object";
    public String Samp_access_code = "Access code";
    public String access_code = "Access code : ";
    public String create_a_cover_page = "Create a cover page";
    public String view_cover_page = "View existing cover page";
    public String Resume_the_inspection_cover_page_photos = "Resume the inspection cover page photos?";
    public String Resume_the_furniture_cover_page_photos = "Resume the furniture report cover page photos?";
    public String AlertTitleForCoverPageImage = "Image should be 350x465px or 510x340 min size";
    public String take_cover_photo = "Take cover page photo";
    public String choose_cover_photo = "Choose cover page from library";
    public String information_about_the_user = "Information about the user :";
    public String information_about_the_object = "Information about the object :";
    public String property_manager_pdf = "Property manager :";
    public String teneants_pdf = "Tenant(s) :";
    public String for_text = "for";
    public String cover_page = "Cover page";

    public String EnablePITrackingFeature = "Ok, I will sync this report to cloud and create a new inspection from an existing through cloud search";
    public String DisablePITrackingFeature = "Its OK, I don't require this feature. Continue to create new inspection";
    public String PITracking = "Property inspection room elements comparison";
    public String InfoMessageForPITrackingFetaure = "We have new feature to show the differences for PI room elements. If you want to have this feature, please sync parent inspection to cloud and create a new inspection from existing through cloud search.";
    public String DifferencePopoverTitle = "Data updated during the isnpection";

    public String previous_info_text = "Show the previous information of the property inspection";
    /**
     * Two %@ markers: the signature date, then the property manager.
     */
    public String date_of_signature = "Date of signature: %@ - property manager: %@";
    public String Information_about_previous_report = "Information about the previous report";
    /**
     * Each change-summary text below takes one %d: String.format(remarks_added, 2) gives "2
     * remark(s) added". The element_* texts that follow have no marker.
     */
    public String remarks_added = "%d remark(s) added";
    public String remarks_deleted = "%d remark(s) deleted";
    public String complements_added = "%d complement(s) added";
    public String complements_deleted = "%d complement(s) deleted";
    public String photos_added = "%d photo(s) added";
    public String photos_deleted = "%d photo(s) deleted";
    public String outgoing_charges_added = "%d outgoing charge(s) added";
    public String owner_charges_added = "%d owner charge(s) added";
    public String element_color_added = "Added the element color";
    public String element_color_deleted = "Removed the element color";
    public String element_color_updated = "Updated the element color";
    public String element_count_added = "Added the element count";
    public String element_count_deleted = "Removed the element count";
    public String element_count_updated = "Updated the element count";
    public String element_quick_definition_added = "Added the element quick definition";
    public String element_quick_definition_deleted = "Removed the element quick definition";
    public String element_quick_definition_updated = "Updated the element quick definition";
    public String disabled_remarks_copy = "Disabled the remarks copy option";
    public String disabled_photos_copy = "Disabled the photos copy option";
    public String Preparing_for_an_update = "Preparing for the update of your reports for enabling the differences tracking, please wait";
    public String new_element = "Newly added element";
    public String newInfoMessageForPITrackingFetaure = "We have new feature to show the differences for property inspection room elements. Please connect to a network connection when it is possible for you to let us updated automatically your reports";

    public String no_email_configured = "There is no email composer for your device!";
    public String select_mail_type = "Pick an Email provider";
    public String dismiss = "Dismiss";
    public String previous_report_signed_pdf = "Previous report signed PDF";
    public String extra_tenent_info = "(please see the full list in the second page)";

    public String SelectAllReports = "Select all the reports";
    public String DeselectAllReports = "Deselect all the reports";
    public String sent_to_cloud = "Sent to the cloud";
    public String deleted_in_tablet = "Deleted in the tablet";
    public String send_signed_reports = "Send the signed reports";
    public String sync_remind_me_text = "Remind me in 2 days";
    public String display_reports = "Display the archive";
    public String delete_all_reports_confirmation_alert_message = "Do you want to delete all reports archived in your tablet permanently?";
    public String delete_second_alert = "Do you really want to delete all reports archived in your tablet permanently?";
    public String delete_all = "Delete all the reports archived in your tablet";
    public String wait_to_delete = "Report(s) syncing is in progress. Please wait until the report(s) synced to cloud successfully!";
    public String signed_report_title = "Signed reports";
    /**
     * The \n escapes give real line breaks and %s takes the count: String.format(reminder_info,
     * "3") puts 3 before "'Signed inspections'".
     */
    public String reminder_info = "Dear Customer,\n" +
            "   \n" +
            " You have %s 'Signed inspections' in your Tablet. Please send these reports to our cloud.";
    public String name_element = "Name of the element";
    /**
     * Three %@ markers go into this message and one into the following title, which wraps its
     * marker in typographic quote marks.
     */
    public String alertMessageForMisconfiguredRoomElement = "The %@ %@ / %@ contains a complement but no remarks. This complement will not be displayed in the PDF. Do you want to continue ?";
    public String alertTitleForMisconfiguredRoomElement = "The item ”%@” is incomplete";
    public String shouldnotChangeLanguage = "You should not change the language while handover creation is in-progress" ;
    public String languageChangeConfirmation = "Do you really want to change the language of your application to %@" ;
    /**
     * The \\n pairs stay as backslash-n text in the string. The one %d takes the number of signed
     * reports.
     */
    public String localNotificationAlertBody = "Dear Customer,\\n " +
            "\\nYou have %d signed reports in your device. " +
            "Please send these reports to our cloud by tapping on 'Synchrnoize the list' in 'Pro' tab";
    /**
     * Each screen has a web and a local JSONObject from LocalizationService. Either can be null,
     * and every helper checks for null before calling has(), so a missing dictionary just sends
     * the lookup on to the next source.
     */
    private JSONObject proMasterWeb, proMasterLocal;
    JSONObject commonWeb, commonLocal;
    JSONObject login_web, login_local;
    JSONObject homeWeb, homeLocal;
    JSONObject tabWeb, tabLocal;
    JSONObject appWeb, appLocal;
    JSONObject tenantWeb, tenantLocal;
    JSONObject pro_details_Web, pro_details_Local;
    JSONObject basicWeb, basicLocal;
    JSONObject obj_pop_web, obj_pop_loc;
    JSONObject meterWeb, meterLocal;
    JSONObject clngWeb, clngLocal;
    JSONObject helpWeb, helpLocal;
    JSONObject obj_defect_web, obj_defect_loc;
    JSONObject Contact_web, Contact_local;
    /**
     * Only a web object is loaded for the split view. Its one lookup therefore falls straight back
     * to its default when this is null or lacks the key.
     */
    JSONObject splitview_web;
    JSONObject lowcredit_web, lowcredit_local;
    JSONObject report_popover_web, report_popover_local;
    JSONObject general_diagno_web, general_diagno_local;
    JSONObject signed_report_section_popover_web, signed_report_section_popover_local;
    JSONObject support_data_basescreen_web, support_data_basescreen_local;
    JSONObject tutlocal, tutweb;
    JSONObject new_rep_obj_loc, new_rep_obj_web;

    /**
     * singleton method to get the same object inside the app
     *
     * @param context application context
     * @return the shared instance
     */
    public static ConstantLocalization getInstance(Context context) {
        // The Context matters only on the first call, or the first after clearInstance. Later
        // calls return the existing instance and ignore the argument, so a region change made
        // later is not reflected until the instance is cleared.
        if (constnceLocalization == null)
            constnceLocalization = new ConstantLocalization(context);
        return constnceLocalization;
    }

    public static void clearInstance() {
        // After this, the next getInstance runs the constructor again, re-reading
        // Global.getRegion() and both dictionaries for every screen. Holders of the old instance
        // keep their old texts.
        if (constnceLocalization != null)
            constnceLocalization = null;
    }

    /**
     * method to initiate objects
     *
     * @param context application context
     */
    public ConstantLocalization(Context context) {
        // This one service object serves most screens. Each call passes Global.getRegion() again
        // together with the screen constant that picks the dictionary.
        LocalizationService service = new LocalizationService();

        // All dictionary fields are loaded before any valuFrom* call because the helpers read
        // these fields. Moving an assignment below the lookups that depend on it would make those
        // lookups see null and return their defaults.
        proMasterWeb = service.getLocalizationObjectWeb(context, Global.getRegion(), Constants.PROTAB_MASTER_SCREEN);
        proMasterLocal = service.getLocalizationObjectLocal(context, Global.getRegion(), Constants.PROTAB_MASTER_SCREEN);

        commonWeb = service.getLocalizationObjectWeb(context, Global.getRegion(), Constants.COMMONSTRING);
        commonLocal = service.getLocalizationObjectLocal(context, Global.getRegion(), Constants.COMMONSTRING);

        login_web = service.getLocalizationObjectWeb(context, Global.getRegion(), Constants.LOGIN_SCREEN);
        login_local = service.getLocalizationObjectLocal(context, Global.getRegion(), Constants.LOGIN_SCREEN);

        homeWeb = service.getLocalizationObjectWeb(context, Global.getRegion(), Constants.HOMESCREEN);
        homeLocal = service.getLocalizationObjectLocal(context, Global.getRegion(), Constants.HOMESCREEN);

        tabWeb = service.getLocalizationObjectWeb(context, Global.getRegion(), Constants.TAB_CONTROLLER);
        tabLocal = service.getLocalizationObjectLocal(context, Global.getRegion(), Constants.TAB_CONTROLLER);

        appWeb = service.getLocalizationObjectWeb(context, Global.getRegion(), Constants.APPLICATION_CONFIGURATION);
        appLocal = service.getLocalizationObjectLocal(context, Global.getRegion(), Constants.APPLICATION_CONFIGURATION);

        tenantWeb = service.getLocalizationObjectWeb(context, Global.getRegion(), Constants.TENANT_INFO_SCREEN);
        tenantLocal = service.getLocalizationObjectLocal(context, Global.getRegion(), Constants.TENANT_INFO_SCREEN);

        pro_details_Web = service.getLocalizationObjectWeb(context, Global.getRegion(), Constants.PROTAB_DETAILS_VIEW);
        pro_details_Local = service.getLocalizationObjectLocal(context, Global.getRegion(), Constants.PROTAB_DETAILS_VIEW);

        basicWeb = service.getLocalizationObjectWeb(context, Global.getRegion(), Constants.INSPECTION_BASIC_SCREEN);
        basicLocal = service.getLocalizationObjectLocal(context, Global.getRegion(), Constants.INSPECTION_BASIC_SCREEN);

        obj_pop_web = service.getLocalizationObjectWeb(context, Global.getRegion(), Constants.DATEANDTIME);
        obj_pop_loc = service.getLocalizationObjectLocal(context, Global.getRegion(), Constants.DATEANDTIME);

        meterWeb = service.getLocalizationObjectWeb(context, Global.getRegion(), Constants.METERDETAILSSCREEN);
        meterLocal = service.getLocalizationObjectLocal(context, Global.getRegion(), Constants.METERDETAILSSCREEN);

        clngWeb = service.getLocalizationObjectWeb(context, Global.getRegion(), Constants.GENERALSCLEANINGCONFIGURSCREEN);
        clngLocal = service.getLocalizationObjectLocal(context, Global.getRegion(), Constants.GENERALSCLEANINGCONFIGURSCREEN);

        helpWeb = service.getLocalizationObjectWeb(context, Global.getRegion(), Constants.HELP_SCREEN);
        helpLocal = service.getLocalizationObjectLocal(context, Global.getRegion(), Constants.HELP_SCREEN);

        obj_defect_web = service.getLocalizationObjectWeb(context, Global.getRegion(), Constants.DEFECT_CONFIG);
        obj_defect_loc = service.getLocalizationObjectLocal(context, Global.getRegion(), Constants.DEFECT_CONFIG);

        Contact_web = service.getLocalizationObjectWeb(context, Global.getRegion(), Constants.CONTACTSCREEN);
        Contact_local = service.getLocalizationObjectLocal(context, Global.getRegion(), Constants.CONTACTSCREEN);

        // No getLocalizationObjectLocal call is made for the split view, so there is no local
        // fallback for it.
        splitview_web = service.getLocalizationObjectWeb(context, Global.getRegion(), Constants.INSPCETION_SPLITVIEW);

        lowcredit_web = service.getLocalizationObjectWeb(context, Global.getRegion(), Constants.LOW_CREDIT_ALERT);
        lowcredit_local = service.getLocalizationObjectLocal(context, Global.getRegion(), Constants.LOW_CREDIT_ALERT);

        report_popover_web = service.getLocalizationObjectWeb(context, Global.getRegion(), Constants.REPORTE_SELECTION_POPOVER);
        report_popover_local = service.getLocalizationObjectLocal(context, Global.getRegion(), Constants.REPORTE_SELECTION_POPOVER);

        general_diagno_web = service.getLocalizationObjectWeb(context, Global.getRegion(), Constants.GENERALSDIAGNOSTICSSCREEN);
        general_diagno_local = service.getLocalizationObjectLocal(context, Global.getRegion(), Constants.GENERALSDIAGNOSTICSSCREEN);

        signed_report_section_popover_web = service.getLocalizationObjectWeb(context, Global.getRegion(), Constants.SIGNED_REPORTS_POPOVER_SCREEN);
        signed_report_section_popover_local = service.getLocalizationObjectLocal(context, Global.getRegion(), Constants.SIGNED_REPORTS_POPOVER_SCREEN);

        support_data_basescreen_web = service.getLocalizationObjectWeb(context, Global.getRegion(), Constants.SUPPORT_DATA_BASESCREEN);
        support_data_basescreen_local = service.getLocalizationObjectLocal(context, Global.getRegion(), Constants.SUPPORT_DATA_BASESCREEN);

        // The tutorial and new-report pairs are read only by valuFromTutorialView and
        // valuFromNewReportView. The constructor calls neither, so these objects are kept for
        // later lookups by callers.
        tutlocal = new LocalizationService().getLocalizationObjectLocal(context, Global.region, Constants.TUTORIAL_SCREEN);
        tutweb = new LocalizationService().getLocalizationObjectWeb(context, Global.region, Constants.TUTORIAL_SCREEN);

        new_rep_obj_loc = new LocalizationService().getLocalizationObjectLocal(context, Global.getRegion(), Constants.NEWREPORT_POPOVER);
        new_rep_obj_web = new LocalizationService().getLocalizationObjectWeb(context, Global.getRegion(), Constants.NEWREPORT_POPOVER);


        // edit
        JSONObject localizationObjectWeb = service.getLocalizationObjectWeb(context, Global.getRegion(), Constants.DEFECT_MODEL);
        // The "Edit" text comes from the defect-model web dictionary, which is fetched here and
        // not kept in a field. Without that object or key, or when getString throws, edit keeps
        // its initializer.
        if (localizationObjectWeb != null) {
            if (localizationObjectWeb.has("Edit")) {
                try {
                    edit = localizationObjectWeb.getString("Edit");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // From here on, each field is assigned from one fixed dictionary through its helper. The
        // key is often not the English text, so renaming a key on the server side needs the
        // matching string here changed too.
        previous_report_signed_pdf = valuFromsignedPopover("Previous report signed PDF","Previous report signed PDF");
        extra_tenent_info = valuFromsignedPopover("extra tennat info","(please see the full list in the second page)");
        no_email_configured = valuFromsignedPopover("no_email_configured","There is no email composer for your device!");
        select_mail_type = valuFromsignedPopover("select_mail_type","Pick an Email provider");
        EnablePITrackingFeature = valuFromsignedPopover("EnablePITrackingFeature","Ok, I will sync this report to cloud and create a new inspection from an existing through cloud search");
        DisablePITrackingFeature = valuFromsignedPopover("DisablePITrackingFeature","Its OK, I don't require this feature. Continue to create new inspection");
        PITracking = valuFromsignedPopover("PITracking","Property inspection room elements comparison");
        InfoMessageForPITrackingFetaure = valuFromsignedPopover("InfoMessageForPITrackingFetaure","We have new feature to show the differences for PI room elements. If you want to have this feature, please sync parent inspection to cloud and create a new inspection from existing through cloud search.");
        DifferencePopoverTitle = valuFromsignedPopover("DifferencePopoverTitle","Data updated during the isnpection");
        newInfoMessageForPITrackingFetaure = valuFromsignedPopover("NewInfoMessageForPITrackingFetaure","We have new feature to show the differences for property inspection room elements. Please connect to a network connection when it is possible for you to let us updated automatically your reports");
        previous_info_text = valuFromsignedPopover("Previous info text","Show the previous information of the property inspection");
        date_of_signature = valuFromsignedPopover("Date of signature","Date of signature: %@ - property manager: %@");
        Information_about_previous_report = valuFromsignedPopover("Information about previous report","Information about the previous report");
        remarks_added = valuFromsignedPopover("remarks added","%d remark(s) added");
        remarks_deleted = valuFromsignedPopover("remarks deleted","%d remark(s) deleted");
        complements_added = valuFromsignedPopover("complements added","%d complement(s) added");
        complements_deleted = valuFromsignedPopover("complements deleted","%d complement(s) deleted");
        photos_added = valuFromsignedPopover("photos added","%d photo(s) added");
        photos_deleted = valuFromsignedPopover("photos deleted","%d photo(s) deleted");
        outgoing_charges_added = valuFromsignedPopover("outgoing charges added","%d outgoing charge(s) added");
        owner_charges_added = valuFromsignedPopover("owner charges added","%d owner charge(s) added");
        element_color_added = valuFromsignedPopover("element color added","Added the element color");
        element_color_deleted = valuFromsignedPopover("element color deleted","Removed the element color");
        element_color_updated = valuFromsignedPopover("element color updated","Updated the element color");
        element_count_added = valuFromsignedPopover("element count added","Added the element count");
        element_count_deleted = valuFromsignedPopover("element count deleted","Removed the element count");
        element_count_updated = valuFromsignedPopover("element count updated","Updated the element count");
        element_quick_definition_added = valuFromsignedPopover("element quick definition added","Added the element quick definition");
        element_quick_definition_deleted = valuFromsignedPopover("element quick definition deleted","Removed the element quick definition");
        element_quick_definition_updated = valuFromsignedPopover("element quick definition updated","Updated the element quick definition");
        disabled_remarks_copy = valuFromsignedPopover("disabled remarks copy","Disabled the remarks copy option");
        disabled_photos_copy = valuFromsignedPopover("disabled photos copy","Disabled the photos copy option");
        Preparing_for_an_update = valuFromsignedPopover("Preparing for an update","Preparing for the update of your reports for enabling the differences tracking, please wait");
        new_element = valuFromsignedPopover("new element","Newly added element");
        SelectAllReports = valuFromsignedPopover("SelectAllReports","Select all the reports");
        DeselectAllReports = valuFromsignedPopover("DeselectAllReports","Deselect all the reports");
        // The dictionary for each field is fixed by the helper chosen. This text is read from the
        // signed-report popover, while the next three, shown on the same choice, are read from the
        // common dictionaries.
        create_it_as_a_new_object = valuFromsignedPopover("Ok, create it as a new object","Ok, create it as a new object");

        add_this_inspection_to_old_object = valuFromCommon("Ok, Add this inspection to old object","Add this inspection to existing object by discarding my new changes to the object");
        dismiss_and_update_object_details = valuFromCommon("Dismiss & Update object details", "Add this inspection to existing object with my new changes to the object");
        FoundObjectWithSimilarInformation = valuFromCommon("FoundObjectWithSimilarInformation", "We have found a object similar to the object for which you are trying to create a inspection. What would you like to do ?");
        homePad = valuFromCommon("homePad","homePad Pro");
        popWithOptions10 = valuFromsignedPopover("popWithOptions-10.text","Do you want to create this object as new object?");
        popWithOptions12 = valuFromsignedPopover("popWithOptions-12.text", "Resume the final PDF");
        retake = valuFromCommon("retake", "Retake");
        linked_furniture_inspction = valuFromCommon("Linked Furniture Inspection", "Linked Furniture Inspection");
        remove_furniture_report = valuFromCommon("Remove furniture Report?", "Remove furniture Report?");
        enter_charge = valuFromCommon("Enter Charge","Enter Charge");
        removeImage = valuFromCommon("RemoveImage","Remove the image");
        notes = valuFromCommon("Notes", "Notes");
        your_comment = valuFromCommon("your comment","Your Comment");
        Save_picture = valuFromCommon("Save the picture", "Save the picture");
        photo_element = valuFromCommon("photo_element","Photo");
        section_Header = valuFromCommon("section1Header","Email");
        add_text= valuFromCommon("Add", "Add");
        // Two assignments share this physical line. The second sets newElementInInventory from the
        // common key "NovelElementInInventory".
        category = valuFromCommon("Category", "Category");    newElementInInventory = valuFromCommon("NovelElementInInventory", "New item in inventory");


        conform_tenant_remove = valuFromCommon("Confirm remove tenant","Confirm that action please");
        Mngr_siteInternet = valuFromCommon("Mngr_siteInternet","Website");
        tel = valuFromCommon("Tel","Tel.");
        fax = valuFromCommon("Fax","Fax");
        keys = valuFromCommon("keys","Keys");
        room = valuFromCommon("ReOr_Rooms","Rooms");
        defect = valuFromCommon("defect", "Defect");
        meters = valuFromCommon("Meters","Counter Statment");
        furniture = valuFromCommon("furniture", "furniture");
        // continue_ is read from the report popover dictionaries, while cancel next to it uses the
        // common key "2.CCP_text".
        continue_ = valuFromPopover("Continue","Continue");
        cancel = valuFromCommon("2.CCP_text","Cancel");
        logout_alert = valuFromCommon("logout?","Do you want to logout from homePad Collaborative?\n You will no longer be able to access to your local inspection assigned to you");
        home = valuFromCommon("Home","Home");
        configuration = valuFromCommon("Configuration","Configuration");
        contacts = valuFromCommon("Contacts","Contacts");
        help = valuFromCommon("Help","Help");
        protab = valuFromCommon("Pro","Pro / Back office");
        ExceededMaximumCharactersAllowed = valuFromCommon("ExceededMaximumCharactersAllowed", "Please limit your Description to %ld characters");
        popverText = valuFromCommon("3_pvPromotionScreen","The inspection is done simply and quickly. This is a detailed PDF including all information, photos and digital signatures. \n\n  1 document signed = 1 credit");
        popvertext_oc  = valuFromCommon("8_pvPromotionScreen","The outgoing convention is a document which summarizing all the charges of the outgoing tenant and the method of payment. \n\n \n\n 1 document signed = 0.5 credit");
        property_inspection  = valuFromCommon("2_pvPromotionScreen","Property Inspection");
        outgoing_convention  = valuFromCommon("7_pvPromotionScreen","Outgoing Convention");
        first_alert_edit  = valuFromCommon("EditHandoverComment?","Do you want to edit the inspection ?");
        next_alert_edit  = valuFromCommon("AlertForEditingCompletedHandover","This inspection is completed and signed, if you still want to edit it all signatures will be removed");
        delete_alert  = valuFromCommon("Do you realy want to delete this inspection?","Do you realy want to delete this inspection?");

        // A constructor default winning over an initializer: with no "Remove Object?" key in
        // either common dictionary, delete_object ends up "Remove Object?", not the question
        // written at its declaration.
        delete_object  = valuFromCommon("Remove Object?","Remove Object?");
        inventoryToSend  = valuFromCommon("SendingInventory","Sending the inspection");
        appendHashKey  = valuFromCommon("AppendHashKey","The unique code identifying the PDF of the inspection is: (%@). If this document is changed, this unique number will change and will not be valid anymore !");
        object_id  = valuFromCommon("Object ID : ","Object ID :");
        order_by  = valuFromCommon("orderby :","orderby :");
        create_new_document  = valuFromCommon("Create a new Document","Create a new Document");
        creditsHeadingInHandoverDispaly  = valuFromCommon("CreditsHeadingInHandoverDispaly","Credits available");
        menu  = valuFromCommon("Collaboratif_menu","Menu");
        address = valuFromCommon("651.text","Example Solutions SA\nSample Street 1\n1000 Sampleville\nSuisse\n\n\nwww.company.example\ninfo@company.example\n\nn© Copyright 2012 - %@ Example Solutions SA");
        contacts_title = valuFromCommon("650.text","Contacts and information");
        manager = valuFromCommon("Manager","Manager");
        // This confirmation comes from the application-configuration dictionaries, while the
        // surrounding texts come from the common ones.
        confirm_alert_saved = valuFromAppConfig("Configuration details storedAlert","Configuration details are saved");
        confirm_alert = valuFromCommon("ConfirmInventoryInformation?","Are you sure about the confirmation information above?");
        field_mandatory = valuFromCommon("MandatoryField","Fields marked in red cannot be empty");
        user_acount = valuFromCommon("UserAccount","User Account");
        version = valuFromCommon("OnlineSince_v1.2","Version iOS: %@\nVersion homepad pro : %@ pro\nRegion : %@\nConnected since : %@ at %@\nStatus of web plateforme : %@");
        syncronise_list = valuFromCommon("Synchronize List","Synchronize the list");
        save_on_device = valuFromCommon("SaveCompanyConfiguration","Save on your device");
        welcome_home = valuFromCommon("Welcome! User","Welcome %@");
        logout = valuFromCommon("Logout","Logout");
        calloborative_title = valuFromCommon("collaboratif popover title","homePad '\"'Collaborative''");
        hand_over_pdf_text = valuFromCommon("section2Header","Handover PDF texts");
        save_configuration = valuFromCommon("22.buttonTitle","Save the general information");
        save_and_display = valuFromCommon("21.buttonTitle","Save & display the final result");
        object = valuFromCommon("Object","Object");
        inspection = valuFromCommon("StateOfPlay","Inspection");
        signed = valuFromCommon("Check_Signed","Signed");
        pending = valuFromCommon("Check_unsigned","Pending");
        bytes_to_send = valuFromCommon("Bytes to send","Data to send : %@");
        company_information_header = valuFromCommon("CAD_GeneralInformationHeading","Information of your company");
        info_about_your_contract_label = valuFromCommon("CAD_ContractInformationHeading","Information about your contract");
        configureDevice = valuFromCommon("CAD_ConfigurationTexts","Texts configuration of your device");
        strDate = valuFromCommon("CAD_ContractStartDate","Start date : %@");
        edDate = valuFromCommon("CAD_ContractEndDate","End date : %@");
        subscr = valuFromCommon("CAD_ContractType","Annual subscription: %@ (credits)");
        remai = valuFromCommon("CAD_CreaditsRemaining","Credits remaining: %@");
        faxstng = valuFromCommon("CAD_Fax","Fax : %@");
        telstng = valuFromCommon("CAD_Tel","Tel : %@");
        uploaded = valuFromCommon("SyncedToCloudOn","Uploaded to cloud on");
        footer = valuFromCommon("SyncRequestFooter","User : %s - State Number of places : %d");
        synced = valuFromCommon("Synced","Synced");
        syncedFalied = valuFromCommon("Failed to sync","(Failed to sync)");
        process_que = valuFromCommon("In queue for processing","(In queue for processing)");
        uploading_data = valuFromCommon("Uploading data","Uploading data");
        loading_handovers_data = valuFromCommon("Loading handovers data","Preparing inspection(ies) for synchronization %@");
        youHave = valuFromCommon("you currently have","You currently have ");
        userName = valuFromCommon("5.Pro_Tab_text","Username : ");
        credits_ = valuFromCommon("Credits","credit(s)");
        // Reads the application-configuration key "18.text", the same key that your_acnt_info
        // reads later, so both fields get the same translated text.
        your_aaccount_inforamtion = valuFromAppConfig("18.text","Your account Information");
        credit_transfor = valuFromCommon("","");
        back = valuFromCommon("Back","Back");
        // Read from the report popover dictionaries; the two texts after it come from the
        // home-screen pair through valuFromTabHome.
        inspection_infor = valuFromPopover("Inspection information","Inspection Information");
        select_inspection  = valuFromTabHome("Please select the inspection","Please select the inspection");
        already_contains_inprogress  = valuFromTabHome("Already contains inprogress reports","Already contains in progress reports");
        newAddress =  valuFromCommon("NewAddress","New Address");
        entry_date  = valuFromCommon("Entry Date","Entry Date");
        deleteAlertDate  = valuFromCommon("Rest entry date","Do you want to remove the entry date?");
        available_pi  = valuFromCommon("pi available","Inspection Available");
        object_existing  = valuFromTabHome("Object :","Object : ");
        remarks  = valuFromCommon("Remarks","Remarks");
        complement  = valuFromCommon("Complement","Complement");
        meter_remark  = valuFromCommon("MeterRemarksPlaceholder","Remark");
        ok  = valuFromCommon("OK","OK");
        numberHint  = valuFromCommon("MeterNumberPlaceholder","N Counter");
        readingHint  = valuFromCommon("MeterReadingPlaceholder","Reading");
        unitHint  = valuFromCommon("MeterUnitsPlaceholder","Units");
        complement2  = valuFromCommon("complement","complement2");
        remark_title_hint  = valuFromCommon("RemarksListTitle","Information to the dealer");
        comment  = valuFromCommon("AddCommentButtonTitle","Comment");
        ask_defalut_photos = valuFromCommon("ShouldAskForRoomGeneralImageCapture", "Ask by default taking pictures for each new room :");
        // Shares the common key "Home" with home. When the key exists, both fields get the same
        // text; when it is absent, home is "Home" and reports is "Reports".
        reports = valuFromCommon("Home", "Reports");
        can_not_edit =   valuFromCommon("You can't edit this handover","This inspection belongs to another user.\nYou cannot edit it.\nHowever, you can create a new\ninventory from this reference");
        in_delete_alert  = valuFromCommon("DeleteAllDefectsAndDefineAsInOrder","Remarks are defined for this element. Would you like to delete them and specify this element \"In order\" ?");
        ne_delete_alert  = valuFromCommon("DeleteAllDefectsAndDefineAsNew","Remarks are defined for this element. Would you like to delete them and specify this element \"New\" ?");
        // The "New ware" variant is read from the tab-controller dictionaries, while its "In
        // order" and "New" siblings above come from the common ones.
        nw_delete_alert  = valuFromTabConstroll("DeleteAllDefectsAndDefineAsUN","Remarks are defined for this element. Would you like to delete them and specify this element \"New ware\" ?");
        data_limit  = valuFromCommon("PleaseSyncLimitedAmount","You can not send more than %dMB per request.");
        room_comments =  valuFromCommon("Room Comments","Room Comments");
        furniture_images  = valuFromCommon("Furniture Images","Furniture Images");
        remark_images  = valuFromCommon("Remarks Images","Remarks Images");
        duplicate_room_description = valuFromTabConstroll("duplicate room description","Duplicate room description");
        // The room-duplication texts here come from the tab-controller pair.
        done = valuFromTabConstroll("DoneDuplicateRoomConfiguration","done");
        duplicate_this_room  = valuFromTabConstroll("duplicate this room","Duplicate this room");
        compliments  = valuFromTabConstroll("compliments","compliments");
        duplicateRoomFormSheetTitle  = valuFromTabConstroll("duplicateRoomFormSheetTitle","Duplicate");
        part_name  = valuFromTabConstroll("part name","Name of the room");
        room_general_images  = valuFromCommon("Room General Images","Room General Images");
        description = valuFromCommon("KeysDescriptionPlaceHolder","Description");
        new_inventory = valuFromTabHome("create new Inspection", "create new Inspection");
        edit_data = valuFromCommon("Edit the data","Edit the data");
        delete = valuFromCommon("Delete","Delete");
        created_on = valuFromCommon("Current status","Created on");
        photos = valuFromCommon("8.CCP_text","Photos");
        charges = valuFromTabHome("Charges","Charges");
        add_person = valuFromCommon("Add a person","Add a person");
        // Shares the common key "22.buttonTitle" with save_configuration, so the two fields always
        // end up equal.
        save_general_info = valuFromCommon("22.buttonTitle","Save the general information");
        incomng_tenant = valuFromCommon("PersonEntering","Incoming tenant");
        outgng_tenant = valuFromCommon("PersonLeaving","Outgoing tenant");
        remove_tenant = valuFromCommon("Remove tenant","Do you want to remove this tenant?");
        saving = valuFromCommon("Saving handover data","Saving Inspection(s)");
        alert_proceed = valuFromCommon("For this you must send the tenant inventory by e-mail.Do you want to proceed ?","For this you must send the tenant inventory by e-mail. Do you want to proceed!");
        diagnostics = valuFromCommon("Diagnostics","Checks made");
        clng_various = valuFromCommon("clng&otrs_masterPageTitle","Cleaning & various");
        clng = valuFromCommon("clng&otrs_detailPageTitle","Cleaning");
        out_gng_charg_fi = valuFromCommon("At the tenant","Outgoing charges");
        // Read from the defect-configuration pair under "OutgoingTenants". The fallback "Outgoing
        // Tenants" replaces the initializer text.
        out_gng_charg = valuFromDefect("OutgoingTenants","Outgoing Tenants");
        add_room = valuFromCommon("AddNewRoom","Add a room");
        your_desc = valuFromCommon("your description","Your description");
        alert_inprogress = valuFromCommon("InProgressAlertMessage","Do you want to save the entered data ?");
        info_object = valuFromCommon("18.DIVC_text","Information about the object");
        info_tenant = valuFromCommon("Information on tenants","Information of the tenants");
        retail_info = valuFromCommon("Retail inventory","Detail of the inspection");
        alert_delteDefect = valuFromCommon("alertForDeletingDefect","Do you want to remove this remark?");
        alert_delteDefectCharge = valuFromCommon("RemoveChargeForSelectedItem","Do you want to remove charge for this item ?");
        // Read from the Pro-tab details pair.
        furniture_of_inspections = valuFromProTabDetailsView("Furniture of inspections","Furniture Inspections");
        ImageTakingAlert = valuFromCommon("ImageTakingAlert","Would you like to take general pictures of this room?");
        noOfFurniture = valuFromCommon("FurnitureInTheRoom","Furniture in the room");
        deleteItem = valuFromCommon("sure to delete element","Do you really want to remove the item %@ from %@");
        pdf_alert = valuFromCommon("Generating PDF Please wait","Generating PDF Please wait");
        statementOfFurniture = valuFromCommon("Headingtext","Statement of furniture:");
        addFurniture = valuFromCommon("AddNewFurniture","Add a furniture");
        saveRoomDefect = valuFromCommon("Do you want to save the Room defect","Do you want to save the Room defect?");
        saveKeydefect = valuFromCommon("Save the key defect","Do you want to save the Key defect?");
        opened_invoices = valuFromCommon("3.DIVC_text","Opened invoices");
        close = valuFromCommon("19.DIVC_text","Close");
        date = valuFromCommon("4.DIVC_text","Date");
        amount = valuFromCommon("16.DIVC_text","Amount");
        file = valuFromCommon("12.DIVC_text", "File");
        title = valuFromCommon("5.DIVC_text", "Title");
        saveComment = valuFromCommon("Do you want to save data?","You have not saved the current remark, would you like to save it ?");
        delete_furniture = valuFromCommon("DeleteFurnitureConfirmation","Do you want to delete this item?");
        real_cost  = valuFromCommon("estimated_amount_defined","Real cost, max. estimated amount");
        real_cost_msg  = valuFromCommon("Enter Estimated Amount of Charge","Enter Estimated Amount of Charge");
        amount_defined  = valuFromCommon("amount","Amount defined");
        amnt_defined_msg  = valuFromCommon("Enter Amount of Charge","Please enter the amount");
        // paid_by_msg and paid_by read the same common key with the same default, so they always
        // hold the same text.
        paid_by_msg  = valuFromCommon("Percent Paid by the outgoing tenant","% paid by the outgoing tenant");
        paid_by  = valuFromCommon("Percent Paid by the outgoing tenant","% paid by the outgoing tenant");
        owner_pop =   valuFromCommon("OMET_6","Owner");
        generals = valuFromCommon("Generals","Generals");
        no_of_photos = valuFromCommon("NumberOfPhotos","Number of picture(s)");
        total_remarks = valuFromCommon("total defects","Total of remark(s)");
        summary = valuFromCommon("Summary","PDF & Signature");
        charge_info_tenant = valuFromCommon("Charge_info","This remark contain a charge for the outgoing tenant");
        charge_info_manager = valuFromCommon("Charge_info_owner","This remark contain a charge for owner");
        imge_info = valuFromCommon("photos_count","You have actually %d picture(s) for this remark");
        finish = valuFromCommon("saveChanges","Finish");
        add_new_complmnt = valuFromCommon("AddNewCompliment","Please add new compliment name");
        number_data = valuFromCommon("NumberOfElements","Number :");
        color_data = valuFromCommon("ColorOfElement","Color :");
        other = valuFromCommon("Other","Other");
        // Uses the same home-screen key as synch_updated_customlist further down, so both resolve
        // to the same text.
        text_updated_alert = valuFromTabHome("Synch updated customlist", "The custom list has been updated at web end, Would you like to sync?");
        result_cloud = valuFromCommon("Results found in cloud","Results found in cloud");
        result_local = valuFromCommon("Results found in local","Results found in local");
        selectObj = valuFromTabHome("Please select the object for the referance","Please select the object for the referance");
        tap = valuFromCommon("Tap here for more results","Tap here for more results");
        search_cloud_txt = valuFromCommon("Search in Cloud","Search in Cloud");
        search_local_txt = valuFromCommon("Search in Local","Search in Local");
        type_text = valuFromCommon("Type your text here","Type your text here");
        // The default is built by concatenation and matches the field's initializer. The common
        // keys "Limit1_message" to "Limit3_message" override the three texts.
        limti_msg1 = valuFromCommon("Limit1_message","You have reached the number of %d pictures, "
                + "\nThe generated PDF can be more than 10MB" +
                "\nPlease be sure that your mailbox can send an email more than 10 MB" +
                "\nMax has 10 mb by email.");
        limti_msg2 = valuFromCommon("Limit2_message", "You have reached the number of %d pictures,  " +
                "\nThe generated PDF can be more than 18MB " +
                "\nPlease be sure that your mailbox can send an email more than 10 MB " +
                "\nMax has 10 mb by email.");

        limti_msg3 = valuFromCommon("Limit3_message", "You have reached the number of %d pictures, " +
                " \nThe generated PDF can be more than 22MB " +
                "\nPlease be sure that your mailbox can send an email more than 10 MB " +
                "\nMax has 10 mb by email.");

        reached_images = valuFromCommon("PicturesLimitReached","You have reached %d pictures");

        sync_fail_title = valuFromCommon("navgbar1.title","Information homePad \"Collaboratif\"");
        sync_fail_title3 = valuFromCommon("infolabel2.text","List of the inventories which you have to send");
        sync_fail_title2 = valuFromCommon("infolabel1.text","The inventories which are listed below where not processed correctly in the homePad \"Collaboratif\" web platform . Please send again your inventories");
        sync_fail_close = valuFromCommon("Close and view in list","Close and send the inventories");

        search_hint_inventory = valuFromCommon("Search an inventory", "Search an inspection");
        delet_object_inspections = valuFromCommon("Inspections related to objects are removed","Inspections related to objects are removed");
        // Assigns the static field from an instance constructor, so building any instance changes
        // the value seen through the class.
        delet_object_confirmation = valuFromCommon("Remove Object Confirmation","Remove Object Confirmation");

        options_c  = valuFromCommon("options_C","He will manage at its own expense, the works corresponding to the number(s) :   by ----------------------- deadline, otherwise the agency will be granted to make the works and rebill him, the payment must be executed before ----------- days from the date of sending the summary / invoice.");
        options_e  = valuFromCommon("options_E","In addition to the above points, the tenant also remains liable for items as number(s) : ");
        charge_optionE_pdf  = valuFromCommon("options_E_pdf","Amount of expenses resulting in the reserves as number(s): ");
        estimatedTotal  = valuFromCommon("5.OTCtext","Estimated total for the reclamation(s) and other:");
        finaAcknowledgement  = valuFromCommon("FinalAcknowledgementOnAmount2","This agreement is an acknowledgment of debt, according to Article 82 LP, for the amount of");
        wellDone  = valuFromCommon("Final Statement","Well done and signed at");
        charge_title  = valuFromCommon("sample_charge_title","Charge title");
        charge_description = valuFromCommon("sample_charge_description","Charge description");


        // The outgoing-convention option texts in this group come from the report popover
        // dictionaries, not from the common ones that options_c and options_e use.
        options_a =        valuFromPopover("options_A","He pays now the amount of %@  as a lump sum, as the number(s) : ");
        options_b =        valuFromPopover("options_B","It compensates flat rate to the owner as the number(s) :" +
                "  by %@  amount, it is committed to pay by ----------------------- deadline.");
        options_d =        valuFromPopover("options_D","He allows the manager to order the works, as the number(s) :" +
                "  and agrees to pay any costs incurred in ----------- days from the date of sending the summary / invoice.");
        outgoing_tenants =   valuFromPopover("3.OTCtext","Outgoing tenant(s):");
        octenantAgrees    =  valuFromPopover("4.OTCtext","The outgoing tenant agrees to be responsible for following :");
        addCHarge    =     valuFromPopover("OTC_add_buttonTitle","Add a charge");

        viewAndSign = valuFromPopover("OTC_next_buttonTitle","View and sign the agreement");
        oc_remark_hint  = valuFromPopover("406.Conv_text","General remark for the outgoing convention");
        oc_cancel_btn  = valuFromPopover("OTC_Cancel_buttonTitle","Cancel the outgoing convention");
        removeCharge  = valuFromCommon("Remove Charge?","Do you want to remove this charge ?");
        charges_title_alert  = valuFromPopover("Charge title Can't be empty","The charge's title can't be empty");
        charge_attribute_alert  = valuFromPopover("Please select the Attribution type","Please select the Attribution type for charge %@");
        charge_due_date_alert =    valuFromPopover("Due date not added", "Charge due date for option %@ is not defined");
        amount_alert  = valuFromPopover("Amount not defined","The amount for %@ the charge(s) is / are not defined, do you want to continue ?");
        octenantAgrees    =  valuFromPopover("4.OTCtext","The outgoing tenant agrees to be responsible for following :");
        addCHarge    =     valuFromPopover("OTC_add_buttonTitle","Add a charge");

        viewAndSign = valuFromPopover("OTC_next_buttonTitle","View and sign the agreement");
        addCharge =  valuFromPopover("addCharge","Add Charge");
        // Login-screen texts. The fallback for sync_config, "Sync Configuration", differs from its
        // initializer.
        sync_config =        valuFromLogin("SyncConfiguration","Sync Configuration");
        b2c_pro_text    =     valuFromLogin("B2C pro text","Pro section is reserved for B2C Pro and B2B customers");
        get_credits_using_token    =     valuFromLogin("Get credits using token","Get credits using token");

        // Error codes 03 to 12 are read from the login dictionaries.
        hp_erro_03_loc    =     valuFromLogin("hp-error-03","User mapping not found, please contact your administrator!");
        hp_erro_04_loc    =     valuFromLogin("hp-error-04","Access denied, please contact your administrator!");
        hp_erro_05_loc    =     valuFromLogin("hp-error-05","Please provide all mandatory fields.");
        hp_erro_06_loc    =     valuFromLogin("hp-error-06","Invalid token, please enter a valid token!");
        hp_erro_07_loc    =     valuFromLogin("hp-error-07","Something went wrong with your profile, please contact your partner!");
        hp_erro_08_loc    =     valuFromLogin("hp-error-08","User mapping not found, please contact your partner!");
        hp_erro_09_loc    =     valuFromLogin("hp-error-09","Something went wrong with partner information, please contact your partner!");
        hp_erro_10_loc    =     valuFromLogin("hp-error-10","Partner mapping not found, please contact your partner!");
        hp_erro_11_loc    =     valuFromLogin("hp-error-11","Token has expired, please provide a valid token!");
        hp_erro_12_loc    =     valuFromLogin("hp-error-12","Token is already redeemed, please provide a valid token!");

        // The remaining error codes are read from the signed-report popover dictionaries.
        hp_erro_15_loc    =     valuFromsignedPopover("hp-error-15","Unable to communicate with our server, we are working on getting this fixed as soon as we can");
        hp_erro_16_loc    =     valuFromsignedPopover("hp-error-16","We couldnâ€™t process your request due to empty user information, please re-sync the report(s)");
        hp_erro_18_loc    =     valuFromsignedPopover("hp-error-18","We couldnâ€™t process your request due to missing user information, please re-sync the report(s)");
        hp_erro_19_loc    =     valuFromsignedPopover("hp-error-19","Some of the report(s) details were missing, please re-sync the report(s)");
        hp_erro_20_loc    =     valuFromsignedPopover("hp-error-20","Some of the report(s) details were missing, please re-sync the report(s)");
        hp_erro_21_loc    =     valuFromsignedPopover("hp-error-21","Some of the report(s) details were missing, please re-sync the report(s)");
        hp_erro_22_loc    =     valuFromsignedPopover("hp-error-22","We have noticed an issue with your token, please contact our support team");
        hp_erro_23_loc    =     valuFromsignedPopover("hp-error-23","Your login session got expired, please login again!");
        hp_erro_24_loc    =     valuFromsignedPopover("hp-error-24","There is an issue with your contract, please contact our support team!");
        hp_erro_25_loc    =     valuFromsignedPopover("hp-error-25","There is an issue with company details, please contact our support team!");
        hp_erro_26_loc    =     valuFromsignedPopover("hp-error-26","There is an issue with user details, please contact our support team!");
        hp_erro_28_loc    =     valuFromsignedPopover("hp-error-28","There is an issue with your contract, please contact our support team!");
        hp_erro_29_loc    =     valuFromsignedPopover("hp-error-29","There is an issue with missing information, please perform same action again and if you notice the same issue again by doing second time, please contact our support team");
        hp_erro_30_loc    =     valuFromsignedPopover("hp-error-30","Requested report details were not found in cloud, please contact our support team!");
        hp_erro_33_loc    =     valuFromsignedPopover("hp-error-33","Session expired, please login again");
        hp_erro_34_loc    =     valuFromsignedPopover("hp-error-34","Session expired, please login again");
        hp_erro_31_loc    =     valuFromsignedPopover("hp-error-31","There is an issue with user details, please contact our support team!");
        error_code_loc    =     valuFromsignedPopover("Error code","Error code");
        attached_docs_for_pdf    =     valuFromsignedPopover("Attached documents","Document(s) attached for the report");
        Provide_the_token    =     valuFromLogin("Provide the token","Please provide your token and login!");
        invalid_token_alert    =     valuFromLogin("InvalidTokenAlert","Invalid token, Please enter a valid token!");


        // The contact-screen pair supplies these two. Without the key, synced_credits becomes the
        // %d text given here, not its initializer "SyncedCredits": String.format with 5 gives "5
        // credit(s) added to your account, you can now continue creating inventories".
        get_it    =     valuFromContact("Get it","Get it");
        synced_credits    =     valuFromContact("SyncedCredits","%d credit(s) added to your account, you can now continue creating inventories");
        // Common pair. When neither common JSON has the key, login_failed keeps its English text.
        login_failed    =  valuFromCommon("Login Failed","Login Failed");
        // Read from the Pro master pair. The fallback here is longer than the initializer.
        session_expire    =  valuFromProMasterView("Session expired","Session expired, please login again");

        // The Pro master list titles come from the proMasterWeb and proMasterLocal pair.
        yourInventories   =    valuFromProMasterView("YourStateOfPlaces","Your Inventories");
        Inven_send=  valuFromProMasterView("HandoversToSend","Inventories to Send");
        inve_recv    =    valuFromProMasterView("HandoversToReceive","Inventories to Receive");
        syncroni    =    valuFromProMasterView("YourSyncronisations","Synchronisations");
        inprogress_pro    =    valuFromProMasterView("In Progress","In Progress");
        historique    =    valuFromProMasterView("History","Historique");
        information    =    valuFromProMasterView("Information","Information");
        corporate    =    valuFromProMasterView("CompanyAccount","Corporate Acccount");



        syncIsInProgressOnCloud   =     valuFromCommon("SyncIsInProgressOnCloud","Processing inspection (s) of data on cloud");
        // popWithOptions keys are split across dictionaries: 1 to 9 and 11 are read from the
        // common pair, while 10 and 12 to 14 are read from the signed-report popover pair.
        option_title1 = valuFromCommon("options for creating an inventory","Options for creating an inventory");
        option_title2 = valuFromCommon("popWithOptions-1.text","Copy the items");
        option_p1  = valuFromCommon("popWithOptions-2.text","The ingoing tenant becomes outgoing ?");
        option_p2 =  valuFromCommon("popWithOptions-3.text","Resume the remarks ?");
        option_p3 =  valuFromCommon("popWithOptions-4.text","Resume the data of the furniture ?");
        option_p4 =  valuFromCommon("popWithOptions-5.text","Resume the inventory photos ?");
        fiimages =  valuFromCommon("fiimages","Resume the photos ?");
        fiitemimages =  valuFromCommon("fiitemimages","Resume the item photos ?");
        firemarksimages =  valuFromCommon("firemarksimages","Resume the remarks photos ?");
        pi_rooms =  valuFromCommon("pi rooms","Add room in property inspection also ?");
        pictures   =   valuFromCommon("pictures", "Pictures");
        AddRoomInFI   =   valuFromCommon("AddRoomInFI?", "Add room in furniture inspection also ?");
        on   =   valuFromCommon("on", "on");
        createNewFI = valuFromCommon("CreateNewFI", "Create new furniture inspection");
        editExistingOne = valuFromCommon("EditExistingOne", "Edit the existing one");
        OpenGeneralFurniture = valuFromCommon("OpenGeneralFurniture", "Open general furniture");
        OpenAdvanced = valuFromCommon("OpenAdvanced", "Open advanced furniture report");
        email = valuFromCommon("E-Mail", "Email");
        goNestorBannerContent = valuFromCommon("goNestorBannerContent", "Vous ne voulez pas vous embêter a mettre les compteurs d'electricité à votre nom ou a commander une box internet? Nous vous assistons gratuitment au 01 00 00 00 00");
        goNestorEmailContent = valuFromCommon("goNestorEmailContent", "Afin de vous aider dans toutes vos démarches (coumpters d'electricité à votre nom, commande d'une box internet...) nous vous assistons gratuitement et sans angagement au 01 00 00 00 00 ou directement sur https://www.company.example");
        zeroCreditsReceived = valuFromCommon("ZeroCreditsReceived", "Zero credit received");
        // From here the home-screen pair supplies most of the report list and action texts through
        // valuFromTabHome.
        save = valuFromTabHome("Save","Save");

        update_obj  =   valuFromTabHome("Update object information","Update Object information");
        sync_device_from_web  =   valuFromTabHome("Synch AlertMessage","Would you like to sync this inspection?");
        tenant_infor  =   valuFromTabHome("Tenant Information :","Tenant information :");
        no_reports = valuFromTabHome("NoReportsAvailable", "No Reports available.");
        synchronise_in_device = valuFromTabHome("Synchronise in Device", "Synchronise in Device");
        flat_object = valuFromTabHome("FlatObject", "Flat Object");


        notConfigured =  valuFromTabHome("inspection not configured", "inspection not configured");


        create_lnked =   valuFromCommon("Create a linked document", "Create linked document");

        send_to =   valuFromTabHome("send to cloud", "Send in to the \"Cloud\" of homePad pro");

        view_final =   valuFromTabHome("View final report(PDF)", "View final report(PDF)");

        send_by_report =   valuFromTabHome("Send report by email", "Send report by email");
        inspections =   valuFromTabHome("Inspections", "Inspections");
        manage_object =    valuFromTabHome("Manage the object", "Manage the object");
        new_property_inspec =  valuFromTabHome("New Property inspection", "New Property inspection");
        obj_info =  valuFromTabHome("objInfo", "Object information");


        inprogress =    valuFromTabHome("Inprogress", "In progress");

        manage =  valuFromTabHome("Manage report", "Manage report");

        document_to_receive =  valuFromTabHome("Documents to receive", "Documents to receive");

        documents_in_Local =  valuFromTabHome("Documents in Local", "Documents in Local");

        // archives starts as an empty string at its declaration. This assignment always replaces
        // it, using "Archieves" when neither home dictionary has the key.
        archives =    valuFromTabHome("Archieves", "Archieves");
        search_objects = valuFromTabHome("Scope button-1","Objects");
        search_documents =  valuFromTabHome("Scope button-2", "Documents");
        already_have_inprogress = valuFromTabHome("Already contains inprogress reports", "Already contains inprogress reports");
        displa_propertyInspections = valuFromTabHome("Display Property Inspections", "Display Property Inspections");
        displa_furniture_inspections  = valuFromTabHome("Display Furniture Inspections", "Display Furniture Inspections");
        displa_outgoing_conventions = valuFromTabHome("Display Outgoing Conventions", "Display Outgoing Conventions");
        hide_property_inspections  = valuFromTabHome("Hide Property Inspections", "Hide Property Inspections");
        hide_furniture_inspections  = valuFromTabHome("Hide Furniture Inspections", "Hide Furniture Inspections");
        hide_outgoing_conventions  = valuFromTabHome("Hide Outgoing Conventions", "Hide Outgoing Conventions");
        view_pdf   = valuFromTabHome("View PDF", "View PDF");
        select_object =  valuFromTabHome("Select the object","Select the object");
        select_propertyInspcetion = valuFromTabHome("Select the property inspection","Select the property inspection");
        deselect_propertyInspcetion =  valuFromTabHome("Deselect the property inspection","Deselect the property inspection");
        select_FurnitureInspcetion = valuFromTabHome("Select the furniture inspection","Select the furniture inspection");
        deselect_FurnitureInspcetion =  valuFromTabHome("Deselect the furniture inspection","Deselect the furniture inspection");
        // Object fields come from the inspection-basic pair under numbered keys of the form
        // "2xx.text".
        object_type  = valuFromBasic("206.text","Object Type;");
        addres1_2    = valuFromBasic("205_1.text","Address 1 / Address 2 :");
        floor    = valuFromBasic("207.text","Floor :");
        owner = valuFromBasic("209.text", "Owner :");
        apert_number    = valuFromBasic("210.text","Apartment Number :");
        surface    = valuFromBasic("211.text","Surface (m2):");
        miscel    = valuFromBasic("212.text","Miscellaneous:");
        data    = valuFromBasic("200.text","Data");
        inspection_type    = valuFromBasic("201.text","Inspection type:");
        // Tenant form labels come from the tenant pair, mostly under numbered keys of the form
        // "3xx.text".
        firstname =     valuFromTenant("301.text","First Name :");
        advanced_furniture_report    = valuFromTenant("Detailed Inventory furniture","Advanced furniture report");
        dont_activate_it = valuFromTenant("Don't want to create in advance", "Don't activate it");
        enable_advance_furniture_report = valuFromTenant("create furniture Report in advance", "Enable the advance furniture report");
        CreateFurnitureReportForThisInspection = valuFromTenant("CreateFurnitureReportForThisInspection?", "Do you want to activate the detailed furniture inventory? \n \n The detailed furniture inventory module is ideal for furnished rentals. \n \nThe module allows you to create an additional document to your property inspection dedicated to furniture inventory furnishings.");
        lastname     = valuFromTenant("300.text","Last Name :");
        // After lookup, " / " is collapsed to "/": the default "Tel. / Mobile :" becomes
        // "Tel./Mobile :", and a translated value with spaced slashes is shortened the same way.
        // The replace runs on the helper's result, which is never null when the default is
        // non-null.
        tel_mobile     = valuFromTenant("302.text","Tel. / Mobile :").replace(" / ","/");
        email_tan    = valuFromTenant("303.text","Email :");
        zip_city    = valuFromTenant("304.text","Zip Code / City:");
        address_tan    = valuFromTenant("305.text","Adresse :");
        ref_tan     = valuFromTenant("306.text","Ref. :");
        miscilen     =valuFromTenant("Miscellaneous","Miscellaneous :");
        sign    = valuFromTenant("308.text","Sign");
        present     =  valuFromTenant("309.text","Present");
        conform_remove =  valuFromTenant("Remove Item?","Do you really wants to remove the itme ?");
        // Writes the result into the shared Global.comlement_colors rather than into this object.
        // Building an instance therefore updates that global too. The default is a comma-separated
        // list of 18 colour names ending with "other".
        Global.comlement_colors = valuFromTabConstroll("element_colours","beige,black,blue,brown,golden,green,grey,mauve,orange,pink,red,salmon,silver,turquoise,violet,white,yellow,other");
        add_an_item =        valuFromTabConstroll("AddNewItem","Add an item");
        zero_rooms =        valuFromTabConstroll("ZeroRoomsMessage","You currently have no room defined");

        // Application-configuration texts, including the photo and key options here.
        should_save_gallery   =       valuFromAppConfig("21.text","Save the original photos in the gallery of the device:");

        add_keys =        valuFromAppConfig("AddKey","Add a key");
        no_room_alert =        valuFromAppConfig("AlertForNoRoomDefined","To view the summary, it is necessary to have at least one room defined in the inspection");
        zero_keys =        valuFromAppConfig("ZeroKeysMessageLabelText","You currently have no defined key");


        none =        valuFromTabConstroll("none","none");
        room_name =        valuFromTabConstroll("part name","Name of the room");
        search_hint_obj =   valuFromTabHome("SearchBarPlaceHolder","Search Object");
        roomComment =        valuFromTabConstroll("RoomCommentsViewHeading","Comment for the room");
        furnitureInTheRoom =        valuFromTabConstroll("FurnitureInTheRoom","Furniture in the room");
        viewTutorial =  valuFromAppConfig("ViewTutorial","View the tutorial");
        // The configuration form labels map to application-configuration keys "1.text" to
        // "20.text", in form order. "18.text" also feeds your_aaccount_inforamtion.
        app_config =  valuFromAppConfig("1.text","Application configuration");
        general_info =  valuFromAppConfig("2.text","General information");
        cmpny =  valuFromAppConfig("3.text","Company :");
        last_name =  valuFromAppConfig("4.text","Last Name :");
        first_name =  valuFromAppConfig("5.text","First Name :");
        zip_city_ =  valuFromAppConfig("6.text","Zip / City :");
        address_ =  valuFromAppConfig("7.text","Address :");
        tel_fax =   valuFromAppConfig("8.text","Tel. / Fax :");
        website =  valuFromAppConfig("9.text","Website :");
        cmpny_email =  valuFromAppConfig("10.text","Company\nEmail :");
        your_email =  valuFromAppConfig("11.text","Your Email :");
        this_email =  valuFromAppConfig("12.text","(This email address is used to send the inspection)");
        your_title =  valuFromAppConfig("13.text","Your title :");
        currrency =  valuFromAppConfig("14.text","Currency :");
        misceli_ =  valuFromAppConfig("15.text","Miscellaneous :");
        logo =  valuFromAppConfig("16.text","Logo :");
        text_config =  valuFromAppConfig("17.text","Text configuration");
        your_acnt_info =  valuFromAppConfig("18.text","Your account information");
        hp_ref =  valuFromAppConfig("19.text","Ref. homePad :");
        passwrd =  valuFromAppConfig("20.text","Password :");
        // Read from the inspection-basic pair under a button-title key.
        start_the_inspection =  valuFromBasic("215.buttonTitle","Start the inspection");
        startOutgoingConvention = valuFromCommon("StartOutgoingConvention", "Start the outgoing Convention");

        no_network_text   =     valuFromCommon("No network access","Actually you have no network access, please check your network settings");
        dismiss   =   valuFromCommon("Dismiss","Dismiss");
        newOutGoingConvention = valuFromTabHome("New Outgoing convention","New Outgoing convention");
        oc_available  =   valuFromCommon("oc available","Convention reports available");
        promo_heading   =   valuFromCommon("1_pvPromotionScreen","Tap on a document you want to create");
        promo_version   =   valuFromCommon("10_pvPromotionScreen","Version homePad PRO");
        promo_version_desc   =   valuFromCommon("11_pvPromotionScreen","This optimized version offers many advanced professional features and access to our platform homepad PRO.");
        linkedProperty_inspections = valuFromTabHome("Linked Property inspections", "Linked Property inspections");
        linkedOutgoing_conventions = valuFromCommon("Linked Outgoing conventions", "Linked Outgoing conventions");
        // Fetched from the common dictionaries like any text and passed through unchanged; only
        // its default is written here.
        promoVideo_youTubeID = valuFromCommon("PromoVideo_YouTubeID", "mOOjh6kEWJE");
        popup_oc_creation_heading = valuFromCommon("1.CCP_text", "Do you want to create an outgoing convention \nConsumation 0.5 credit when signing.");
        charges_of_inspection = valuFromCommon("5.CCP_text", "Charges of inspection");
        popup_create_oc = valuFromCommon("3.CCP_text", "Create the outgoing convention");
        noLinkedReports = valuFromCommon("No reports where linked", "No reports where linked");
        convention_pdf_heading = valuFromCommon("section3Header", "Convention PDF texts");
        sendingConvention = valuFromCommon("SendingConvention", "Sending the outgoing convention");



        // The alias texts are short labels paired with the convention and PDF acknowledgement
        // texts that follow; all come from the common dictionaries.
        alias_Conv_pdf_outtenant_acknldgmnt = valuFromCommon("ALIAS_Conv_pdf_outtenant_acknldgmnt", "Text 2");
        alias_Conv_outtenant_bears_cost = valuFromCommon("ALIAS_Conv_outtenant_bears_cost", "Text 1");
        alias_Conv_signatures_acknldgmnt = valuFromCommon("ALIAS_Conv_signatures_acknldgmnt", "Text 3");
        conv_outtenant_bears_cost = valuFromCommon("Conv_outtenant_bears_cost", "The outgoing tenant bears the costs");
        conv_pdf_outtenant_acknldgmnt = valuFromCommon("Conv_pdf_outtenant_acknldgmnt", "The outgoing tenant acknowledges");
        conv_signatures_acknldgmnt = valuFromCommon("Conv_signatures_acknldgmnt", "Hand written signatures");
        alias_pdf_signatures_acknldgmnt = valuFromCommon("ALIAS_pdf_signatures_acknldgmnt", "Text 4");
        pdf_intenant_ackg = valuFromCommon("pdf_intenant_ackg", "The ingoing tenant acknowledges");
        pdf_intenant_bears_cost = valuFromCommon("pdf_intenant_bears_cost", "The ingoing tenant bears the costs");
        pdf_outtenant_acknldgmnt = valuFromCommon("pdf_outtenant_acknldgmnt", "Acknowledgments of debt");


        // These link and outgoing-convention alerts come from the common pair. Several of them
        // share a key with another field, so those pairs always resolve to the same text.
        uncheck_alertMessage = valuFromCommon("Uncheck AlertMessage", "This inspection have linked reports.If you uncheck this then the reports which are linked to this inspection also unchecked.Do you want to uncheck it?");
        pendingLinkedReportsAlertMessage = valuFromCommon("PendingLinked Reports AlertMessage", "Signed inspections have some pending linked reports.Do you want to deselect the reports which are linked?");
        signedLinkedReportsAlertMessage = valuFromCommon("SignedLinked Reports AlertMessage", "Pending inspections have some signed linked reports.Do you want to deselect the reports which are linked?");
        ocInprogressAlertMessage = valuFromCommon("OCInprogressAlertMessage", "The selected report has linked in progress Outgoing Convention. Do you want to delete the in progress Outgoing convention?");
        removInprogressOCconfirmationMessage = valuFromCommon("remove inprogressOC confirmationMessage", "Are you sure, you want to delete the linked in progress Outgoing Convention?");
        alert_inprogresss_oc =        valuFromCommon("Alert ! handover convention is inprogress","You have actually an outgoing convention in progress, if you continue all the data will be lost !");
        alert_edit_oc =        valuFromCommon("AlertTitleForEditingConvention","This convention is completed and signed, if you still want to edit it all signatures will be removed");
        confirm_edit   =     valuFromCommon("ConfirmEdit","Would you like to edit it?");
        link_remove   =     valuFromCommon("link will be removed","exsting links to reports will be removed");
        alert_edit_signedPI   =     valuFromCommon("AlertForEditingCompletedHandoverincludingOC","This inspection is completed and signed and having linked O.C, if you still want to edit it all signatures and the linked O.C will be removed");
        alert_uncheck   =     valuFromCommon("Uncheck AlertMessage", "This inspection have linked reports.If you uncheck this then the reports which are linked to this inspection also unchecked.Do you want to uncheck it?");
        alert_OCInprogress_delete   =     valuFromCommon("OCInprogressAlertMessage", "The selected report has linked in progress Outgoing Convention. Do you want to delete the in progress Outgoing convention?");
        alert_removeInprogress_confirmation   =     valuFromCommon("remove inprogressOC confirmationMessage", "Are you sure, you want to delete the linked in progress Outgoing Convention?");
        do_you_want   = valuFromCommon("Do you want to continue ?","Do you want to continue ?");

        // The report-type labels use short home-screen keys: "O.C", "P.I" and, further down,
        // "F.I".
        O_C   = valuFromTabHome("O.C","Outgoing conventions");
        P_I   = valuFromTabHome("P.I","Property Inspections");

        Desc_message   = valuFromCommon("Desc_message","Do you want to delete the description automatically added to the charge?");
        YES   = valuFromCommon("YES","Yes");
        NO   = valuFromCommon("NO","No");
        // Same keys and defaults as the earlier plain options texts, but with %s markers for the
        // deadline.
        options_B_and   = valuFromCommon("options_B_and",
                "It compensates flat rate to the owner as the number(s) :" +
                        "  by %@  amount, it is committed to pay by %s deadline.");
        additemtoconfigure   = valuFromCommon("additemtoconfigure", "To add a new item, use our search engine");
        charge_out   = valuFromCommon("Charge out", "Outgoing charge");
        PleaseAddRemarkDescription   = valuFromCommon("PleaseAddRemarkDescription", "Please add a text in the remark first");

        move_to_form_screen   = valuFromCommon("Move to form screen", "Go back to the general data");
        addNewFurniture   = valuFromCommon("AddNewFurniture", "Add a furniture");
        itemHasCharge   = valuFromCommon("ItemHasCharge", "Item has following charge");
        furniture_inspection   = valuFromCommon("Furniture inspection", "Furniture inspection");

        pvPromotionScreen    = valuFromCommon("5_pvPromotionScreen","The furniture inventory can be done simultaneously with the property inspection or independently. " +
                "It helps you to report all the furniture of the property. \n\n 1 document signed=1 credit");
        ok = valuFromCommon("OK","OK");
        new_furniture_inspection  = valuFromTabHome("New Furniture inspection","New Furniture inspection");
        addNewItem         =        valuFromTabConstroll("AddNewItem","Add an item");
        selcondLangAlert    =     valuFromTenant("Do you want to select secondary language ?", "Do you want to select secondary language ?");
        removeItemAlert    =     valuFromTenant("Do you want to remove Item", "Do you want to remove this item");
        doReset     =     valuFromTenant("Do you want to Reset ?", "Do you want to Reset ?");
        removeRoom     =  valuFromCommon("AlertForRemovingTheRoom", "Remove the selected room?");
        fiAvailable     =  valuFromCommon("fi available","furniture inspections available");
        addroomtoconfigure     =  valuFromCommon("addroomtoconfigure","To start the inspectin please add a room");
        start_the_furniture_inspection    =   valuFromBasic("Start the furniture inspection","Start the furniture inspection");
        fillValidData = valuFromCommon("FillValidData","All fields are mandatory and have to be valid");
        oc_available     =  valuFromCommon("oc available","Convention reports available");
        furniture_Inventory   =     valuFromCommon("Furniture Inventory", "Furniture Inventory");
        furniture_inventory   =     valuFromCommon("Furniture Inventory", "Furniture Inventory");
        sendingFurnitureInventory   =     valuFromCommon("SendingFurnitureInventory", "Sending the furniture inventory");
        furnitureSectionHeader   =     valuFromCommon("section4Header", "Furniture Inventory PDF texts");
        mis_config = valuFromCommon("please verify the configuration once again","is mis configured, please verify the configuration once again");
        noRoomsAlert  =     valuFromCommon("Please select atleast one room", "Please select atleast one room");
        furnitureInsp  =     valuFromTabHome("F.I", "Furniture inspections");
        // Default built by concatenation; it is read from the common key
        // "SignedLinkedReportAlert".
        signedLinkedReportAlert  =     valuFromCommon("SignedLinkedReportAlert",
                "This inspection has signed linked report. " +
                        "You couldn't able to add/delete a room and also not to be edited the room title.");


        alert_inprogresss_oc =        valuFromCommon("Alert ! handover convention is inprogress","You have actually an outgoing convention in progress, if you continue all the data will be lost !");
        alert_edit_oc =        valuFromCommon("AlertTitleForEditingConvention","This convention is completed and signed, if you still want to edit it all signatures will be removed");
        confirm_edit   =     valuFromCommon("ConfirmEdit","Would you like to edit it?");
        link_remove   =     valuFromCommon("link will be removed","exsting links to reports will be removed");
        alert_edit_signedPI   =     valuFromCommon("AlertForEditingCompletedHandoverincludingOC","This inspection is completed and signed and having linked O.C, if you still want to edit it all signatures and the linked O.C will be removed");
        alert_uncheck   =     valuFromCommon("Uncheck AlertMessage", "This inspection have linked reports.If you uncheck this then the reports which are linked to this inspection also unchecked.Do you want to uncheck it?");
        alert_OCInprogress_delete   =     valuFromCommon("OCInprogressAlertMessage", "The selected report has linked in progress Outgoing Convention. Do you want to delete the in progress Outgoing convention?");
        alert_removeInprogress_confirmation   =     valuFromCommon("remove inprogressOC confirmationMessage", "Are you sure, you want to delete the linked in progress Outgoing Convention?");
        do_you_want   = valuFromCommon("Do you want to continue ?","Do you want to continue ?");

        O_C   = valuFromTabHome("O.C","Outgoing conventions");
        P_I   = valuFromTabHome("P.I","Property Inspections");

        Desc_message   = valuFromCommon("Desc_message","Do you want to delete the description automatically added to the charge?");
        YES   = valuFromCommon("YES","Yes");
        NO   = valuFromCommon("NO","No");
        options_B_and   = valuFromCommon("options_B_and",
                "It compensates flat rate to the owner as the number(s) :" +
                        "  by %@  amount, it is committed to pay by %s deadline.");

        // Two %s markers: the deadline first, then the number of days.
        options_C_and   = valuFromCommon("options_C_and",
                "He will manage at its own expense, the works corresponding to the number(s) :" +
                        " by %s deadline, otherwise the agency will be granted to " +
                        "make the works and rebill him, the payment must be executed " +
                        "before %s days from the date of sending the summary / invoice.");
        options_D_and   = valuFromCommon("options_D_and",
                "He allows the manager to order the works, as the number(s) :" +
                        "  and agrees to pay any costs incurred in %s days from the date of sending the summary / invoice.");

        // Short sample labels from the common dictionaries.
        samp_Address = valuFromCommon("Samp_Address", "Address");
        samp_NPA = valuFromCommon("Samp_NPA", "Zip Code");
        samp_City = valuFromCommon("Samp_City", "City");
        sample_duedate = valuFromCommon("sample_duedate", "due date");
        sample_daystorespond = valuFromCommon("sample_daystorespond", "days to respond");
        amount_not_paid_charges = valuFromCommon("Amount not paid charges 2", " reserves for the number(s) %@ amount");
        linked_to = valuFromTabHome("Linked to :","Linked to :");
        signature_AlertMessage = valuFromCommon("Signature AlertMessage", "Please sign the document on the inspection's date OR you can change the inspection's date by following the below steps:\n\n1. Go to General data screen where we provided Objects and Tenants information\n\n2. Tap on 'Date' selector which is at the top right in the General data screen\n\n3. Choose today's date");
        collaboratif_popover_title   =    valuFromCommon("collaboratif popover title","homePad Pro");
        at = valuFromCommon("at", "at");
        notDefined = valuFromCommon("Not Defined", "Not defined");
        handover_canot_be_edited = valuFromCommon("Handover can't be edited", "This inspection belongs to another user.\nYou cannot edit it.\n");
        newHandoverCreated = valuFromCommon("New Handover can be created", "However, you can create a new inventory\nfrom this reference.");
        outgoing_charge   = valuFromCommon("Charge out", "Outgoing charge");
        hud_ending_msg = valuFromCommon("CAD_SavedCompanyDetails","The data are configured on your device");
        // The starting text of the configuration save comes from the login dictionaries, while the
        // ending and alert texts around it come from the common ones.
        hud_starting_msg = valuFromLogin("CAD_Configuring","Saving the configuration on the device");
        hud_alert_msg = valuFromCommon("Save company details","By saving the general data of your company, you will replace " +
                "your existing configuration. The texts, header of the PDF, list of rooms, …, will be modified. Do you want to continue ?");
        synch_updated_customlist_alert_msg   = valuFromTabHome("Alert user to synch updated customlist", "The custom list has been updated at web end, you can sync it under Corporate account in pro tab");
        synch_updated_customlist   = valuFromTabHome("Synch updated customlist", "The custom list has been updated at web end, Would you like to sync?");
        pi_roomDeletion = valuFromCommon("Do you want to remove room in Handover ?","Do you want to remove the room in the inspectio?");
        fi_roomDeletion = valuFromCommon("AlertForRemovingRoomInFurnitureReport", "This room linked with Furniture Report as well. Do you want to remove the room in Furniture Report as well?");
        remove_oc_inspection = valuFromCommon("Remove outgoing convention?", "Do you want to remove the outgoing convention data? The action can't be undone");
        confirm_inspection_edit = valuFromCommon("ConfirmEdit", "Would you like to edit ?");
        delete_inspection = valuFromCommon("Remove inventory?", "Do you want to remove this inspection?");
        // The edit warnings come from common keys that match the field names apart from the first
        // letter.
        warningForErasingSignaturesAndToDeleteLinkedReports = valuFromCommon("WarningForErasingSignaturesAndToDeleteLinkedReports",
                "This property inspection has linked furniture inspection, outgoing convention and in progress property inspection. If you edit this property inspection, it will delete the linked outgoing convention and in progress property inspection. Do you want to continue to edit?");
        warningForErasingSignaturesAndToDeleteInProgressLinkedReport = valuFromCommon("WarningForErasingSignaturesAndToDeleteInProgressLinkedReport",
                "Editing this inspection will result in the removal of all signatures and in progress property inspection, do you want to continue?");
        warningForErasingSignaturesAndToDeleteOC = valuFromCommon("WarningForErasingSignaturesAndToDeleteOC",
                "Editing this inspection will result in the removal of all signatures and linked outgoing convention inspection, do you want to continue?");
        warningForErasingSignatures = valuFromCommon("WarningForErasingSignatures", "Editing this inspection will result in the removal of all signatures, do you want to continue?");
        alertTitleForEditingFurnitureReport = valuFromCommon("AlertTitleForEditingFurnitureReport", "This furniture report is completed and signed, if you still want to edit it all signatures will be removed");
        warningForErasingFurnitureReportSignatures = valuFromCommon("WarningForErasingFurnitureReportSignatures","Editing this furniture report will result in the removal of all signatures, do you want to continue?");
        warningForErasingFurnitureReportSignaturesSignaturesAndToDeleteInProgressLinkedReport = valuFromCommon("WarningForErasingFurnitureReportSignaturesSignaturesAndToDeleteInProgressLinkedReport", "Editing this furniture inspection will result in the removal of all signatures and the linked in progress furniture inspection, do you want to continue?");
        warningForErasingFurnitureReportSignaturesAndToRemoveOC = valuFromCommon("WarningForErasingFurnitureReportSignaturesAndToRemoveOC", "Editing this furniture inspection will result in the removal of all signatures and the linked outgoing convention, do you want to continue?");
        waitUntilSyncSuccessful = valuFromTabHome("WaitUntilSyncSuccessful","Please wait until the inspection synced to web successfully!");
        // Default with real line breaks and numbered options, read from the common key "Do you
        // want to edit furniture Report".
        editFurnitureReport = valuFromCommon("Do you want to edit furniture Report", "You currently have a furniture inspection for this property inspection. \n \n 1) You can unlock this advanced inventory and add your furniture. \n \n 2) You can add this furniture in the document of the property inspection with the options \"simple\"");
        addCurrentRoomToFI = valuFromTabConstroll("AddCurrentRoomToFI", "This room does not exists in Furniture report. Would you like to add?");
        archivedAlert = valuFromTabHome("This inspection has signed and synched to cloud","This inspection has signed and synched to cloud");
        resumeFiRemarks = valuFromCommon("popWithOptions-7.text", "Resume the furniture report remarks ?");
        resumeFiphotos = valuFromCommon("popWithOptions-8.text", "Resume the furniture report photos ?");
        resumePropertyInspection = valuFromCommon("popWithOptions-11.text", "Resume the property inspection ?");
        resumeFurnitureInspection = valuFromCommon("popWithOptions-6.text", "Resume the furniture report ?");
        resumeDocs = valuFromCommon("popWithOptions-9.text", "Resume the Docs and Finance PDF");
        // Unlike the neighbouring link alerts, this one is read from the signed-report popover
        // dictionaries.
        checkAllreportsAlertMsg = valuFromsignedPopover("CheckAllreportsAlertMsg", "This inspection has linked report(s) as well. By default, the linked reports also get selected. Do you want to continue?");
        pendingLinkedReportsAlert   = valuFromCommon("PendingLinked Reports AlertMessage", "Signed inspections have some pending linked reports.Do you want to select the reports which are linked?");
        SyncedFIalert  = valuFromCommon("You cannot edit it", "This furniture inspection has signed and synched to cloud.You cannot edit it");
        shouldnotSendTheInspection = valuFromCommon("ShouldnotSendTheInspection", "You aren't allowed to send the inspection to web while handover creation is in-progress");
        video = valuFromsignedPopover("Video", "Video");
        chat  = valuFromsignedPopover("Chat", "Customer service");
        no_account       = valuFromsignedPopover("Don't have an account ?", "Don't have an account ?");
        no_token     = valuFromsignedPopover("Don't have a token ?", "Don't have a token ?");
        // no_network reads the common key "Internet Connection not available", which is separate
        // from the "No network access" key behind no_network_text.
        no_network   = valuFromCommon("Internet Connection not available","No Internet connection is available");
        accept_pi = valuFromsignedPopover("514.PIbuttonTitle","Accept the current property inspection");
        accept_fi = valuFromsignedPopover("514.FIbuttonTitle", "Accept the current furniture inspection");
        meter_no = valuFromsignedPopover("Meter Num", "n°");
        other_user_PI = valuFromsignedPopover("Meter Num", "n°");
        other_user_FI = valuFromsignedPopover("Meter Num", "n°");
        // The "belongs to another user" texts for each report type come from the signed-report
        // popover under keys such as "OC can't be edited".
        other_user_oc = valuFromsignedPopover("OC can't be edited", "This outgoing convention belongs to another user \n You cannot edit it.");
        other_user_PI = valuFromsignedPopover("PI can't be edited", "This property inspection belongs to another user \n You cannot edit it.");
        other_user_FI = valuFromsignedPopover("FI can't be edited", "This furniture inspection belongs to another user \n You cannot edit it.");
        // The text-refresh progress messages come from the signed-report popover dictionaries.
        localization_loading  = valuFromsignedPopover("LocalisationText_Configuring", "The general application text has been updating from homePad, please wait...");
        localization_loaded  = valuFromsignedPopover("The app text has updated from homePad", "The general application text has updated from homePad");
        createPI = valuFromsignedPopover("CreatePI", "Create a property inspection");
        createFI = valuFromsignedPopover("CreateFI", "Create a furniture inspection");
        optionsForPI = valuFromsignedPopover("options for creating PI", "Options for creating a property inspection");
        optionsForFi = valuFromsignedPopover("options for creating FI", "Options for creating a furniture inspection");
        conclude_pi_no_credits = valuFromsignedPopover("You have No Credits to conclude PI", "You do not have enough credits to complete this property inspection. You can save this property inspection and transfer credits later (the signatures will be lost) or purchase credits.");
        conclude_fi_no_credits = valuFromsignedPopover("You have No Credits to conclude FI", "You do not have enough credits to complete this furniture inspection. You can save this furniture inspection and transfer credits later (the signatures will be lost) or purchase credits.");
        conclude_oc_no_credits = valuFromsignedPopover("You have No Credits to conclude OC", "You do not have enough credits to complete this outgoing convention. You can save this outgoing convention and transfer credits later (the signatures will be lost) or purchase credits.");
        otherUserPiAlert = valuFromsignedPopover("PI can't be edited","This property inspection belongs to another user.\n  You cannot edit it." );
        otherUserFiAlert = valuFromsignedPopover("FI can't be edited","This furniture inspection belongs to another user.\n  You cannot edit it.");
        otherUserOcAlert = valuFromsignedPopover("OC can't be edited","This outgoing convention belongs to another user.\n  You cannot edit it.");
        refusedToSignPI = valuFromsignedPopover("RefusedToSignPI", "Refuse the property inspection and did not sign it.");
        refusedToSignFI = valuFromsignedPopover("RefusedToSignFI", "Refuse the furniture inspection and did not sign it.");
        refusedToSignOC = valuFromsignedPopover("RefusedToSignOC", "Refuse the outgoing convention and did not sign it.");
        piNotConfugred = valuFromsignedPopover("PI not configured","This property inspection was not configured" );
        fiNotConfugred = valuFromsignedPopover("FI not configured", "This furniture inspection was not configured");
        ocNotConfugred = valuFromsignedPopover("OC not configured", "This outgoing convention was not configured");
        // The new credit view helper reads the same low-credit pair as the TAG_* blocks further
        // down, but with a cast instead of getString.
        low_credits_text1 = valuFromNewCreditView("1.LCAPtitle", "You currently have 0 credit");
        low_credits_text2 = valuFromNewCreditView("5.LCAPnormalTitle", "Transfer credits");
        // The default holds literal backslash sequences (\r, \n, \") because of the doubled
        // escapes.
        low_credits_text3 = valuFromNewCreditView("3.LCAPtext", "Dear Customer, \\r \\r " +
                "You are currently using our version \\\"Pro\\\" of homePad. \\n " +
                "To finalize an inspection with signatures, you must have a min of 1 credit " +
                "(1 credit=1 inspection).");
        low_credits_text9 = valuFromNewCreditView("7.LCAPnormalTitle", "Do not remind me again");

        // The offline warnings use level-numbered keys in the low-credit dictionaries.
        low_credits_text5 = valuFromNewCreditView("OfflineWarningMessage_Level_1", "Your device is not connected to the network for  days. Please connect to the network and enjoy the Pro features.");
        low_credits_text6 = valuFromNewCreditView("OfflineWarningMessage_Level_2", "You are still continuing in offline mode. Please connect to the network. Otherwise, you cannot proceed to sign the next report and your existing credits will be lost.");
        low_credits_text7 = valuFromNewCreditView("OfflineWarningMessage_Level_3", "Sorry! You are not permitted to sign the report as your device not connected to the network since  days. Please contact your administrator.");
        low_credits_text8 = valuFromNewCreditView("6.LCAPnormalTitle", "Remind me later");

        low_credits_text4 = valuFromNewCreditView("4.LCAPtext", "You can obtain credit by pressing on the button \\\"Transfer credits\\\" .\\r\\rThe homePad team");
        // The upgrade and advantages texts come from the signed-report popover dictionaries.
        view_packages = valuFromsignedPopover("View packages","View packages");
        advantages = valuFromsignedPopover("Advantages","Advantages");
        advantages_on_upgrading = valuFromsignedPopover("Advantages on upgrading","Advantages on upgrading your account");
        // The default joins five items with "*#*", the same separator as the field's initializer,
        // so code that splits on it works with either source.
        list_of_adv = valuFromsignedPopover("List of advantages", "Continue using our professional solution*#*" +
                "Receive all the new features which will be published in the future*#*" +
                "Live support directly in our apps*#*Improve and secure your reports*#*" +
                "More than 1100 agencies trust homePad for managing their renting");
        exp_date = valuFromsignedPopover("subscriptionExpiredDate","Your free subscription will be expired on : %@");
        upgrade_information = valuFromsignedPopover("Please upgrade your account","Please upgrade your account to use our app without any interruption.");
        view_adv = valuFromsignedPopover("View advantages","View advantages");

        entityDetails_Configuring   = valuFromsignedPopover("EntityDetails_Configuring", "The general configuration has been updating from homePad, please wait...");
        updated_alert  = valuFromsignedPopover("The entity details has updated from homePad", "The general configuration has updated from homePad");
        // Without the key, viewObjectInfo becomes "Existing object information", not the text at
        // its declaration.
        viewObjectInfo = valuFromsignedPopover("ExistingObjectInfo","Existing object information");
        discardObjectInfoConfirmationAlert = valuFromsignedPopover("discardObjectInfoConfirmationAlert", "Do you really wants to add this inspection to old object by discarding your new changes to the object");
        updateObjectInfoConfirmationAlert = valuFromsignedPopover("updateObjectInfoConfirmationAlert", "Do you really wants to add this inspection to old object " +
                "with your new changes to the object");
        createNewObjectConfirmationAlert = valuFromsignedPopover("createNewObjectConfirmationAlert", "Do you really wants to create it as a new object");
        Samp_access_code = valuFromsignedPopover("Samp_access_code","Access code");
        // A button-title key read from the signed-report popover dictionaries, not from the
        // inspection-basic ones where similar numbered keys live.
        access_code = valuFromsignedPopover("216.buttonTitle","Access code : ");
        create_a_cover_page = valuFromsignedPopover("Create cover page", "Create a cover page");
        view_cover_page = valuFromsignedPopover("view cover page", "View existing cover page");
        Resume_the_inspection_cover_page_photos = valuFromsignedPopover("popWithOptions-13.text", "Resume the inspection cover page photos?");
        Resume_the_furniture_cover_page_photos = valuFromsignedPopover("popWithOptions-14.text", "Resume the furniture report cover page photos?");
        AlertTitleForCoverPageImage = valuFromsignedPopover("AlertTitleForCoverPageImage", "Image should be 350x465px or 510x340 min size");
        take_cover_photo = valuFromsignedPopover("TakePhoto", "Take cover page photo");
        choose_cover_photo = valuFromsignedPopover("SelectPhotoFromLibrary", "Choose cover page from library");
        information_about_the_user = valuFromsignedPopover("Information about the user :", "Information about the user :");
        information_about_the_object = valuFromsignedPopover("Information about the object :", "Information about the object :");
        property_manager_pdf = valuFromsignedPopover("Property manager", "Property manager :");
        teneants_pdf = valuFromsignedPopover("Tenants", "Tenant(s) :");
        for_text = valuFromsignedPopover("for", "for");
        cover_page = valuFromsignedPopover("CoverPage", "Cover page");

        // The archive management texts come from the signed-report popover. Two fallbacks here
        // differ from their initializers: "Deleted in the device" and "Remind me in two days".
        sent_to_cloud  = valuFromsignedPopover("Sent to cloud", "Sent to the cloud");
        deleted_in_tablet  = valuFromsignedPopover("Deleted in iPad", "Deleted in the device");
        send_signed_reports  = valuFromsignedPopover("Send the signed reports", "Send the signed reports");
        sync_remind_me_text  = valuFromsignedPopover("Remind me in 2 days", "Remind me in two days");
        display_reports  = valuFromsignedPopover("Display reports", "Display the archive");
        delete_all_reports_confirmation_alert_message  = valuFromsignedPopover("Delete all reports confirmation alert message", "Do you want to delete all reports archived in your tablet permanently?");
        delete_second_alert  = valuFromsignedPopover("Delete all reports double confirmation alert message", "Do you really want to delete all reports archived in your tablet permanently?");
        delete_all  = valuFromsignedPopover("Delete all", "Delete all the reports archived in your tablet");
        wait_to_delete  = valuFromsignedPopover("WaitUntilSyncSuccessfullToRemoveReports", "Report(s) syncing is in progress. Please wait until the report(s) synced to cloud successfully!");
        signed_report_title  = valuFromsignedPopover("Signed reports", "Signed reports");
        // Default with real line breaks and one %s for the number of signed inspections.
        reminder_info  = valuFromsignedPopover("reminder_info", "Dear Customer,\n" +
                "   \n" +
                " You have %s 'Signed inspections' in your Tablet. Please send these reports to our cloud.");
        name_element  = valuFromsignedPopover("Name of the element","Name of the element");
        // Three %@ markers in the message and one in the title, both read from the common
        // dictionaries.
        alertMessageForMisconfiguredRoomElement = valuFromCommon("AlertMessageForMisconfiguredRoomElement","The %@ %@ / %@ contains a complement but no remarks. This complement will not be displayed in the PDF. Do you want to continue ?");
        alertTitleForMisconfiguredRoomElement = valuFromCommon("AlertTitleForMisconfiguredRoomElement","The item ”%@” is incomplete");
        // With no key, shouldnotChangeLanguage falls back to its English text.
        shouldnotChangeLanguage = valuFromAppConfig("ShouldnotChangeLanguage","You should not change the language while handover creation is in-progress");
        languageChangeConfirmation = valuFromAppConfig("LanguageChangeConfirmation","Do you really want to change the language of your application to %@" );
        // Default with literal \\n pairs and one %d; read from the signed-report popover under
        // "LocalNotificationAlertBoby".
        localNotificationAlertBody = valuFromsignedPopover("LocalNotificationAlertBoby", "Dear Customer,\\n " +
                "\\nYou have %d signed reports in your device. " +
                "Please send these reports to our cloud by tapping on 'Synchrnoize the list' in 'Pro' tab");

        // Inline lookups against the date-and-time pair using getString, which converts numbers
        // and booleans to text where the helpers' cast would throw. All four fields share one try
        // block, so an exception skips the fields after it; those keep initializers equal to the
        // else texts here.
        try {
            // Web first, then local, then the literal fallback, the same order the helpers use.
            if (obj_pop_web != null && obj_pop_web.has("Neither")) {
                Neither = obj_pop_web.getString("Neither");
            } else if (obj_pop_loc != null && obj_pop_loc.has("Neither")) {
                Neither = obj_pop_loc.getString("Neither");
            } else
                Neither = "Neither";

            // Reads "NotAValidEmailIdAlert" from the same pair.
            if (obj_pop_web != null && obj_pop_web.has("NotAValidEmailIdAlert")) {
                valid_email = obj_pop_web.getString("NotAValidEmailIdAlert");
            } else if (obj_pop_loc != null && obj_pop_loc.has("NotAValidEmailIdAlert")) {
                valid_email = obj_pop_loc.getString("NotAValidEmailIdAlert");
            } else
                valid_email = "Please enter a valid email";

            // The key "Continue?" feeds do_continue.
            if (obj_pop_web != null && obj_pop_web.has("Continue?")) {
                do_continue = obj_pop_web.getString("Continue?");
            } else if (obj_pop_loc != null && obj_pop_loc.has("Continue?")) {
                do_continue = obj_pop_loc.getString("Continue?");
            } else
                do_continue = "Do you want to continue ?";

            // The key here has the same name as the field.
            if (obj_pop_web != null && obj_pop_web.has("NewAddressNotDefined")) {
                NewAddressNotDefined = obj_pop_web.getString("NewAddressNotDefined");
            } else if (obj_pop_loc != null && obj_pop_loc.has("NewAddressNotDefined")) {
                NewAddressNotDefined = obj_pop_loc.getString("NewAddressNotDefined");
            } else
                NewAddressNotDefined = "You haven't defined a new address for the outgoing tenant";
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Meter texts are resolved with getString and no else branches, so a missing key leaves
        // the initializer. The empty catch means a failure on one key silently skips the rest of
        // the block.
        try {
            if (meterWeb != null && meterWeb.has("MetersHeading")) {
                meterTitle = meterWeb.getString("MetersHeading");
            } else if (meterLocal != null && meterLocal.has("MetersHeading")) {
                meterTitle = meterLocal.getString("MetersHeading");
            }
            if (meterWeb != null && meterWeb.has("AddMeter")) {
                addMeter = meterWeb.getString("AddMeter");
            } else if (meterLocal != null && meterLocal.has("AddMeter")) {
                addMeter = meterLocal.getString("AddMeter");
            }
            if (meterWeb != null && meterWeb.has("ZeroMetersMessageText")) {
                zero_meter = meterWeb.getString("ZeroMetersMessageText");
            } else if (meterLocal != null && meterLocal.has("ZeroMetersMessageText")) {
                zero_meter = meterLocal.getString("ZeroMetersMessageText");
            }

            // The two meter-cell texts use keys that match their field names.
            if (meterWeb != null && meterWeb.has("goNestorCellTitle")) {
                goNestorCellTitle = meterWeb.getString("goNestorCellTitle");
            } else if (meterLocal != null && meterLocal.has("goNestorCellTitle")) {
                goNestorCellTitle = meterLocal.getString("goNestorCellTitle");
            }
            if (meterWeb != null && meterWeb.has("goNestorCellContent")) {
                goNestorCellContent = meterWeb.getString("goNestorCellContent");
            } else if (meterLocal != null && meterLocal.has("goNestorCellContent")) {
                goNestorCellContent = meterLocal.getString("goNestorCellContent");
            }
        } catch (Exception e) {
        }


        // A single key in its own try block, so a failure here does not affect the other blocks.
        try {
            if (clngWeb != null && clngWeb.has("Cleaning level place holder")) {
                clng_plca_holder = clngWeb.getString("Cleaning level place holder");
            } else if (clngLocal != null && clngLocal.has("Cleaning level place holder")) {
                clng_plca_holder = clngLocal.getString("Cleaning level place holder");
            }
        } catch (Exception e) {
        }


        // Help-screen texts. All five share this try block and the empty catch below.
        try {
            if (helpWeb != null && helpWeb.has("1.GRCS_text")) {
                general_cmnt = helpWeb.getString("1.GRCS_text");
            } else if (helpLocal != null && helpLocal.has("1.GRCS_text")) {
                general_cmnt = helpLocal.getString("1.GRCS_text");
            }

            if (helpWeb != null && helpWeb.has("3.GRCS_text")) {
                tenant_cmnt = helpWeb.getString("3.GRCS_text");
            } else if (helpLocal != null && helpLocal.has("3.GRCS_text")) {
                tenant_cmnt = helpLocal.getString("3.GRCS_text");
            }

            if (helpWeb != null && helpWeb.has("2.GRCS_text")) {
                manager_cmnt = helpWeb.getString("2.GRCS_text");
            } else if (helpLocal != null && helpLocal.has("2.GRCS_text")) {
                manager_cmnt = helpLocal.getString("2.GRCS_text");
            }

            // The photo-date title and text use keys that match their field names.
            if (helpWeb != null && helpWeb.has("popUpDatesPhotoTitle")) {
                popUpDatesPhotoTitle = helpWeb.getString("popUpDatesPhotoTitle");
            } else if (helpLocal != null && helpLocal.has("popUpDatesPhotoTitle")) {
                popUpDatesPhotoTitle = helpLocal.getString("popUpDatesPhotoTitle");
            }

            if (helpWeb != null && helpWeb.has("popUpDatesPhotoText")) {
                popUpDatesPhotoText = helpWeb.getString("popUpDatesPhotoText");
            } else if (helpLocal != null && helpLocal.has("popUpDatesPhotoText")) {
                popUpDatesPhotoText = helpLocal.getString("popUpDatesPhotoText");
            }
        } catch (Exception e) {
        }


        // Defect-configuration texts. The key "ChareForTenant" feeds charge_tenant.
        try {
            if (obj_defect_web != null && obj_defect_web.has("ChareForTenant")) {
                charge_tenant = obj_defect_web.getString("ChareForTenant");
            } else if (obj_defect_loc != null && obj_defect_loc.has("ChareForTenant")) {
                charge_tenant = obj_defect_loc.getString("ChareForTenant");
            }

            if (obj_defect_web != null && obj_defect_web.has("Amortisement")) {
                amort_table = obj_defect_web.getString("Amortisement");
            } else if (obj_defect_loc != null && obj_defect_loc.has("Amortisement")) {
                amort_table = obj_defect_loc.getString("Amortisement");
            }

            if (obj_defect_web != null && obj_defect_web.has("AddNewDefect")) {
                add_defect = obj_defect_web.getString("AddNewDefect");
            } else if (obj_defect_loc != null && obj_defect_loc.has("AddNewDefect")) {
                add_defect = obj_defect_loc.getString("AddNewDefect");
            }
        } catch (Exception e) {
        }


        // Contact-screen texts with explicit else fallbacks equal to the initializers.
        try {
            if (Contact_web != null && Contact_web.has("MAD_GetCredits")) {
                transfor_credits = Contact_web.getString("MAD_GetCredits");
            } else if (Contact_local != null && Contact_local.has("MAD_GetCredits")) {
                transfor_credits = Contact_local.getString("MAD_GetCredits");
            } else
                transfor_credits = "Transfer credits from my account";

            // creit_info reads "MAD_CreditsInformation".
            if (Contact_web != null && Contact_web.has("MAD_CreditsInformation")) {
                creit_info = Contact_web.getString("MAD_CreditsInformation");
            } else if (Contact_local != null && Contact_local.has("MAD_CreditsInformation")) {
                creit_info = Contact_local.getString("MAD_CreditsInformation");
            } else
                creit_info = "Information about your credti(s)";
        } catch (Exception e) {
        }


        // Only splitview_web is consulted. Both the else branch and the catch set the same
        // fallback, so document_invoice never keeps a partial or stale value.
        try {
            if (splitview_web != null && splitview_web.has("docs and infos")) {
                document_invoice = splitview_web.getString("docs and infos");
            } else
                document_invoice = "Documents & Infos";
        } catch (Exception e) {
            document_invoice = "Documents & Infos";
        }

        // Sets do_not_remind_me from "7.LCAPnormalTitle" with the same fallback in the else and
        // the catch. The identical blocks that follow give the same result each time.
        try {
            if (lowcredit_web != null && lowcredit_web.has("7.LCAPnormalTitle")) {
                do_not_remind_me = lowcredit_web.getString("7.LCAPnormalTitle");
            } else if (lowcredit_local != null && lowcredit_local.has("7.LCAPnormalTitle")) {
                do_not_remind_me = lowcredit_local.getString("7.LCAPnormalTitle");
            } else
                do_not_remind_me = "Do not remind me again";
        } catch (Exception e) {
            do_not_remind_me = "Do not remind me again";
        }

        try {
            if (lowcredit_web != null && lowcredit_web.has("7.LCAPnormalTitle")) {
                do_not_remind_me = lowcredit_web.getString("7.LCAPnormalTitle");
            } else if (lowcredit_local != null && lowcredit_local.has("7.LCAPnormalTitle")) {
                do_not_remind_me = lowcredit_local.getString("7.LCAPnormalTitle");
            } else
                do_not_remind_me = "Do not remind me again";
        } catch (Exception e) {
            do_not_remind_me = "Do not remind me again";
        }
        // Looks up TAG_TRANSFER_CREDIT in the low-credit pair; the else and the catch both restore
        // "Transfer Credits".
        try {
            if (lowcredit_web != null && lowcredit_web.has(TAG_TRANSFER_CREDIT)) {
                transfer_credit = lowcredit_web.getString(TAG_TRANSFER_CREDIT);
            } else if (lowcredit_local != null && lowcredit_local.has(TAG_TRANSFER_CREDIT)) {
                transfer_credit = lowcredit_local.getString(TAG_TRANSFER_CREDIT);
            } else
                transfer_credit = "Transfer Credits";
        } catch (Exception e) {
            transfer_credit = "Transfer Credits";
        }


        // No else here, so remind_later keeps its initializer when neither object has the tag.
        try {
            if (lowcredit_web != null && lowcredit_web.has(TAG_REMIND_LATER)) {
                remind_later = lowcredit_web.getString(TAG_REMIND_LATER);
            } else if (lowcredit_local != null && lowcredit_local.has(TAG_REMIND_LATER)) {
                remind_later = lowcredit_local.getString(TAG_REMIND_LATER);
            }
        } catch (Exception e) {
        }

        // lc_title comes from TAG_LC_TITLE, the same key low_credits_text1 uses.
        try {
            if (lowcredit_web != null && lowcredit_web.has(TAG_LC_TITLE)) {
                lc_title = lowcredit_web.getString(TAG_LC_TITLE);
            } else if (lowcredit_local != null && lowcredit_local.has(TAG_LC_TITLE)) {
                lc_title = lowcredit_local.getString(TAG_LC_TITLE);
            }
        } catch (Exception e) {
        }
        // lc_customer_info comes from TAG_LC_CUSTOMER_INFO, the same key low_credits_text3 uses.
        try {
            if (lowcredit_web != null && lowcredit_web.has(TAG_LC_CUSTOMER_INFO)) {
                lc_customer_info = lowcredit_web.getString(TAG_LC_CUSTOMER_INFO);
            } else if (lowcredit_local != null && lowcredit_local.has(TAG_LC_CUSTOMER_INFO)) {
                lc_customer_info = lowcredit_local.getString(TAG_LC_CUSTOMER_INFO);
            }
        } catch (Exception e) {
        }
        // lc_text comes from TAG_LC_TEXT, the same key low_credits_text4 uses.
        try {
            if (lowcredit_web != null && lowcredit_web.has(TAG_LC_TEXT)) {
                lc_text = lowcredit_web.getString(TAG_LC_TEXT);
            } else if (lowcredit_local != null && lowcredit_local.has(TAG_LC_TEXT)) {
                lc_text = lowcredit_local.getString(TAG_LC_TEXT);
            }
        } catch (Exception e) {
        }
        try {
            if (lowcredit_web != null && lowcredit_web.has("7.LCAPnormalTitle")) {
                do_not_remind_me = lowcredit_web.getString("7.LCAPnormalTitle");
            } else if (lowcredit_local != null && lowcredit_local.has("7.LCAPnormalTitle")) {
                do_not_remind_me = lowcredit_local.getString("7.LCAPnormalTitle");
            } else {
                do_not_remind_me = "Do not remind me again";
            }
        } catch (Exception e) {
            do_not_remind_me = "Do not remind me again";
        }

        // Read from the general-diagnostics pair, with the key equal to the fallback text. Both
        // the else and the catch restore "to be defined".
        try {
            if (general_diagno_web != null && general_diagno_web.has("to be defined")) {
                to_be_defined = general_diagno_web.getString("to be defined");
            } else if (general_diagno_local != null && general_diagno_local.has("to be defined")) {
                to_be_defined = general_diagno_local.getString("to be defined");
            } else {
                to_be_defined = "to be defined";
            }
        } catch (Exception e) {
            to_be_defined = "to be defined";
        }

        // The report popover pair is read once more at the very end. Nothing else in the
        // constructor depends on this field.
        search_hint_obj_existing = valuFromPopover("Search an object","Zoek objecten");
    }


    /**
     * Looks the key up in the defect-configuration pair: web first, then local, else the caller's
     * default, which also serves as the result variable. In the constructor only out_gng_charg
     * uses it, but it is public, so callers can look up other keys against the objects loaded at
     * construction.
     */
    public String valuFromDefect(String key, String defaultValue){

        try {
            if (obj_defect_web != null && obj_defect_web.has(key)) {
                // The value is cast, not converted. A number, boolean, nested object or JSON null
                // under the key makes the cast throw; the catch logs it and the default is
                // returned without trying the local object.
                defaultValue = (String) obj_defect_web.get(key);
            } else if (obj_defect_loc != null && obj_defect_loc.has(key)) {
                defaultValue = (String) obj_defect_loc.get(key);
            }
        }catch (Exception e){e.printStackTrace();
        }
        // Never returns null unless the caller passes a null default and neither object has a
        // String under the key.
        return defaultValue;
    }


    /**
     * The lookup used for most fields. Example: valuFromCommon("Tel", "Tel.") returns the
     * commonWeb text if commonWeb has "Tel". Otherwise it returns the commonLocal text if
     * commonLocal has it, otherwise "Tel.". If commonWeb maps "Tel" to a number, the cast throws
     * and "Tel." comes back even when commonLocal holds a string.
     */
    public String valuFromCommon(String key, String defaultValue){

        try {
            // has() is checked before get() because get() throws JSONException for an absent key.
            // Checking web first lets a web entry override the same key in the local object.
            if (commonWeb != null && commonWeb.has(key)) {
                defaultValue = (String) commonWeb.get(key);
            } else if (commonLocal != null &&  commonLocal.has(key)) {
                defaultValue = (String) commonLocal.get(key);
            }
        }catch (Exception e){e.printStackTrace();}
        return defaultValue;}

    /**
     * Same web-then-local-then-default order over the login pair. It feeds the login texts, error
     * codes 03 to 12 and a few configuration texts.
     */
    public String valuFromLogin(String key, String defaultValue){

        try {
            if (login_web != null && login_web.has(key)) {
                defaultValue = (String) login_web.get(key);
            } else if (login_local != null &&  login_local.has(key)) {
                defaultValue = (String) login_local.get(key);
            }
        }catch (Exception e){e.printStackTrace();}
        return defaultValue;}


    /**
     * Pro-tab details lookup; in the constructor only furniture_of_inspections uses it.
     */
    public String valuFromProTabDetailsView(String key, String defaultValue){

        try {
            if (pro_details_Web != null && pro_details_Web.has(key)) {
                defaultValue = (String) pro_details_Web.get(key);
            } else if (pro_details_Local != null &&  pro_details_Local.has(key)) {
                defaultValue = (String) pro_details_Local.get(key);
            }
        }catch (Exception e){e.printStackTrace();}
        return defaultValue;
    }



    /**
     * Despite its name, it reads homeWeb and homeLocal, the pair loaded for Constants.HOMESCREEN,
     * not the tab-controller pair.
     */
    public String valuFromTabHome(String key, String defaultValue){

        try {
            if (homeWeb != null && homeWeb.has(key)) {
                defaultValue = (String) homeWeb.get(key);
            } else if (homeLocal != null &&  homeLocal.has(key)) {
                defaultValue = (String) homeLocal.get(key);
            }
        }catch (Exception e){e.printStackTrace();}
        return defaultValue;}

    /**
     * Tenant-screen lookup with the same cast and fallback rules as the other helpers.
     */
    public String valuFromTenant(String key, String defaultValue){

        try {
            if (tenantWeb != null && tenantWeb.has(key)) {
                defaultValue = (String) tenantWeb.get(key);
            } else if (tenantLocal != null &&  tenantLocal.has(key)) {
                defaultValue = (String) tenantLocal.get(key);
            }
        }catch (Exception e){e.printStackTrace();}
        return defaultValue;}

    /**
     * Reads tabWeb and tabLocal, the Constants.TAB_CONTROLLER pair. Among other things, it
     * supplies the colour list written into Global.comlement_colors.
     */
    public String valuFromTabConstroll(String key, String defaultValue){

        try {
            if (tabWeb != null&& tabWeb.has(key)) {
                defaultValue = (String) tabWeb.get(key);
            } else if (tabLocal != null &&  tabLocal.has(key)) {
                defaultValue = (String) tabLocal.get(key);
            }
        }catch (Exception e){e.printStackTrace();}
        return defaultValue;}


    /**
     * Application-configuration lookup over appWeb and appLocal.
     */
    public String valuFromAppConfig(String key, String defaultValue){

        try {
            if (appWeb != null && appWeb.has(key)) {
                defaultValue = (String) appWeb.get(key);
            } else if (appLocal != null &&  appLocal.has(key)) {
                defaultValue = (String) appLocal.get(key);
            }
        }catch (Exception e){e.printStackTrace();}
        return defaultValue;}

    /**
     * Inspection-basic lookup, used for the object fields and the start buttons.
     */
    public String valuFromBasic(String key, String defaultValue){

        try {
            if (basicWeb != null && basicWeb.has(key)) {
                defaultValue = (String) basicWeb.get(key);
            } else if (basicLocal != null &&  basicLocal.has(key)) {
                defaultValue = (String) basicLocal.get(key);
            }
        }catch (Exception e){e.printStackTrace();}
        return defaultValue;}


    /**
     * Reads the report-selection popover pair (Constants.REPORTE_SELECTION_POPOVER), which is
     * separate from the signed-report popover pair used by valuFromsignedPopover.
     */
    public String valuFromPopover(String key, String defaultValue){

        try {
            if (report_popover_web != null && report_popover_web.has(key)) {
                defaultValue = (String) report_popover_web.get(key);
            } else if (report_popover_local != null &&  report_popover_local.has(key)) {
                defaultValue = (String) report_popover_local.get(key);
            }
        }catch (Exception e){e.printStackTrace();}
        return defaultValue;}


    /**
     * Reads the signed-reports popover pair, which the constructor uses for many texts unrelated
     * to signed reports, from error codes to cover-page labels.
     */
    public String valuFromsignedPopover(String key, String defaultValue){

        try {
            if (signed_report_section_popover_web != null && signed_report_section_popover_web.has(key)) {
                defaultValue = (String) signed_report_section_popover_web.get(key);
            } else if (signed_report_section_popover_local != null &&  signed_report_section_popover_local.has(key)) {
                defaultValue = (String) signed_report_section_popover_local.get(key);
            }
        }catch (Exception e){e.printStackTrace();}
        return defaultValue;}


    /**
     * Lookup over the support-data pair; the constructor loads this pair but does not call this
     * helper itself.
     */
    public String valuFromSupportDatas(String key, String defaultValue){

        try {
            if (support_data_basescreen_web != null && support_data_basescreen_web.has(key)) {
                defaultValue = (String) support_data_basescreen_web.get(key);
            } else if (support_data_basescreen_local != null &&  support_data_basescreen_local.has(key)) {
                defaultValue = (String) support_data_basescreen_local.get(key);
            }
        }catch (Exception e){e.printStackTrace();}
        return defaultValue;}

    /**
     * Contact-screen lookup. It shares Contact_web and Contact_local with the inline credit block
     * in the constructor, which uses getString instead of a cast.
     */
    public String valuFromContact(String key, String defaultValue){

        try {
            if (Contact_web != null && Contact_web.has(key)) {
                defaultValue = (String) Contact_web.get(key);
            } else if (Contact_local != null &&  Contact_local.has(key)) {
                defaultValue = (String) Contact_local.get(key);
            }
        }catch (Exception e){e.printStackTrace();}
        return defaultValue;}


    /**
     * Reads proMasterWeb and proMasterLocal, the only pair declared private; outside code reaches
     * it only through this method.
     */
    public String valuFromProMasterView(String key, String defaultValue){

        try {
            if (proMasterWeb != null && proMasterWeb.has(key)) {
                defaultValue = (String) proMasterWeb.get(key);
            } else if (proMasterLocal != null &&  proMasterLocal.has(key)) {
                defaultValue = (String) proMasterLocal.get(key);
            }
        }catch (Exception e){e.printStackTrace();}
        return defaultValue;}

    /**
     * Tutorial lookup over tutweb and tutlocal, loaded for Constants.TUTORIAL_SCREEN.
     */
    public String valuFromTutorialView(String key, String defaultValue){

        try {
            if (tutweb != null && tutweb.has(key)) {
                defaultValue = (String) tutweb.get(key);
            } else if (tutlocal != null &&  tutlocal.has(key)) {
                defaultValue = (String) tutlocal.get(key);
            }
        }catch (Exception e){e.printStackTrace();}
        return defaultValue;}


    /**
     * New-report popover lookup over new_rep_obj_web and new_rep_obj_loc.
     */
    public String valuFromNewReportView(String key, String defaultValue){

        try {
            if (new_rep_obj_web != null && new_rep_obj_web.has(key)) {
                defaultValue = (String) new_rep_obj_web.get(key);
            } else if (new_rep_obj_loc != null &&  new_rep_obj_loc.has(key)) {
                defaultValue = (String) new_rep_obj_loc.get(key);
            }
        }catch (Exception e){e.printStackTrace();}
        return defaultValue;}
    /**
     * Reads the low-credit pair with a cast. The TAG_* blocks in the constructor read the same
     * pair with getString, so a non-string value yields the default here but converted text there.
     */
    public String valuFromNewCreditView(String key, String defaultValue){

        try {
            if (lowcredit_web != null && lowcredit_web.has(key)) {
                defaultValue = (String) lowcredit_web.get(key);
            } else if (lowcredit_local != null &&  lowcredit_local.has(key)) {
                defaultValue = (String) lowcredit_local.get(key);
            }
        }catch (Exception e){e.printStackTrace();}
        return defaultValue;}
}
