/*
 * Turns forecast phrase text into WeatherFieldCode values for the parts of a day or a night, using
 * keyword and substring matching that is case-sensitive against lower-case keys. The long-phrase
 * parsers first route on "otherwise", "then" or another changing key. Otherwise they split on
 * commas, pipes or semicolons and pass each piece to a short-phrase parser. The short-phrase
 * parsers fill an early slot (morning or evening), a late slot (afternoon or night) and an
 * unqualified slot, combining a token-based main code with codes from parseChangeSomething and
 * parseBecomingSomething. The weatherCodeMerger overloads combine partial results by keeping the
 * higher-valued code, and the array form mutates its first argument.
 */
package com.lge.ia.task.s4urecommender.summaryWeather.reasoner;

import com.lge.ia.task.s4urecommender.summaryWeather.util.Log;
import com.lge.ia.task.s4urecommender.summaryWeather.util.WeatherFieldCode;

public class AccuWeatherPhraseParser {
	static final String TAG = "AccuWeatherPhraseParser";
	
	/**
	 * Time-of-day keys are matched with String.contains against a whole segment, so "a.m." or
	 * "morning" anywhere in a segment sends that segment to slot 0.
	 */
	final static String[] morningKeys		= {"morning" ,"a.m."} ;
	final static String[] afternoonKeys 	= {"afternoon" ,"p.m."} ;
	final static String[] eveningKeys   	= {"evening"}; 
	final static String[] nightKeys 	 	= {"night"};
	
	/**
	 * These qualifiers are used only when no time-of-day key matched. A contained "early" sends
	 * the main code to slot 0 and "late" sends it to slot 1, and one segment can match both.
	 * Because "late" is a substring of "late night", the night list matches any phrase containing
	 * "late".
	 */
	final static String[] morningIncludedKeys  	= {"early"} ;
	final static String[] afternoonIncludedKeys = {"late"} ;
	final static String[] eveningIncludedKeys   = {"early"};
	final static String[] nightExcluedKeys 	 	= {"late night", "late"};
	
	/**
	 * Condition keys are matched as token prefixes, so "showers" hits "shower" and "snowy" hits
	 * "snow".
	 */
	final static String[] rainyKeys 		= {"rain", "shower", "t-storm" , "thunderstorm", "drizzle", "ice" , "downpours", "hail"};
	final static String[] snowyKeys			= {"snow" , "sleet", "flurries", "flurry"};
	final static String[] cloudyKeys		= {"cloud" , "overcast" , "dreary", "fog", "misty"};
	final static String[] sunnyKeys			= {"sun", "clear"};
	/**
	 * "a few" and "sun and clouds" span several tokens, so parseWeatherSomethingWithTokens also
	 * searches for these keys in a space-joined copy of the tokens.
	 */
	final static String[] ambiguousKeys		= {"partly", "some", "patchy" ,"a few" , "sun and clouds"};

	/**
	 * Each key is used both with contains and as a regular expression in String.split, so a key
	 * holding regex metacharacters would split differently from how it matches.
	 */
	final static String[] chagningAfterKeys	=	{"followed by", " then ", "giving way to", "yielding to" , " to " } ;
	
	/* Day */
	final static String[] AccuWeatherShortPhraseDecresingCloudsDay = {"clouds giving way to some sun",
		"clouds yielding to some sun", "partly to mostly sunny", "partly cloudy to sunny" , "decresing clouds"} ;
	
	/* Night */
	final static String[] AccuWeatherShortPhraseDecresingCloudsNight = {"clouds giving way to some moon",
		"clouds yielding to some moon", "partly to mostly clear", "partly cloudy to clear" , "turning clear" ,"clearing","decresing clouds"} ;
	
	/* Day */
	final static String [] AccuWeatherShortPhraseIncresingCloudsDay = {"increasing clouds", 
																		"sunny to partly cloudy", 
																		"partly to mostly cloudy", 
																		"sunshine giving way to clouds",
																		"sunshine yielding to clouds"};
	
	/* Night */
	final static String [] AccuWeatherShortPhraseIncresingCloudsNight = {"increasing clouds", 
			"clear to partly cloudy", 
			"partly to mostly cloudy"};
	
	/**
	 * parseBecomingSomething checks the sunny list first, then the cloudy list, then the ambiguous
	 * list. The first phrase found decides the result.
	 */
	final static String [] AccuWeatherBecomingSunnyPhrasse		= {"becoming sun","becoming clear", "becoming mostly sun", "becoming mostly clear"};
	final static String [] AccuWeatherBecomingAmbiguousPhrasse	= {"becoming partly sun","becoming partly cloud", "becoming intemittent cloud"};
	final static String [] AccuWeatherBecomingCloudyPhrasse		= {"becoming mostly cloud", "becoming cloud", "becoming overcast", "becoming dreary" , "becoming fog"};
	
