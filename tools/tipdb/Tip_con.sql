-- Tip conditions (assets/Tip_con.db), read by TipGenerator: one row per tip, one column per Tip key
-- it tests or carries; a condition left NULL matches any status. Rebuilt by tools/tipdb/build.sh.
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
  maximum_distance_daily_broken TEXT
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
