/*
 * Maps a system language-and-country code to the language parameter sent with weather requests.
 * Region-specific languages keep a suffix such as "en-gb" or "fr-ca", others send a bare code such
 * as "de", and many pairs fall back to "en".
 */
package com.lge.ia.task.s4urecommender.summaryWeather.AccuWeather;

public enum AccuWeatherLanguageEnum {
	
	/**
	 * systemLang joins the language and country codes with no separator, for example "koKR";
	 * requestLang is lower case and either bare or hyphenated.
	 */
	LANG_KO_KR("koKR", "ko"),
	LANG_EN_ZA("enZA", "en-za"),
	LANG_EN_US("enUS", "en-us"),
	LANG_EN_NZ("enNZ", "en-nz"),
	LANG_EN_IE("enIE", "en-ie"),
	LANG_EN_GB("enGB", "en-gb"),
	LANG_EN_CA("enCA", "en-ca"),
	LANG_EN_AU("enAU", "en-au"),
	LANG_ZH_TW("zhTW", "zh-tw"),
	LANG_ZH_HK("zhHK", "zh-hk"),
	LANG_ZH_CN("zhCN", "zh-cn"),
	LANG_JA_JP("jaJP", "ja"),
	/**
	 * Languages listed with "en", such as this one, are sent as English.
	 */
	LANG_AZ_AZ("azAZ", "en"),
	LANG_IN_ID("inID", "id"),
	LANG_MS_MY("msMY", "ms"),
	LANG_BS_BA("bsBA", "en"),
	LANG_CA_ES("caES", "ca"),
	LANG_CS_CZ("csCZ", "cs"),
	LANG_DA_DK("daDK", "da"),
	LANG_DE_DE("deDE", "de"),
	LANG_ET_EE("etEE", "et"),
	LANG_ES_ES("esES", "es"),
	/**
	 * Several system codes can share one request value; here esES and esUS both send "es".
	 */
	LANG_ES_US("esUS", "es"),
	LANG_EU_ES("euES", "en"),
	LANG_FR_CA("frCA", "fr-ca"),
	LANG_FR_FR("frFR", "fr"),
	LANG_MK_MK("mkMK", "mk"),
	/**
	 * The constant name has a lower-case "gl", but its systemLang is still "glES".
	 */
	LANG_gl_ES("glES", "en"),
	LANG_HR_HR("hrHR", "hr"),
	LANG_IS_IS("isIS", "en"),
	LANG_IT_IT("itIT", "it"),
	LANG_SW_TZ("swTZ", "sw"),
	LANG_KU_IQ("kuIQ", "en"),	
	LANG_LV_LV("lvLV", "lv"),
	LANG_LT_LT("ltLT", "lt"),
	LANG_HU_HU("huHU", "hu"),
	LANG_NL_NL("nlNL", "nl"),
	/**
	 * The request value is "no" even though the system code starts with "nb".
	 */
	LANG_NB_NO("nbNO", "no"),
	LANG_UZ_UZ("uzUZ", "en"),
	LANG_PL_PL("plPL", "pl"),
	LANG_PT_BR("ptBR", "pt-br"),
	LANG_PT_PT("ptPT", "pt"),
	LANG_RO_MD("roMD", "ro"),
	LANG_RO_RO("roRO", "ro"),
	LANG_SK_SK("skSK", "sk"),
	LANG_SL_SI("slSI", "sl"),
	LANG_FI_FI("fiFI", "fi"),
	LANG_SV_SE("svSE", "sv"),
	LANG_VI_VN("viVN", "vi"),
	LANG_TR_TR("trTR", "tr"),
	LANG_EL_GR("elGR", "el"),
	LANG_BG_BG("bgBG", "bg"),
	LANG_KK_KZ("kkKZ", "kk"),
	LANG_RU_RU("ruRU", "ru"),
	LANG_SR_RS("srRS", "sr"),
	LANG_UK_UA("ukUA", "uk"),
	LANG_KA_GE("kaGE", "en"),
	LANG_HY_AM("hyAM", "en"),
	LANG_AR_EG("arEG", "ar"),
	LANG_FA_IR("faIR", "fa"),
	LANG_AM_ET("amET", "en"),
	LANG_NE_NP("neNP", "en"),
	LANG_MR_IN("mrIN", "en"),
	LANG_HI_IN("hiIN", "hi"),
	LANG_BN_IN("bnIN", "bn"),
	LANG_PA_IN("paIN", "en"),
	LANG_GU_IN("guIN", "en"),
	LANG_TA_IN("taIN", "en"),
	LANG_TE_IN("teIN", "en"),
	LANG_KN_IN("knIN", "en"),
	LANG_ML_IN("mlIN", "en"),
	LANG_SI_LK("siLK", "en"),
	LANG_TH_TH("thTH", "th"),
	LANG_MY_MM("myMM", "en"),
	LANG_KM_KH("kmKH", "en"),
	LANG_IW_IL("iwIL", "en");
	
	/**
	 * These fields are public and not final, and the setters change the enum constant itself, so
	 * any change is seen by every user of that constant for the rest of the process.
	 */
	public String systemLang;
	public String requestLang;
	
	AccuWeatherLanguageEnum(String systemLang, String requestLang) {
		this.systemLang = systemLang;
		this.requestLang = requestLang;
	}

	public String getSystemLang() {
		return systemLang;
	}

	public void setSystemLang(String systemLang) {
		this.systemLang = systemLang;
	}

	public String getRequestLang() {
		return requestLang;
	}

	public void setRequestLang(String requestLang) {
		this.requestLang = requestLang;
	}
	
}
