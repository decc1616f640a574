/*
 * Builds and uploads a support backup of the current user's data from a settings fragment, and
 * shows its progress. The backup options appear only when automatic time is on. A send needs the
 * agreement box checked and a password derived from today's date. launchSync zips four database
 * files, plus any photo folders, into the app's root directory. backUpDatas then starts a request,
 * and two observers on the activity-scoped WebservicesViewModel carry the rest. A token change
 * uploads the database zip, and a response code reports status, saves the backup date, chains the
 * photo upload and deletes the zips.
 */
package com.app.android.homepad.pro.fragments

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.CheckedTextView
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.app.android.homepad.pro.R
import com.app.android.homepad.pro.controllers.popup.BasicPopup
import com.app.android.homepad.pro.dao.DaoMaster
import com.app.android.homepad.pro.dao.DaoSession
import com.app.android.homepad.pro.dao.User
import com.app.android.homepad.pro.dao.UserDao
import com.app.android.homepad.pro.database.DefaultDataBaseHelper
import com.app.android.homepad.pro.externalinterface.utils.DatabaseDirectoryUtils
import com.app.android.homepad.pro.externalinterface.utils.UtilsFiles
import com.app.android.homepad.pro.externalinterface.utils.WebservicesViewModel
import com.app.android.homepad.pro.externalinterface.webservice.volley.PostBackupDatasVolley
import com.app.android.homepad.pro.externalinterface.webservice.volley.PostLoginVolley
import com.app.android.homepad.pro.externalinterface.zip.FileZipping
import com.app.android.homepad.pro.helper.ConstantLocalization
import com.app.android.homepad.pro.helper.DBHelper
import com.app.android.homepad.pro.helper.EventsDatabaseHelper
import com.app.android.homepad.pro.helper.Global
import com.app.android.homepad.pro.pdf.CompanyDetails

import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

class BackupFragment : Fragment() {

    // Global widgets
    internal lateinit var view : View
    /**
     * Bound to the top-bar progress view; the spinner toggled by switchButton is a different view,
     * looked up there.
     */
    internal lateinit var progressBar: ProgressBar
    internal lateinit var statusTextView: TextView
    internal lateinit var statusImageView: ImageView
    /**
     * Anchored popups shown when a send is attempted without agreement or with a wrong password;
     * they are rebuilt on each initViews call.
     */
    internal lateinit var askAgreement: BasicPopup
    internal lateinit var askPwd: BasicPopup
    /**
     * Assigned by createZipDataBase and read by both observers, so launchSync must run before any
     * upload path touches it.
     */
    internal lateinit var zipFile : File
    /**
     * Set only by createZipPhotos, so it exists only when the photos box was checked at send time.
     */
    internal lateinit var zipFilePhotos : File
    /**
     * Created on the first status message and then reused with setText, so consecutive messages
     * replace one another rather than queueing.
     */
    internal lateinit var toast : Toast
    internal lateinit var checkBoxAgree : CheckedTextView
    internal lateinit var checkBoxPhotos : CheckBox
    internal lateinit var button: Button
    /**
     * Obtained from the activity, so other screens of that activity share it; hence the clearAll
     * on creation and the webserviceUsed checks in the response observer.
     */
    internal lateinit var viewModel: WebservicesViewModel

    // global var
    private var isClicked : Boolean = false


    companion object {
        /**
         * Returns a new instance on every call; no state is shared between instances.
         */
        fun getInstance(): Fragment {
            return BackupFragment()
        }
    }

    /**
     * Order matters: the views must be bound before updateViews and initActions use them, and the
     * view model must exist before the observers attach to it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_backup, null, false).apply {
                view = this
                initViews()
                updateViews()
                initActions()
                viewModel = ViewModelProviders.of(activity!!).get(WebservicesViewModel::class.java)
                viewModel.clearAll()
                startObserverToken()
            }

/*** INITIALISATION ***/

