#!/usr/bin/env bash
# Starts the engine stand-in of stubs/ on 127.0.0.1:9500 and the console on http://localhost:8080/
# (the shipped engine settings point at the stand-in). Ctrl-C stops both.
set -euo pipefail
cd "$(dirname "$0")"
mvn -B -q test-compile dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/test-classpath.txt
java -cp "target/test-classes:target/classes:$(cat target/test-classpath.txt)" gartetra.stub.EngineStub 9500 gartetra gartetra &
STUB=$!
trap 'kill $STUB' EXIT
mvn -B jetty:run
