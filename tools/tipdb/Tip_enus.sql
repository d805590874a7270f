-- Tip texts for en_US (assets/Tip_enus.zip holds Tip_enus.db), read by TipGenerator.completeTipContents;
-- %N$s takes the Nth of the tip's arguments. Rebuilt by tools/tipdb/build.sh.
CREATE TABLE tip_db (id INTEGER PRIMARY KEY, contents TEXT NOT NULL);
INSERT INTO tip_db VALUES (1, 'Over the last seven days you walked %1$s steps a day, %2$s short of your daily goal. A short walk after each meal can close the gap.');
INSERT INTO tip_db VALUES (2, 'You walked %1$s steps a day over the last seven days and met your goal. Ready for a new daily goal of %2$s steps?');
INSERT INTO tip_db VALUES (3, 'You reached your goal of %1$s steps today. Well done!');