	/**
	 * Inside the character class '|' is a literal, so this splits on runs of commas, pipes or
	 * semicolons, and regEx2 splits only on runs of semicolons.
	 */
	String regEx = "[,|;]+";
	String regEx2 = "[;]+";
	
	public AccuWeatherPhraseParser() {
	}
	
	/**
	 * Returns three codes: morning, afternoon and unqualified. Each ';'-separated segment is
	 * processed in order. A segment with a time key replaces that slot outright, while a segment
	 * without one merges its change and becoming codes into slots 0 and 1.
	 */
	public WeatherFieldCode [] dayShortPhraseParser(String phrase, Double tempIcon24Hr, Integer weatherIcon, boolean filterOption2) {
		
		WeatherFieldCode [] wfcs = {WeatherFieldCode.none, WeatherFieldCode.none, WeatherFieldCode.none} ;

		// Null or empty input yields all none without touching any matcher.
		if(phrase == null || phrase.isEmpty())
			return wfcs;
		
		try{
			String[] shortPhrases = phrase.split(regEx2);
			
			if(shortPhrases == null || shortPhrases.length <= 0 ){
				return wfcs;
			}
			
			for(int i = 0 ; i < shortPhrases.length; i++) {

				// The tokens of the whole segment feed the main-part parse, so any condition word
				// in the segment counts, whatever time key it sits next to.
				String[] tokens = shortPhrases[i].split(" ");
				
				//	MORNING
				boolean foundMorning = false;
				// There is no break, so a segment with both "morning" and "a.m." computes slot 0
				// twice with the same result. The plain assignment below discards whatever an
				// earlier segment left in slot 0.
				for(String morningKey : morningKeys) {
					if(shortPhrases[i].contains(morningKey) ) {

						WeatherFieldCode wfcMainPart = parseWeatherSomethingWithTokens(tokens, false, tempIcon24Hr, weatherIcon, filterOption2);
						WeatherFieldCode[] wfcChangePart = parseChangeSomething(shortPhrases[i], false, tempIcon24Hr, weatherIcon);
						WeatherFieldCode wfcBecomingPart = parseBecomingSomething(shortPhrases[i], false);
						wfcs[0] = wfcMainPart;
							
						wfcs[0] = weatherCodeMerger(wfcs[0], wfcChangePart[0]);
						wfcs[0] = weatherCodeMerger(wfcs[0], wfcChangePart[1]);
						wfcs[0] = weatherCodeMerger(wfcs[0], wfcBecomingPart);
						foundMorning = true;
					}
				}

				//	AFTERNOON
				boolean foundAfternoon = false;
				for(String afternoonKey: afternoonKeys) {
					if(shortPhrases[i].contains(afternoonKey) ) {
						
						WeatherFieldCode wfcMainPart = parseWeatherSomethingWithTokens(tokens, false, tempIcon24Hr, weatherIcon, filterOption2);
						WeatherFieldCode[] wfcChangePart = parseChangeSomething(shortPhrases[i], false, tempIcon24Hr, weatherIcon);
						WeatherFieldCode wfcBecomingPart = parseBecomingSomething(shortPhrases[i], false);
						wfcs[1] = wfcMainPart;
						
						wfcs[1] = weatherCodeMerger(wfcs[1], wfcChangePart[0]);
						wfcs[1] = weatherCodeMerger(wfcs[1], wfcChangePart[1]);
						wfcs[1] = weatherCodeMerger(wfcs[1], wfcBecomingPart);
						foundAfternoon = true;
					}
				}
				
				// This fallback runs only for segments with no morning or afternoon key. It places
				// the main code by qualifier and then merges the two-slot change and becoming
				// results into slots 0 and 1.
				if (!foundMorning && !foundAfternoon) {
					WeatherFieldCode wfcMainPart = parseWeatherSomethingWithTokens(tokens, false, tempIcon24Hr, weatherIcon, filterOption2);
					boolean foundMorningIncluded = false;
					boolean foundAfternoonIncluded = false;
					for(String morningIncludedKey : morningIncludedKeys) {
						if(shortPhrases[i].contains(morningIncludedKey)) {
							wfcs[0] = wfcMainPart;
							foundMorningIncluded = true;
							break;
						}
					}
					for(String afternoonIncludedKey : afternoonIncludedKeys) {
						if(shortPhrases[i].contains(afternoonIncludedKey)) {
							wfcs[1] = wfcMainPart;
							foundAfternoonIncluded = true;
							break;
						}
					}
					
					// A segment with neither qualifier puts its main code in slot 2, which the
					// changing parsers use as a fallback.
					if (foundMorningIncluded == false && foundAfternoonIncluded == false) {
						wfcs[2] = wfcMainPart;
					}
					
					WeatherFieldCode [] wfcChangePart = parseChangeSomething(shortPhrases[i], false, tempIcon24Hr, weatherIcon);
					// The three-argument overload also infers an earlier state from tempIcon24Hr.
					// For example, "becoming cloudy" with a value of 30 gives [Sunny, Cloudy].
					WeatherFieldCode [] wfcBecomingPart = parseBecomingSomething(shortPhrases[i], false, tempIcon24Hr);
					
					wfcs = weatherCodeMerger(wfcs, wfcChangePart);
					wfcs = weatherCodeMerger(wfcs, wfcBecomingPart);
				}
			}
		} catch (Exception e) {
			// A failure partway through returns the slots filled so far instead of propagating the
			// exception.
			Log.w(TAG, "Day Short Phrase Parsing Error!! " + e) ;
		}
		
		return wfcs;
	}
		
