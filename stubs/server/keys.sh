#!/usr/bin/env bash
# Makes, for the stand-in server: its self-signed TLS key pair for the hosts the app names, the
# trust store that the app's JVMs are given, and the hosts file that maps those names to
# 127.0.0.1. Usage: keys.sh <output folder>
set -euo pipefail
OUT=$1
mkdir -p "$OUT"
NAMES="backend.example redirect.example videostatus.example app-details.example"
if [ ! -f "$OUT/truststore.jks" ]; then
  rm -f "$OUT/server.jks" "$OUT/server.cer"
  keytool -genkeypair -alias standin -keyalg RSA -keysize 2048 -validity 3650 -storetype JKS \
    -dname CN=backend.example -keystore "$OUT/server.jks" -storepass changeit -keypass changeit \
    -ext "SAN=dns:$(echo $NAMES | sed 's/ /,dns:/g'),dns:localhost,ip:127.0.0.1" 2>/dev/null
  keytool -exportcert -rfc -alias standin -keystore "$OUT/server.jks" -storepass changeit -file "$OUT/server.cer" 2>/dev/null
  keytool -importcert -noprompt -alias standin -file "$OUT/server.cer" -storetype JKS \
    -keystore "$OUT/truststore.jks" -storepass changeit 2>/dev/null
fi
{ echo "127.0.0.1 localhost"; for name in $NAMES; do echo "127.0.0.1 $name"; done; } > "$OUT/hosts"
