/*
 * Checks that ResponseHelper treats status "1", errorcode "0" with an empty message as a success,
 * and that it returns an empty data array instead of failing on the empty message.
 */
package com.elrovia.basketballrecordlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elrovia.basketballrecordlite.util.ResponseHelper;

import org.json.JSONObject;
import org.junit.Test;

/** The answer envelope that every request's listener reads. */
public class ResponseHelperTest {

    @Test
    public void successWithEmptyMessageHasNoData() throws Exception {
        ResponseHelper rh = new ResponseHelper(new JSONObject(
                "{\"status\":\"1\",\"errorcode\":\"0\",\"errormessage\":\"\",\"message\":\"\"}"));
        assertTrue(rh.isResponseOK());
        assertEquals(0, rh.getDataJsonArray().length());
    }
}
