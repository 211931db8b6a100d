#!/usr/bin/env bash
# Starts and stops the servers the app talks to on this machine, all on loopback:
#  - a throwaway PostgreSQL cluster (Debian's postgresql) on port 54329,
#  - the real Parse Server from npm (see package.json) on 127.0.0.1:1337/parse, seeded with the
#    Cabine posts of cabine-seed.json,
#  - the YouTube Data API stand-in youtube-api.js on 127.0.0.1:1338.
# Usage: stubs/servers.sh start | stop | run COMMAND...  (run: start, COMMAND, stop; COMMAND's exit code)
# The ids match src/main/res/values/settings.xml; the master key is only accepted from loopback.
set -euo pipefail
here=$(cd "$(dirname "$0")" && pwd)
run=$here/run
pgbin=$(ls -d /usr/lib/postgresql/*/bin | sort -V | tail -1)
pgport=54329
app_id=lorvara
client_key=lorvara-client-key
master_key=lorvara-master-key
parse_url=http://127.0.0.1:1337/parse

as_postgres() {
    if [ "$(id -u)" = 0 ]; then runuser -u postgres -- "$@"; else "$@"; fi
}

wait_for() {
    for _ in $(seq 1 100); do
        curl -sf -o /dev/null "$@" && return 0
        sleep 0.2
    done
    echo "not answering: $*" >&2
    return 1
}

start() {
    stop
    rm -rf "$run"
    mkdir -p "$run/pg"
    [ "$(id -u)" = 0 ] && chown postgres "$run" "$run/pg"
    as_postgres "$pgbin/initdb" -D "$run/pg" -A trust -E UTF8 -U postgres > "$run/initdb.log"
    as_postgres "$pgbin/pg_ctl" -D "$run/pg" -l "$run/pg/postgres.log" -w \
        -o "-p $pgport -k $run/pg -c listen_addresses=127.0.0.1" start > /dev/null
    as_postgres "$pgbin/createdb" -h 127.0.0.1 -p $pgport -U postgres parse

    # Parse Server writes ./logs wherever it runs, whatever --logsFolder says.
    (cd "$run" && exec "$here/node_modules/.bin/parse-server" --appId $app_id --clientKey $client_key --masterKey $master_key \
        --databaseURI postgres://postgres@127.0.0.1:$pgport/parse --host 127.0.0.1 --port 1337 \
        --mountPath /parse --serverURL $parse_url --logsFolder "$run/logs" > "$run/parse.log" 2>&1) &
    echo $! > "$run/parse.pid"
    node "$here/youtube-api.js" "$here/youtube-videos.json" 1338 > "$run/youtube.log" 2>&1 &
    echo $! > "$run/youtube.pid"

    wait_for $parse_url/health
    wait_for "http://127.0.0.1:1338/youtube/v3/videos?part=id&id="
    seed
    echo "servers started: Parse $parse_url, YouTube stand-in http://127.0.0.1:1338/"
}

# Every post of the seed file, one request each; createdTime is a Parse date.
seed() {
    node -e '
        const [file, url, appId, masterKey] = process.argv.slice(1);
        (async () => {
            for (const post of JSON.parse(require("fs").readFileSync(file, "utf8")).posts) {
                const res = await fetch(url + "/classes/Cabine", {method: "POST",
                    headers: {"X-Parse-Application-Id": appId, "X-Parse-Master-Key": masterKey,
                        "Content-Type": "application/json"},
                    body: JSON.stringify({...post, createdTime: {__type: "Date", iso: post.createdTime}})});
                if (!res.ok) throw new Error("seed: " + res.status + " " + await res.text());
            }
        })().catch(e => { console.error(e.message); process.exit(1); });
    ' "$here/cabine-seed.json" $parse_url $app_id $master_key
}

stop() {
    for name in parse youtube; do
        if [ -f "$run/$name.pid" ]; then
            kill "$(cat "$run/$name.pid")" 2> /dev/null || true
            rm -f "$run/$name.pid"
        fi
    done
    if [ -f "$run/pg/postmaster.pid" ]; then
        as_postgres "$pgbin/pg_ctl" -D "$run/pg" -m fast -w stop > /dev/null || true
    fi
    rm -rf "$run/pg"
}

case "${1:-}" in
    start) start ;;
    stop) stop ;;
    run)
        shift
        start
        rc=0
        "$@" || rc=$?
        stop
        exit $rc
        ;;
    *) echo "usage: $0 start | stop | run COMMAND..." >&2; exit 2 ;;
esac
