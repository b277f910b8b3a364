/*
 * Base API address and the main script endpoint built from it.
 */
package com.elrovia.basketballrecordlite.util;

public class URLString {

	public static final String URL = "https://api.records.example/bsapi/mini/basketball/v1.2";

	public static final String MAIN = URL + "/main.php";
	
}
