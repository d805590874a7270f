// Stands in for org.json's XML class (toJSONObject), which Android's org.json does not carry; a
// second org.json jar would shadow Android's JSONObject.
package org.json;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;

/**
 * Converts XML text to a JSONObject: an element becomes a key holding its attributes and child
 * elements (a repeated child becomes a JSONArray), or its text when it has neither; text beside
 * attributes or children goes under "content". Numbers and true/false become values of that type.
 */
public class XML {

    public static JSONObject toJSONObject(String string) throws JSONException {
        JSONObject root = new JSONObject();
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(string));
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    String name = parser.getName();
                    accumulate(root, name, readElement(parser));
                }
                event = parser.next();
            }
        } catch (JSONException e) {
            throw e;
        } catch (Exception e) {
            throw new JSONException("XML parse error: " + e.getMessage());
        }
        return root;
    }

    /** Reads the element the parser is on, up to and including its end tag. */
    private static Object readElement(XmlPullParser parser) throws Exception {
        JSONObject object = new JSONObject();
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            object.put(parser.getAttributeName(i), stringToValue(parser.getAttributeValue(i)));
        }
        StringBuilder text = new StringBuilder();
        int event = parser.next();
        while (event != XmlPullParser.END_TAG) {
            if (event == XmlPullParser.START_TAG) {
                String name = parser.getName();
                accumulate(object, name, readElement(parser));
            } else if (event == XmlPullParser.TEXT) {
                text.append(parser.getText());
            }
            event = parser.next();
        }
        String content = text.toString().trim();
        if (object.length() == 0) {
            return content.isEmpty() ? "" : stringToValue(content);
        }
        if (!content.isEmpty()) {
            accumulate(object, "content", stringToValue(content));
        }
        return object;
    }

    private static void accumulate(JSONObject object, String key, Object value) throws JSONException {
        Object current = object.opt(key);
        if (current == null) {
            object.put(key, value);
        } else if (current instanceof JSONArray) {
            ((JSONArray) current).put(value);
        } else {
            JSONArray array = new JSONArray();
            array.put(current);
            array.put(value);
            object.put(key, array);
        }
    }

    private static Object stringToValue(String string) {
        if ("true".equalsIgnoreCase(string)) {
            return Boolean.TRUE;
        }
        if ("false".equalsIgnoreCase(string)) {
            return Boolean.FALSE;
        }
        char first = string.isEmpty() ? ' ' : string.charAt(0);
        if ((first >= '0' && first <= '9') || first == '-') {
            try {
                if (string.indexOf('.') >= 0 || string.indexOf('e') >= 0 || string.indexOf('E') >= 0) {
                    return Double.valueOf(string);
                }
                if (!(string.length() > 1 && string.startsWith("0"))) {
                    long value = Long.parseLong(string);
                    if (value == (int) value) {
                        return Integer.valueOf((int) value);
                    }
                    return Long.valueOf(value);
                }
            } catch (NumberFormatException ignore) {
                // not a number: kept as text
            }
        }
        return string;
    }
}
