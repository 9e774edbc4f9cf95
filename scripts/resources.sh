#!/usr/bin/env bash
# Build step (run by the pom in generate-sources): unpacks the AARs that Maven copied to target/aar-files,
# puts their classes on the class path (target/classes; test AARs in target/test-aar-classes), and runs
# Debian's aapt over the app's res and the AARs' res: R.java for the app and each library, and the
# packaged resources (target/app.ap_) that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
TEST_AARS="monitor"
mkdir -p $T/aars $T/classes $T/test-aar-classes $T/generated-sources/r

for aar in $T/aar-files/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aars/$name
  [ -d "$dir" ] && continue
  mkdir -p "$dir"
  unzip -q -o "$aar" 'classes.jar' 'libs/*.jar' 'res/*' 'AndroidManifest.xml' -d "$dir" 2>/dev/null || true
  out=$T/classes
  for t in $TEST_AARS; do case "$name" in $t-*) out=$T/test-aar-classes;; esac; done
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qq -o "$jar" -x 'META-INF/*' -d "$out" 2>/dev/null || [ $? -eq 11 ]; fi
  done
  if [ -d "$dir/res" ]; then
    # aapt1 limits: <id name/> tags, format= on re-declared android: attrs
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr name="android:[^"]*")\s+format="[^"]*"#\1#g' \
      -e 's#<attr format="[^"]*"\s+(name="android:[^"]*")#<attr \1#g' {} +
  fi
done

# material 1.4.0 layouts refer forward to two ids
mkdir -p $T/aar-ids/values
cat > $T/aar-ids/values/ids.xml <<'EOF'
<resources>
  <item type="id" name="material_clock_period_am_button"/>
  <item type="id" name="material_timepicker_ok_button"/>
</resources>
EOF

resargs=(-S src/main/res)
packages=()
for dir in $T/aars/*/; do
  name=$(basename "$dir")
  for t in $TEST_AARS; do case "$name" in $t-*) continue 2;; esac; done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    resargs+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && packages+=("$pkg")
  fi
done
resargs+=(-S $T/aar-ids)
extra=$(IFS=:; echo "${packages[*]}")

stamp=$T/app.ap_
if [ -f $stamp ] && [ -z "$(find src/main/res src/main/assets src/main/AndroidManifest.xml -newer $stamp 2>/dev/null | head -1)" ]; then
  exit 0
fi
rm -rf $T/r.new && mkdir -p $T/r.new
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${resargs[@]}" -A src/main/assets \
  -I $FRAMEWORK -J $T/r.new --extra-packages "$extra:com.netease.nim.uikit" -F $stamp.new
rm -rf $T/generated-sources/r && mv $T/r.new $T/generated-sources/r && mv $stamp.new $stamp
