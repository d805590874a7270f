-- Weather rule resource (assets/RuleResource.db), copied by LIAS4USummaryWeather and read by
-- RuleResourceDBHandler at schema version 8: LocationRule holds thresholds for a country or state
-- within a latitude/longitude box (none shipped, so every place keeps WeatherRuleResource's
-- defaults); VersionTable holds the rule version. Rebuilt by tools/tipdb/build.sh.
PRAGMA user_version = 8;
CREATE TABLE LocationRule (country TEXT,state TEXT,level INTEGER,latitude_low DOUBLE,latitude_high DOUBLE,longitude_low DOUBLE,longitude_high DOUBLE,blazing DOUBLE,cold_avg_gap DOUBLE,cold_cont DOUBLE,cold_cur_gap DOUBLE,cold_high DOUBLE,cold_high_gap DOUBLE,cold_low DOUBLE,cold_low_gap DOUBLE,cool_high DOUBLE,cool_low DOUBLE,dry_avg DOUBLE,dry_min DOUBLE,frigid DOUBLE,hot_cont DOUBLE,hot_high DOUBLE,hot_low DOUBLE,rain_heavy DOUBLE,rain_light DOUBLE,rain_moderate DOUBLE,rainy_cont DOUBLE,rainy_trans DOUBLE,snow_heavy DOUBLE,snow_light DOUBLE,snow_moderate DOUBLE,snowy_cont DOUBLE,sunny_cont DOUBLE,sunny_trans DOUBLE,tempgap DOUBLE,tempgap_low DOUBLE,warm_avg_gap DOUBLE,warm_cur_gap DOUBLE,warm_high DOUBLE,warm_high_gap DOUBLE,warm_low DOUBLE,warm_low_gap DOUBLE,wind DOUBLE,tempgap_1 DOUBLE,tempgap_2 DOUBLE,tempgap_3 DOUBLE,tempgap_4 DOUBLE,tempgap_5 DOUBLE,tempgap_6 DOUBLE,tempgap_7 DOUBLE,tempgap_8 DOUBLE,tempgap_9 DOUBLE,tempgap_10 DOUBLE,tempgap_11 DOUBLE,tempgap_12 DOUBLE);
CREATE TABLE VersionTable (loc_rule_ver INTEGER);
INSERT INTO VersionTable (loc_rule_ver) VALUES (8);
