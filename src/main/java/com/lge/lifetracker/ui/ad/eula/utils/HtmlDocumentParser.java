/*
 * Loads legal-document HTML from the app's assets and tidies the markup for display. A path is
 * built as folder/prefix+name.htm: the folder comes from the locale and the top-level asset
 * directories, and the prefix and name come from the subject, the category and the region flags in
 * ConfigUtils. getDocuments always reads the document in the region's original locale. When the
 * device locale differs and is supported, it also reads that locale's copy and puts it first. Each
 * read file is joined into one string, has its body language and a word-break style rewritten, and
 * then passes through removeSpanLang.
 */
package com.lge.lifetracker.ui.ad.eula.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

public class HtmlDocumentParser {
    private static final String TAG = "Health_AD:HtmlDocumentParser";

    private static final String ASSET_URL_PREFIX = "file:///android_asset/";

    private static final String PARAGRAPH_TAG = "<p class=MsoNormal align=left style='margin-bottom:0cm;margin-bottom:.0001pt;text-align:left;line-height:140%'>";
    private static final String SPAN_TAG_START = "<span";
    private static final String SPAN_LANG_TAG_START = "<span lang=";
    private static final String SPAN_TAG_END = "</span>";
    private static final String HYPER_LINK_TAG = "<span class=MsoHyperlink>";

    private static final String FILE_NAME_CONTENT_SERVICE = "Content_Service";
    private static final String FILE_NAME_CUSTOMIZED_CONTENT_SERVICE = "Customized_Content_Service";
    private static final String FILE_NAME_FIREBASE = "Google_Analytic_for_Firebase";
    private static final String FILE_NAME_CONTENT_SERVICE_WITHDRAWAL = "Ads_Setting";
    private static final String FILE_NAME_CUSTOMIZED_CONTENT_SERVICE_WITHDRAWAL = "Personalized_Ads_Setting";
    private static final String FILE_NAME_PREFIX_GDPR_US = "GDPR_US_";
    private static final String FILE_NAME_PREFIX_KR = "Korea_";
    private static final String FILE_NAME_PREFIX_US = "US_";
    private static final String FILE_NAME_PREFIX_GDPR = "GDPR_";
    private static final String FILE_NAME_PREFIX_GLOBAL = "Global_";

    private static final String FILE_EXTENSION = ".htm";

    private Context mContext;
    private int mSubject;
    private int mCategory;
    /**
     * Null outside KR and US targets; checkSupportLanguage returns before reading it in that case.
     */
    private HashSet<String> mSupportLanguages;

    private static final String[] SUPPORT_LANGUAGE_KR = new String[]{"ko", "en"};
    /**
     * Both full tags such as "zh_CN" and bare languages such as "fr" are listed, because
     * checkSupportLanguage tests either form. English is absent, so for example en_GB on a US
     * target gets no extra document.
     */
    private static final String[] SUPPORT_LANGUAGE_US = new String[]{"ar", "zh_CN", "zh_TW", "fr", "de", "ja",
                                                                    "ko", "pt_BR", "ru", "es"};

    public HtmlDocumentParser(Context context, int subject, int category) {
        mContext = context;
        mSubject = subject;
        mCategory = category;
        String[] supporting = null;
        if (ConfigUtils.isKr()) {
            supporting = SUPPORT_LANGUAGE_KR;
        } else if (ConfigUtils.isUs()) {
            supporting = SUPPORT_LANGUAGE_US;
        }
        if (supporting != null) {
            mSupportLanguages = new HashSet<>(Arrays.asList(supporting));
        }
    }

    public String[] getDocuments() {
        // The original-locale copy is read unconditionally and is always the last element.
        String doc0 = getDocumentFromHtml(getDocumentPathInternal(getOriginalLocale()));
        String doc1 = "";
        if (!Locale.getDefault().equals(getOriginalLocale())) {
            Locale currentLocale = Locale.getDefault();
            if (checkSupportLanguage(currentLocale)) {
                doc1 = getDocumentFromHtml(getDocumentPathInternal(currentLocale));
            }
        }
        // A missing or unreadable localized file leaves doc1 empty, so the result falls back to
        // one element instead of holding an empty first entry.
        return TextUtils.isEmpty(doc1) ? new String[]{doc0} : new String[]{doc1, doc0};
    }

    private String getDocumentFromHtml(String path) {
        StringBuilder buffer = new StringBuilder();
        try {
            // A failed open or read is only logged, and processing continues with whatever was
            // buffered, possibly nothing.
            BufferedReader reader = new BufferedReader(new InputStreamReader(mContext.getAssets().open(path)));
            try {
                String str = reader.readLine();
                while (str != null) {
                    buffer.append(str);
                    // Lines are joined with spaces instead of newlines, so words split across line
                    // ends stay separated.
                    buffer.append(" ");
                    str = reader.readLine();
                }
            } finally {
                reader.close();
            }
        } catch (IOException e) {
            Log.w(TAG, "Failed to read Eula Document from stream, " + e.getMessage());
        }
        // The first path segment is the locale folder, converted to the HTML form; for example
        // "zh_CN" becomes "ZH-CN" and replaces the KO body language.
        String rlt = removeSpanLang(buffer.toString()
                .replace("body lang=KO", "body lang=" + path.split("/")[0].replace("_", "-").toUpperCase())
                .replace("word-break:break-hangul;", "word-wrap:break-word;"));
        return rlt;
    }

