#!/usr/bin/env bash
# Run by Maven at generate-sources: unpacks the AAR dependencies (their classes onto the class
# paths), patches the few AAR resources Debian's aapt can't read, and lets aapt generate R.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$(realpath --relative-to=. "${1:-target}")
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-classes $T/generated-sources/r $T/android
unpack() { # $1: folder of AARs, $2: where their classes go
  for aar in "$T/aars/$1"/*.aar; do
    [ -e "$aar" ] || continue
    dir=$T/aars/unpacked/$(basename "$aar" .aar)
    if [ ! -d "$dir" ]; then
      a=$(realpath "$aar") && mkdir -p "$dir" && (cd "$dir" && jar xf "$a")
    fi
    stamp=$2/.aar-$(basename "$aar")
    [ -e "$stamp" ] && continue
    for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -e "$j" ] && a=$(realpath "$j") && (cd "$2" && jar xf "$a")
    done
    rm -rf "$2/META-INF" && touch "$stamp"
  done
}
unpack main $T/classes
unpack test $T/test-classes

res=(-S src/main/res)
packages=(cn.cb.watermarkcamera org.hf.lib.base)
for aar in $T/aars/main/*.aar; do
  dir=$T/aars/unpacked/$(basename "$aar" .aar)
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  if [ -d "$dir/res" ]; then
    # Debian's aapt (Android 10) rejects a few forms newer tools write.
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' {} +
    find "$dir/res" -path '*/values*' -name '*.xml' -exec perl -0pi -e \
      's#(<declare-styleable\b.*?</declare-styleable>)#($x=$1)=~s{<attr\b[^>]*name="android:[^>]*>}{($t=$&)=~s/\s+format="[^"]*"//;$t}ge;$x#gse' {} +
    find "$dir/res" -path '*/layout*' -name '*.xml' -exec sed -i -E 's#"@id/#"@+id/#g' {} +
    res+=(-S "$dir/res")
  fi
done
extra=$(printf '%s\n' "${packages[@]}" | grep -v '^com.belmevel.wms$' | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -I "$FRAMEWORK" \
  -J $T/generated-sources/r -F $T/android/resources.ap_ --extra-packages "$extra"
