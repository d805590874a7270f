/*
 * Translates place names written in many languages and scripts into one fixed English token per
 * country or region, for the weather summary code to use. Two lazily built static HashMaps hold
 * the data: one for countries and one for a few states and regions. Either lookup method builds
 * both tables on its first use by calling the public generator, which fills the country map and
 * then always calls the private state builder. After that, each lookup is a single exact-match
 * HashMap get, returning the token or null.
 */
package com.lge.ia.task.s4urecommender.summaryWeather.util;

import android.util.Log;

import java.util.HashMap;

/**
 * All members are static, so the two tables are shared by every caller in the process and live
 * until the class is unloaded. Callers need no instance and no explicit setup step, because each
 * lookup method builds the tables itself when they are missing.
 */
public class GetMatchedRuleLocation {

    /**
     * Log tag passed to every Log.d call here, so the build and entry messages from this class can
     * be filtered together in logcat.
     */
    private static final String TAG = "GetMatchedRuleLocation";

    /**
     * Maps a localized country name to its canonical token, such as "SouthKorea" or
     * "UnitedStates". It stays null until the first build, and the null tests in the lookup
     * methods and the generator treat null as "not built yet". It is never reset to null, so once
     * filled it is reused for every later call.
     */
    private static HashMap<String, String> weatherContrySA = null;
    /**
     * Same key-to-token scheme as the country map, but for the states and regions that the builder
     * below fills. It is null until built and, like the country map, is never cleared.
     */
    private static HashMap<String, String> weatherStateSA = null;

