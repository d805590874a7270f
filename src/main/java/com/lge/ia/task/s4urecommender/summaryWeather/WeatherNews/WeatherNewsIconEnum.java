/*
 * Maps numeric weather icon codes to a coarse WeatherStr category, a cloud-cover percentage, and
 * paired Korean and English descriptions, with one enum constant per code. Each constant receives
 * its five values through the constructor and exposes them through public fields and matching
 * getters and setters. An enum constant is a single shared instance, so a setter call or a direct
 * field write changes what every holder of that constant reads afterwards. Resolving a code to its
 * row takes a scan of values() comparing icon, because constants are declared grouped by
 * description rather than in numeric order.
 */
package com.lge.ia.task.s4urecommender.summaryWeather.WeatherNews;

import com.lge.ia.task.s4urecommender.summaryWeather.util.WeatherStr;

/**
 * Each constant name is ICON followed by its code padded to three digits, and no two constants
 * share a code, so a scan of values() for a given icon finds at most one match; keep both
 * properties when adding rows. cloudCover takes only 0, 33, 66 or 100 here: Sunny rows always
 * carry 0, PartlyCloudy rows 33, MostlyCloudy rows 66 and Cloudy rows 100.
 */
public enum WeatherNewsIconEnum {

    /**
     * Codes 1 through 40 form a contiguous run. Several codes repeat the same category, cover and
     * text (3, 5 and 6, for example), so a caller reading only those fields cannot tell them
     * apart.
     */
    ICON001   (1  , WeatherStr.Sunny        ,   0, "맑음"					, "Sunny")						,
    ICON002   (2  , WeatherStr.PartlyCloudy ,  33, "맑고 가끔 흐림"			, "Sunny with partly Cloudy")	,
    ICON003   (3  , WeatherStr.MostlyCloudy ,  66, "흐리고 때때로 갬" 		, "Cloudy with intermittently clear"),
    ICON004   (4  , WeatherStr.Cloudy       , 100, "흐림" 					, "Cloudy")						,
    ICON005   (5  , WeatherStr.MostlyCloudy ,  66, "흐리고 때때로 갬" 		, "Cloudy with intermittently clear"),
    ICON006   (6  , WeatherStr.MostlyCloudy ,  66, "흐리고 때때로 갬" 		, "Cloudy with intermittently clear"),
    ICON007   (7  , WeatherStr.Rainy        , 100, "비" 					, "Rain")						,
    ICON008   (8  , WeatherStr.Rainy        , 100, "비" 					, "Rain")						,
    ICON009   (9  , WeatherStr.Rainy        , 100, "비" 					, "Rain")						,
    ICON010   (10 , WeatherStr.Rainy        , 100, "비" 					, "Rain")						,
    ICON011   (11 , WeatherStr.Rainy        , 100, "비" 					, "Rain")						,
    ICON012   (12 , WeatherStr.Rainy        , 100, "비" 					, "Rain")						,
    ICON013   (13 , WeatherStr.Rainy        , 100, "비" 					, "Rain")						,
    ICON014   (14 , WeatherStr.Rainy        , 100, "비" 					, "Rain")						,
    /**
     * Code 15 is Cloudy at 100 although its neighbours 14 and 16 are Rainy, so a range test over
     * codes 7 to 17 would misclassify it.
     */
    ICON015   (15 , WeatherStr.Cloudy		, 100, "흐림"					, "Cloudy")						,
    ICON016   (16 , WeatherStr.Rainy        , 100, "비" 					, "Rain")						,
    ICON017   (17 , WeatherStr.Rainy        , 100, "비" 					, "Rain")						,
    ICON018   (18 , WeatherStr.Snowy        , 100, "눈" 					, "Snow")						,
    ICON019   (19 , WeatherStr.Snowy        , 100, "눈" 					, "Snow")						,
    ICON020   (20 , WeatherStr.Snowy        , 100, "눈" 					, "Snow")						,
    ICON021   (21 , WeatherStr.Snowy        , 100, "눈" 					, "Snow")						,
    ICON022   (22 , WeatherStr.Snowy        , 100, "눈" 					, "Snow")						,
    ICON023   (23 , WeatherStr.Cloudy       , 100, "흐림" 					, "Cloudy")						,
    ICON024   (24 , WeatherStr.Cloudy       , 100, "흐림" 					, "Cloudy")						,
    ICON025   (25 , WeatherStr.Cloudy       , 100, "흐림" 					, "Cloudy")						,
    ICON026   (26 , WeatherStr.Rainsnowy    , 100, "비 가끔 눈" 				, "Rain with partly snow")		,
    ICON027   (27 , WeatherStr.Rainsnowy    , 100, "비 가끔 눈" 				, "Rain with partly snow")		,
    ICON028   (28 , WeatherStr.Rainsnowy    , 100, "비 가끔 눈" 				, "Rain with partly snow")		,
    ICON029   (29 , WeatherStr.Rainsnowy    , 100, "비 가끔 눈" 				, "Rain with partly snow")		,
    ICON030   (30 , WeatherStr.Rainsnowy    , 100, "비 가끔 눈" 				, "Rain with partly snow")		,
    ICON031   (31 , WeatherStr.Rainsnowy    , 100, "비 가끔 눈" 				, "Rain with partly snow")		,
    ICON032   (32 , WeatherStr.Rainsnowy    , 100, "비 가끔 눈" 				, "Rain with partly snow")		,
    ICON033   (33 , WeatherStr.Rainsnowy    , 100, "비 가끔 눈" 				, "Rain with partly snow")		,
    ICON034   (34 , WeatherStr.Rainsnowy    , 100, "비 가끔 눈" 				, "Rain with partly snow")		,
    ICON035   (35 , WeatherStr.Rainsnowy    , 100, "비 가끔 눈" 				, "Rain with partly snow")		,
    ICON036   (36 , WeatherStr.Cloudy       , 100, "흐림" 					, "Cloudy")						,
    ICON037   (37 , WeatherStr.Cloudy       , 100, "흐림" 					, "Cloudy")						,
    ICON038   (38 , WeatherStr.Cloudy       , 100, "흐림" 					, "Cloudy")						,
    /**
     * Thunder and Foggy each appear once, on codes 39 and 40. Code 800 at the end also describes a
     * thunderstorm but is filed under Rainy, so a check for WeatherStr.Thunder matches code 39
     * alone.
     */
    ICON039   (39 , WeatherStr.Thunder      , 100, "낙뢰" 					, "Thunder")					,
    ICON040   (40 , WeatherStr.Foggy        , 100, "안개" 					, "Foggy")						,
    /**
     * From here on, codes are grouped by description, not sorted: 500 and 600 sit among the 100s
     * because they share the Sunny row. As a result, values() order and ordinal() do not follow
     * icon order.
     */
    ICON100   (100, WeatherStr.Sunny        ,   0, "맑음" 					, "Sunny")						,
    ICON123   (123, WeatherStr.Sunny        ,   0, "맑음" 					, "Sunny")						,
    ICON124   (124, WeatherStr.Sunny        ,   0, "맑음" 					, "Sunny")						,
    ICON130   (130, WeatherStr.Sunny        ,   0, "맑음" 					, "Sunny")						,
    ICON131   (131, WeatherStr.Sunny        ,   0, "맑음" 					, "Sunny")						,
    ICON500   (500, WeatherStr.Sunny        ,   0, "맑음"					, "Sunny")						,
    ICON600   (600, WeatherStr.Sunny        ,   0, "맑음"					, "Sunny")						,
    ICON101   (101, WeatherStr.PartlyCloudy ,  33, "맑고 가끔 흐림" 			, "Sunny with partly Cloudy")	,
    ICON132   (132, WeatherStr.PartlyCloudy ,  33, "맑고 가끔 흐림" 			, "Sunny with partly Cloudy")	,
    /**
     * Sunny-then-cloudy rows use MostlyCloudy at 66, the same cover as the cloudy-with-clearing
     * rows 3, 5 and 6.
     */
    ICON110   (110, WeatherStr.MostlyCloudy ,  66, "맑은 후 흐림" 			, "Sunny then cloudy")			,
    ICON111   (111, WeatherStr.MostlyCloudy ,  66, "맑은 후 흐림" 			, "Sunny then cloudy")			,
    /**
     * Rainy is not tied to one cover value. These intermittent-rain-on-a-sunny-sky rows use 66,
     * while the sunny-then-rain rows below use 100; for example, 102 yields Rainy with 66 and 112
     * yields Rainy with 100.
     */
    ICON102   (102, WeatherStr.Rainy        ,  66, "맑고 가끔 비" 			, "Sunny with intermittent rain")
                                              ,
    ICON103   (103, WeatherStr.Rainy        ,  66, "맑고 가끔 비" 			, "Sunny with intermittent rain")
                                              ,
    ICON106   (106, WeatherStr.Rainy        ,  66, "맑고 가끔 비" 			, "Sunny with intermittent rain")
                                              ,
    ICON107   (107, WeatherStr.Rainy        ,  66, "맑고 가끔 비" 			, "Sunny with intermittent rain")
                                              ,
    ICON108   (108, WeatherStr.Rainy        ,  66, "맑고 가끔 비" 			, "Sunny with intermittent rain")
                                              ,
    ICON120   (120, WeatherStr.Rainy        ,  66, "맑고 가끔 비" 			, "Sunny with intermittent rain")
                                              ,
    ICON121   (121, WeatherStr.Rainy        ,  66, "맑고 가끔 비" 			, "Sunny with intermittent rain")
                                              ,
    ICON140   (140, WeatherStr.Rainy        ,  66, "맑고 가끔 비" 			, "Sunny with intermittent rain")
                                              ,
    ICON112   (112, WeatherStr.Rainy        , 100, "맑은 후 비" 				, "Sunny then rain")			,
    ICON113   (113, WeatherStr.Rainy        , 100, "맑은 후 비" 				, "Sunny then rain")			,
    ICON114   (114, WeatherStr.Rainy        , 100, "맑은 후 비" 				, "Sunny then rain")			,
    ICON118   (118, WeatherStr.Rainy        , 100, "맑은 후 비" 				, "Sunny then rain")			,
    ICON119   (119, WeatherStr.Rainy        , 100, "맑은 후 비" 				, "Sunny then rain")			,
    ICON122   (122, WeatherStr.Rainy        , 100, "맑은 후 비" 				, "Sunny then rain")			,
    ICON125   (125, WeatherStr.Rainy        , 100, "맑은 후 비" 				, "Sunny then rain")			,
    ICON126   (126, WeatherStr.Rainy        , 100, "맑은 후 비" 				, "Sunny then rain")			,
    ICON127   (127, WeatherStr.Rainy        , 100, "맑은 후 비" 				, "Sunny then rain")			,
    ICON128   (128, WeatherStr.Rainy        , 100, "맑은 후 비" 				, "Sunny then rain")			,
    ICON129   (129, WeatherStr.Rainy        , 100, "맑은 후 비" 				, "Sunny then rain")			,
    /**
     * The 870s and 880s add heavy-rain variants to each sky group. 871 keeps the 66 cover of its
     * sunny-intermittent group, while 881 takes 100 like the sunny-then rows.
     */
    ICON871   (871, WeatherStr.Rainy        ,  66, "맑고 가끔 호우" 			, "Sunny with partly heavy rain")
                                              ,
    ICON881   (881, WeatherStr.Rainy        , 100, "맑은 후 호우" 			, "Sunny then heavy rain")		,
    /**
     * Snowy follows the same split as Rainy: intermittent snow on a sunny sky gets 66, and snow
     * after sun gets 100.
     */
    ICON104   (104, WeatherStr.Snowy        ,  66, "맑고 가끔 눈" 			, "Sunny with intermittent snow")
                                              ,
    ICON105   (105, WeatherStr.Snowy        ,  66, "맑고 가끔 눈" 			, "Sunny with intermittent snow")
                                              ,
    ICON160   (160, WeatherStr.Snowy        ,  66, "맑고 가끔 눈" 			, "Sunny with intermittent snow")
                                              ,
    ICON170   (170, WeatherStr.Snowy        ,  66, "맑고 가끔 눈" 			, "Sunny with intermittent snow")
                                              ,
    ICON115   (115, WeatherStr.Snowy        , 100, "맑은 후 눈" 				, "Sunny then snow")			,
    ICON116   (116, WeatherStr.Snowy        , 100, "맑은 후 눈" 				, "Sunny then snow")			,
    ICON117   (117, WeatherStr.Snowy        , 100, "맑은 후 눈" 				, "Sunny then snow")			,
    ICON181   (181, WeatherStr.Snowy        , 100, "맑은 후 눈" 				, "Sunny then snow")			,
    /**
     * In the cloudy group only the clearing rows drop to 66. Intermittent rain or snow under cloud
     * stays at 100, unlike the matching sunny rows, which use 66.
     */
    ICON200   (200, WeatherStr.Cloudy		, 100, "흐림"					, "Cloudy")						,
    ICON209   (209, WeatherStr.Cloudy		, 100, "흐림"					, "Cloudy")						,
    ICON231   (231, WeatherStr.Cloudy		, 100, "흐림"					, "Cloudy")						,
    ICON201   (201, WeatherStr.MostlyCloudy ,  66, "흐리고 때때로 갬" 		, "Cloudy with intermittently clear")
                                              ,
    ICON223   (223, WeatherStr.MostlyCloudy ,  66, "흐리고 때때로 갬" 		, "Cloudy with intermittently clear")
                                              ,
    ICON210   (210, WeatherStr.MostlyCloudy ,  66, "흐린 후 갬" 				, "Cloudy then clearing")		,
    ICON211   (211, WeatherStr.MostlyCloudy ,  66, "흐린 후 갬" 				, "Cloudy then clearing")		,
    ICON202   (202, WeatherStr.Rainy        , 100, "흐리고 때때로 비" 		, "Cloudy with intermittent rain")
                                              ,
    ICON203   (203, WeatherStr.Rainy        , 100, "흐리고 때때로 비" 		, "Cloudy with intermittent rain")
                                              ,
    ICON206   (206, WeatherStr.Rainy        , 100, "흐리고 때때로 비" 		, "Cloudy with intermittent rain")
                                              ,
    ICON207   (207, WeatherStr.Rainy        , 100, "흐리고 때때로 비" 		, "Cloudy with intermittent rain")
                                              ,
    ICON208   (208, WeatherStr.Rainy        , 100, "흐리고 때때로 비" 		, "Cloudy with intermittent rain")
                                              ,
    ICON220   (220, WeatherStr.Rainy        , 100, "흐리고 때때로 비" 		, "Cloudy with intermittent rain")
                                              ,
    ICON221   (221, WeatherStr.Rainy        , 100, "흐리고 때때로 비" 		, "Cloudy with intermittent rain")
                                              ,
    ICON240   (240, WeatherStr.Rainy        , 100, "흐리고 때때로 비" 		, "Cloudy with intermittent rain")
                                              ,
    ICON212   (212, WeatherStr.Rainy        , 100, "흐린 후 비" 				, "Cloudy then rain")			,
    ICON213   (213, WeatherStr.Rainy        , 100, "흐린 후 비" 				, "Cloudy then rain")			,
    ICON214   (214, WeatherStr.Rainy        , 100, "흐린 후 비" 				, "Cloudy then rain")			,
    ICON218   (218, WeatherStr.Rainy        , 100, "흐린 후 비" 				, "Cloudy then rain")			,
    ICON219   (219, WeatherStr.Rainy        , 100, "흐린 후 비" 				, "Cloudy then rain")			,
    ICON222   (222, WeatherStr.Rainy        , 100, "흐린 후 비" 				, "Cloudy then rain")			,
    ICON224   (224, WeatherStr.Rainy        , 100, "흐린 후 비" 				, "Cloudy then rain")			,
    ICON225   (225, WeatherStr.Rainy        , 100, "흐린 후 비" 				, "Cloudy then rain")			,
    ICON226   (226, WeatherStr.Rainy        , 100, "흐린 후 비" 				, "Cloudy then rain")			,
    ICON227   (227, WeatherStr.Rainy        , 100, "흐린 후 비" 				, "Cloudy then rain")			,
    ICON872   (872, WeatherStr.Rainy        , 100, "흐리고 때때로 호우" 		, "Cloudy with intermittent heavy rain")
                                              ,
    ICON882   (882, WeatherStr.Rainy        , 100, "흐린 후 호우" 			, "Cloudy then heavy rain")		,
    ICON204   (204, WeatherStr.Snowy        , 100, "흐리고 때때로 눈" 		, "Cloudy with partly snow")	,
    ICON205   (205, WeatherStr.Snowy        , 100, "흐리고 때때로 눈" 		, "Cloudy with partly snow")	,
    ICON250   (250, WeatherStr.Snowy        , 100, "흐리고 때때로 눈" 		, "Cloudy with partly snow")	,
    ICON260   (260, WeatherStr.Snowy        , 100, "흐리고 때때로 눈" 		, "Cloudy with partly snow")	,
    ICON270   (270, WeatherStr.Snowy        , 100, "흐리고 때때로 눈" 		, "Cloudy with partly snow")	,
    ICON215   (215, WeatherStr.Snowy        , 100, "흐린 후 눈" 				, "Cloudy then snow")			,
    ICON216   (216, WeatherStr.Snowy        , 100, "흐린 후 눈" 				, "Cloudy then snow")			,
    ICON217   (217, WeatherStr.Snowy        , 100, "흐린 후 눈" 				, "Cloudy then snow")			,
    ICON228   (228, WeatherStr.Snowy        , 100, "흐린 후 눈" 				, "Cloudy then snow")			,
    ICON229   (229, WeatherStr.Snowy        , 100, "흐린 후 눈" 				, "Cloudy then snow")			,
    ICON230   (230, WeatherStr.Snowy        , 100, "흐린 후 눈" 				, "Cloudy then snow")			,
    ICON281   (281, WeatherStr.Snowy        , 100, "흐린 후 눈" 				, "Cloudy then snow")			,
    /**
     * 582 sits in the cloudy group as MostlyCloudy at 66. Rows whose text mentions heat are filed
     * under Sunny, PartlyCloudy, MostlyCloudy or Rainy according to the other condition in the
     * text.
     */
    ICON582   (582, WeatherStr.MostlyCloudy ,  66, "흐린 후 폭염" 			, "Cloudy then hot")			,
    /**
     * The 300s start from rain. Plain rain rows are all Rainy at 100, and codes 328, 329 and 350
     * share the same row as 300.
     */
    ICON300   (300, WeatherStr.Rainy        , 100, "비" 					, "Rain")						,
    ICON304   (304, WeatherStr.Rainy        , 100, "비" 					, "Rain")						,
    ICON306   (306, WeatherStr.Rainy        , 100, "비" 					, "Rain")						,
    ICON308   (308, WeatherStr.Rainy        , 100, "비" 					, "Rain")						,
    ICON328   (328, WeatherStr.Rainy        , 100, "비" 					, "Rain")						,
    ICON329   (329, WeatherStr.Rainy        , 100, "비" 					, "Rain")						,
    ICON350   (350, WeatherStr.Rainy        , 100, "비" 					, "Rain")						,
    /**
     * Rain-then-clearing rows drop to 66, while rain with partial clearing (301) stays at 100, so
     * the order of conditions in the text, not only which conditions appear, decides the cover.
     */
    ICON311   (311, WeatherStr.Rainy        ,  66, "비 후 갬" 				, "Rainy then clearing")		,
    ICON316   (316, WeatherStr.Rainy        ,  66, "비 후 갬" 				, "Rainy then clearing")		,
    ICON320   (320, WeatherStr.Rainy        ,  66, "비 후 갬" 				, "Rainy then clearing")		,
    ICON323   (323, WeatherStr.Rainy        ,  66, "비 후 갬" 				, "Rainy then clearing")		,
    ICON324   (324, WeatherStr.Rainy        ,  66, "비 후 갬" 				, "Rainy then clearing")		,
    ICON325   (325, WeatherStr.Rainy        ,  66, "비 후 갬" 				, "Rainy then clearing")		,
    ICON301   (301, WeatherStr.Rainy        , 100, "비 가끔 갬" 				, "Rainy with partly clearing")	,
    ICON302   (302, WeatherStr.Rainy        , 100, "비 가끔 흐림" 			, "Rainy with partly cloudy")	,
    ICON313   (313, WeatherStr.Rainy        , 100, "비 후 흐림" 				, "Rainy then cloudy")			,
    ICON317   (317, WeatherStr.Rainy        , 100, "비 후 흐림" 				, "Rainy then cloudy")			,
    ICON321   (321, WeatherStr.Rainy        , 100, "비 후 흐림" 				, "Rainy then cloudy")			,
    ICON873   (873, WeatherStr.Rainy        , 100, "비 가끔 호우" 			, "Rain with intermittent heavy rain")
                                              ,
    ICON883   (883, WeatherStr.Rainy        , 100, "비 후 호우" 				, "Rain, then Heavy Rain")		,
    /**
     * Mixed rain and snow rows use Rainsnowy at 100. Heavy-rain rows 854 and 864, and
     * snow-with-heavy-rain rows 874 and 884, join this category too.
     */
    ICON303   (303, WeatherStr.Rainsnowy    , 100, "비 가끔 눈" 				, "Rain with partly snow")		,
    ICON309   (309, WeatherStr.Rainsnowy    , 100, "비 가끔 눈" 				, "Rain with partly snow")		,
    ICON322   (322, WeatherStr.Rainsnowy    , 100, "비 가끔 눈" 				, "Rain with partly snow")		,
    ICON314   (314, WeatherStr.Rainsnowy    , 100, "비 후 눈" 				, "Rain then snow")				,
    ICON315   (315, WeatherStr.Rainsnowy    , 100, "비 후 눈" 				, "Rain then snow")				,
    ICON326   (326, WeatherStr.Rainsnowy    , 100, "비 후 눈" 				, "Rain then snow")				,
    ICON327   (327, WeatherStr.Rainsnowy    , 100, "비 후 눈" 				, "Rain then snow")				,
    ICON573   (573, WeatherStr.Rainy        , 100, "비 가끔 폭염" 			, "Rain with intermittently hot")
                                              ,
    ICON583   (583, WeatherStr.Rainy        , 100, "비 후 폭염" 				, "Rain then hot")				,
    /**
     * The 850s and 860s start from heavy rain. Only 861, heavy rain then clearing, uses 66; every
     * other row in this run is 100.
     */
    ICON850   (850, WeatherStr.Rainy        , 100, "호우" 					, "Heavy Rain")					,
    ICON851   (851, WeatherStr.Rainy        , 100, "호우 가끔 갬" 			, "Heavy rain with  partly clear")
                                              ,
    ICON852   (852, WeatherStr.Rainy        , 100, "호우 가끔 흐림" 			, "Heavy rain with partly cloudy")
                                              ,
    ICON853   (853, WeatherStr.Rainy        , 100, "호우 가끔 비" 			, "Heavy rain with intermittent rain")
                                              ,
    ICON854   (854, WeatherStr.Rainsnowy    , 100, "호우 가끔 눈" 			, "Heavy rain with intermittent snow")
                                              ,
    ICON855   (855, WeatherStr.Rainy        , 100, "호우 가끔 폭염" 			, "Heavy rain with intermittently hot")
                                              ,
    ICON861   (861, WeatherStr.Rainy        ,  66, "호우 후 갬" 				, "Heavy rain then clearing")	,
    ICON862   (862, WeatherStr.Rainy        , 100, "호우 후 흐림" 			, "Heavy rain then cloudy")		,
    ICON863   (863, WeatherStr.Rainy        , 100, "호우 후 비" 				, "Heavy Rain, then Rain")		,
    ICON864   (864, WeatherStr.Rainsnowy    , 100, "호우 후 눈" 				, "Heavy rain then snow")		,
    ICON865   (865, WeatherStr.Rainy        , 100, "호우 후 폭염" 			, "Heavy rain then hot")		,
    /**
     * 340 is filed among the 400s snow codes, as are 361 and 371 below, further cases where
     * declaration order departs from numeric order.
     */
    ICON340   (340, WeatherStr.Snowy        , 100, "눈" 					, "Snow")						,
    ICON400   (400, WeatherStr.Snowy        , 100, "눈" 					, "Snow")						,
    ICON405   (405, WeatherStr.Snowy        , 100, "눈" 					, "Snow")						,
    ICON406   (406, WeatherStr.Snowy        , 100, "눈" 					, "Snow")						,
    ICON407   (407, WeatherStr.Snowy        , 100, "눈" 					, "Snow")						,
    ICON425   (425, WeatherStr.Snowy        , 100, "눈" 					, "Snow")						,
    ICON426   (426, WeatherStr.Snowy        , 100, "눈" 					, "Snow")						,
    ICON427   (427, WeatherStr.Snowy        , 100, "눈" 					, "Snow")						,
    ICON450   (450, WeatherStr.Snowy        , 100, "눈" 					, "Snow")						,
    ICON401   (401, WeatherStr.Snowy        , 100, "눈 가끔 갬" 				, "Snow with partly sunny")		,
    /**
     * Snow-then-clearing rows (361, 411, 420) use 66, while snow with partial clearing (401) stays
     * at 100, mirroring the rain rows.
     */
    ICON361   (361, WeatherStr.Snowy        ,  66, "눈 후 갬" 				, "Snow then partly sunny")		,
    ICON411   (411, WeatherStr.Snowy        ,  66, "눈 후 갬" 				, "Snow then partly sunny")		,
    ICON420   (420, WeatherStr.Snowy        ,  66, "눈 후 갬" 				, "Snow then partly sunny")		,
    ICON402   (402, WeatherStr.Snowy        , 100, "눈 가끔 흐림" 			, "Snow with partly cloudy")	,
    ICON371   (371, WeatherStr.Snowy        , 100, "눈 후 흐림" 				, "Snow then cloudy")			,
    ICON413   (413, WeatherStr.Snowy        , 100, "눈 후 흐림" 				, "Snow then cloudy")			,
    ICON421   (421, WeatherStr.Snowy        , 100, "눈 후 흐림" 				, "Snow then cloudy")			,
    /**
     * Snow mixed with rain moves to Rainsnowy, so a check for Snowy alone misses codes 403 through
     * 424 in this run and the 874 and 884 heavy-rain rows.
     */
    ICON403   (403, WeatherStr.Rainsnowy    , 100, "눈 가끔 비" 				, "Snow with intermittent rain"),
    ICON409   (409, WeatherStr.Rainsnowy    , 100, "눈 가끔 비" 				, "Snow with intermittent rain"),
    ICON414   (414, WeatherStr.Rainsnowy    , 100, "눈 후 비" 				, "Snow then rain")				,
    ICON422   (422, WeatherStr.Rainsnowy    , 100, "눈 후 비" 				, "Snow then rain")				,
    ICON423   (423, WeatherStr.Rainsnowy    , 100, "눈 후 비" 				, "Snow then rain")				,
    ICON424   (424, WeatherStr.Rainsnowy    , 100, "눈 후 비" 				, "Snow then rain")				,
    ICON874   (874, WeatherStr.Rainsnowy    , 100, "눈 가끔 호우" 			, "Snow with intermittent heavy rain")
                                              ,
    ICON884   (884, WeatherStr.Rainsnowy    , 100, "눈 후 호우" 				, "Snow then heavy rain")		,
    /**
     * 430 is Rainsnowy at 100 and closes the snow group.
     */
    ICON430   (430, WeatherStr.Rainsnowy    , 100, "진눈깨비" 				, "Hail")						,
    /**
     * Heat rows take their category from their other condition: plain heat is Sunny at 0, heat
     * with partial cloud is PartlyCloudy at 33, heat then cloud is MostlyCloudy at 66, and any
     * rain or heavy rain makes the row Rainy at 100.
     */
    ICON550   (550, WeatherStr.Sunny        ,   0, "폭염" 					, "Hot")						,
    ICON552   (552, WeatherStr.PartlyCloudy ,  33, "폭염 가끔 흐림" 			, "Hot with partly cloudy")		,
    ICON553   (553, WeatherStr.Rainy        , 100, "폭염 가끔 비" 			, "Hot with partly rainy")		,
    ICON558   (558, WeatherStr.Rainy        , 100, "폭염 가끔 호우" 			, "Hot with partly heavy rain")	,
    ICON562   (562, WeatherStr.MostlyCloudy ,  66, "폭염 후 흐림" 			, "Hot then cloudy")			,
    ICON563   (563, WeatherStr.Rainy        , 100, "폭염 후 비" 				, "Hot then rain")				,
    ICON568   (568, WeatherStr.Rainy        , 100, "폭염 후 호우" 			, "Hot then heavy rain")		,
    /**
     * The semicolon ends the constant list. New rows must go before it, each with a code not
     * already used, and the name must match the code.
     */
    ICON800   (800, WeatherStr.Rainy        , 100, "천둥번개" 				, "Thunderstorm");

