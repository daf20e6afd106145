# Sourced by the scripts: picks the Temurin JDK (21 or newer) that Robolectric's SDK 35 needs.
JAVA_HOME=$(ls -d /usr/lib/jvm/temurin-2[1-9]-jdk-* /usr/lib/jvm/temurin-[3-9]?-jdk-* 2>/dev/null | sort -V | tail -n 1)
if [ -z "$JAVA_HOME" ]; then echo "no Temurin JDK 21+ under /usr/lib/jvm" >&2; exit 1; fi
export JAVA_HOME PATH="$JAVA_HOME/bin:$PATH"
