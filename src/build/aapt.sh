#!/usr/bin/env bash
# aapt.sh BASEDIR BUILDDIR FRAMEWORK_RES_APK EXTRA_APP_PACKAGES R2_PACKAGES   (lists ':'-separated)
# One aapt run over app manifest + app res + all AAR res dirs (from aars.groovy) -> target/aapt/resources.ap_,
# target/aapt/R.txt, R.java for the manifest package + EXTRA_APP_PACKAGES + every AAR package; R2.java copies.
set -euo pipefail
base=$1 build=$2 framework=$3 extra_app=$4 r2_packages=$5
out=$build/aapt tmp=$build/aapt/gen gen=$build/generated-sources/aapt
rm -rf "$tmp"; mkdir -p "$tmp" "$gen"
res_args=()
while IFS= read -r d; do [ -n "$d" ] && res_args+=(-S "$d"); done < "$build/aar/res-dirs.txt"
# aapt v1 rejects two things aapt2-era AARs contain; rewrite in place:
#   <id name="x"/> -> <item type="id" name="x"/> ; <attr format=".." name="android:y"/> -> <attr name="android:y"/>
fix='s#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g
     s#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g
     s#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g'
while IFS= read -r d; do
  grep -rlE --include='*.xml' '<id name=|format="[^"]*" name="android:|name="android:[^"]*" format=' "$d"/values* \
    2>/dev/null | while IFS= read -r f; do sed -i -E "$fix" "$f"; done || true
done < "$build/aar/res-dirs.txt"
# aapt v1 also rejects a forward "@id/x" in a layout (material 1.4): make it "@+id/x"
while IFS= read -r d; do
  grep -rl --include='*.xml' '"@id/' "$d"/layout* 2>/dev/null | while IFS= read -r f; do sed -i 's#"@id/#"@+id/#g' "$f"; done || true
done < "$build/aar/res-dirs.txt"
packages=$( { tr ':' '\n' <<<"$extra_app"; cat "$build/aar/packages.txt"; } | grep -v '^$' | awk '!seen[$0]++' | paste -sd: -)
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" "${assets[@]}" \
  -I "$framework" -J "$tmp" --extra-packages "$packages" --output-text-symbols "$out" -F "$out/resources.ap_"
for p in ${r2_packages//:/ }; do   # R2 = R with the class renamed (aapt's fields are already final)
  sed 's/^public final class R {/public final class R2 {/' "$tmp/${p//.//}/R.java" > "$tmp/${p//.//}/R2.java"
done
# update the source root only where content changed, so warm builds don't recompile everything
(cd "$tmp" && find . -name '*.java') | while IFS= read -r f; do
  cmp -s "$tmp/$f" "$gen/$f" || { mkdir -p "$(dirname "$gen/$f")"; cp "$tmp/$f" "$gen/$f"; }
done
(cd "$gen" && find . -name '*.java') | while IFS= read -r f; do [ -f "$tmp/$f" ] || rm -f "$gen/$f"; done
echo "aapt: $(( ${#res_args[@]} / 2 )) AAR res dirs; R for manifest package + $(tr ':' '\n' <<<"$packages" | wc -l) packages; R2 for $r2_packages"
