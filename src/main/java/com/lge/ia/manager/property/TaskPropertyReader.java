/*
 * Turns an XML task description into a TaskProperty. The string overload wraps the text in a pull
 * parser, delegates to the parser overload and returns null if parsing throws. The parser overload
 * seeds a default component-handler entry, then walks every event. Known tags set the name or
 * flags, or add class-map entries whose keys are the tag name joined with its attribute values by
 * dots. The result is null whenever no non-empty name tag was seen.
 */
package com.lge.ia.manager.property;

import com.lge.ia.util.Log;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class TaskPropertyReader {

	private static final String TAG = "TaskPropertyReader";

	public static final String DEFAULT_COMPONENT_HANDLER_PATH = "com.lge.ia.common.base.AndroidComponentHandler";
	public static final String DEFAULT_COMPONENT_HANDLER_KEY = "handler.ComponentHandler.default";

	public static TaskProperty readProperty(String taskProperty) {
		StringReader sr = null;
		try {
			sr = new StringReader(taskProperty);
			XmlPullParserFactory parserFactory = XmlPullParserFactory
					.newInstance();
			XmlPullParser xpp = parserFactory.newPullParser();
			xpp.setInput(sr);

			return readProperty(xpp);

		} catch (XmlPullParserException e) {
			Log.e(TAG, "Property parsing exception! : " + taskProperty);
		} finally {
			if(sr != null){
				sr.close();
			}
		}

		// Reached only after an XmlPullParserException; the finally block has already closed the
		// reader.
		return null;
	}

	public static TaskProperty readProperty(XmlPullParser xpp) {
		TaskProperty taskProperty = new TaskProperty();

		// default value set!
		taskProperty.putClassMap(DEFAULT_COMPONENT_HANDLER_KEY,
				DEFAULT_COMPONENT_HANDLER_PATH);

		try {
			// Starts from the parser's current event, so a parser handed in mid-document is read
			// from that point onward.
			for (int eventType = xpp.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = xpp
					.next()) {

				if (eventType == XmlPullParser.START_TAG) {
					if (xpp.getName().equals("name")) {
						String taskName = xpp.nextText();
						// An empty or missing name is skipped, which leaves the name null and
						// makes the final check reject the result.
						if (taskName != null && taskName.length() > 0) {
							taskProperty.setTaskName(taskName);
						}
					} else if (xpp.getName().equals("activated")) {
						String str = xpp.nextText();
						// Any value other than a case-insensitive "yes", including empty text,
						// turns the flag off.
						if(str != null && str.equalsIgnoreCase("yes")) {
							taskProperty.setActivation(true);
						} else {
							taskProperty.setActivation(false);
						}
					} else if (xpp.getName().equals("autoexec")) {
						String str = xpp.nextText();
						if(str != null && str.equalsIgnoreCase("yes")) {
							taskProperty.setAutoExecution(true);
						} else {
							taskProperty.setAutoExecution(false);
						}
					} else if (xpp.getName().equals("manager")) {
						int attributeCount = xpp.getAttributeCount();
						if (attributeCount == 1) {
							// Only the attribute's value enters the key, not its name: <manager
							// n="X">v</manager> stores "manager.X" mapped to "v".
							taskProperty.putClassMap(xpp.getName() + "."
									+ xpp.getAttributeValue(0), xpp.nextText());
						} else {
							Log.e(TAG,
							"xml syntax error! there should be name attribute");
						}
					} else if (xpp.getName().equals("component")) {
						int attributeCount = xpp.getAttributeCount();
						if (attributeCount == 1) {
							taskProperty.putClassMap(xpp.getName() + "."
									+ xpp.getAttributeValue(0), xpp.nextText());
						} else if (attributeCount == 2) {
							// Two attribute values are chained: a="A" b="B" gives the key
							// "component.A.B".
							taskProperty.putClassMap(xpp.getName() + "."
									+ xpp.getAttributeValue(0) + "."
									+ xpp.getAttributeValue(1), xpp.nextText());
						} else {
							Log.e(TAG,
							"xml syntax error! there should be name attribute");
						}
					} else if (xpp.getName().equals("property")) {
						int attributeCount = xpp.getAttributeCount();
						if (attributeCount == 1) {
							taskProperty.putClassMap(xpp.getName() + "."
									+ xpp.getAttributeValue(0), xpp.nextText());
						} else if (attributeCount == 2) {
							taskProperty.putClassMap(xpp.getName() + "."
									+ xpp.getAttributeValue(0) + "."
									+ xpp.getAttributeValue(1), xpp.nextText());
						} else {
							Log.e(TAG,
							"xml syntax error! there should be name attribute");
						}
					} else if (xpp.getName().equals("handler")) {
						int attributeCount = xpp.getAttributeCount();
						if (attributeCount == 1) {
							// With one attribute, ".default" is appended, so a handler tag whose
							// attribute value is "ComponentHandler" replaces the seeded default
							// entry.
							taskProperty.putClassMap(xpp.getName() + "."
									+ xpp.getAttributeValue(0) + "."
									+ "default", xpp.nextText());
						} else if (attributeCount == 2) {
							taskProperty.putClassMap(xpp.getName() + "."
									+ xpp.getAttributeValue(0) + "."
									+ xpp.getAttributeValue(1), xpp.nextText());
						} else {
							Log.e(TAG,
							"xml syntax error! there should be name attribute");
						}
					}
				}
			}
		} catch (XmlPullParserException e) {
			Log.e(TAG, "", e);
		} catch (IOException e) {
			Log.e(TAG, "", e);
		}
		
		// error check
		if (taskProperty.getTaskName() == null) {
			Log.e(TAG, "name property is mandatory!");
			return null;
		}

		return taskProperty;
	}
}
