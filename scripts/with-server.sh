#!/bin/bash
# Builds and starts the stand-in server (stubs/server) on this machine, runs the given Maven
# command with the app pointed at it (-Dcaijiao.baseUrl), then stops the server.
set -euo pipefail
cd "$(dirname "$0")/.."
PORT="${PORT:-18080}"
mvn -q -f stubs/server/pom.xml compile
mkdir -p target
log=target/stand-in-server-$PORT.log
PORT="$PORT" mvn -q -f stubs/server/pom.xml exec:java >"$log" 2>&1 &
server=$!
trap 'kill $server 2>/dev/null || true' EXIT
for _ in $(seq 1 120); do
    grep -q "listening on" "$log" && break
    sleep 1
done
grep -q "listening on" "$log" || { cat "$log"; exit 1; }
"$@" -Dcaijiao.baseUrl="http://127.0.0.1:$PORT"