	/**
	 * Returns early and late codes. Any phrase containing "otherwise" goes to the otherwise
	 * parser, whose result takes precedence over a "then" split. A phrase containing "then"
	 * anywhere, even inside another word, is handed to the changing parser whole.
	 */
	public WeatherFieldCode[] dayLongPhraseParser(String phrase, Double tempIcon24Hr, Integer weatherIcon) {
		
		WeatherFieldCode [] wfcs = {WeatherFieldCode.none, WeatherFieldCode.none} ;

		try{
			if(phrase == null)
				return wfcs;
			
			if(phrase.contains("otherwise")) {
				return dayLongPhraseParserOtherwise(phrase, tempIcon24Hr, weatherIcon  );
			}
			
			if(phrase.contains("then")) {
				return dayLongPhraseParserChanging(phrase,"then", tempIcon24Hr, weatherIcon ) ;
			}
			
			// Merging a three-slot short result into this two-slot array copies only slots 0 and
			// 1, so unqualified codes from plain pieces are dropped. Within a piece, only the
			// first changing key found, in array order, is used.
			for(String longPhrase : phrase.split(regEx)) {
				boolean isQualifiedPhrase =  false;
				for(String chagningAfterKey : chagningAfterKeys) {
					if(longPhrase.contains(chagningAfterKey)) {
						wfcs = weatherCodeMerger( wfcs, dayLongPhraseParserChanging(longPhrase,chagningAfterKey, tempIcon24Hr, weatherIcon) );
						isQualifiedPhrase =  true; 
						break;
					}
				}
				
				if (isQualifiedPhrase == false) 
					wfcs = weatherCodeMerger(wfcs, dayShortPhraseParser(longPhrase, tempIcon24Hr, weatherIcon, false));
			
			}
			
		} catch (Exception e) {
			Log.w(TAG, "Day Long Phrase Parsing Error!! " + e );
		}
		
		return wfcs;
	}
	
	/**
	 * Parses both sides of one "otherwise" and fills the first side's empty slot from the second
	 * side. For example, if the first side yields [Rainy, none], slot 1 is taken from the second
	 * side's slot 1. Any split count other than two returns [none, none].
	 */
	public WeatherFieldCode[]  dayLongPhraseParserOtherwise(String phrase, Double tempIcon24Hr, Integer weatherIcon  ) {
		
		String [] shortPhrases = phrase.split("otherwise");
		
		WeatherFieldCode [] idxWfc = {WeatherFieldCode.none, WeatherFieldCode.none} ;

		if( shortPhrases.length == 2) {
			WeatherFieldCode [] firstPhraseWfc = dayLongPhraseParser(shortPhrases[0], tempIcon24Hr, weatherIcon  ) ;
			WeatherFieldCode [] secondPhraseWfc = dayLongPhraseParser(shortPhrases[1], tempIcon24Hr, weatherIcon );
			
			// The first side's slot is filled only when it has exactly one of its two slots set.
			// If both or neither are set, the second side is ignored.
			if ( firstPhraseWfc[0] == WeatherFieldCode.none && firstPhraseWfc[1] != WeatherFieldCode.none ) {
				firstPhraseWfc[0] = secondPhraseWfc[0] ;
			}
			else if ( firstPhraseWfc[1] == WeatherFieldCode.none && firstPhraseWfc[0] != WeatherFieldCode.none) {
				firstPhraseWfc[1] = secondPhraseWfc[1] ;
			}
			
			idxWfc = firstPhraseWfc ;
		}
		else {
			Log.i(TAG, "otherwise, Need to Check") ;
		}
		
		return idxWfc ;
	}
	
