/*
 * Checked IO exception that carries only a message describing a formatting problem.
 */
package com.elrovia.basketballrecordlite.util;

import java.io.IOException;

public class CEFormatException extends IOException {

	public CEFormatException(String msg) {
		super(msg);
	}
}
