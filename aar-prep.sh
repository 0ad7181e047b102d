#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, phase generate-sources) after maven-dependency-plugin:build-classpath wrote
# the resolved AAR files to target/aar/main.txt (compile+runtime scope) and target/aar/test.txt (test scope).
#  1. unzips each AAR to target/aar/{main,test}/<n>-<name>/ and puts its classes.jar and libs/*.jar on the
#     class path by extracting them into target/classes (main) or target/test-classes (test):
#     Maven itself puts no AAR on any class path;
#  2. runs aapt once over the app's res/ plus every main AAR's res/: R.java with constant ids for the app
#     package and for every library package that has resources, and the binary resource package
#     target/resources.ap_ that Robolectric reads (src/test/resources/com/android/tools/test_config.properties).
set -euo pipefail
cd "$(dirname "$0")"
T=target
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install -y android-framework-res" >&2; exit 1; }

unz() { # <zip> <dest dir>
  mkdir -p "$2"
  if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"
  else local z; z=$(realpath "$1"); (cd "$2" && jar xf "$z"); fi
  rm -f "$2/META-INF/MANIFEST.MF"
}
for set in main test; do
  rm -rf "$T/aar/$set"
  [ "$set" = main ] && classes=$T/classes || classes=$T/test-classes
  n=0
  for aar in $(tr ':' ' ' < "$T/aar/$set.txt"); do
    n=$((n + 1)); d=$T/aar/$set/$(printf %02d $n)-$(basename "$aar" .aar)   # names repeat across groups
    unz "$aar" "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$jar" ] && unz "$jar" "$classes"
    done
  done
done

app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
res=(-S src/main/res)   # the first -S wins; the others are overlays, hence --auto-add-overlay
pkgs=()
for d in "$T"/aar/main/*/; do
  [ -d "$d/res" ] && res+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then   # a library reads its own R only if it has resources
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && [ "$p" != "$app_pkg" ] && pkgs+=("$p")
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)

rm -rf $T/generated-sources/r && mkdir -p $T/generated-sources/r
set -x
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  -I "$FRAMEWORK_RES" \
  "${res[@]}" \
  --extra-packages "$extra" \
  -J $T/generated-sources/r \
  -F $T/resources.ap_
