# Sourced by tools/test.sh and tools/start.sh: starts the API server stand-in (stubs/api), the MQTT broker and the
# vehicle stand-in (stubs/vehicle) on loopback, and stops them when the calling script exits. The app reaches them through the system properties
# zentovr.base_url and zentovr.mqtt_broker that pom.xml sets from api.port and mqtt.port (README, "Servers").
API_PORT=${API_PORT:-18080}
MQTT_PORT=${MQTT_PORT:-18830}
PORTS=(-Dapi.port="$API_PORT" -Dmqtt.port="$MQTT_PORT")
start_standins() {
  mkdir -p target
  python3 stubs/api/server.py --port "$API_PORT" > target/api-standin.log 2>&1 &
  API_PID=$!
  printf 'listener %s 127.0.0.1\nallow_anonymous true\n' "$MQTT_PORT" > target/mosquitto.conf
  mosquitto -c target/mosquitto.conf > target/mosquitto.log 2>&1 &
  MQTT_PID=$!
  sleep 0.5
  python3 stubs/vehicle/vehicle.py --broker "tcp://127.0.0.1:$MQTT_PORT" > target/vehicle-standin.log 2>&1 &
  VEHICLE_PID=$!
  trap 'kill $API_PID $MQTT_PID $VEHICLE_PID 2>/dev/null || true' EXIT
  for _ in $(seq 50); do grep -q listening target/api-standin.log && return 0; sleep 0.2; done
  echo "the API stand-in did not start:" >&2; cat target/api-standin.log >&2; return 1
}
