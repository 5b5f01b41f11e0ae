#!/usr/bin/env bash
# The README's start command: runs the app in its host here (Robolectric), with the API stand-in and the MQTT
# broker started on this machine. Prints the texts on screen and writes target/screenshot.png.
#   bash tools/start.sh [milliseconds to let the app settle, default 3000]
set -euo pipefail
cd "$(dirname "$0")/.."
source tools/standins.sh
start_standins
mvn -B -q test "${PORTS[@]}" -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -Dstart.millis="${1:-3000}" \
  -Dstart.screenshot="$PWD/target/screenshot.png" -DtrimStackTrace=false