    fun initViews(){

        checkBoxAgree = view.findViewById(R.id.fragment_backup_ctv_agreement)
        checkBoxPhotos = view.findViewById(R.id.fragment_backup_ctv_photos)
        button = view.findViewById(R.id.fragment_backup_bt_send)
        progressBar = view.findViewById(R.id.fragment_backup_pb_topbar)
        statusTextView = view.findViewById(R.id.fragment_backup_tv_status)
        statusImageView = view.findViewById(R.id.fragment_backup_iv_status)
        // Reads the automatic-time flag with 0 as the fallback, so an unreadable setting is
        // treated as disabled and only the warning is shown.
        if (Settings.System.getInt(context?.contentResolver, Settings.Global.AUTO_TIME, 0) == 1){
            // automatic time is enabled, so the backup options are shown
            view.findViewById<TextView>(R.id.fragment_backup_tv_warningdate).visibility = View.GONE
            view.findViewById<Button>(R.id.fragment_backup_bt_setting).visibility = View.GONE
            view.findViewById<CheckedTextView>(R.id.fragment_backup_ctv_agreement).visibility = View.VISIBLE
            view.findViewById<EditText>(R.id.fragment_backup_et_password).visibility = View.VISIBLE
            checkBoxPhotos.visibility = View.VISIBLE
            button.visibility = View.VISIBLE

        } else {
            // automatic time is disabled, so only the warning and the settings button are shown
            view.findViewById<TextView>(R.id.fragment_backup_tv_warningdate).visibility = View.VISIBLE
            view.findViewById<Button>(R.id.fragment_backup_bt_setting).visibility = View.VISIBLE
            view.findViewById<CheckedTextView>(R.id.fragment_backup_ctv_agreement).visibility = View.GONE
            view.findViewById<EditText>(R.id.fragment_backup_et_password).visibility = View.GONE
            checkBoxPhotos.visibility = View.GONE
            button.visibility = View.GONE
        }
        // Popups are created before setLanguageText, which writes into their content views.
        askAgreement = BasicPopup(context!!, 1, R.layout.fragment_popup_basic_text)
        askPwd = BasicPopup(context!!, 1, R.layout.fragment_popup_basic_text)
        setLanguageText()
        // Runs after setLanguageText so that the latest-backup line carries the stored date rather
        // than the raw localized template.
        updateDateShown()
    }

    // Applies the localized texts to the views and popups
    private fun setLanguageText(){

        // Each lookup below passes a bundled string chosen by this flag to ConstantLocalization
        // along with its key; the result goes into one view or popup.
        val french = Global.getLanguage(context)=="fr"

        var text = ConstantLocalization.getInstance(context).valuFromSupportDatas("backup_fragment_supportsave",getString(
                if(french){R.string.backup_fragment_supportsave_fr}else{R.string.backup_fragment_supportsave}))
        val fragmentBackupTitle = text

        text = ConstantLocalization.getInstance(context).valuFromSupportDatas("backup_fragment_latestusage",getString(
                if(french){R.string.backup_fragment_latestusage_fr}else{R.string.backup_fragment_latestusage}))
        val latestBackup = text

        text = ConstantLocalization.getInstance(context).valuFromSupportDatas("backup_fragment_readfirst",getString(
                if(french){R.string.backup_fragment_readfirst_fr}else{R.string.backup_fragment_readfirst}))
        val fragmentBackupSubTitle = text

        text = ConstantLocalization.getInstance(context).valuFromSupportDatas("backup_fragment_legaltext",getString(
                if(french){R.string.backup_fragment_legaltext_fr}else{R.string.backup_fragment_legaltext}))
        val fragmentBackupCoreTxt = text

        text = ConstantLocalization.getInstance(context).valuFromSupportDatas("backup_fragment_agreement",getString(
                if(french){R.string.backup_fragment_agreement_fr}else{R.string.backup_fragment_agreement}))
        val fragmentBackupAgreement = text

        text = ConstantLocalization.getInstance(context).valuFromSupportDatas("backup_fragment_button",getString(
                if(french){R.string.backup_fragment_button_fr}else{R.string.backup_fragment_button}))
        val fragmentBackupButton = text

        text = ConstantLocalization.getInstance(context).valuFromSupportDatas("backup_fragment_popupagreement",getString(
                if(french){R.string.backup_fragment_popupagreement_fr}else{R.string.backup_fragment_popupagreement}))
        val popupWarningAgreement = text

        text = ConstantLocalization.getInstance(context).valuFromSupportDatas("backup_fragment_popuppassword",getString(
                if(french){R.string.backup_fragment_popuppassword_fr}else{R.string.backup_fragment_popuppassword}))
        val popupWarningPassword = text

        text = ConstantLocalization.getInstance(context).valuFromSupportDatas("backup_fragment_warningtime",getString(
                if(french){R.string.backup_fragment_warningtime_fr}else{R.string.backup_fragment_warningtime}))
        val fragmentBackupWarningTime = text

        askAgreement.mWindow.contentView.findViewById<TextView>(R.id.fragment_popup_basic_text_tv).text = popupWarningAgreement
        askPwd.mWindow.contentView.findViewById<TextView>(R.id.fragment_popup_basic_text_tv).text = popupWarningPassword

        view.findViewById<TextView>(R.id.fragment_backup_tv_title).text = fragmentBackupTitle
        view.findViewById<TextView>(R.id.fragment_backup_tv_latestbackup).text = latestBackup
        view.findViewById<TextView>(R.id.fragment_backup_tv_subtitle).text = fragmentBackupSubTitle
        view.findViewById<TextView>(R.id.fragment_backup_tv_coretext).text = fragmentBackupCoreTxt
        view.findViewById<CheckedTextView>(R.id.fragment_backup_ctv_agreement).text = fragmentBackupAgreement
        view.findViewById<Button>(R.id.fragment_backup_bt_send).text = fragmentBackupButton
        view.findViewById<TextView>(R.id.fragment_backup_tv_warningdate).text = fragmentBackupWarningTime

        // Clears any status left from an earlier pass, since onResume calls initViews again.
        statusTextView.text = ""
    }

