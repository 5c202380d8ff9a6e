#!/usr/bin/env bash
# Unpacks the androidx AARs that Maven copied into target/aar/{main,test} into the class paths and
# links the app's resources with Debian's aapt against framework-res: R goes to the gen dir, the
# resources file to the .ap_ that Robolectric reads.
# Usage: build-aars.sh TARGET_DIR GEN_DIR RESOURCES_AP_
set -euo pipefail
target=$1 gen=$2 apk=$3
unpacked=$target/aar/unpacked
rm -rf "$unpacked" "$gen"
mkdir -p "$unpacked" "$gen" "$target/classes" "$target/test-classes"

res_args=() packages=()
for aar in "$target"/aar/main/*.aar "$target"/aar/test/*.aar; do
  name=$(basename "$aar" .aar)
  [ -d "$unpacked/$name" ] && continue
  dir=$unpacked/$name
  mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  case "$aar" in */aar/main/*) classes=$target/classes ;; *) classes=$target/test-classes ;; esac
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes" -x 'META-INF/*'
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # aapt 1 reads no <id name="x"/> in values files.
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res "${res_args[@]}" \
  -J "$gen" ${extra:+--extra-packages "$extra"} \
  -F "$apk"
