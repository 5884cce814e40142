#!/usr/bin/env bash
# Starts the stand-in servers on loopback, in the background; does nothing for one already running.
#   stubs/server/stubs.py  https://127.0.0.1:443  (every app host of stubs/hosts but WebDAV, picked by Host header)
#   rclone serve webdav    https://127.0.0.1:8443 (webdav.backend.example, over stubs/data/files/webdav)
# The certificate (SAN = every name in stubs/hosts) and the JVM trust store are made here if missing.
set -e
S=$(cd "$(dirname "$0")" && pwd); T="$(dirname "$S")/target/stubs"; L="$T/logs"
mkdir -p "$L"
running() { [ -f "$T/$1.pid" ] && kill -0 "$(cat "$T/$1.pid")" 2>/dev/null; }
answers() { (exec 3<>"/dev/tcp/127.0.0.1/$1") 2>/dev/null; }
if [ ! -f "$T/truststore.jks" ] || [ ! -f "$T/server.pem" ]; then
  # a running server whose certificate is gone from the trust store is restarted with the new one
  for s in server webdav; do running $s && kill "$(cat "$T/$s.pid")" && sleep 1; done
  rm -f "$T/server.p12" "$T/server.pem" "$T/server.crt" "$T/truststore.jks"
  SAN=$(awk '{for (i = 2; i <= NF; i++) printf "%sdns:%s", (n++ ? "," : ""), $i}' "$S/hosts")
  keytool -genkeypair -alias stubs -keyalg RSA -keysize 2048 -validity 3650 -dname CN=kfilms-stubs -ext "SAN=$SAN" \
    -keystore "$T/server.p12" -storetype PKCS12 -storepass changeit >>"$L/cert.log" 2>&1
  keytool -exportcert -rfc -alias stubs -keystore "$T/server.p12" -storepass changeit -file "$T/server.crt" >>"$L/cert.log" 2>&1
  keytool -importcert -noprompt -alias stubs -file "$T/server.crt" -keystore "$T/truststore.jks" -storetype JKS \
    -storepass changeit >>"$L/cert.log" 2>&1
  openssl pkcs12 -in "$T/server.p12" -passin pass:changeit -nodes -out "$T/server.pem" 2>>"$L/cert.log"
fi
if ! running server; then
  answers 443 && { echo "port 443 is taken by another process: stop it first" >&2; exit 1; }
  setsid nohup python3 "$S/server/stubs.py" "$S/data" "$T/server.pem" 127.0.0.1:443 >>"$L/server.log" 2>&1 </dev/null &
  echo $! >"$T/server.pid"
fi
if ! running webdav; then
  answers 8443 && { echo "port 8443 is taken by another process: stop it first" >&2; exit 1; }
  command -v rclone >/dev/null || { apt-get update && DEBIAN_FRONTEND=noninteractive apt-get install -y rclone; } >>"$L/install.log" 2>&1
  read -r DAV_USER DAV_PASS < <(python3 -c 'import json,sys; a = json.load(open(sys.argv[1]))["webdav"]; print(a["user"], a["pass"])' "$S/data/accounts.json")
  touch "$T/rclone.conf"
  RCLONE_CONFIG="$T/rclone.conf" setsid nohup rclone serve webdav "$S/data/files/webdav" --addr 127.0.0.1:8443 --read-only \
    --cert "$T/server.pem" --key "$T/server.pem" --user "$DAV_USER" --pass "$DAV_PASS" >>"$L/webdav.log" 2>&1 </dev/null &
  echo $! >"$T/webdav.pid"
fi
for i in $(seq 50); do answers 443 && answers 8443 && break; sleep 0.2; done
answers 443 && answers 8443 || { echo "stand-ins did not start: see $L" >&2; exit 1; }
echo "stand-ins up: https://127.0.0.1:443 (hosts in stubs/hosts), WebDAV https://webdav.backend.example:8443; logs in $L"