    @SuppressLint("SetTextI18n")
    fun updateStatus(statusText: String, statusOk: Int){
        if (statusText != "") {
            if(::toast.isInitialized){
                toast.setText(statusText)
            }
            else{
                toast = Toast.makeText(context, statusText, Toast.LENGTH_LONG)
            }
            toast.show()
            statusTextView.text = statusText
            var drawable : Drawable? = null
            if (statusOk == 0){
                try {
                    // Any failure to load the icon leaves the drawable null, so the message still
                    // shows without an icon.
                    drawable = resources.getDrawable(R.drawable.intercom_message_error, null)
                } catch (e: Exception){
                }
            }
            statusImageView.setImageDrawable(drawable)
        } else {
            statusTextView.text = ""
            statusImageView.setImageDrawable(null)
        }
    }

    // Set the latest backup date
    fun updateDateShown(){
        // Falls back to Jamais or Never when no backup date has been saved yet.
        val neverText = if (Global.getLanguage(requireContext()) == "fr") "Jamais" else "Never"
        val sharedPref = context?.getSharedPreferences("hp_preference_shared", Context.MODE_PRIVATE)
        val latestUsedDate = sharedPref?.getString("SHAREDPREF_BACKUP_DATE", neverText)
        // If this lookup returns an empty string, the formatted string resource is used; otherwise
        // the %@ placeholder in the looked-up text is replaced by the stored date.
        val textline = ConstantLocalization.getInstance(context).valuFromSupportDatas("backup_fragment_latestusage ","")
        var latestBackupText =""
        if(textline == ""){
            latestBackupText = if(Global.getLanguage(requireContext())=="fr")
                getString(R.string.backup_fragment_latestusage_fr,latestUsedDate)
            else
                getString(R.string.backup_fragment_latestusage,latestUsedDate)
        }
        else{
            latestBackupText = textline.replace("%@",latestUsedDate!!)
        }
        view.findViewById<TextView>(R.id.fragment_backup_tv_latestbackup).text = latestBackupText
    }

    // Enables or greys out the backup options depending on the agreement checkbox
    fun updateViews(){
        if (checkBoxAgree.isChecked){
            button.alpha = 1.0f
            view.findViewById<EditText>(R.id.fragment_backup_et_password).alpha = 1.0f
            view.findViewById<EditText>(R.id.fragment_backup_et_password).isFocusableInTouchMode = true
            checkBoxPhotos.alpha = 1.0f
            checkBoxPhotos.isFocusableInTouchMode = true
            checkBoxPhotos.isEnabled = true
        } else {
            button.alpha = 0.5f
            view.findViewById<EditText>(R.id.fragment_backup_et_password).alpha = 0.5f
            view.findViewById<EditText>(R.id.fragment_backup_et_password).isFocusable = false
            checkBoxPhotos.alpha = 0.5f
            checkBoxPhotos.isEnabled = false
        }
    }

    fun initActions(){
        checkBoxAgree.setOnClickListener {
            // CheckedTextView does not toggle itself on click, so the state is flipped here before
            // the dependent views are refreshed.
            checkBoxAgree.isChecked = !checkBoxAgree.isChecked
            updateViews()
        }
        view.findViewById<Button>(R.id.fragment_backup_bt_setting).setOnClickListener {
            val intent: Intent = Intent(Settings.ACTION_DATE_SETTINGS)
            // On return, onResume reruns initViews, so the options appear if automatic time was
            // turned on.
            startActivityForResult(intent, 0)
        }
        button.setOnClickListener {
            if (checkBoxAgree.isChecked){
                if (checkPassword()){
                    // Simulates a click to uncheck the agreement, which greys out the options for
                    // the next send and disables the photos box while the upload runs.
                    checkBoxAgree.callOnClick()
                    isClicked = true
                    //Backup Datas of the user in the server !
                    switchButton()
                    //Synchronisation
                    launchSync(checkBoxPhotos.isChecked)
                } else {
                    askPwd.show(requireView().findViewById<EditText>(R.id.fragment_backup_et_password))

                }
            } else {
                askAgreement.show(requireView().findViewById<CheckedTextView>(R.id.fragment_backup_ctv_agreement))
            }
        }
    }

