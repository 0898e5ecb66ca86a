#!/usr/bin/env bash
# Run by Maven (generate-sources): puts the AARs' classes on the class path and links all
# resources with aapt2 into target/amax.apk (read by Robolectric) and R.java.
set -e
cd target
rm -rf aarx zips generated-sources/r lstar
mkdir -p aarx zips generated-sources/r lstar/res/values classes
links=() pkgs=()
for aar in aar/*.aar; do
  d=aarx/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d classes; fi
  done
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
    # Folders for API 31 and later name framework symbols that Debian's API 29 framework lacks.
    find "$d/res" -maxdepth 1 -type d -regex '.*-v\(3[1-9]\|[4-9][0-9]\)' -exec rm -rf {} +
    aapt2 compile --dir "$d/res" -o "zips/${d#aarx/}.zip"
    links+=(-R "zips/${d#aarx/}.zip")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
# androidx.core refers to android:attr/lStar (API 31): a tiny framework overlay declares it.
echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > lstar/AndroidManifest.xml
echo '<resources><attr name="lStar" format="float"/><public type="attr" name="lStar" id="0x01010647"/></resources>' > lstar/res/values/attrs.xml
aapt2 compile --dir lstar/res -o lstar/res.zip
aapt2 link -o lstar/lstar.apk --manifest lstar/AndroidManifest.xml lstar/res.zip
aapt2 compile --dir ../src/main/res -o zips/app.zip
aapt2 link -o amax.apk --manifest ../src/main/AndroidManifest.xml -A ../src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -I lstar/lstar.apk \
  --java generated-sources/r --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  --auto-add-overlay --non-final-ids "${links[@]}" -R zips/app.zip
