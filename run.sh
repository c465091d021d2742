#!/bin/bash
# Starts the touch display: builds when needed, lays out the serial library where
# ComRead.loadLibrary looks for it, and runs TouchDisplay. Extra arguments go on to java,
# e.g. ./run.sh -Dgnu.io.rxtx.SerialPorts=/dev/pts/3
set -e
cd "$(dirname "$0")"
if [ ! -f target/classpath.txt ] || [ -n "$(find src pom.xml -newer target/classpath.txt -print -quit)" ]; then
    mvn -q -B package -DskipTests
fi
CP="target/classes:$(cat target/classpath.txt)"

# The serial native code comes from the nrjavaserial jar.
if [ ! -f RXTX/linux-x86_64/librxtxSerial.so ]; then
    case "$(uname -m)" in
        aarch64|arm64) LIB=native/linux/ARM_64/libNRJavaSerialv8.so ;;
        *) LIB=native/linux/x86_64/libNRJavaSerial.so ;;
    esac
    JAR=$(tr ':' '\n' < target/classpath.txt | grep nrjavaserial)
    TMP=$(mktemp -d)
    (cd "$TMP" && jar xf "$JAR" "$LIB")
    mkdir -p RXTX/linux-x86_64
    cp "$TMP/$LIB" RXTX/linux-x86_64/librxtxSerial.so
    rm -rf "$TMP"
fi

RUN=(java "-DlibNRJavaSerial.userlib=$PWD/librxtxSerial.so" "$@" -cp "$CP" com.ti.captouch.touchprotool.TouchDisplay)
if [ -z "$DISPLAY" ] && command -v xvfb-run >/dev/null; then
    exec xvfb-run -a "${RUN[@]}"
fi
exec "${RUN[@]}"