    /**
     * Opening each helper's readable database yields the file path that is then zipped. The zip is
     * named company_ref-uname-database-yyMMddHHmm.zip, so two sends within the same minute produce
     * the same name.
     */
    private fun createZipDataBase(){
        CompanyDetails.getInstance(activity!!.applicationContext)
        val session : DaoSession = DBHelper.getConnectionForUsers(activity!!.applicationContext,
                DatabaseDirectoryUtils.getCurrentDbDirectory(activity!!.applicationContext) + "user-db"
        ).newSession()
        val userDao : UserDao = session.userDao
        // Loads the logged-in user only to build the file name.
        val user : User = userDao.getUserByuserId(Global.userID, activity!!.applicationContext)
        val sdf = SimpleDateFormat("yyMMddHHmm")
        val fileName = user.company_ref + "-" + user.uname + "-database-" + sdf.format(Date())

        val userDbPath = DaoMaster.DevOpenHelper(activity!!.applicationContext,
                DatabaseDirectoryUtils.getCurrentDbDirectory(activity!!.applicationContext) + "user-db", null
        ).readableDatabase.path
        val defaultDbPath = DefaultDataBaseHelper.getDataHelper(context).readableDatabase.path
        val eventsDbPath = EventsDatabaseHelper.getEventsDatabaseHelper(context).readableDatabase.path
        val inspectionsDbPath = DaoMaster.DevOpenHelper(activity!!.applicationContext,
                DatabaseDirectoryUtils.getCurrentDbDirectory(activity!!.applicationContext) + "InspectionsDatabase", null
        ).readableDatabase.path

        zipFile = File(UtilsFiles.rootDirectory(), fileName + ".zip")
        val files = ArrayList<File>()
        files.add(File(userDbPath))
        files.add(File(inspectionsDbPath))
        files.add(File(defaultDbPath))
        files.add(File(eventsDbPath))
        FileZipping.zipFiles(files, zipFile)
    }

    /**
     * Names its zip the same way as the database zip, with photos in place of database. The new
     * zip is a plain file in the root directory, so the folder scan does not pick it up.
     */
    private fun createZipPhotos(){
        CompanyDetails.getInstance(activity!!.applicationContext)
        val session : DaoSession = DBHelper.getConnectionForUsers(activity!!.applicationContext,
                DatabaseDirectoryUtils.getCurrentDbDirectory(activity!!.applicationContext) + "user-db"
        ).newSession()
        val userDao : UserDao = session.userDao
        val user : User = userDao.getUserByuserId(Global.userID, activity!!.applicationContext)
        val sdf = SimpleDateFormat("yyMMddHHmm")
        val fileName = user.company_ref + "-" + user.uname + "-photos-" + sdf.format(Date())

        zipFilePhotos = File(UtilsFiles.rootDirectory(), fileName + ".zip")
        val rootDirectory = File(UtilsFiles.rootDirectory())
        val files = ArrayList<File>()
        // every folder of the root directory except the database ones
        for (file in rootDirectory.listFiles()) {
            if (file.isDirectory && !file.name.contains("Database")) {
                files.add(file)
            }
        }
        FileZipping.zipFiles(files, zipFilePhotos)
    }

    /**
     * Returns false for an empty field without computing the token.
     */
    private fun checkPassword(): Boolean {


        val pwd = view.findViewById<EditText>(R.id.fragment_backup_et_password)
        if (pwd.text.length > 0){
            // the expected password is year * month / day of the current date
            val tokenPWD = (SimpleDateFormat("yyyy").format(Date()).toInt() * SimpleDateFormat("MM").format(Date()).toInt() / SimpleDateFormat("dd").format(Date()).toInt()).toString()


            if (pwd.text.toString().equals(tokenPWD)){


                return true
            }
        }
        return false
    }

    /**
     * Only starts the request; the flow continues in the token observer when the view model's
     * token changes. Any exception is logged, and the spinner stays shown.
     */
    private fun backUpDatas(){
        try {
            PostLoginVolley.postBackupDatas(viewModel, this.context!!)
        } catch (e: Exception){
            Log.e("crash", e.localizedMessage)
        }
    }

