#!/usr/bin/env bash
# Android build step (run by Maven in generate-sources, from the project root):
# unpacks the AARs that Maven copied to target/aars (jetifying those still on android.support),
# puts their classes on the class paths (target/classes, or target/test-classes for test-only ones),
# mends the three things Debian's aapt rejects in today's AAR resources, and runs aapt to make
# R.java for the app and every library package plus the resource APK that Robolectric loads.
# $1: the class path of jetifier-processor.
set -euo pipefail
JETIFIER_CP="$1"
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes" "$T/test-classes" "$T/generated-sources/r"

packages=()
resdirs=()
for aar in "$T"/aars-all/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$T/aar/$name"
  mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  if [ -f "$dir/classes.jar" ] && [ "$(unzip -p "$dir/classes.jar" | grep -ac 'android/support/')" != 0 ]; then
    java -cp "$JETIFIER_CP" build/Jetify.java "$aar" "$T/aar/$name-jetified.aar" >/dev/null
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$T/aar/$name-jetified.aar" -d "$dir"
  fi
  out="$T/classes"
  [ -f "$T/aars/$name.aar" ] || out="$T/test-classes"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$out" -x 'META-INF/*'
  done
  if [ "$out" = "$T/classes" ]; then
    pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$pkg" ] && packages+=("$pkg")
    if [ -d "$dir/res" ]; then
      # aapt's mends: <id name=x/> -> <item type="id" .../>; no format= on android: attrs in a
      # declare-styleable; a forward @id/x in a layout -> @+id/x.
      find "$dir/res" -path '*/values*' -name '*.xml' -exec perl -0pi -e \
        's/<id name="([^"]*)"\s*\/>/<item type="id" name="$1"\/>/g; s/<attr format="[^"]*" name="android:/<attr name="android:/g; s/(<attr name="android:[^"]*")\s+format="[^"]*"/$1/g' {} +
      find "$dir/res" -path '*/layout*' -name '*.xml' -exec perl -pi -e 's/"\@id\//"\@+id\//g' {} +
      resdirs+=(-S "$dir/res")
    fi
  fi
done

extra=$(printf '%s\n' "${packages[@]}" | sort -u | grep -v '^com.pelviza.ehlppz$' | paste -sd: -)
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${resdirs[@]}" "${assets[@]}" \
  -I "$FRAMEWORK" -J "$T/generated-sources/r" --extra-packages "$extra" \
  -F "$T/resources.ap_"