	/**
	 * Parses the text before and after the key with the filter on and merges slots 0 and 1. Empty
	 * slots then fall back to the unqualified codes. For example, "cloudy then sunny" with
	 * weatherIcon 7 and tempIcon24Hr 80 gives [none, none, Cloudy] and [none, none, Sunny], and
	 * the result is [Cloudy, Sunny, Cloudy].
	 */
	public WeatherFieldCode[]  dayLongPhraseParserChanging(String phrase, String chagningAfterKey, Double tempIcon24Hr, Integer weatherIcon ) {
		
		WeatherFieldCode [] wfcs = {WeatherFieldCode.none, WeatherFieldCode.none,  WeatherFieldCode.none } ;
		
		String [] shortPhrases = phrase.split(chagningAfterKey);
		
		if(shortPhrases.length == 2){
			WeatherFieldCode [] wfcs1 = dayShortPhraseParser(shortPhrases[0], tempIcon24Hr, weatherIcon, true  ) ;
			WeatherFieldCode [] wfcs2 = dayShortPhraseParser(shortPhrases[1], tempIcon24Hr, weatherIcon, true );
			
			// wfcs is the same array as wfcs1, so wfcs[2] below is still the first part's
			// unqualified code.
			wfcs = weatherCodeMerger(wfcs1,  wfcs2 );
			
			if( wfcs[0] == WeatherFieldCode.none  ){
				wfcs[0] = wfcs[2] ;
			}
			
			if( wfcs[1] == WeatherFieldCode.none ) {
				wfcs[1] = wfcs2[2];
			}
		}
		else {
			Log.i(TAG, "chaing parser, Need to Check") ;
		}
		
		return wfcs ;
	}
	
	/**
	 * This is the night counterpart of dayShortPhraseParser, but it does not split on ';' and it
	 * checks only for null. An empty phrase therefore runs every matcher and still returns all
	 * none.
	 */
	public WeatherFieldCode [] nightShortPhraseParser(String phrase, Double tempIcon24Hr, Integer weatherIcon, boolean filterOption2) {

		WeatherFieldCode [] wfcs = {WeatherFieldCode.none, WeatherFieldCode.none, WeatherFieldCode.none} ;

		try{
			if(phrase == null )
				return wfcs;
			

			String[] tokens = phrase.split(" ");
			
			//	EVENING
			boolean foundEvening = false;
			for(String eveningKey: eveningKeys) {
				if(phrase.contains(eveningKey) ) {

					WeatherFieldCode wfcMainPart = parseWeatherSomethingWithTokens(tokens, true, tempIcon24Hr, weatherIcon, filterOption2);
					WeatherFieldCode[] wfcChangePart = parseChangeSomething(phrase, true, tempIcon24Hr, weatherIcon);
					WeatherFieldCode wfcBecomingPart = parseBecomingSomething(phrase, true);
					wfcs[0] = wfcMainPart;
						
					wfcs[0] = weatherCodeMerger(wfcs[0], wfcChangePart[0]);
					wfcs[0] = weatherCodeMerger(wfcs[0], wfcChangePart[1]);
					wfcs[0] = weatherCodeMerger(wfcs[0], wfcBecomingPart);
					
					foundEvening = true;
				}
			}
			
			//	NIGHT
			boolean foundNight = false;
			for(String nightKey : nightKeys) {
				// This is a substring test, so any word containing "night" also sets slot 1.
				if(phrase.contains(nightKey) ) {
					
					WeatherFieldCode wfcMainPart = parseWeatherSomethingWithTokens(tokens, true, tempIcon24Hr, weatherIcon, filterOption2);
					WeatherFieldCode[] wfcChangePart = parseChangeSomething(phrase, true, tempIcon24Hr, weatherIcon);
					WeatherFieldCode wfcBecomingPart = parseBecomingSomething(phrase, true);
					wfcs[1] = wfcMainPart;
					
					wfcs[1] = weatherCodeMerger(wfcs[1], wfcChangePart[0]);
					wfcs[1] = weatherCodeMerger(wfcs[1], wfcChangePart[1]);
					wfcs[1] = weatherCodeMerger(wfcs[1], wfcBecomingPart);

					foundNight = true;

				}
			}
			
			if (!foundEvening && !foundNight) {
				WeatherFieldCode wfcMainPart = parseWeatherSomethingWithTokens(tokens, true, tempIcon24Hr, weatherIcon, filterOption2);
				boolean foundEveningIncluded = false;
				boolean foundNightExcluded = false;
				for(String eveningIncludedKey : eveningIncludedKeys) {
					if(phrase.contains(eveningIncludedKey)) {
						wfcs[0] = wfcMainPart;
						foundEveningIncluded = true;
						break;
					}
				}
				for(String nightExcluedKey : nightExcluedKeys) {
					if(phrase.contains(nightExcluedKey)) {
						wfcs[1] = wfcMainPart;
						foundNightExcluded = true;
						break;
					}
				}

				// Slot 2 is set only when neither "early" nor any "late" form occurs.
				if (foundEveningIncluded == false && foundNightExcluded == false) {
					wfcs[2] = wfcMainPart;
				}
				
				WeatherFieldCode [] wfcChangePart = parseChangeSomething(phrase, true, tempIcon24Hr, weatherIcon);
				WeatherFieldCode [] wfcBecomingPart = parseBecomingSomething(phrase, true, tempIcon24Hr);

				wfcs = weatherCodeMerger(wfcs, wfcChangePart);
				wfcs = weatherCodeMerger(wfcs, wfcBecomingPart);
			}
		} catch (Exception e) {
			Log.w(TAG, "Night Short Phrase Parsing Error!! " + e );
		}
		
		return wfcs;
	}
	
