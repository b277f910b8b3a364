/*
 * IO exception type with no message, signalling that an input stream ran out.
 */
package com.elrovia.basketballrecordlite.util;

import java.io.IOException;

public class CEStreamExhausted extends IOException {
}