    /**
     * Builds the country table if it is missing and then always hands off to the state builder, so
     * one call leaves both tables ready. Calling it again is cheap: each builder skips its work
     * when its map already exists, so repeated calls log the entry message and change nothing.
     */
    public static void generateWeatherContryHashTable() {
        // Logs on every call, including calls that find both tables already built and do nothing
        // else.
        Log.d(TAG, "generateWeatherContryHashTable is entered!!");

        // The null test makes the fill run once: a later call finds a non-null map and skips the
        // whole block, so the put calls below never run twice.
        if (weatherContrySA == null) {
            Log.d(TAG, "generateWeatherContryHashTable - Generate Contry SparseTable");
            // The map is created and stored in the field before any entry is added, then filled in
            // place by the put calls below.
            weatherContrySA = new HashMap<>();
            // Entries are grouped by target token: each run of keys ends in the same value, here
            // "SouthKorea". Matching is exact and case-sensitive, because HashMap compares keys
            // with String.equals. So "South Korea" and "SouthKorea" need separate keys, while
            // "south korea" or a name with extra spaces finds nothing and yields null.
            weatherContrySA.put("대한민국", "SouthKorea");
            weatherContrySA.put("SouthKorea", "SouthKorea");
            weatherContrySA.put("South Korea", "SouthKorea");
            weatherContrySA.put("大韓民国", "SouthKorea");
            // Every spelling that should resolve needs its own key, so the United States group
            // lists several abbreviations and capitalizations. "USA", "Usa" and "U.S.A" all map to
            // "UnitedStates", but "usa" or "U.S.A." has no entry and returns null. Where the same
            // key is put twice, as with "Estados Unidos", the second put only replaces the value
            // with the same token, so the map ends up with fewer entries than there are put calls.
            weatherContrySA.put("미국", "UnitedStates");
            weatherContrySA.put("United States", "UnitedStates");
            weatherContrySA.put("U.S.A", "UnitedStates");
            weatherContrySA.put("アメリカ", "UnitedStates");
            weatherContrySA.put("美国", "UnitedStates");
            weatherContrySA.put("米国", "UnitedStates");
            weatherContrySA.put("Birləşmiş Ştatlar", "UnitedStates");
            weatherContrySA.put("Amerika Syarikat", "UnitedStates");
            weatherContrySA.put("Sjedinjene Američke Države", "UnitedStates");
            weatherContrySA.put("Estats Units d'Amèrica", "UnitedStates");
            weatherContrySA.put("Usa", "UnitedStates");
            weatherContrySA.put("Vereinigte Staaten", "UnitedStates");
            weatherContrySA.put("Ameerika Ühendriigid", "UnitedStates");
            weatherContrySA.put("Estados Unidos", "UnitedStates");
            weatherContrySA.put("États-Unis", "UnitedStates");
            weatherContrySA.put("Sjedinjene Američke Države", "UnitedStates");
            weatherContrySA.put("Bandaríkin", "UnitedStates");
            weatherContrySA.put("Stati Uniti", "UnitedStates");
            weatherContrySA.put("Marekani", "UnitedStates");
            weatherContrySA.put("Amerikas Savienotās Valstis", "UnitedStates");
            weatherContrySA.put("Jungtinės Valstijos", "UnitedStates");
            weatherContrySA.put("Egyesült Államok", "UnitedStates");
            weatherContrySA.put("Verenigde Staten", "UnitedStates");
            weatherContrySA.put("Stany Zjednoczone", "UnitedStates");
            weatherContrySA.put("Estados Unidos", "UnitedStates");
            weatherContrySA.put("Statele Unite ale Americii", "UnitedStates");
            weatherContrySA.put("Spojené štáty americké", "UnitedStates");
            weatherContrySA.put("Združene države", "UnitedStates");
            weatherContrySA.put("Yhdysvallat", "UnitedStates");
            weatherContrySA.put("USA", "UnitedStates");
            weatherContrySA.put("Hoa Kỳ", "UnitedStates");
            weatherContrySA.put("Amerika Birleşik Devletleri", "UnitedStates");
            weatherContrySA.put("Ηνωμένες Πολιτείες", "UnitedStates");
            weatherContrySA.put("Съединени американски щати", "UnitedStates");
            weatherContrySA.put("Құрама Штаттар", "UnitedStates");
            weatherContrySA.put("США", "UnitedStates");
            // Any key in this table counts only if it equals the incoming string character for
            // character, escapes included. An entry whose text differs from what the caller passes
            // in is never matched.
            weatherContrySA.put("\u0421получені Штати Америки", "UnitedStates");
            weatherContrySA.put("الولايات المتحدة الأمريكية", "UnitedStates");
            weatherContrySA.put("ایالات متحده", "UnitedStates");
            weatherContrySA.put("संयुक्त राज्य अमेरिका", "UnitedStates");
            weatherContrySA.put("যুক্তরাষ্ট্র", "UnitedStates");
            weatherContrySA.put("สหรัฐอเมริกา", "UnitedStates");
            // Repeated keys such as "Japan" and "日本" are harmless here. HashMap.put replaces the
            // earlier value with the same "Japan" token, so each distinct spelling ends up as one
            // entry.
            weatherContrySA.put("일본", "Japan");
            weatherContrySA.put("Japan", "Japan");
            weatherContrySA.put("JAPAN", "Japan");
            weatherContrySA.put("日本", "Japan");
            weatherContrySA.put("日本", "Japan");
            weatherContrySA.put("日本", "Japan");
            weatherContrySA.put("Jepun", "Japan");
            weatherContrySA.put("Japan", "Japan");
            weatherContrySA.put("Japón", "Japan");
            weatherContrySA.put("Japon", "Japan");
            weatherContrySA.put("Giappone", "Japan");
            weatherContrySA.put("Japan", "Japan");
            weatherContrySA.put("Japonia", "Japan");
            weatherContrySA.put("Japão", "Japan");
            weatherContrySA.put("Japan", "Japan");
            weatherContrySA.put("Japonya", "Japan");
            weatherContrySA.put("Япония", "Japan");
            weatherContrySA.put("اليابان", "Japan");
            weatherContrySA.put("ญี่ปุ่น", "Japan");
            // Australia is listed under both Korean names, with and without the loanword form,
            // plus the upper-case English "AUSTRALIA". Because lookups are exact, each of those
            // variants has to be present as its own key.
            weatherContrySA.put("오스트레일리아", "Australia");
            weatherContrySA.put("호주", "Australia");
            weatherContrySA.put("Australia", "Australia");
            weatherContrySA.put("AUSTRALIA", "Australia");
            weatherContrySA.put("オーストラリア", "Australia");
            weatherContrySA.put("澳大利亚", "Australia");
            weatherContrySA.put("オーストラリア", "Australia");
            weatherContrySA.put("Australia", "Australia");
            weatherContrySA.put("Australien", "Australia");
            weatherContrySA.put("Australia", "Australia");
            weatherContrySA.put("Australie", "Australia");
            weatherContrySA.put("Australia", "Australia");
            weatherContrySA.put("Australië", "Australia");
            weatherContrySA.put("Australia", "Australia");
            weatherContrySA.put("Austrália", "Australia");
            weatherContrySA.put("Australien", "Australia");
            weatherContrySA.put("Avustralya", "Australia");
            weatherContrySA.put("Австралия", "Australia");
            weatherContrySA.put("استراليا", "Australia");
            weatherContrySA.put("ออสเตรเลีย", "Australia");
            // The English abbreviation is stored as "U.K" without a trailing period, so only that
            // exact string resolves to "UnitedKingdom". "UK" and "U.K." find no entry.
            weatherContrySA.put("영국", "UnitedKingdom");
            weatherContrySA.put("연합 왕국", "UnitedKingdom");
            weatherContrySA.put("United Kingdom", "UnitedKingdom");
            weatherContrySA.put("U.K", "UnitedKingdom");
            weatherContrySA.put("イギリス", "UnitedKingdom");
            weatherContrySA.put("英国", "UnitedKingdom");
            weatherContrySA.put("英国", "UnitedKingdom");
            weatherContrySA.put("United Kingdom", "UnitedKingdom");
            weatherContrySA.put("Vereinigtes Königreich", "UnitedKingdom");
            weatherContrySA.put("Reino Unido", "UnitedKingdom");
            weatherContrySA.put("Royaume-Uni", "UnitedKingdom");
            weatherContrySA.put("Regno Unito", "UnitedKingdom");
            weatherContrySA.put("Engeland", "UnitedKingdom");
            weatherContrySA.put("Wielka Brytania", "UnitedKingdom");
            weatherContrySA.put("Reino Unido", "UnitedKingdom");
            weatherContrySA.put("Storbritannien", "UnitedKingdom");
            weatherContrySA.put("Birleşik Krallık", "UnitedKingdom");
            weatherContrySA.put("Великобритания", "UnitedKingdom");
            weatherContrySA.put("المملكة المتحدة", "UnitedKingdom");
            weatherContrySA.put("สหราชอาณาจักร", "UnitedKingdom");
            // From here on, most groups follow the same pattern: a Korean name, title-case and
            // upper-case English, Japanese and Chinese forms, names in several European languages,
            // then Russian, Arabic and Thai. All of them point to one token.
            weatherContrySA.put("프랑스", "France");
            weatherContrySA.put("France", "France");
            weatherContrySA.put("FRANCE", "France");
            weatherContrySA.put("フランス", "France");
            weatherContrySA.put("法国", "France");
            weatherContrySA.put("フランス", "France");
            weatherContrySA.put("Perancis", "France");
            weatherContrySA.put("Frankreich", "France");
            weatherContrySA.put("Francia", "France");
            weatherContrySA.put("France", "France");
            weatherContrySA.put("Francia", "France");
            weatherContrySA.put("Frankrijk", "France");
            weatherContrySA.put("Francja", "France");
            weatherContrySA.put("França", "France");
            weatherContrySA.put("Frankrike", "France");
            weatherContrySA.put("Fransa", "France");
            weatherContrySA.put("Франция", "France");
            weatherContrySA.put("فرنسا", "France");
            weatherContrySA.put("ฝรั่งเศส", "France");
            weatherContrySA.put("독일", "Germany");
            weatherContrySA.put("Germany", "Germany");
            weatherContrySA.put("GERMANY", "Germany");
            weatherContrySA.put("ドイツ", "Germany");
            weatherContrySA.put("德国", "Germany");
            weatherContrySA.put("ドイツ", "Germany");
            weatherContrySA.put("Jerman", "Germany");
            weatherContrySA.put("Deutschland", "Germany");
            weatherContrySA.put("Alemania", "Germany");
            weatherContrySA.put("Allemagne", "Germany");
            weatherContrySA.put("Germania", "Germany");
            weatherContrySA.put("Duitsland", "Germany");
            weatherContrySA.put("Niemcy", "Germany");
            weatherContrySA.put("Alemanha", "Germany");
            weatherContrySA.put("Tyskland", "Germany");
            weatherContrySA.put("Almanya", "Germany");
            weatherContrySA.put("Германия", "Germany");
            weatherContrySA.put("ألمانيا", "Germany");
            weatherContrySA.put("เยอรมนี", "Germany");
            // Several keys in the China group appear more than once. Only the distinct strings
            // become entries, and each maps to "China".
            weatherContrySA.put("중국", "China");
            weatherContrySA.put("China", "China");
            weatherContrySA.put("CHINA", "China");
            weatherContrySA.put("中国", "China");
            weatherContrySA.put("中国", "China");
            weatherContrySA.put("中国", "China");
            weatherContrySA.put("China", "China");
            weatherContrySA.put("China", "China");
            weatherContrySA.put("China", "China");
            weatherContrySA.put("Chine", "China");
            weatherContrySA.put("Cina", "China");
            weatherContrySA.put("China", "China");
            weatherContrySA.put("Chiny", "China");
            weatherContrySA.put("China", "China");
            weatherContrySA.put("Kina", "China");
            weatherContrySA.put("Çin", "China");
            weatherContrySA.put("Китай", "China");
            weatherContrySA.put("الصين", "China");
            weatherContrySA.put("จีน", "China");
            // The same Hong Kong keys are also put into the state table, so a caller resolves the
            // same name to "Hongkong" through either getMatchedCountry or getMatchedState. The two
            // key lists have to be edited together to keep the two lookups in agreement. The token
            // is spelled "Hongkong", as one word with a lower-case k.
            weatherContrySA.put("홍콩", "Hongkong");
            weatherContrySA.put("Hong Kong", "Hongkong");
            weatherContrySA.put("HONG KONG", "Hongkong");
            weatherContrySA.put("香港", "Hongkong");
            weatherContrySA.put("香港", "Hongkong");
            weatherContrySA.put("香港", "Hongkong");
            weatherContrySA.put("Hong Kong", "Hongkong");
            weatherContrySA.put("Hong Kong", "Hongkong");
            weatherContrySA.put("Hong Kong", "Hongkong");
            weatherContrySA.put("Hong Kong", "Hongkong");
            weatherContrySA.put("Hong Kong", "Hongkong");
            weatherContrySA.put("China Hongkong", "Hongkong");
            weatherContrySA.put("Hongkong", "Hongkong");
            weatherContrySA.put("Hong Kong", "Hongkong");
            weatherContrySA.put("Hong Kong", "Hongkong");
            weatherContrySA.put("Hong Kong", "Hongkong");
            weatherContrySA.put("Гонконг", "Hongkong");
            weatherContrySA.put("هونغ كونغ", "Hongkong");
            weatherContrySA.put("ฮ่องกง", "Hongkong");
            // Identical keys such as "Singapur" and "Singapore" repeat within this group. Each
            // repeat overwrites the same entry with the same value.
            weatherContrySA.put("싱가포르", "Singapore");
            weatherContrySA.put("Singapore", "Singapore");
            weatherContrySA.put("SINGAPORE", "Singapore");
            weatherContrySA.put("シンガポール", "Singapore");
            weatherContrySA.put("新加坡", "Singapore");
            weatherContrySA.put("シンガポール", "Singapore");
            weatherContrySA.put("Singapura", "Singapore");
            weatherContrySA.put("Singapur", "Singapore");
            weatherContrySA.put("Singapur", "Singapore");
            weatherContrySA.put("Singapour", "Singapore");
            weatherContrySA.put("Singapore", "Singapore");
            weatherContrySA.put("Singapore", "Singapore");
            weatherContrySA.put("Singapur", "Singapore");
            weatherContrySA.put("Singapura", "Singapore");
            weatherContrySA.put("Singapore", "Singapore");
            weatherContrySA.put("Singapur", "Singapore");
            weatherContrySA.put("Сингапур", "Singapore");
            weatherContrySA.put("سنغافورة", "Singapore");
            weatherContrySA.put("สิงคโปร์", "Singapore");
            weatherContrySA.put("터키", "Turkey");
            weatherContrySA.put("Turkey", "Turkey");
            weatherContrySA.put("TURKEY", "Turkey");
            weatherContrySA.put("トルコ", "Turkey");
            weatherContrySA.put("土耳其", "Turkey");
            weatherContrySA.put("トルコ", "Turkey");
            weatherContrySA.put("Turki", "Turkey");
            weatherContrySA.put("Türkei", "Turkey");
            weatherContrySA.put("Turquía", "Turkey");
            weatherContrySA.put("Turquie", "Turkey");
            weatherContrySA.put("Turchia", "Turkey");
            weatherContrySA.put("Turkije", "Turkey");
            weatherContrySA.put("Turcja", "Turkey");
            weatherContrySA.put("Turquia", "Turkey");
            weatherContrySA.put("Turkiet", "Turkey");
            weatherContrySA.put("Türkiye", "Turkey");
            weatherContrySA.put("Турция", "Turkey");
            weatherContrySA.put("تركيا", "Turkey");
            weatherContrySA.put("ตุรกี", "Turkey");
            // Both "RUSSIA" and "RUSSIAN" map to "Russia", so an input written as the upper-case
            // adjective also resolves to the country token.
            weatherContrySA.put("러시아", "Russia");
            weatherContrySA.put("러시아 연방", "Russia");
            weatherContrySA.put("Russia", "Russia");
            weatherContrySA.put("RUSSIAN", "Russia");
            weatherContrySA.put("RUSSIA", "Russia");
            weatherContrySA.put("ロシア連邦", "Russia");
            weatherContrySA.put("俄罗斯", "Russia");
            weatherContrySA.put("ロシア", "Russia");
            weatherContrySA.put("Rusia", "Russia");
            weatherContrySA.put("Russland", "Russia");
            weatherContrySA.put("Rusia", "Russia");
            weatherContrySA.put("Russie", "Russia");
            weatherContrySA.put("Russia", "Russia");
            weatherContrySA.put("Rusland", "Russia");
            weatherContrySA.put("Rosja", "Russia");
            weatherContrySA.put("Rússia", "Russia");
            weatherContrySA.put("Ryssland", "Russia");
            weatherContrySA.put("Rusya", "Russia");
            weatherContrySA.put("Россия", "Russia");
            weatherContrySA.put("روسيا", "Russia");
            weatherContrySA.put("รัสเซีย", "Russia");
            // Several languages share the spelling "Kanada" or "Canada", so those repeated keys
            // collapse into single entries that map to "Canada".
            weatherContrySA.put("캐나다", "Canada");
            weatherContrySA.put("Canada", "Canada");
            weatherContrySA.put("CANADA", "Canada");
            weatherContrySA.put("カナダ", "Canada");
            weatherContrySA.put("加拿大", "Canada");
            weatherContrySA.put("カナダ", "Canada");
            weatherContrySA.put("Kanada", "Canada");
            weatherContrySA.put("Kanada", "Canada");
            weatherContrySA.put("Canadá", "Canada");
            weatherContrySA.put("Canada", "Canada");
            weatherContrySA.put("Canada", "Canada");
            weatherContrySA.put("Canada", "Canada");
            weatherContrySA.put("Kanada", "Canada");
            weatherContrySA.put("Canadá", "Canada");
            weatherContrySA.put("Kanada", "Canada");
            weatherContrySA.put("Kanada", "Canada");
            weatherContrySA.put("Канада", "Canada");
            weatherContrySA.put("كندا", "Canada");
            weatherContrySA.put("แคนาดา", "Canada");
            weatherContrySA.put("스페인", "Spain");
            weatherContrySA.put("Spain", "Spain");
            weatherContrySA.put("SPAIN", "Spain");
            weatherContrySA.put("スペイン", "Spain");
            weatherContrySA.put("西班牙", "Spain");
            weatherContrySA.put("スペイン", "Spain");
            weatherContrySA.put("Sepanyol", "Spain");
            weatherContrySA.put("Spanien", "Spain");
            weatherContrySA.put("España", "Spain");
            weatherContrySA.put("Espagne", "Spain");
            weatherContrySA.put("Spagna", "Spain");
            weatherContrySA.put("Spanje", "Spain");
            weatherContrySA.put("Hiszpania", "Spain");
            weatherContrySA.put("Espanha", "Spain");
            weatherContrySA.put("Spanien", "Spain");
            weatherContrySA.put("İspanya", "Spain");
            weatherContrySA.put("Испания", "Spain");
            weatherContrySA.put("أسبانيا", "Spain");
            weatherContrySA.put("สเปน", "Spain");
            weatherContrySA.put("브라질", "Brazil");
            weatherContrySA.put("Brazil", "Brazil");
            weatherContrySA.put("BRAZIL", "Brazil");
            weatherContrySA.put("ブラジル", "Brazil");
            weatherContrySA.put("巴西", "Brazil");
            weatherContrySA.put("ブラジル", "Brazil");
            weatherContrySA.put("Brazil", "Brazil");
            weatherContrySA.put("Brasilien", "Brazil");
            weatherContrySA.put("Brasil", "Brazil");
            weatherContrySA.put("Brésil", "Brazil");
            weatherContrySA.put("Brasile", "Brazil");
            weatherContrySA.put("Brazilië", "Brazil");
            weatherContrySA.put("Brazylia", "Brazil");
            weatherContrySA.put("Brasil", "Brazil");
            weatherContrySA.put("Brasilien", "Brazil");
            weatherContrySA.put("Brezilya", "Brazil");
            weatherContrySA.put("Бразилия", "Brazil");
            weatherContrySA.put("البرازيل", "Brazil");
            weatherContrySA.put("บราซิล", "Brazil");
            weatherContrySA.put("이탈리아", "Italy");
            weatherContrySA.put("Italy", "Italy");
            weatherContrySA.put("ITALY", "Italy");
            weatherContrySA.put("イタリア", "Italy");
            weatherContrySA.put("意大利", "Italy");
            weatherContrySA.put("イタリア", "Italy");
            weatherContrySA.put("Itali", "Italy");
            weatherContrySA.put("Italien", "Italy");
            weatherContrySA.put("Italia", "Italy");
            weatherContrySA.put("Italie", "Italy");
            weatherContrySA.put("Italia", "Italy");
            weatherContrySA.put("Italië", "Italy");
            weatherContrySA.put("Włochy", "Italy");
            weatherContrySA.put("Itália", "Italy");
            weatherContrySA.put("Italien", "Italy");
            weatherContrySA.put("İtalya", "Italy");
            weatherContrySA.put("Италия", "Italy");
            weatherContrySA.put("إيطاليا", "Italy");
            weatherContrySA.put("อิตาลี", "Italy");
            // Last country group. The value tokens in this table are exactly SouthKorea,
            // UnitedStates, Japan, Australia, UnitedKingdom, France, Germany, China, Hongkong,
            // Singapore, Turkey, Russia, Canada, Spain, Brazil, Italy and Portugal. A lookup can
            // return only one of these or null.
            weatherContrySA.put("포르투갈", "Portugal");
            weatherContrySA.put("Portugal", "Portugal");
            weatherContrySA.put("PORTUGAL", "Portugal");
            weatherContrySA.put("ポルトガル", "Portugal");
            weatherContrySA.put("葡萄牙", "Portugal");
            weatherContrySA.put("ポルトガル", "Portugal");
            weatherContrySA.put("Portugal", "Portugal");
            weatherContrySA.put("Portugal", "Portugal");
            weatherContrySA.put("Portugal", "Portugal");
            weatherContrySA.put("Portugal", "Portugal");
            weatherContrySA.put("Portogallo", "Portugal");
            weatherContrySA.put("Portugal", "Portugal");
            weatherContrySA.put("Portugalia", "Portugal");
            weatherContrySA.put("Portugal", "Portugal");
            weatherContrySA.put("Portugal", "Portugal");
            weatherContrySA.put("Portekiz", "Portugal");
            weatherContrySA.put("Португалия", "Portugal");
            weatherContrySA.put("البرتغال", "Portugal");
            weatherContrySA.put("โปรตุเกส", "Portugal");
        }

        // This call sits outside the null test, so it runs even when the country map already
        // existed. That is what lets getMatchedState rebuild a missing state table through this
        // public method without rebuilding the country table.
        generateWeatherStateHashTable();
    }