	/**
	 * This mirrors dayLongPhraseParser with the night parsers, using the same routing order and
	 * the same two-slot merge that drops unqualified codes.
	 */
	public WeatherFieldCode[] nightLongPhraseParser(String phrase, Double tempIcon24Hr, Integer weatherIcon) {
	
		WeatherFieldCode [] wfcs = {WeatherFieldCode.none, WeatherFieldCode.none} ;
	
		try{
			if(phrase == null )
				return wfcs;
			
			if(phrase.contains("otherwise")) {
				return nightLongPhraseParserOtherwise(phrase, tempIcon24Hr, weatherIcon  );
			}
			
			if(phrase.contains("then")) {
				return nightLongPhraseParserChanging(phrase,"then", tempIcon24Hr, weatherIcon ) ;
			}
			
			for(String longPhrase: phrase.split(regEx)) {
				boolean isQualifiedPhrase =  false;
				for(String chagningAfterKey:chagningAfterKeys) {
					if(longPhrase.contains(chagningAfterKey)) {
						wfcs = weatherCodeMerger( wfcs, nightLongPhraseParserChanging(longPhrase,chagningAfterKey, tempIcon24Hr, weatherIcon ) );
						isQualifiedPhrase =  true; 
						break;
					}
				}
				
				if (isQualifiedPhrase == false) 
					wfcs = weatherCodeMerger(wfcs, nightShortPhraseParser(longPhrase, tempIcon24Hr, weatherIcon, false));
				
			}
			
		} catch (Exception e) {
			Log.w(TAG, "Night Long Phrase Parsing Error!! " + e);
		}
		
		return wfcs;
	}
	
	/**
	 * This mirrors the day otherwise parser, recursing through nightLongPhraseParser on both
	 * sides.
	 */
	public WeatherFieldCode[]  nightLongPhraseParserOtherwise(String phrase, Double tempIcon24Hr, Integer weatherIcon  ) {
		
		String [] shortPhrases = phrase.split("otherwise");
		
		WeatherFieldCode [] idxWfc = {WeatherFieldCode.none, WeatherFieldCode.none} ;
		
		if( shortPhrases.length == 2) {
			WeatherFieldCode [] firstPhraseWfc = nightLongPhraseParser(shortPhrases[0], tempIcon24Hr, weatherIcon  ) ;
			WeatherFieldCode [] secondPhraseWfc = nightLongPhraseParser(shortPhrases[1], tempIcon24Hr, weatherIcon );
			
			if ( firstPhraseWfc[0] == WeatherFieldCode.none && firstPhraseWfc[1] != WeatherFieldCode.none ) {
				firstPhraseWfc[0] = secondPhraseWfc[0] ;
			}
			else if ( firstPhraseWfc[1] == WeatherFieldCode.none && firstPhraseWfc[0] != WeatherFieldCode.none) {
				firstPhraseWfc[1] = secondPhraseWfc[1] ;
			}
			
			idxWfc = firstPhraseWfc ;
		}
		else {
			Log.i(TAG, "otherwise, Need to Check") ;
		}
		
		return idxWfc ;
	}
	
