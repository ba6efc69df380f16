#!/bin/sh
# Starts the stand-in server (stubs/server) on 127.0.0.1:PORT (default 8080): compiles it with the
# JDK alone, then runs it. Point the app at it with -Dsrs.server=http://127.0.0.1:PORT.
cd "$(dirname "$0")" && mkdir -p target/classes && javac -d target/classes src/srs/standin/*.java \
  && exec java -cp target/classes srs.standin.StandInServer "${1:-8080}" data.properties
