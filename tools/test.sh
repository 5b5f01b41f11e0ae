#!/usr/bin/env bash
# The README's test command: starts the stand-ins the tests talk to on this machine, builds the app, runs its
# tests, and stops the stand-ins again.
set -euo pipefail
cd "$(dirname "$0")/.."
source tools/standins.sh
start_standins
mvn -B test "${PORTS[@]}" "$@"
