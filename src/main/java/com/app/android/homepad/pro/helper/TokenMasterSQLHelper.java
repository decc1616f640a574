package com.app.android.homepad.pro.helper;

/**
 * Table TokensMaster of CreditsManager.db: the b2c tokens the credits came with.
 */
public class TokenMasterSQLHelper {

    static final String CREATE_TABLE = "CREATE TABLE TokensMaster ("
            + "_id INTEGER PRIMARY KEY AUTOINCREMENT, tokenuuid TEXT, partneruuid TEXT,"
            + " creditscount INTEGER, expirydate TEXT, dateofcreation TEXT, dateofmodification TEXT,"
            + " validity TEXT)";
}