    /**
     * Private, and reached only through generateWeatherContryHashTable. Like the country builder,
     * it fills its map once, on the first call that finds the map null.
     */
    private static void generateWeatherStateHashTable() {

        if (weatherStateSA == null) {
            // The log text names the public generator rather than this method, so this build step
            // shows up in logcat under that prefix.
            Log.d(TAG, "generateWeatherContryHashTable - Generate Adminarea SparseTable");

            // Created and stored before filling, like the country map. The block below fills it
            // exactly once.
            weatherStateSA = new HashMap<>();
            // The state value tokens are exactly Alaska, Hawaii, California, Florida, Nevada and
            // Hongkong. Any other region name, such as a Korean province or a Japanese prefecture,
            // returns null from getMatchedState. Korean names appear both bare and with the suffix
            // " 주", because exact matching would otherwise miss one of the two forms.
            weatherStateSA.put("알래스카", "Alaska");
            weatherStateSA.put("알라스카", "Alaska");
            weatherStateSA.put("알래스카 주", "Alaska");
            weatherStateSA.put("Alaska", "Alaska");
            weatherStateSA.put("アラスカ州", "Alaska");
            weatherStateSA.put("阿拉斯加州", "Alaska");
            weatherStateSA.put("アラスカ州", "Alaska");
            weatherStateSA.put("Alaska", "Alaska");
            weatherStateSA.put("Alaska", "Alaska");
            weatherStateSA.put("Alaska", "Alaska");
            weatherStateSA.put("Alaska", "Alaska");
            weatherStateSA.put("Alaska", "Alaska");
            weatherStateSA.put("Alaska", "Alaska");
            weatherStateSA.put("Alaska", "Alaska");
            weatherStateSA.put("Alasca", "Alaska");
            weatherStateSA.put("Alaska", "Alaska");
            weatherStateSA.put("Alaska", "Alaska");
            weatherStateSA.put("Аляска", "Alaska");
            weatherStateSA.put("ألاسكا", "Alaska");
            weatherStateSA.put("อลาสกา", "Alaska");
            // The Hawaii group repeats "Hawaii" under many languages. Only the distinct strings,
            // such as "Hawai", "Hawaï", "Hawaje" and "Havaí", add new entries.
            weatherStateSA.put("하와이", "Hawaii");
            weatherStateSA.put("하와이 주", "Hawaii");
            weatherStateSA.put("Hawaii", "Hawaii");
            weatherStateSA.put("ハワイ州", "Hawaii");
            weatherStateSA.put("夏威夷", "Hawaii");
            weatherStateSA.put("ハワイ州", "Hawaii");
            weatherStateSA.put("Hawaii", "Hawaii");
            weatherStateSA.put("Hawaii", "Hawaii");
            weatherStateSA.put("Hawai", "Hawaii");
            weatherStateSA.put("Hawaï", "Hawaii");
            weatherStateSA.put("Hawaii", "Hawaii");
            weatherStateSA.put("Hawaii", "Hawaii");
            weatherStateSA.put("Hawaje", "Hawaii");
            weatherStateSA.put("Havaí", "Hawaii");
            weatherStateSA.put("Hawaii", "Hawaii");
            weatherStateSA.put("Hawaii", "Hawaii");
            weatherStateSA.put("Гавайи", "Hawaii");
            weatherStateSA.put("هاواي", "Hawaii");
            weatherStateSA.put("ฮาวาย", "Hawaii");
            // The Chinese key in this group includes its bracketed part and the full-width bracket
            // characters. Only input containing that whole string matches; the bare name without
            // brackets has no entry.
            weatherStateSA.put("캘리포니아", "California");
            weatherStateSA.put("캘리포니아 주", "California");
            weatherStateSA.put("California", "California");
            weatherStateSA.put("カリフォルニア州", "California");
            weatherStateSA.put("加利福尼亚（加州）", "California");
            weatherStateSA.put("カリフォルニア州", "California");
            weatherStateSA.put("California", "California");
            weatherStateSA.put("Kalifornien", "California");
            weatherStateSA.put("California", "California");
            weatherStateSA.put("Californie", "California");
            weatherStateSA.put("California", "California");
            weatherStateSA.put("Californië", "California");
            weatherStateSA.put("Kalifornia", "California");
            weatherStateSA.put("Califórnia", "California");
            weatherStateSA.put("Kalifornien", "California");
            weatherStateSA.put("California", "California");
            weatherStateSA.put("Калифорния", "California");
            weatherStateSA.put("كاليفورنيا", "California");
            weatherStateSA.put("แคลิฟอร์เนีย", "California");
            // Every variant in this group, including "Floride", "Floryda" and "Flórida", maps to
            // the token "Florida". Accented and unaccented forms are separate keys because
            // matching is exact.
            weatherStateSA.put("플로리다", "Florida");
            weatherStateSA.put("플로리다 주", "Florida");
            weatherStateSA.put("Florida", "Florida");
            weatherStateSA.put("フロリダ州", "Florida");
            weatherStateSA.put("佛罗里达州", "Florida");
            weatherStateSA.put("フロリダ州", "Florida");
            weatherStateSA.put("Florida", "Florida");
            weatherStateSA.put("Florida", "Florida");
            weatherStateSA.put("Florida", "Florida");
            weatherStateSA.put("Floride", "Florida");
            weatherStateSA.put("Florida", "Florida");
            weatherStateSA.put("Florida", "Florida");
            weatherStateSA.put("Floryda", "Florida");
            weatherStateSA.put("Flórida", "Florida");
            weatherStateSA.put("Florida", "Florida");
            weatherStateSA.put("Florida", "Florida");
            weatherStateSA.put("Флорида", "Florida");
            weatherStateSA.put("فلوريدا", "Florida");
            weatherStateSA.put("ฟลอริดา", "Florida");
            // Most of the Nevada keys are the same Latin spelling repeated. They collapse into one
            // entry, and the map keeps only the distinct Korean, Japanese, Chinese, Cyrillic,
            // Arabic and Thai forms beside it.
            weatherStateSA.put("네바다", "Nevada");
            weatherStateSA.put("네바다 주", "Nevada");
            weatherStateSA.put("Nevada", "Nevada");
            weatherStateSA.put("ネバダ州", "Nevada");
            weatherStateSA.put("内华达州", "Nevada");
            weatherStateSA.put("ネバダ州", "Nevada");
            weatherStateSA.put("Nevada", "Nevada");
            weatherStateSA.put("Nevada", "Nevada");
            weatherStateSA.put("Nevada", "Nevada");
            weatherStateSA.put("Nevada", "Nevada");
            weatherStateSA.put("Nevada", "Nevada");
            weatherStateSA.put("Nevada", "Nevada");
            weatherStateSA.put("Nevada", "Nevada");
            weatherStateSA.put("Nevada", "Nevada");
            weatherStateSA.put("Nevada", "Nevada");
            weatherStateSA.put("Nevada", "Nevada");
            weatherStateSA.put("Невада", "Nevada");
            weatherStateSA.put("نيفادا", "Nevada");
            weatherStateSA.put("เนวาดา", "Nevada");
            // This group copies the Hong Kong keys from the country table, so the region also
            // resolves as a "state". Adding a spelling in one table but not the other makes the
            // two lookup methods disagree for that input.
            weatherStateSA.put("홍콩", "Hongkong");
            weatherStateSA.put("Hong Kong", "Hongkong");
            weatherStateSA.put("HONG KONG", "Hongkong");
            weatherStateSA.put("香港", "Hongkong");
            weatherStateSA.put("香港", "Hongkong");
            weatherStateSA.put("香港", "Hongkong");
            weatherStateSA.put("Hong Kong", "Hongkong");
            weatherStateSA.put("Hong Kong", "Hongkong");
            weatherStateSA.put("Hong Kong", "Hongkong");
            weatherStateSA.put("Hong Kong", "Hongkong");
            weatherStateSA.put("Hong Kong", "Hongkong");
            weatherStateSA.put("China Hongkong", "Hongkong");
            weatherStateSA.put("Hongkong", "Hongkong");
            weatherStateSA.put("Hong Kong", "Hongkong");
            weatherStateSA.put("Hong Kong", "Hongkong");
            weatherStateSA.put("Hong Kong", "Hongkong");
            weatherStateSA.put("Гонконг", "Hongkong");
            weatherStateSA.put("هونغ كونغ", "Hongkong");
            weatherStateSA.put("ฮ่องกง", "Hongkong");
        }
    }

