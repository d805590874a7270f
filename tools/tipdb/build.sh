#!/bin/bash
# Rebuilds the databases that the tip code copies from assets: Tip_con.db and the weather summary's
# RuleResource.db as they are, and the language database Tip_enus.db packed alone in Tip_enus.zip
# (DBupdater copies the zip, then it is extracted).
set -e
here="$(cd "$(dirname "$0")" && pwd)"; assets="$here/../../src/main/assets"; tmp="$(mktemp -d)"
rm -f "$assets/Tip_con.db" "$assets/RuleResource.db" "$assets/Tip_enus.zip"
sqlite3 "$assets/Tip_con.db" < "$here/Tip_con.sql"
sqlite3 "$assets/RuleResource.db" < "$here/RuleResource.sql"
sqlite3 "$tmp/Tip_enus.db" < "$here/Tip_enus.sql"
(cd "$tmp" && zip -q -X "$assets/Tip_enus.zip" Tip_enus.db)
rm -rf "$tmp"
