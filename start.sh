#!/usr/bin/env bash
# Starts the app here: the backend stand-in (stubs/backend.py) on this machine, then the app's
# launcher activity under Robolectric, which follows the splash to the screen it opens and prints it.
set -euo pipefail
cd "$(dirname "$0")"
log=$(mktemp)
python3 stubs/backend.py "$@" > "$log" &
backend=$!
trap 'kill $backend' EXIT
for _ in $(seq 100); do grep -q listening "$log" && break; sleep 0.1; done
export BACKEND_URL=$(sed -n 's/^listening on //p' "$log")
echo "backend stand-in at $BACKEND_URL"
mvn -q -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
