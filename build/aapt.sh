#!/usr/bin/env bash
# Unpacks the AAR dependencies, puts their jars into target/(test-)classes and links the app's
# resources with every AAR's res into R classes and the resource apk that Robolectric reads.
# Usage: aapt.sh <basedir> <target dir> <extra R packages, colon-separated>
set -euo pipefail
base=$1; target=$2; extra=${3:-}
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/aar" "$target/classes" "$target/test-classes" "$target/generated-sources/r"

unpack() { # <aar dir> <classes dir>
  local aar name dir
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar); dir="$target/aar/$name"
    if [ ! -d "$dir" ]; then
      mkdir -p "$dir"; (cd "$dir" && jar xf "$aar")
      for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -e "$j" ] && (cd "$2" && jar xf "$j")
      done
      rm -rf "$2/META-INF"
    fi
    echo "$dir"
  done
}

res_args=(); packages=()
for dir in $(unpack "$target/aar-files" "$target/classes"); do
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages+=("$pkg")
done
unpack "$target/aar-test-files" "$target/test-classes" > /dev/null

[ -n "$extra" ] && packages+=("$extra")
all=$(IFS=:; echo "${packages[*]}")
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
  -S "$base/src/main/res" "${res_args[@]}" "${assets[@]}" \
  -J "$target/generated-sources/r" --extra-packages "$all" -F "$target/resources.ap_"