    /**
     * Returns the canonical country token for an exact location string, or null. For example,
     * "Deutschland" gives "Germany", "대한민국" gives "SouthKorea", and "deutschland" gives null
     * because of its case. It builds both tables on first use, so callers need no separate setup
     * call.
     */
    public static String getMatchedCountry(String location) {

        // Null and empty input return null before any table is built. This also keeps a null
        // argument from reaching HashMap.get.
        if (location == null || location.isEmpty()) {
            return null;
        }

        if (weatherContrySA == null) {
            generateWeatherContryHashTable();
        }

        // A plain HashMap get: the result is the stored token for an exact key, or null for any
        // string that is not a key, including names with different case or extra whitespace.
        return weatherContrySA.get(location);
    }

    /**
     * Returns the canonical state or region token for an exact location string, or null. For
     * example, "Kalifornien" gives "California", "香港" gives "Hongkong", and "Texas" gives null
     * because the table has no entry for it.
     */
    public static String getMatchedState(String location) {

        // Null and empty strings return null straight away, as in getMatchedCountry, and no table
        // is built for them.
        if (location == null || location.isEmpty()) {
            return null;
        }

        if (weatherStateSA == null) {
            generateWeatherContryHashTable();
        }
        // Reads from the state table only, so a country name such as "Japan" returns null here
        // even though getMatchedCountry resolves it. Hong Kong names resolve in both methods.
        return weatherStateSA.get(location);
    }
}
