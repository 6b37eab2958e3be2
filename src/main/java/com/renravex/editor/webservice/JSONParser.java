/*
 * Declares only an empty constructor and holds no state.
 */
package com.renravex.editor.webservice;

public class JSONParser {

    public JSONParser() {
    }
}
