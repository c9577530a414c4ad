#!/usr/bin/env bash
# Starts the app as Android does, under Robolectric as the Android host (src/test/.../Start.java),
# then gives each page call on the command line to the plugins:
#   bash start.sh [Feature action ['json args']]...     e.g. bash start.sh BackModule back '["b1"]'
# START_WAIT: seconds to wait for callbacks from background threads (default 3).
cd "$(dirname "$0")"
exec mvn -B -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false -Drobolectric.logging=stdout \
    -Dstart.calls="$(printf '%s\n' "$@")" -Dstart.wait="${START_WAIT:-3}"
