/*
 * Picks one text out of the corpus properties attached to a Matcher and returns it with a "(k/n)"
 * position suffix, or returns every text at once for SDET mode. When nothing is available,
 * getAdavance returns a fixed message chosen by the device country, Korean for "KR" and English
 * otherwise. The last chosen 1-based index and list size are static, so every instance shares
 * them: repeated calls on a list of the same size step through it in order, while a size change
 * starts at a random entry. Year placeholders in the chosen text are replaced with the current or
 * next year.
 */
package com.lge.ia.conciergescript.util.test;

import android.content.Context;

import com.lge.ia.conciergescript.advance.corpus.SaveCorpusPropertyForTest;
import com.lge.ia.conciergescript.advance.matcher.Matcher;
import com.lge.ia.conciergescript.db.SQLiteAdapter;
import com.lge.ia.conciergescript.db.WeatherCodeGeneration;
import com.lge.ia.conciergescript.util.Log;
import com.lge.ia.conciergescript.util.SystemUtils;
import com.lge.ia.conciergescript.util.date.CalendarInfo;

import java.util.ArrayList;
import java.util.Random;

public class GenerateAdvanceCorpus {
	private static final String TAG = GenerateAdvanceCorpus.class
			.getSimpleName();

	private static int previousCodeIndex = 0;
	private static int previousCorpusSize = 0;

	private Context context = null;
	private WeatherCodeGeneration weatherBasedObject = null;

	private Matcher resultAdvanced = null;
	

	public GenerateAdvanceCorpus(Context context, SQLiteAdapter myDb, WeatherCodeGeneration weatherBasedData) {
		this.context = context;
		this.weatherBasedObject = weatherBasedData;
	}

	/**
	 * Alert events return the incoming result unchanged; otherwise result is only kept when no
	 * text gets chosen.
	 */
	public String getAdavance(String result, Matcher paResultAdvanced) {

		if (weatherBasedObject.isAlertEvent()) {
			return result;
		}

		resultAdvanced = paResultAdvanced;

		ArrayList<SaveCorpusPropertyForTest> currentProperties = null;
		ArrayList<String> corpusList = new ArrayList<String>();
		int codeIndex = 0;
		Random randomNumberForCode = new Random();

		if (resultAdvanced.getCorpusProperties() != null && !resultAdvanced.getCorpusProperties().isEmpty()) {
			currentProperties = resultAdvanced.getCorpusProperties();
		}

		// Reached both when the matcher has no property list and when the list is empty.
		if (currentProperties == null || resultAdvanced.getCorpusProperties().isEmpty()) {

			if (SystemUtils.getCountry(context).equalsIgnoreCase("KR")) {
				return "준비된 고도화 문구가 없습니다.!";
			} else if (!SystemUtils.getCountry(context).equalsIgnoreCase("KR")) {
				return "The weatherscript isn't ready!";
			}

		}

		// Entries are copied in list order, so positions in the suffix follow the matcher's order.
		for (SaveCorpusPropertyForTest corpusPropertyForTest : currentProperties) {

			corpusList.add(corpusPropertyForTest.getCorpus());
		}

		if (corpusList.isEmpty()) {
			if (SystemUtils.getCountry(context).equalsIgnoreCase("KR")) {
				return "준비된 고도화 문구가 없습니다.!";
			} else if (!SystemUtils.getCountry(context).equalsIgnoreCase("KR")) {
				return "The weatherscript isn't ready!";
			}
		}

		// same corpus size as last time: step to the next entry instead of picking at random
		boolean isDifferentCorpus = false;

		if (previousCorpusSize == corpusList.size()) {
			isDifferentCorpus = true;
		}

		if (isDifferentCorpus == false) {
			// codeIndex is 1-based here. nextInt gives 0..size-1 and 1 is added, so a random
			// pick is in 1..size, and size 1 always gives 1.
			codeIndex = randomNumberForCode.nextInt(corpusList.size()) + 1;
		} else {
			codeIndex = previousCodeIndex + 1;
			if (codeIndex > corpusList.size())
				codeIndex = 1;
		}

		// These statics are written on every successful pick, so the next call on any instance
		// sees them.
		previousCodeIndex = codeIndex;
		previousCorpusSize = corpusList.size();

		if (corpusList.size() == 0) {
			if (SystemUtils.getCountry(context).equalsIgnoreCase("KR")) {
				return "준비된 고도화 문구가 없습니다.!";
			} else if (!SystemUtils.getCountry(context).equalsIgnoreCase("KR")) {
				return "The weatherscript isn't ready!";
			}
		} else {
			// Converts the 1-based pick back to a 0-based list index.
			codeIndex = codeIndex - 1;

			// "%y+1" is tested first because "%y" is a prefix of it; replacing "%y" first would
			// turn "%y+1" into the year followed by a literal "+1". Only one placeholder form is
			// replaced per text.
			if (corpusList.get(codeIndex).contains("%y+1")) {
				int one = CalendarInfo.getYear();
				result = corpusList.get(codeIndex).replace("%y+1",
						String.valueOf(one + 1));
				Log.d(TAG, "replaced String :  " + result);
			} else if (corpusList.get(codeIndex).contains("%y")) {

				int one = CalendarInfo.getYear();
				result = corpusList.get(codeIndex).replace("%y",
						String.valueOf(one));
				Log.d(TAG, "replaced String :  " + result);

			} else {
				result = corpusList.get(codeIndex);
			}

		}

		// Example: three entries, previous index 3 and previous size 3 gives codeIndex 4, which
		// wraps to 1, so the suffix is " (1/3)".
		return result + " (" + (codeIndex + 1) + "/" + corpusList.size() + ")";

	}

	

	// For SDET Mode
	public ArrayList<String> getAdavanceForSDET(Matcher paResultAdvanced) {

		// Returns all texts in matcher order, or null when the matcher has none, logging each with
		// a 1-based index.
		ArrayList<SaveCorpusPropertyForTest> currentProperties = null;
		ArrayList<String> corpusList = new ArrayList<String>();
		
		resultAdvanced = paResultAdvanced;

		if (resultAdvanced.getCorpusProperties() != null
				&& !resultAdvanced.getCorpusProperties().isEmpty()) {
			currentProperties = resultAdvanced.getCorpusProperties();
		}

		if (currentProperties != null
				&& !resultAdvanced.getCorpusProperties().isEmpty()) {
			for (SaveCorpusPropertyForTest corpusPropertyForTest : currentProperties) {

				corpusList.add(corpusPropertyForTest.getCorpus());
			}

		}
		
		if(corpusList.isEmpty()){
			return null;
		}

		if (null != corpusList) {
			int i = 0;
			Log.d(TAG, "***final result(SDET)***");

			for (String corpus : corpusList) {
				i++;
				Log.d(TAG, "index: " + i + "'th result: " + corpus);
			}
		}

		return corpusList;
	}

}
