/*
 * Builds database paths on external storage and in private app space, and copies five named
 * database files between them. Both bulk methods call copyDBFile, whose status argument picks the
 * direction: private to the external backup folder, or the external Database folder to private.
 * After a successful external-to-private copy, the external source is renamed with an _old suffix.
 */
package com.app.android.homepad.pro.externalinterface.utils

import android.content.Context
import android.os.Environment
import java.io.File

object DatabaseDirectoryUtils {

    val FROM_PRIVATE = 0
    val FROM_PUBLIC = 1

    fun getDbSdcardDirectory() : String {
        return getDbDirectory() + "Database/"
    }

    fun getDbBackupSdcardDirectory() : String {
        return getDbDirectory() + "DatabaseBackup/"
    }

    /**
     * Returns the external storage root plus /Homepad/, so a root of /sdcard gives
     * /sdcard/Homepad/, and both sdcard folders build on this.
     */
    fun getDbDirectory() : String {
        return Environment.getExternalStorageDirectory().absolutePath + File.separator + "Homepad" + "/"
    }

    /**
     * Derives the databases folder from filesDir, so /data/data/pkg/files loses its /files suffix
     * and becomes /data/data/pkg/databases/.
     */
    fun getPrivateDbDirectory(context: Context) : String {
        return context.filesDir.absolutePath.removeSuffix("/files") +"/databases/"
    }


    fun getCurrentDbDirectory(context: Context) : String {
        return getPrivateDbDirectory(context)
    }

    fun copyOldPrivateDbToSdCard(context: Context) {

        /*
        Create two new directory in sdcard
         */

        val sdCardDbDirectory = File(getDbSdcardDirectory())
        val sdCardHomepadDirectory = File(getDbDirectory())

        // Homepad is created first because mkdir makes only one level and fails when the parent is
        // missing.
        if(!sdCardDbDirectory.exists())
        {
            if(!sdCardHomepadDirectory.exists())
            {
                sdCardHomepadDirectory.mkdir()
            }

            sdCardDbDirectory.mkdir()
        }

        // Copies each database from the private path into the DatabaseBackup folder, and copyFile
        // creates missing parent folders.
        copyDBFile("Default_Config_Text_Database.db",0,context)
        copyDBFile("Events_data_base.db",0,context)
        copyDBFile("CreditsManager.db",0,context)
        copyDBFile("InspectionsDatabase",0,context)
        copyDBFile("user-db",0,context)
    }

    // DB update section

    fun moveCommonSpaceDbToPrivateSpace(context: Context) {
        val sdCardDbDirectory = File(getDbSdcardDirectory())
        val privateDbDirectory = File(getPrivateDbDirectory(context))

        if(privateDbDirectory.exists() && sdCardDbDirectory.exists())
        {
            privateDbDirectory.mkdir()
        }

        // Move Default_Config_Text_Database
        copyDBFile("Default_Config_Text_Database.db",1,context)
        // Move Events_data_base
        copyDBFile("Events_data_base.db",1,context)
        // Move CreditsManager.db
        copyDBFile("CreditsManager.db",1,context)
        // Move InspectionsDatabase
        copyDBFile("InspectionsDatabase",1,context)
        // Move user-db
        copyDBFile("user-db",1,context)

    }

    fun copyDBFile(nameString : String, status : Int, context: Context) {
        /*
        Move a DB file from one place to another
         */


        /*
        Create file holder
         */

        var configDatabaseFile = File("")
        var configDatabaseFile2 = File("")

        when(status) {
            FROM_PRIVATE ->
            {
                configDatabaseFile = context.getDatabasePath(nameString)
                configDatabaseFile2 = File(getDbBackupSdcardDirectory() + nameString)
            }
            FROM_PUBLIC ->
            {
                configDatabaseFile = File(getDbSdcardDirectory() + nameString)
                configDatabaseFile2 = context.getDatabasePath(nameString)
            }
        }



        /*
        copy Database.db
         */

        // If the second DB already exists, they delete it to avoid conflict
        var copied = true
        // Copies when the two files do not both exist, or when both exist and the old destination
        // was deleted first. copyFile returns false on an IOException, such as when the source is
        // missing.
        if(!(configDatabaseFile.exists() && configDatabaseFile2.exists()) || (configDatabaseFile.exists() && configDatabaseFile2.exists() && configDatabaseFile2.delete()))
        {
            copied = UtilsFiles.copyFile(configDatabaseFile,
                    configDatabaseFile2)
        }

        /*
        Rename first DB
         */

        if(status == FROM_PUBLIC && copied) {
            // Renaming the external file to name_old, for example user-db to user-db_old, means a
            // later call no longer finds it under its own name.
            configDatabaseFile.renameTo(File(configDatabaseFile.getPath() + "_old"))
        }
    }

}