	public WeatherFieldCode[]  nightLongPhraseParserChanging(String phrase, String changingAfterKey, Double tempIcon24Hr, Integer weatherIcon ) {
		
		WeatherFieldCode [] wfcs = {WeatherFieldCode.none, WeatherFieldCode.none,WeatherFieldCode.none } ;
		
		String [] shortPhrases = phrase.split(changingAfterKey);
		
		if(shortPhrases.length == 2){
			WeatherFieldCode [] wfcs1 = nightShortPhraseParser(shortPhrases[0], tempIcon24Hr, weatherIcon, true  ) ;
			WeatherFieldCode [] wfcs2 = nightShortPhraseParser(shortPhrases[1], tempIcon24Hr, weatherIcon, true );
			
			// When the first part's evening slot is non-null, only slot 1 is merged from the
			// second part, so the evening code comes from the first part alone. Otherwise both
			// slots 0 and 1 are merged.
			if( wfcs1[0] != null ) {
				wfcs1[1] = weatherCodeMerger(wfcs1[1],  wfcs2[1] ) ;
				wfcs = wfcs1;
			}
			else {
				wfcs = weatherCodeMerger(wfcs1,  wfcs2 );
			}
			
			if( wfcs[0] == WeatherFieldCode.none  ){
				wfcs[0] = wfcs[2] ;
			}
			
			if( wfcs[1] == WeatherFieldCode.none ) {
				wfcs[1] = wfcs2[2] ;
			}
		}
		else {
			Log.i(TAG, "chaing parser, Need to Check") ;
		}
		
		return wfcs ;
	}
	
	/**
	 * Compares slot by slot for indices 0 and 1 only, and lets a non-null code replace a null or
	 * lower-valued one. It writes into w1 and returns that same array, so callers that reassign
	 * the result still hold the first argument. If either array is null or shorter than two, w1 is
	 * returned unchanged.
	 */
	public WeatherFieldCode [] weatherCodeMerger(WeatherFieldCode [] w1, WeatherFieldCode [] w2 ) {
		
		if( w1 == null || w1.length < 2 || w2 == null || w2.length < 2) {
			return w1;
		}
		
		for(int i = 0 ; i < 2; i++) {
			if( w2[i] != null && (w1[i] == null || w1[i].value < w2[i].value ) ) {   // Keep the code with the higher value
				w1[i] = w2[i] ;
			}
		}
		
		return w1 ;
	}
	
	/**
	 * Returns w2 when it is non-null and w1 is null or has a lower value. Otherwise it returns w1,
	 * and on equal values w1 is kept.
	 */
	public WeatherFieldCode weatherCodeMerger(WeatherFieldCode w1, WeatherFieldCode w2 ) {
		
		if( w2 != null && (w1 == null || w1.value < w2.value ) ) {   // Keep the code with the higher value
			w1 = w2 ;
		}
		
		return w1 ;
	}
	
	/**
	 * Classifies tokens by prefix in priority order: snow, rain, then, only when the filter is on,
	 * ambiguous, cloudy and sunny. For example, ["rain","and","snow"] gives Snowy, and
	 * ["partly","cloudy"] with the filter on gives none because the ambiguous check runs before
	 * the cloudy check.
	 */
	public WeatherFieldCode parseWeatherSomethingWithTokens(String[] tokens, boolean isNight, Double tempIcon24Hr, Integer weatherIcon, boolean filterOn) {
		// Disable the cloudy/sunny filter for low icon codes or low values
		if (weatherIcon != null && weatherIcon <= 2 || tempIcon24Hr != null && tempIcon24Hr <= 25) {
			// Since && binds tighter than ||, the filter is switched off when either weatherIcon
			// is at most 2 or tempIcon24Hr is at most 25. For example, tempIcon24Hr 20 turns
			// ["mostly","sunny"] into none.
			filterOn = false;
		}
		
		// Snow case
		for(String snowyKey : snowyKeys) {
			// Snow is checked before rain, so any snowy token wins over any rainy token.
			for(String token : tokens) {
				if(token.startsWith (snowyKey)) {
					return WeatherFieldCode.Snowy;
				}
			}
		}
		
		//Rainy case
		for(String rainyKey : rainyKeys) {
			for(String token : tokens) {
				if(token.startsWith (rainyKey)) {
					return WeatherFieldCode.Rainy;
				}
			}
		}
		
		//Cloudy or Sunny with filter
		if(filterOn) {
			// The joined string starts and ends with a space, so searching for " " plus a key
			// finds multi-word keys and matches only at the start of a word.
			StringBuilder joined = new StringBuilder(" ");
			for(String token : tokens) joined.append(token).append(' ');
			//Ambiguous case
			for(String ambiguousKey : ambiguousKeys) {
				for(String token : tokens) {
					if(token.startsWith (ambiguousKey) || joined.indexOf(" " + ambiguousKey) >= 0) {
						return WeatherFieldCode.none;
					}
				}
			}
			
			//Cloudy case
			for(String cloudyKey : cloudyKeys) {
				for(String token : tokens) {
					if(token.startsWith (cloudyKey)) {
						return WeatherFieldCode.Cloudy;
					}
				}
			}
			
			//Sunny
			for(String sunnyKey : sunnyKeys) {
				for(String token : tokens) {
					if(token.startsWith (sunnyKey)) {
						return WeatherFieldCode.Sunny;
					}
				}
			}
		}
		
		return WeatherFieldCode.none;
	}
	