    /**
     * Documents containing "RTL" are returned untouched. Otherwise each <span lang=...> element is
     * unwrapped to its inner content, and any span nested inside it is kept.
     */
    private String removeSpanLang(String htmlContent) {
        if (htmlContent.contains("RTL")) {
            return htmlContent;
        }

        int start = 0;
        StringBuilder builder = new StringBuilder();
        while(true) {
            int pSpan = htmlContent.indexOf(SPAN_LANG_TAG_START, start);
            if (pSpan < 0) {break;}
            int beginIndex = htmlContent.indexOf(">", pSpan);
            int endIndex = htmlContent.indexOf(SPAN_TAG_END, beginIndex);
            int nextSpan = htmlContent.indexOf(SPAN_TAG_START, beginIndex);
            // For each nested "<span" found before the current end tag, the end moves to the next
            // "</span>". Tracing a<span lang=EN>b<span x>c</span>d</span>e: the inner span pushes
            // the end to the second close tag, and the output becomes ab<span x>c</span>de.
            while(nextSpan < endIndex && nextSpan >= 0) {
                endIndex = htmlContent.indexOf(SPAN_TAG_END, endIndex + SPAN_TAG_END.length());
                nextSpan = htmlContent.indexOf(SPAN_TAG_START, nextSpan + SPAN_TAG_START.length());
            }
            builder.append(htmlContent.substring(start, pSpan));
            builder.append(htmlContent.substring(beginIndex + 1, endIndex));
            start = endIndex + SPAN_TAG_END.length();
        }

        // Appends the text after the last unwrapped span, or the whole input if none matched.
        builder.append(htmlContent.substring(start));

        // Closes the current paragraph and opens a new styled one before each "(" that precedes a
        // hyperlink span, so every such parenthesised link starts on its own line.
        return builder.toString().replace("(" + HYPER_LINK_TAG, "</p>" + PARAGRAPH_TAG + "(" + HYPER_LINK_TAG);
    }

    private String getDocumentPathInternal(Locale locale) {
        // For example, assets with a "ko" directory, a KR target, a subject other than 2, a
        // category other than 3 and no GDPR marker give "ko/Korea_Customized_Content_Service.htm".
        StringBuilder sb = new StringBuilder(getFolderPath(locale)).append("/").append(getPrefix()).append(getFilePath()).append(FILE_EXTENSION);
        return sb.toString();
    }

    private String getFolderPath(Locale locale) {
        String folder = "";

        AssetManager am = mContext.getAssets();
        List<String> subDirs = null;
        try {
            String[] d =  am.list("");
            subDirs = d == null ? null : Arrays.asList(d);
        } catch (IOException e) {
            e.printStackTrace();
        }

        if(subDirs != null) {
            // A full locale directory such as "zh_CN" wins over a bare language directory such as
            // "zh". An empty folder name results when neither exists or the asset listing fails.
            if(subDirs.contains(locale.toString())) {
                folder = locale.toString();
            } else if(subDirs.contains(locale.getLanguage())) {
                folder = locale.getLanguage();
            }
        }

        // On KR targets the English documents are taken from the en_US directory instead of "en".
        if(ConfigUtils.isKr() && folder.equals("en")) {
            folder = Locale.US.toString();
        }

        return folder;
    }

    private String getPrefix() {

        // Subject 2 has one region-independent file, so it takes no prefix.
        if(mSubject == 2) {
            return "";
        }

        String prefix;

        // Category 3 uses only two prefixes, GDPR_US_ or Global_. The other categories check KR
        // first, then US, then the GDPR marker.
        if(mCategory == 3) {
            prefix = (ConfigUtils.isGDPR() || ConfigUtils.isUs()) ? FILE_NAME_PREFIX_GDPR_US : FILE_NAME_PREFIX_GLOBAL;
        } else {
            if (ConfigUtils.isKr()) {
                prefix = FILE_NAME_PREFIX_KR;
            } else if (ConfigUtils.isUs()) {
                prefix = FILE_NAME_PREFIX_US;
            } else if (ConfigUtils.isGDPR()) {
                prefix = FILE_NAME_PREFIX_GDPR;
            } else {
                prefix = FILE_NAME_PREFIX_GLOBAL;
            }
        }

        return prefix;
    }

    private String getFilePath() {

        String path;

        if(mSubject == 2) {
            return FILE_NAME_FIREBASE;
        }

        if (mCategory == 3) {
            // The GDPR-or-US condition here matches the prefix choice in getPrefix. Category 3
            // therefore pairs GDPR_US_ with Ads_Setting, and Global_ with
            // Personalized_Ads_Setting.
            path = (ConfigUtils.isGDPR() || ConfigUtils.isUs())
                    ? FILE_NAME_CONTENT_SERVICE_WITHDRAWAL : FILE_NAME_CUSTOMIZED_CONTENT_SERVICE_WITHDRAWAL;
        } else {
            path = (ConfigUtils.isGDPR() || ConfigUtils.isUs())
                    ? FILE_NAME_CONTENT_SERVICE : FILE_NAME_CUSTOMIZED_CONTENT_SERVICE;
        }

        return path;
    }

    /**
     * ko_KR for KR targets and en_US for every other region. getDocuments compares the device
     * locale against this value.
     */
    public static Locale getOriginalLocale() {
        Locale location = null;
        if (ConfigUtils.isKr()) {
            location = Locale.KOREA;
        } else {
            location = Locale.US;
        }
        return location;
    }

    private boolean checkSupportLanguage(Locale locale) {
        Log.d(TAG, "checkSupportLanguage - current Locale: " + locale + ", lang: " + locale.getLanguage());
        // Outside KR and US targets every locale is accepted, so the localized read depends only
        // on whether the asset exists.
        if (!ConfigUtils.isKr() && !ConfigUtils.isUs()) {
            return true;
        }
        return mSupportLanguages != null && (mSupportLanguages.contains(locale.toString()) || mSupportLanguages.contains(locale.getLanguage()));
    }
}