    /**
     * The fields are public and non-final, so code can rewrite them without going through the
     * setters. Either way, the change applies to the one shared constant.
     */
    public int icon;
    /**
     * Coarse category shared by many codes with different texts. Rainy alone covers sunny, cloudy,
     * rain, heavy-rain and heat combinations.
     */
    public WeatherStr weather;
    /**
     * Cover percentage refines weather, because Rainy and Snowy rows carry either 66 or 100. A
     * caller needing the cover must read this field rather than derive it from the category.
     */
    public int cloudCover;
    /**
     * Several codes share identical Korean text, so the text alone does not identify a code.
     */
    public String krText;
    /**
     * Set from the same row as krText. Rows with equal krText also carry equal enText in the shown
     * table.
     */
    public String enText;

    /**
     * Runs once per constant during class initialisation and stores the arguments as given, with
     * no range or null checks.
     */
    WeatherNewsIconEnum(int icon, WeatherStr weather, int cloudCover, String krText, String enText) {
        this.icon = icon;
        this.weather = weather;
        this.cloudCover = cloudCover;
        this.krText = krText;
        this.enText = enText;
    }

    /**
     * Returns the declared code unless setIcon or a direct write to icon has changed it since
     * initialisation.
     */
    public int getIcon() {
        return icon;
    }

