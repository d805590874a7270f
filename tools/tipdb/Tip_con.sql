-- Tip conditions (assets/Tip_con.db), read by TipGenerator: one row per tip, one column per Tip key
-- it tests or carries; a condition left NULL matches any status. Among the tips that match, those
-- of the lowest category_priority are offered: step goals (1), weather and challenge progress (2),
-- an invitation to a challenge (3), clean air (4). Rebuilt by tools/tipdb/build.sh.
CREATE TABLE tip_db (
  id INTEGER PRIMARY KEY,
  category_priority TEXT NOT NULL,
  tip_type TEXT,
  goal_value TEXT,
  real_type_tip TEXT NOT NULL DEFAULT '',
  tip_issued_last TEXT,
  tip_send_once TEXT,
  number_of_same_tip_issue_recent_30_days TEXT,
  tip_arguments TEXT,
  personal_goal_is_step TEXT,
  recent_seven_days_average_steps TEXT,
  the_largest_number_of_steps_daily_broken TEXT,
  the_largest_amount_of_calorie_spent_daily_broken TEXT,
  maximum_distance_daily_broken TEXT,
  type_of_weather TEXT, weather_airquality TEXT, weather_event_tempgap TEXT, weather_event_dry TEXT,
  heat_wave TEXT, cold_wave TEXT, continuous_rainy TEXT, continuous_snowy TEXT,
  challenge_powerwalking_issue_condition TEXT, challenge_powerwalking_condition TEXT,
  challenge_powerwalking_goal TEXT, challenge_powerwalking_complete TEXT,
  challenge_stairs_goal TEXT, challenge_stairs_complete TEXT, challenge_bike_goal TEXT,
  challenge_bike_complete TEXT, challenge_run_goal TEXT, challenge_run_complete TEXT
);
-- a week under the step goal: names the daily average and the shortfall
INSERT INTO tip_db (id, category_priority, tip_type, real_type_tip, tip_arguments, personal_goal_is_step, recent_seven_days_average_steps)
  VALUES (1, '1', 'guide_tip', '', '[recent_seven_days_average_steps], [goal_step_daily]-[recent_seven_days_average_steps]', 'true', '<[goal_step_daily]');
-- a week at or over the step goal: offers a goal 1,000 steps higher
INSERT INTO tip_db (id, category_priority, tip_type, goal_value, real_type_tip, tip_arguments, personal_goal_is_step, recent_seven_days_average_steps)
  VALUES (2, '1', 'con_goal_step', '[goal_step_daily]+1000', '', '[recent_seven_days_average_steps], [goal_step_daily]+1000', 'true', '≥[goal_step_daily]');
-- today's step goal reached (issued on the goal-achieved request only)
INSERT INTO tip_db (id, category_priority, tip_type, real_type_tip, tip_arguments, personal_goal_is_step)
  VALUES (3, '1', 'guide_tip', 'goal', '[goal_step_daily]', 'true');
-- weather (WeatherAnalyzer, today's summary at the current location): rain or snow expected
INSERT INTO tip_db (id, category_priority, tip_type, type_of_weather) VALUES (10, '2', 'guide_tip', 'Rainy, Snowy');
-- no air-quality alert
INSERT INTO tip_db (id, category_priority, tip_type, weather_airquality) VALUES (11, '4', 'guide_tip', 'TRUE');
-- a big gap between the day's high and low
INSERT INTO tip_db (id, category_priority, tip_type, weather_event_tempgap) VALUES (12, '2', 'guide_tip', 'TRUE');
-- dry air
INSERT INTO tip_db (id, category_priority, tip_type, weather_event_dry) VALUES (13, '2', 'guide_tip', 'TRUE');
-- hot days in a row, cold days in a row: names the count
INSERT INTO tip_db (id, category_priority, tip_type, tip_arguments, heat_wave) VALUES (14, '2', 'guide_tip', '[heat_wave]', '≥1');
INSERT INTO tip_db (id, category_priority, tip_type, tip_arguments, cold_wave) VALUES (15, '2', 'guide_tip', '[cold_wave]', '≥1');
-- rainy days in a row, snowy days in a row: names the count
INSERT INTO tip_db (id, category_priority, tip_type, tip_arguments, continuous_rainy) VALUES (16, '2', 'guide_tip', '[continuous_rainy]', '≥3');
INSERT INTO tip_db (id, category_priority, tip_type, tip_arguments, continuous_snowy) VALUES (17, '2', 'guide_tip', '[continuous_snowy]', '≥3');
-- challenges (ChallengeAnalyzer): power walking never started, on a sunny day, or paused, offers to start it
INSERT INTO tip_db (id, category_priority, tip_type, challenge_powerwalking_issue_condition, type_of_weather) VALUES (20, '3', 'con_challenge_powerwalking', 'first', 'Sunny');
INSERT INTO tip_db (id, category_priority, tip_type, challenge_powerwalking_issue_condition) VALUES (21, '3', 'con_challenge_powerwalking', 'reissue');
-- a started challenge with today's goal not yet reached: names the goal
INSERT INTO tip_db (id, category_priority, tip_type, tip_arguments, challenge_powerwalking_goal, challenge_powerwalking_complete) VALUES (22, '2', 'guide_tip', '[challenge_powerwalking_goal]', '≥1', 'FALSE');
INSERT INTO tip_db (id, category_priority, tip_type, tip_arguments, challenge_stairs_goal, challenge_stairs_complete) VALUES (23, '2', 'guide_tip', '[challenge_stairs_goal]', '≥1', 'FALSE');
INSERT INTO tip_db (id, category_priority, tip_type, tip_arguments, challenge_bike_goal, challenge_bike_complete) VALUES (24, '2', 'guide_tip', '[challenge_bike_goal]', '≥1', 'FALSE');
INSERT INTO tip_db (id, category_priority, tip_type, tip_arguments, challenge_run_goal, challenge_run_complete) VALUES (25, '2', 'guide_tip', '[challenge_run_goal]', '≥1', 'FALSE');
-- 20 minutes or more of power walking today: names the minutes
INSERT INTO tip_db (id, category_priority, tip_type, tip_arguments, challenge_powerwalking_condition) VALUES (26, '2', 'guide_tip', '[power_walking_duration_today]', 'true');
-- today's power walking goal passed
INSERT INTO tip_db (id, category_priority, tip_type, challenge_powerwalking_complete) VALUES (27, '2', 'guide_tip', 'TRUE');
