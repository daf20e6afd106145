#!/usr/bin/env bash
# Starts the chat server (Debian's prosody, config stubs/prosody.cfg.lua) in the background on
# 127.0.0.1, ports 5222 and 45004, and waits until it takes connections. Its data folder is
# PROSODY_DATA (default: a new temporary folder), which also gets the config in use
# (prosody.cfg.lua) and the server's pid (prosody.pid): accounts are made with
# `prosodyctl --config $PROSODY_DATA/prosody.cfg.lua register USER fangli.com PASSWORD`, or by
# in-band registration. Run it inside a private network namespace (unshare -n).
set -euo pipefail
cd "$(dirname "$0")"
command -v prosody >/dev/null || { apt-get update -qq && apt-get install -y -qq prosody >/dev/null; }
export PROSODY_DATA="${PROSODY_DATA:-$(mktemp -d /tmp/prosody.XXXXXX)}"
mkdir -p "$PROSODY_DATA/certs"
sed "s|@DATA@|$PROSODY_DATA|; s|@STUBS@|$PWD|" prosody.cfg.lua >"$PROSODY_DATA/prosody.cfg.lua"
prosody --config "$PROSODY_DATA/prosody.cfg.lua" >"$PROSODY_DATA/console.log" 2>&1 &
for i in $(seq 1 50); do
	if (exec 3<>/dev/tcp/127.0.0.1/5222) 2>/dev/null; then
		echo "prosody: up (data $PROSODY_DATA)"
		exit 0
	fi
	sleep 0.2
done
echo "prosody: did not start" >&2
cat "$PROSODY_DATA/console.log" >&2
exit 1