    /**
     * A new code can stop matching the constant name or duplicate another constant's code. A scan
     * of values() would then return whichever duplicate is declared first.
     */
    public void setIcon(int icon) {
        this.icon = icon;
    }

    /**
     * Returns the category passed at declaration, or the latest value written by setWeather or a
     * direct field write.
     */
    public WeatherStr getWeather() {
        return weather;
    }

    /**
     * Replaces the category for every caller holding this constant, without adjusting cloudCover
     * or the texts to match.
     */
    public void setWeather(WeatherStr weather) {
        this.weather = weather;
    }

    /**
     * Returns the stored percentage; for the declared rows it is one of 0, 33, 66 or 100.
     */
    public int getCloudCover() {
        return cloudCover;
    }

    /**
     * Accepts any int, so a value outside 0 to 100 can be stored and later read back by every user
     * of the constant.
     */
    public void setCloudCover(int cloudCover) {
        this.cloudCover = cloudCover;
    }

    /**
     * Returns the Korean description stored for this constant.
     */
    public String getKrText() {
        return krText;
    }

    /**
     * Replaces only the Korean text, leaving enText as it was, so the two languages can diverge
     * after this call.
     */
    public void setKrText(String krText) {
        this.krText = krText;
    }

    /**
     * Returns the English description stored for this constant.
     */
    public String getEnText() {
        return enText;
    }

    /**
     * Replaces only the English text; krText and the other fields keep their current values.
     */
    public void setEnText(String enText) {
        this.enText = enText;
    }
}