    fun startObserverToken(){
        val tokenObserver = Observer<String> {
            // Token changes while no send is pending are ignored.
            if (isClicked){
                // Kotlin's nullable equals returns false for null, so a null token also takes the
                // upload branch.
                if (!viewModel.token.value.equals("")){
                    isClicked = false
                    updateStatus("Sending Databases", 2)
                    // Starts the database upload tagged PUTBACKUP; its result arrives through
                    // responseCode.
                    PostBackupDatasVolley.postBackupDatas(viewModel, zipFile, viewModel.PUTBACKUP, this.context!!)
                } else {
                    // Restores the send button and drops the unused database zip. A photo zip, if
                    // one was built, is left in place here.
                    switchButton()
                    zipFile.delete()
                    updateStatus("An error occurred, please try latter or verify your connexion.", 0)
                }
            }
        }

        val responseObserver = Observer<Int> {
            // Only responses from the two backup uploads are handled; other services using the
            // shared view model are ignored.
            if (viewModel.webserviceUsed.value == viewModel.PUTBACKUP || viewModel.webserviceUsed.value == viewModel.PUTPHOTOS){
                // The database zip is deleted after either upload finishes, including the photo
                // one, where it is already gone.
                zipFile.delete()
                switchButton()
                if (viewModel.responseCode.value == 401){
                    updateStatus("An error occurred, please try again.", 0)
                } else if (viewModel.responseCode.value == 201){
                    // The stored date uses dd-MM-yyyy, which updateDateShown later shows as is.
                    val sdf = SimpleDateFormat("dd-MM-yyyy")
                    context?.getSharedPreferences("hp_preference_shared", Context.MODE_PRIVATE)
                            ?.edit()
                            ?.putString("SHAREDPREF_BACKUP_DATE", sdf.format(Date()))
                            ?.apply()
                    updateDateShown()
                    // Reads the checkbox at response time; it stays disabled during the upload
                    // because the agreement was unchecked at send.
                    if (checkBoxPhotos.isChecked){
                        if (viewModel.webserviceUsed.value == viewModel.PUTBACKUP){
                            updateStatus("Sending Photos", 2)
                            PostBackupDatasVolley.postBackupDatas(viewModel, zipFilePhotos, viewModel.PUTPHOTOS, this.context!!)
                            // The switchButton just above hid the spinner, so this call shows it
                            // again for the photo upload.
                            switchButton()
                        } else {
                            updateStatus("Files sent.", 1)
                        }
                    } else {
                        updateStatus("Files sent.", 1)
                    }
                } else if (viewModel.responseCode.value != -1){
                    if (viewModel.responseCode.value == -1000){
                        updateStatus("An unknown error occurred. Please, make sure you are connected to internet.", 0)
                    } else {
                        updateStatus("An unknown error occurred.", 0)
                    }
                }
            }
            // Runs for any photo upload result, success or failure, so the photo zip is deleted
            // after its single attempt.
            if (viewModel.webserviceUsed.value == viewModel.PUTPHOTOS){
                zipFilePhotos.delete()
            }
        }

        // Both observers are tied to the view lifecycle, so they detach when the view is
        // destroyed.
        viewModel.token.observe(viewLifecycleOwner, tokenObserver)
        viewModel.responseCode.observe(viewLifecycleOwner, responseObserver)
    }

/*** SETTINGS ACTIONS ***/
    fun switchButton(){
        val progressBar = requireView().findViewById<ProgressBar>(R.id.fragment_backup_pb_progress)
        if (progressBar.visibility == View.VISIBLE){
            progressBar.visibility = View.INVISIBLE
            requireView().findViewById<Button>(R.id.fragment_backup_bt_send).visibility = View.VISIBLE
        } else {
            progressBar.visibility = View.VISIBLE
            requireView().findViewById<Button>(R.id.fragment_backup_bt_send).visibility = View.INVISIBLE
        }
    }


    override fun onResume() {
        super.onResume()
        // Recomputes visibility and texts after returning from the date settings. updateViews is
        // not rerun, so the greyed-out state set earlier is kept.
        initViews()
    }

    /**
     * Both zips are created synchronously before the request starts, so the photo zip already
     * exists when the database upload succeeds and chains the photo upload.
     */
    fun launchSync(withPhotos: Boolean){
        createZipDataBase()
        if (withPhotos){
            createZipPhotos()
        }
        backUpDatas()
    }

}