	/**
	 * Returns before and after codes. Known increasing- or decreasing-cloud phrases are handled
	 * first, for day icons 3 to 11 and night icons 35 to 38. A contained changing key can then
	 * overwrite both slots. A null weatherIcon returns [none, none] at once.
	 */
	public WeatherFieldCode [] parseChangeSomething(String onePhrase, boolean isNight, Double tempIcon24Hr, Integer weatherIcon) {

		WeatherFieldCode [] wfcs = {WeatherFieldCode.none, WeatherFieldCode.none};
		
		if(weatherIcon == null)
			return wfcs;
		
		Boolean recognize = false;
		
		if(!isNight) {
			if(weatherIcon >= 3 && weatherIcon <=11) {
				for(String decresingCloudsBySunPhrase:AccuWeatherShortPhraseDecresingCloudsDay){
					if(onePhrase.contains(decresingCloudsBySunPhrase)) {
						// The else binds to the inner if, so with a null tempIcon24Hr neither slot
						// is set, but the phrase still counts as recognized.
						if(tempIcon24Hr != null)
						if(tempIcon24Hr <= 50) {
							wfcs[1] = WeatherFieldCode.Sunny;
							wfcs[0] = WeatherFieldCode.Cloudy;
						}
						else {
							wfcs[0] = WeatherFieldCode.Cloudy;
						}
						recognize = true;
						break;
					}
				}
				
				// This loop runs even after a decreasing phrase matched. An increasing phrase with
				// tempIcon24Hr above 50 sets only slot 1 and leaves any earlier slot 0 in place.
				for(String increasingCloudsPhrase:AccuWeatherShortPhraseIncresingCloudsDay){
					if(onePhrase.contains(increasingCloudsPhrase)) {
						if(tempIcon24Hr != null) {
							if(tempIcon24Hr > 50) {
								wfcs[1] = WeatherFieldCode.Cloudy;
							}
							else {
								wfcs[0] = WeatherFieldCode.Sunny;
								wfcs[1] = WeatherFieldCode.Cloudy;
							}
						}
						recognize = true;
						break;
					}
				}
			}
		}
		else {
			if(weatherIcon >= 35 && weatherIcon <= 38) {
				for(String decresingCloudsByMoonPhrase:AccuWeatherShortPhraseDecresingCloudsNight){
					if(onePhrase.contains(decresingCloudsByMoonPhrase)) {
						if(tempIcon24Hr != null)
						if(tempIcon24Hr <= 50) {
							wfcs[1] = WeatherFieldCode.Sunny;
							wfcs[0] = WeatherFieldCode.Cloudy;
						}
						else {
							wfcs[0] = WeatherFieldCode.Cloudy;
						}
						recognize = true;
						break; 
					}
				}
				
				for(String increasingCloudsPhrase:AccuWeatherShortPhraseIncresingCloudsNight){
					if(onePhrase.contains(increasingCloudsPhrase)) {
						if(tempIcon24Hr != null) {
							if(tempIcon24Hr > 50) {
								wfcs[1] = WeatherFieldCode.Cloudy;
							}
							else {
								wfcs[0] = WeatherFieldCode.Sunny;
								wfcs[1] = WeatherFieldCode.Cloudy;
							}
						}
						recognize = true;
						break;
					}
				}
			}
		}
		
		// Every contained key is tried without a break, and any split into exactly two parts
		// overwrites both slots with filtered token parses. For example, "partly to mostly cloudy"
		// with weatherIcon 6 and tempIcon24Hr 40 first gets [Sunny, Cloudy]. The " to " split then
		// turns it into [none, Cloudy], because "partly" is ambiguous.
		for(String changingAfterKey:chagningAfterKeys) {
			if(onePhrase.contains(changingAfterKey)) {

				String[] changingPhrases = onePhrase.split(changingAfterKey);
				
				if(changingPhrases.length == 2){
					
					String[] tokens1 = changingPhrases[0].split(" ");
					String[] tokens2 = changingPhrases[1].split(" ");
					
					wfcs[0] = parseWeatherSomethingWithTokens(tokens1, isNight, tempIcon24Hr, weatherIcon, true);
					wfcs[1] = parseWeatherSomethingWithTokens(tokens2, isNight, tempIcon24Hr, weatherIcon, true);
				}
				
				// This logs a phrase with a changing key in an icon range where no known cloud
				// phrase matched.
				if(recognize == false && ((weatherIcon >= 3 && weatherIcon <= 11) || (weatherIcon >= 35 && weatherIcon <= 38))) {
					Log.w(TAG, "[yj] expression : " + onePhrase) ;
				}
				
			}
		}
		
		return wfcs;
	}
	
