#!/bin/sh
# Unpacks each AAR in aar/ into aar/<name>/, and its classes (classes.jar and libs/*.jar) into classes/.
set -e
mkdir -p classes
for f in aar/*.aar; do
    d="${f%.aar}"
    if [ -d "$d" ] && [ ! "$f" -nt "$d" ]; then continue; fi
    rm -rf "$d" && mkdir -p "$d" && (cd "$d" && unzip -qo "../$(basename "$f")")
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        if [ -f "$j" ]; then (cd classes && unzip -qo "../$j"); fi
    done
done
rm -rf classes/META-INF
