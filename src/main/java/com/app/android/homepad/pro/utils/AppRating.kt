/*
 * Shows a rate-this-app dialog once enough credit has been consumed, unless the user has already
 * rated the app or a reminder date is still in the future. The persistent state lives in the
 * private preferences file "hp_preference_shared" under APP_RATED and REMIND_DATE. Callers set
 * creditConsumed before calling appRating. setLanguageText then fills questionString and
 * titleString for the dialog. Accepting opens the store listing and marks the app rated, while
 * declining pushes the next prompt about 60 days ahead.
 */
package com.app.android.homepad.pro.utils

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.app.android.homepad.pro.R
import com.app.android.homepad.pro.helper.Global
import java.util.Date

object AppRating {

    val APP_RATED = "APP_RATED"
    val REMIND_DATE = "REMIND_DATE"

    var questionString = ""
    var titleString = ""

    /**
     * Compared with a strict greater-than, so 11 is the first value that can bring up the dialog;
     * nothing in this object raises or resets it.
     */
    var creditConsumed: Long = 0

    fun appRating(context: Context) {
        var SP = context.getSharedPreferences("hp_preference_shared", Context.MODE_PRIVATE)
        val appRated = SP.getBoolean(APP_RATED, false)//App déjà noté
        // All three nested checks must pass: more than 10 credits, not yet rated, and a reminder
        // time in the past. A missing REMIND_DATE reads as 0, so the first eligible call shows the
        // dialog.
        if (creditConsumed > 10) {//Conditions pour afficher le rating
            if (!appRated) {
                val remindDate = SP.getLong(REMIND_DATE, 0)
                if (remindDate < Date().time) { //Condition pour rappeler plus tard

                    val builder = AlertDialog.Builder(context)
                    builder.setPositiveButton("Sure !") { _, _ ->
                        try {
                            // The market scheme targets the store app; if starting it throws, for
                            // example because no activity handles the URI, the catch retries with
                            // the web listing for the same package name.
                            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.packageName)))
                        } catch (e: Exception) {
                            context.startActivity(
                                Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/details?id=" + context.packageName)))
                        }
                        // Reached only after one of the two launches returns; if the web fallback
                        // also throws, the flag is not written and the dialog can appear again.
                        SP.edit().putBoolean(APP_RATED, true).apply()
                    }
                    // 60L*60*24*2*30*1000 is 5,184,000,000 ms, about 60 days; the leading Long
                    // keeps the product from overflowing Int.
                    builder.setNegativeButton("Not now.") { _, _ ->
                        SP.edit().putLong(REMIND_DATE, Date().time + 60L*60*24*2*30*1000).apply()//rappel dans 2 mois
                    }

                    // Must run before the message and title are set, because the builder reads the
                    // two fields at that point; otherwise it would use empty strings or the
                    // previous call's text.
                    setLanguageText(context)

                    builder.setMessage(questionString)?.setTitle(titleString)

                    val dialog = builder.create()
                    dialog.show()
                }
            }
        }
    }

    /**
     * Global.getLanguage is called again for each branch tested, up to five times; any code other
     * than fr, es, ca, de or ne falls back to the English strings.
     */
    private fun setLanguageText(context: Context) {
        when {
            Global.getLanguage(context) == "fr" -> {
                questionString = context.getString(R.string.apprating_question_fr)
                titleString = context.getString(R.string.apprating_title_fr)
            }
            Global.getLanguage(context) == "es" -> {
                questionString = context.getString(R.string.apprating_question_es)
                titleString = context.getString(R.string.apprating_title_es)
            }
            Global.getLanguage(context) == "ca" -> {
                questionString = context.getString(R.string.apprating_question_ca)
                titleString = context.getString(R.string.apprating_title_ca)
            }
            Global.getLanguage(context) == "de" -> {
                questionString = context.getString(R.string.apprating_question_de)
                titleString = context.getString(R.string.apprating_title_de)
            }
            Global.getLanguage(context) == "ne" -> {
                questionString = context.getString(R.string.apprating_question_ne)
                titleString = context.getString(R.string.apprating_title_ne)
            }
            else -> {
                questionString = context.getString(R.string.apprating_question_en)
                titleString = context.getString(R.string.apprating_title_en)
            }
        }
    }

}
