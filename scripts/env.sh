# Sourced by the scripts: picks the newest Temurin JDK (21 or newer) that Robolectric's SDK 35 needs.
JAVA_HOME=
for d in /usr/lib/jvm/temurin-*-jdk-*; do
  v=${d#/usr/lib/jvm/temurin-}; v=${v%%-*}
  if [ -x "$d/bin/java" ] && [ "$v" -ge 21 ]; then JAVA_HOME=$d; fi
done
if [ -z "$JAVA_HOME" ]; then echo "no Temurin JDK 21+ under /usr/lib/jvm" >&2; exit 1; fi
export JAVA_HOME PATH="$JAVA_HOME/bin:$PATH"
