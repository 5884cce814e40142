#!/usr/bin/env bash
# Stops the stand-ins started by start.sh (by their saved process ids).
T="$(cd "$(dirname "$0")/.." && pwd)/target/stubs"
for s in server webdav; do
  [ -f "$T/$s.pid" ] && kill "$(cat "$T/$s.pid")" 2>/dev/null && echo "stopped $s"; rm -f "$T/$s.pid"
done
exit 0
