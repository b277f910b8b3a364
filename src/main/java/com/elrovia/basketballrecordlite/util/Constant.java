/*
 * Shared database file name and a mutable, process-wide league flag.
 */
package com.elrovia.basketballrecordlite.util;

public class Constant {

    public static final String DB_FILENAME = "db_basketballrecordlite_greendao";
    
    public static Boolean SP_ISLEAGUE = false;
    
}