	/**
	 * Returns the target state of a "becoming" phrase as a single code: Sunny, Cloudy, or none
	 * when the phrase is ambiguous or absent.
	 */
	public WeatherFieldCode parseBecomingSomething(String onePhrase, boolean isNight) {
		WeatherFieldCode wfcs = WeatherFieldCode.none;
		
		for(String SunnyPhrase: AccuWeatherBecomingSunnyPhrasse){
			if(onePhrase.contains(SunnyPhrase)) {
				wfcs = WeatherFieldCode.Sunny;
				return wfcs;
			}
		}
		
		for(String CloudyPhrase: AccuWeatherBecomingCloudyPhrasse){
			if(onePhrase.contains(CloudyPhrase)) {
				wfcs = WeatherFieldCode.Cloudy;
				return wfcs;
			}
		}
		
		for(String UncertictyPhrase: AccuWeatherBecomingAmbiguousPhrasse){
			if(onePhrase.contains(UncertictyPhrase)) {
				wfcs = WeatherFieldCode.none;
				return wfcs;
			}
		}
		
		return wfcs;
	}
	
	/**
	 * Slot 1 holds the target state. Slot 0 is inferred from tempIcon24Hr: a sunny target above 50
	 * gives Cloudy, and a cloudy target below 50 gives Sunny. A value of exactly 50 or a null
	 * value leaves slot 0 as none.
	 */
	public WeatherFieldCode [] parseBecomingSomething(String onePhrase, boolean isNight, Double tempIcon24Hr) {
		WeatherFieldCode [] wfcs = {WeatherFieldCode.none, WeatherFieldCode.none};

		for(String sunnyPhrase: AccuWeatherBecomingSunnyPhrasse){
			if(onePhrase.contains(sunnyPhrase)) {
				wfcs[1] = WeatherFieldCode.Sunny;
				if(tempIcon24Hr != null)
				if(tempIcon24Hr > 50)
					wfcs[0] = WeatherFieldCode.Cloudy;
				return wfcs;
			}
		}
		
		for(String cloudyPhrase: AccuWeatherBecomingCloudyPhrasse){
			if(onePhrase.contains(cloudyPhrase)) {
				wfcs[1] = WeatherFieldCode.Cloudy;
				if(tempIcon24Hr != null)
				if(tempIcon24Hr < 50)
					wfcs[0] = WeatherFieldCode.Sunny;
				return wfcs;
			}
		}
		
		for(String uncertictyPhrase: AccuWeatherBecomingAmbiguousPhrasse){
			if(onePhrase.contains(uncertictyPhrase)) {
				if(tempIcon24Hr != null) {
					// For ambiguous targets only the extremes set slot 0: below 35 gives Sunny and
					// above 65 gives Cloudy. Values from 35 to 65 leave slot 0 as none.
					if(tempIcon24Hr < 35)
						wfcs[0] = WeatherFieldCode.Sunny;
					else if(tempIcon24Hr > 65)
						wfcs[0] = WeatherFieldCode.Cloudy;
				}
				
				wfcs[1] = WeatherFieldCode.none;
			return wfcs;
			}
		}
		
		return wfcs;
	}
	
}
