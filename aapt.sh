# Unpacks the AARs and makes R and target/app.ap_ (the resources Robolectric loads) with aapt.
set -euo pipefail
shopt -s nullglob
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f "$FRAMEWORK" ] ||
  { echo "need: apt-get install -y aapt android-framework-res" >&2; exit 1; }
T=target
mkdir -p $T/classes $T/test-classes $T/generated-sources/r
for aar in $T/aar/*/*.aar; do rm -rf "${aar%.aar}"; unzip -qo "$aar" -d "${aar%.aar}"; done
for jar in $T/aar/compile/*/classes.jar; do unzip -qo "$jar" -d $T/classes; done
for jar in $T/aar/{test,runtime}/*/classes.jar; do unzip -qo "$jar" -d $T/test-classes; done
res=(-S src/main/res); pkgs=()
for d in $T/aar/compile/*/; do
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then res+=(-S "$d/res"); fi
  if [ -f "$d/R.txt" ]; then pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"); fi
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  "${res[@]}" -I "$FRAMEWORK" -J $T/generated-sources/r \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F $T/app.ap_
