# Sourced by the scripts: starts the chat server (stubs/prosody.sh) with its data in
# target/prosody, where the stub API finds it to make each new user's chat account, and stops it
# when the script ends.
rm -rf target/prosody
mkdir -p target
PROSODY_DATA="$PWD/target/prosody" stubs/prosody.sh
trap 'kill $(cat target/prosody/prosody.pid 2>/dev/null) 2>/dev/null || true' EXIT
