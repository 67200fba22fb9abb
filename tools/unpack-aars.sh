#!/bin/sh
# Build step (run by pom.xml in target/aar): takes each AAR's classes.jar out for the class path,
# and its res folder and package name for aapt (-S folders in aapt-res, --extra-packages in aapt-packages).
set -e
rm -rf res && mkdir res
for a in *.aar; do
	n=$(basename "$a" .aar)
	unzip -p "$a" classes.jar > "$n.jar"
	if unzip -l "$a" 'res/*' 2>/dev/null | grep -q ' res/'; then
		unzip -q -o "$a" 'res/*' -d "res/$n"
		unzip -p "$a" AndroidManifest.xml | sed -n 's/.*package="\([^"]*\)".*/\1/p' > "res/$n/package"
	fi
done
(for d in res/*/; do printf -- '-S %sres ' "$PWD/$d"; done) > aapt-res
(for d in res/*/; do cat "$d/package"; done) | paste -sd: > aapt-packages
